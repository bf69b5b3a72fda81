/*
 * Describes one family member tied to a medical record. It is filled by Gson or by the
 * constructor, and is Serializable so it can be handed between screens.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A family member of a medical record, keyed like RelasiUser. TglLahir is "yyyy-MM-dd".
 */
public class Family implements Serializable {
    @SerializedName("FullName")
    @Expose
    private String nama;

    @SerializedName("TglLahir")
    @Expose
    private String tglLahir;

    /**
     * The field medrec reads the key NoMR, and nama reads FullName. The annotation, not the field
     * name, decides which key is read.
     */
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

    @SerializedName("IDRumahSakit")
    @Expose
    private String IDRumahSakit;

    /**
     * Eight Strings in field order. Because they share one type, a swapped pair compiles silently;
     * for example, passing gender where relasi belongs would go unnoticed.
     */
    public Family(String nama, String tglLahir, String medrec, String gender, String relasi, String NoBPJS, String kontak, String IDRumahSakit) {
        this.nama = nama;
        this.tglLahir = tglLahir;
        this.medrec = medrec;
        this.gender = gender;
        this.relasi = relasi;
        this.NoBPJS = NoBPJS;
        this.kontak = kontak;
        this.IDRumahSakit = IDRumahSakit;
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
}
