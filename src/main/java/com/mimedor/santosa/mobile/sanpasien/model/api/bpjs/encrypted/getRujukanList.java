/*
 * Gson binding that reads JSON key "rujukan" as an array of Rujukan; if the same key holds a lone
 * object, parsing fails here.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;

import java.util.List;

public class getRujukanList {

    @Expose
    @SerializedName("rujukan")
    private List<Rujukan> rujukanList;

    public List<Rujukan> getRujukanList() {
        return rujukanList;
    }
}
