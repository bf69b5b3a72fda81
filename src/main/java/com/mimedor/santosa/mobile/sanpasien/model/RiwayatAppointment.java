/*
 * Holds one appointment record that Gson reads from JSON, with each field bound to the exact key
 * in its @SerializedName and read back through a plain getter. No constructor or setter is
 * declared, so values arrive only through Gson's reflective field writes or Java deserialization,
 * and a key missing from the JSON leaves its field null. Every field is a String, so dates, queue
 * numbers, totals and yes/no flags all come through as text, and callers parse or compare them
 * themselves.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets a whole record, with all its text fields, go through Java serialization as one
 * object.
 */
public class RiwayatAppointment implements Serializable{
    /**
     * Gson matches on the key string only, so the Java name noMR may differ from "KD_PASIEN";
     * renaming the field is harmless, but changing the key string stops it from being filled.
     */
    @Expose
    @SerializedName("KD_PASIEN")
    private String noMR;

    @Expose
    @SerializedName("Nama")
    private String nama;

    @Expose
    @SerializedName("TglLahir")
    private String tglLahir;

    /**
     * The key "Tgl. Appointment" contains a dot and a space and must match the JSON exactly; Gson
     * does not normalise punctuation or case.
     */
    @Expose
    @SerializedName("Tgl. Appointment")
    private String tglAppointment;

    @Expose
    @SerializedName("NO_APP")
    private String noApp;

    @Expose
    @SerializedName("Antrian")
    private String noAntrian;

    @Expose
    @SerializedName("Poliklinik")
    private String poliklinik;

    @Expose
    @SerializedName("Poliklinik_ID")
    private String poliklinikID;

    @Expose
    @SerializedName("Dokter")
    private String dokter;

    @Expose
    @SerializedName("KD_Dokter")
    private String kdDokter;

    @Expose
    @SerializedName("IsDefaultConfirm")
    private String IsDefaultConfirm;

    /**
     * The JSON key is "ShowQueuing", without the "is" prefix that the field and getter carry.
     */
    @Expose
    @SerializedName("ShowQueuing")
    private String isShowQueuing;

    @Expose
    @SerializedName("Penjamin")
    private String penjamin;

    @Expose
    @SerializedName("PenjaminKey")
    private String penjaminKey;

    @Expose
    @SerializedName("Type")
    private String tipeAppointment;

    @Expose
    @SerializedName("Status")
    private String statusAppointment;

    /**
     * The same rule applies as for the appointment date: "Tgl. Perubahan" must keep its dot and
     * space.
     */
    @Expose
    @SerializedName("Tgl. Perubahan")
    private String tglPerubahan;

    /**
     * This key and the next are upper case, "KD. DIAGNOSA" and "DIAGNOSA", and Gson matches them
     * case-sensitively.
     */
    @Expose
    @SerializedName("KD. DIAGNOSA")
    private String kdDiagnosa;

    @Expose
    @SerializedName("DIAGNOSA")
    private String nmDiagnosa;

    @Expose
    @SerializedName("KdPoliBPJS")
    private String kdPoliBPJS;

    @Expose
    @SerializedName("NoKartu")
    private String noKartu;

    @Expose
    @SerializedName("NoRujukan")
    private String noRujukan;

    @Expose
    @SerializedName("NoRef")
    private String noRef;

    @Expose
    @SerializedName("Session")
    private String sesi;

    @Expose
    @SerializedName("Jam")
    private String jam;

    @Expose
    @SerializedName("GCRecord")
    private String gcrecord;

    @Expose
    @SerializedName("JamPraktek")
    private String jamPraktek;

    @Expose
    @SerializedName("Keterangan")
    private String keterangan;

    @Expose
    @SerializedName("InvoiceNo")
    private String InvoiceNo;

    /**
     * The three totals are stored as text, so a JSON number 150000 arrives as the string "150000"
     * and any arithmetic needs an explicit parse first.
     */
    @Expose
    @SerializedName("TotalSetelahDiskon")
    private String TotalSetelahDiskon;

    @Expose
    @SerializedName("TotalPiutangPasien")
    private String TotalPiutangPasien;

    @Expose
    @SerializedName("TotalSudahDibayar")
    private String TotalSudahDibayar;

    /**
     * IsBatal, IsVerifDoc and IsApproveRujDr are Strings, not booleans, so a test must compare the
     * exact text the server sends.
     */
    @Expose
    @SerializedName("IsBatal")
    private String IsBatal;

    @Expose
    @SerializedName("IsVerifDoc")
    private String IsVerifDoc;

    @Expose
    @SerializedName("IsApproveRujDr")
    private String IsApproveRujDr;

    @Expose
    @SerializedName("PathRujDr")
    private String PathRujDr;

    @Expose
    @SerializedName("EstimasiDilayani")
    private String EstimasiDilayani;

    /**
     * Getters return the stored references unchanged, with no trimming, defaulting or formatting;
     * null means the key was absent or null in the JSON.
     */
    public String getNoMR() {
        return noMR;
    }

    public String getNama() {
        return nama;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getTglAppointment() {
        return tglAppointment;
    }

    public String getNoApp() {
        return noApp;
    }

    public String getNoAntrian() {
        return noAntrian;
    }

    public String getPoliklinik() {
        return poliklinik;
    }

    public String getPoliklinikID() {
        return poliklinikID;
    }

    public String getDokter() {
        return dokter;
    }

    public String getKdDokter() {
        return kdDokter;
    }

    public String getIsDefaultConfirm() {
        return IsDefaultConfirm;
    }

    public String getIsShowQueuing() {
        return isShowQueuing;
    }

    public String getPenjamin() {
        return penjamin;
    }

    public String getPenjaminKey() {
        return penjaminKey;
    }

    public String getTipeAppointment() {
        return tipeAppointment;
    }

    public String getStatusAppointment() {
        return statusAppointment;
    }

    public String getTglPerubahan() {
        return tglPerubahan;
    }

    public String getKdDiagnosa() {
        return kdDiagnosa;
    }

    public String getNmDiagnosa() {
        return nmDiagnosa;
    }

    public String getKdPoliBPJS() {
        return kdPoliBPJS;
    }

    public String getNoKartu() {
        return noKartu;
    }

    public String getNoRujukan() {
        return noRujukan;
    }

    public String getNoRef() {
        return noRef;
    }

    public String getSesi() {
        return sesi;
    }

    public String getJam() {
        return jam;
    }

    public String getGcrecord() {
        return gcrecord;
    }

    public String getJamPraktek() {
        return jamPraktek;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public String getTotalSetelahDiskon() {
        return TotalSetelahDiskon;
    }

    public String getTotalPiutangPasien() {
        return TotalPiutangPasien;
    }

    public String getTotalSudahDibayar() {
        return TotalSudahDibayar;
    }

    public String getIsBatal() {
        return IsBatal;
    }

    public String getIsVerifDoc() {
        return IsVerifDoc;
    }

    public String getIsApproveRujDr() {
        return IsApproveRujDr;
    }

    public String getPathRujDr() {
        return PathRujDr;
    }

    public String getEstimasiDilayani() {
        return EstimasiDilayani;
    }
}
