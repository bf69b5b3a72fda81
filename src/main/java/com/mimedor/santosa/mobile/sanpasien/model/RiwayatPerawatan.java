/*
 * Holds one stay record that Gson reads from JSON, with the same keys as RiwayatKunjungan except
 * that "KdPoli_BPJS" is dropped and "TanggalPulang" and "KD_UNIT" are added. No constructor or
 * setter exists, so fields are written only by Gson's reflection or Java deserialization. Each
 * getter returns its value unchanged, or null when the key was missing.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiwayatPerawatan implements Serializable{
    @Expose
    @SerializedName("NoMR")
    private String noMR;

    @Expose
    @SerializedName("TanggalRegistrasi")
    private String tglRegistrasi;

    /**
     * TanggalPulang is kept as the raw text from the JSON; nothing here parses it or checks it
     * against tglRegistrasi, so any ordering check is left to callers.
     */
    @Expose
    @SerializedName("TanggalPulang")
    private String tglPulang;

    @Expose
    @SerializedName("InvoiceNo")
    private String noInvoice;

    @Expose
    @SerializedName("NoTrx")
    private String noTrx;

    @Expose
    @SerializedName("NoRujukan")
    private String noRujukan;

    @Expose
    @SerializedName("RecordKey")
    private String recordKey;

    @Expose
    @SerializedName("LocationKey")
    private String LocKey;

    @Expose
    @SerializedName("LocationName")
    private String LocName;

    @Expose
    @SerializedName("KD_DOKTER")
    private String kdDokter;

    @Expose
    @SerializedName("DokterID")
    private String dokterID;

    @Expose
    @SerializedName("PenjaminKey")
    private String penjaminKey;

    @Expose
    @SerializedName("Penjamin")
    private String penjamin;

    @Expose
    @SerializedName("KdDiagAwal")
    private String kdDiagAwal;

    @Expose
    @SerializedName("NmDiagAwal")
    private String nmDiagAwal;

    /**
     * This field keeps the key's own upper-case name, and its getter is getKD_UNIT rather than a
     * camel-case form.
     */
    @Expose
    @SerializedName("KD_UNIT")
    private String KD_UNIT;

    /**
     * As in RiwayatKunjungan, the key "FullName" is stored in nmDokter.
     */
    @Expose
    @SerializedName("FullName")
    private String nmDokter;

    public String getTglRegistrasi() {
        return tglRegistrasi;
    }

    public String getTglPulang() {
        return tglPulang;
    }

    public String getNoRujukan() {
        return noRujukan;
    }

    public String getNoInvoice() {
        return noInvoice;
    }

    public String getNoTrx() {
        return noTrx;
    }

    public String getNoMR() {
        return noMR;
    }

    public String getLocKey() {
        return LocKey;
    }

    public String getLocName() {
        return LocName;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public String getKdDokter() {
        return kdDokter;
    }

    public String getDokterID() {
        return dokterID;
    }

    public String getNmDokter() {
        return nmDokter;
    }

    public String getPenjaminKey() {
        return penjaminKey;
    }

    public String getPenjamin() {
        return penjamin;
    }

    public String getKdDiagAwal() {
        return kdDiagAwal;
    }

    public String getNmDiagAwal() {
        return nmDiagAwal;
    }

    public String getKD_UNIT() {
        return KD_UNIT;
    }
}
