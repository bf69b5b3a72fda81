/*
 * Gson model for a reply whose "response" object is parsed directly into a PasienMR next to
 * "metadata"; getResponse returns that object, or null when the key is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMR;

public class getUserPerson{
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private PasienMR response;

    public Metadata getMetadata() {
        return metadata;
    }

    public PasienMR getResponse(){
        return response;
    }
}
