/*
 * Decodes a reply whose response is a single PasienMR object. Either getter returns null if its
 * key is missing from the JSON.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PasienMR;

public class getMRByHospitalID {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private PasienMR response;

    public Metadata getMetadata() {
        return metadata;
    }

    public PasienMR getResponse() {
        return response;
    }
}
