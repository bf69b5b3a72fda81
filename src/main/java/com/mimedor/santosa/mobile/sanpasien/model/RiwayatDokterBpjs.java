/*
 * Carries five text values that Gson reads from the keys RecordKey, KdPoli, NoRujukan, TglReg and
 * FullName, exposed through getters only.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike RiwayatAppointment, it does not implement Serializable, so instances cannot be written
 * with Java serialization.
 */
public class RiwayatDokterBpjs {

    @Expose
    @SerializedName("RecordKey")
    private String RecordKey;

    @Expose
    @SerializedName("KdPoli")
    private String KdPoli;

    @Expose
    @SerializedName("NoRujukan")
    private String NoRujukan;

    @Expose
    @SerializedName("TglReg")
    private String TglReg;

    @Expose
    @SerializedName("FullName")
    private String FullName;

    public String getNoRujukan() {
        return NoRujukan;
    }

    public String getTglReg() {
        return TglReg;
    }

    public String getKdPoli() {
        return KdPoli;
    }

    public String getRecordKey() {
        return RecordKey;
    }

    public String getFullName() {
        return FullName;
    }
}
