/*
 * Decodes a reply whose "response" key is a JSON array of Mst_Form objects, with no wrapping
 * count. getResponse() returns that list directly, or null when the key is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;

import java.util.List;

public class getMstForm {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private List<Mst_Form> response;

    public Metadata getMetadata() {
        return metadata;
    }

    public List<Mst_Form> getResponse() {
        return response;
    }
}
