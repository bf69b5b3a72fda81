/*
 * Holds the 24 strings given to its one constructor and has no setters, so a changed value needs a
 * new object. Each coded choice is stored as a pair, the shown text and its code, so the two can
 * be read back separately. The class is Serializable with no declared serialVersionUID, so adding,
 * removing or renaming a field changes the default one, and copies serialized earlier no longer
 * read back.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

/**
 * Identity entered while registering. Each *Kode is the code of the value chosen next to it.
 */
public class AppPasienPerson implements Serializable {
    private String nama;
    /**
     * Kept as a String, so leading zeros and the full length survive.
     */
    private String nik;
    private String gender;
    private String tempatLahir;
    private String tempatLahirKode;
    private String tglLahir;
    private String agama;
    private String agamaKode;
    private String golDarah;
    private String golDarahKode;
    private String rhesus;
    private String rhesusKode;
    private String alamat;
    /**
     * Nothing here checks that the region codes agree with one another or with the names next to
     * them.
     */
    private String provinsi;
    private String provinsiKode;
    private String kabupaten;
    private String kabupatenKode;
    private String kecamatan;
    private String kecamatanKode;
    private String kelurahan;
    private String kelurahanKode;
    private String kodePos;
    private String noBPJS;
    private String HPNumber;

    /**
     * All 24 parameters are positional Strings, so swapping two arguments compiles without any
     * warning. Keep each call in step with this order, which puts every value right before its
     * code. No argument is checked or trimmed, so each getter returns exactly what was passed,
     * null included.
     */
    public AppPasienPerson(String nama, String nik, String gender, String tempatLahir, String tempatLahirKode, String tglLahir, String agama, String agamaKode, String golDarah, String golDarahKode, String rhesus, String rhesusKode, String alamat, String provinsi, String provinsiKode, String kabupaten, String kabupatenKode, String kecamatan, String kecamatanKode, String kelurahan, String kelurahanKode, String kodePos, String noBPJS, String HPNumber) {
        this.nama = nama;
        this.nik = nik;
        this.gender = gender;
        this.tempatLahir = tempatLahir;
        this.tempatLahirKode = tempatLahirKode;
        this.tglLahir = tglLahir;
        this.agama = agama;
        this.agamaKode = agamaKode;
        this.golDarah = golDarah;
        this.golDarahKode = golDarahKode;
        this.rhesus = rhesus;
        this.rhesusKode = rhesusKode;
        this.alamat = alamat;
        this.provinsi = provinsi;
        this.provinsiKode = provinsiKode;
        this.kabupaten = kabupaten;
        this.kabupatenKode = kabupatenKode;
        this.kecamatan = kecamatan;
        this.kecamatanKode = kecamatanKode;
        this.kelurahan = kelurahan;
        this.kelurahanKode = kelurahanKode;
        this.kodePos = kodePos;
        this.noBPJS = noBPJS;
        this.HPNumber = HPNumber;
    }

    public String getNama() {
        return nama;
    }

    public String getNik() {
        return nik;
    }

    public String getGender() {
        return gender;
    }

    public String getTempatLahir() {
        return tempatLahir;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getAgama() {
        return agama;
    }

    public String getAgamaKode() {
        return agamaKode;
    }

    public String getGolDarah() {
        return golDarah;
    }

    public String getGolDarahKode() {
        return golDarahKode;
    }

    public String getRhesus() {
        return rhesus;
    }

    public String getRhesusKode() {
        return rhesusKode;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getProvinsiKode() {
        return provinsiKode;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public String getKabupatenKode() {
        return kabupatenKode;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKecamatanKode() {
        return kecamatanKode;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public String getKelurahanKode() {
        return kelurahanKode;
    }

    /**
     * A String, so a postal code that starts with 0 keeps it.
     */
    public String getKodePos() {
        return kodePos;
    }

    public String getNoBPJS() {
        return noBPJS;
    }

    public String getHPNumber() {
        return HPNumber;
    }
}
