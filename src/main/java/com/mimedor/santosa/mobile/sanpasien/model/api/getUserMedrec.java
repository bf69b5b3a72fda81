/*
 * Gson model for a reply whose "response" object is parsed directly into a PasienMRNonCentral,
 * alongside "metadata"; getResponse returns that object, or null when the key is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMRNonCentral;

public class getUserMedrec {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private PasienMRNonCentral response;

    public Metadata getMetadata() {
        return metadata;
    }

    public PasienMRNonCentral getResponse() {
        return response;
    }
}
