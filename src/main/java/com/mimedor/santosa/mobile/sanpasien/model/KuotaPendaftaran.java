/*
 * Holds the fields of one JSON object describing a doctor, a clinic, a room, a session and a
 * nested slot, each mapped from the key in its @SerializedName. There are only getters, so Gson
 * deserialization alone sets the values. Being Serializable, the whole entry can be written with
 * Java serialization, nested slot included.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KuotaPendaftaran implements Serializable {
    @SerializedName("ShowQueuing")
    @Expose
    private String isShowQueuing;
    @SerializedName("KdPoli")
    @Expose
    private String kdPoli;
    /**
     * Java serialization of this object also writes slot, so SlotAppointment must itself be
     * Serializable or writing throws NotSerializableException.
     */
    @SerializedName("Slot")
    @Expose
    private SlotAppointment slot;
    @SerializedName("Dokter_ID")
    @Expose
    private String dokterID;
    @SerializedName("Poliklinik")
    @Expose
    private String poli;
    @SerializedName("Jam_Praktek")
    @Expose
    private String jam;
    @SerializedName("Dokter")
    @Expose
    private String dokter;
    /**
     * The field name is capitalised unlike its siblings; Gson still reads it from the
     * "IsDefaultConfirm" key through the annotation.
     */
    @SerializedName("IsDefaultConfirm")
    @Expose
    private String IsDefaultConfirm;
    @SerializedName("Ruang_ID")
    @Expose
    private String ruangID;
    @SerializedName("Ruang")
    @Expose
    private String ruang;
    /**
     * This flag, ShowQueuing and IsDefaultConfirm are kept as strings, so callers compare text
     * rather than test a boolean.
     */
    @SerializedName("IsUrut")
    @Expose
    private String isUrut;
    @SerializedName("Session")
    @Expose
    private String sesi;
    @SerializedName("Poliklinik_ID")
    @Expose
    private String poliID;

    public String getSesi() {
        return sesi;
    }

    public String getJam() {
        return jam;
    }

    public String getPoliID() {
        return poliID;
    }

    public String getPoli() {
        return poli;
    }

    public String getDokterID() {
        return dokterID;
    }

    public String getDokter() {
        return dokter;
    }

    public String getIsDefaultConfirm() {
        return IsDefaultConfirm;
    }

    public String getIsShowQueuing() {
        return isShowQueuing;
    }

    public String getRuangID() {
        return ruangID;
    }

    public String getRuang() {
        return ruang;
    }

    public String getIsUrut() {
        return isUrut;
    }

    public String getKdPoli() {
        return kdPoli;
    }

    public SlotAppointment getSlot() {
        return slot;
    }
}
