/*
 * Carries one booked appointment from the booking flow to the proof screen as fifteen strings
 * fixed at construction. With no setters, the values cannot change after the constructor runs. It
 * is Serializable so the whole object can travel in an Intent extra between screens.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

/**
 * A booked appointment as the proof screen shows it. noApp is the QR code text.
 */
public class DataAppointment implements Serializable {
    private String tglKunjungan;
    private String penjamin;
    private String penjaminID;
    private String poliklinik;
    private String poliklinikID;
    private String dokter;
    private String dokterID;
    private String diagnosa;
    private String noApp;
    private String noAntrian;
    private String jamPraktek;
    private String keterangan;
    /**
     * Both flags are stored as the text passed in. Nothing here turns them into booleans, so each
     * reader decides which text counts as set.
     */
    private String isDefaultConfirmDokter;
    private String isShowQueuing;
    private String estimasiLayanan;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two arguments swapped.
     * Callers must keep this exact order: visit date, guarantor name then its ID, clinic name then
     * its ID, doctor name then its ID, and so on.
     */
    public DataAppointment(String tglKunjungan, String penjamin, String penjaminID, String poliklinik, String poliklinikID, String dokter, String dokterID, String diagnosa, String noApp, String noAntrian, String jamPraktek, String keterangan, String isDefaultConfirmDokter, String isShowQueuing, String estimasiLayanan) {
        this.tglKunjungan = tglKunjungan;
        this.penjamin = penjamin;
        this.penjaminID = penjaminID;
        this.poliklinik = poliklinik;
        this.poliklinikID = poliklinikID;
        this.dokter = dokter;
        this.dokterID = dokterID;
        this.diagnosa = diagnosa;
        this.noApp = noApp;
        this.noAntrian = noAntrian;
        this.jamPraktek = jamPraktek;
        this.keterangan = keterangan;
        this.isDefaultConfirmDokter = isDefaultConfirmDokter;
        this.isShowQueuing = isShowQueuing;
        this.estimasiLayanan = estimasiLayanan;
    }

    public String getTglKunjungan() {
        return tglKunjungan;
    }

    public String getPenjamin() {
        return penjamin;
    }

    public String getPenjaminID() {
        return penjaminID;
    }

    public String getPoliklinik() {
        return poliklinik;
    }

    public String getDokter() {
        return dokter;
    }

    public String getNoApp() {
        return noApp;
    }

    public String getNoAntrian() {
        return noAntrian;
    }

    public String getJamPraktek() {
        return jamPraktek;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getIsDefaultConfirmDokter() {
        return isDefaultConfirmDokter;
    }

    public String getIsShowQueuing() {
        return isShowQueuing;
    }

    public String getEstimasiLayanan() {
        return estimasiLayanan;
    }
}
