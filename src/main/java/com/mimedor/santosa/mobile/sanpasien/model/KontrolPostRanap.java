package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clinic of the control visit due after an inpatient stay.
 */
public class KontrolPostRanap {
    @SerializedName("kdpoli_bpjs")
    @Expose
    private String kdpoli_bpjs;

    @SerializedName("nmPoli")
    @Expose
    private String nmPoli;

    public String getKdpoli_bpjs() {
        return kdpoli_bpjs;
    }

    public String getNmPoli() {
        return nmPoli;
    }
}
