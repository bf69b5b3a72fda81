/*
 * Gson binding that reads the single object under JSON key "rujukan"; if that key is absent,
 * getRujukan() returns null, and other keys are ignored.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;

public class getRujukan {

    @Expose
    @SerializedName("rujukan")
    private Rujukan rujukan;

    public Rujukan getRujukan() {
        return rujukan;
    }
}
