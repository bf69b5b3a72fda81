/*
 * Decodes a reply read only for its metadata object. Gson skips any other keys, including a
 * response.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getMetadata {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;

    public Metadata getMetadata() {
        return metadata;
    }
}
