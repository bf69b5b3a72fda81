/*
 * Decodes a reply whose response is a single RiwayatAppointment object, not a list. Either getter
 * returns null if its key is absent from the JSON.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;

public class getItemRiwayatAppointment {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private RiwayatAppointment response;

    public Metadata getMetadata() {
        return metadata;
    }

    public RiwayatAppointment getResponse() {
        return response;
    }
}
