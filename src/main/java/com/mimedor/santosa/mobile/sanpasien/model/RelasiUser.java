/*
 * Serializable, mutable record of one JSON row, read by Gson or built with the seven-argument
 * constructor, and changed afterwards through a setter for each field.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelasiUser implements Serializable {
    /**
     * Several Java names differ from their keys: nama reads "FullName", medrec reads "NoMR" and
     * NoBPJS reads "NoKartu_BPJS". The key, not the field name, decides what Gson reads.
     */
    @SerializedName("FullName")
    @Expose
    private String nama;
    @SerializedName("TglLahir")
    @Expose
    private String tglLahir;
    @SerializedName("NoMR")
    @Expose
    private String medrec;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Relasi")
    @Expose
    private String relasi;
    @SerializedName("NoKartu_BPJS")
    @Expose
    private String NoBPJS;
    @SerializedName("Kontak")
    @Expose
    private String kontak;

    /**
     * Arguments are positional in the order nama, tglLahir, medrec, gender, relasi, noBPJS,
     * kontak. Swapping two String arguments still compiles but stores values in the wrong fields.
     */
    public RelasiUser(String nama, String tglLahir, String medrec, String gender, String relasi, String noBPJS, String kontak) {
        this.nama = nama;
        this.tglLahir = tglLahir;
        this.medrec = medrec;
        this.gender = gender;
        this.relasi = relasi;
        NoBPJS = noBPJS;
        this.kontak = kontak;
    }

    public String getNama() {
        return nama;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getMedrec() {
        return medrec;
    }

    public String getGender() {
        return gender;
    }

    public String getRelasi() {
        return relasi;
    }

    public String getNoBPJS() {
        return NoBPJS;
    }

    public String getKontak() {
        return kontak;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public void setMedrec(String medrec) {
        this.medrec = medrec;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRelasi(String relasi) {
        this.relasi = relasi;
    }

    public void setNoBPJS(String noBPJS) {
        NoBPJS = noBPJS;
    }

    public void setKontak(String kontak) {
        this.kontak = kontak;
    }
}
