/*
 * Maps an upload reply whose "response" object is parsed directly into a DokumenUpload beside the
 * metadata, so getResponse returns that model with no list or count around it.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.DokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getDokumenUpload {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("response")
    @Expose
    private DokumenUpload response;

    public Metadata getMetadata() {
        return metadata;
    }

    public DokumenUpload getResponse() {
        return response;
    }
}
