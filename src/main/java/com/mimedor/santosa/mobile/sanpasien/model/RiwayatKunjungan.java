/*
 * Holds one visit record that Gson reads from JSON, with each text field bound to the key in its
 * @SerializedName and exposed through a getter. There is no constructor or setter, so fields are
 * filled only by Gson's reflective writes or by Java deserialization, and absent keys stay null.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiwayatKunjungan implements Serializable{
    @Expose
    @SerializedName("NoMR")
    private String noMR;

    @Expose
    @SerializedName("TanggalRegistrasi")
    private String tglRegistrasi;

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

    /**
     * LocKey and LocName are shorter than their keys LocationKey and LocationName; only the key
     * strings matter for parsing.
     */
    @Expose
    @SerializedName("LocationKey")
    private String LocKey;

    @Expose
    @SerializedName("LocationName")
    private String LocName;

    /**
     * Two separate doctor values arrive, KD_DOKTER and DokterID, and both are kept as text;
     * neither is derived from the other.
     */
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
     * The key here is "KdPoli_BPJS" with an underscore, unlike the "KdPoliBPJS" key in
     * RiwayatAppointment; using the wrong spelling would leave the field null.
     */
    @Expose
    @SerializedName("KdPoli_BPJS")
    private String kdPoliBPJS;

    /**
     * The JSON key "FullName" is stored as nmDokter and read back with getNmDokter.
     */
    @Expose
    @SerializedName("FullName")
    private String nmDokter;

    public String getTglRegistrasi() {
        return tglRegistrasi;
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

    public String getKdPoliBPJS() {
        return kdPoliBPJS;
    }
}
