package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hours of one doctor on the chosen date; jamPraktek is "CUTI" when the doctor is on leave.
 */
public class JadwalDokterByDate {
    @SerializedName("RecordKey")
    @Expose
    private String recordKey;

    @SerializedName("Nama")
    @Expose
    private String nama;

    @SerializedName("Poli")
    @Expose
    private String poli;

    @SerializedName("JamPraktek")
    @Expose
    private String jamPraktek;

    public String getRecordKey() {
        return recordKey;
    }

    public String getNama() {
        return nama;
    }

    public String getPoli() {
        return poli;
    }

    public String getJamPraktek() {
        return jamPraktek;
    }
}
