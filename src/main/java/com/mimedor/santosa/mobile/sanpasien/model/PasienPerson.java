/*
 * Holds one person's identity, birth, blood group, address and contact data, together with the
 * PasienMR entries listed under "Terdaftar". Gson fills it from JSON, and most fields also have
 * setters, so the object can be edited locally and passed on; RecordKey and idRumahSakit have
 * getters only. Because the class is Serializable, Java serialization also writes the nested list
 * and every PasienMR in it.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PasienPerson implements Serializable {

    /**
     * No setter exists for RecordKey, so only deserialization assigns it; an object built with the
     * default constructor and setters leaves it null.
     */
    @SerializedName("RecordKey")
    @Expose
    private String RecordKey;
    /**
     * This is read from the "Medrec" key, while PasienMR reads its medrec field from "NoMR", so
     * the two classes expect different JSON spellings.
     */
    @SerializedName("Medrec")
    @Expose
    private String medrec;
    @SerializedName("FullName")
    @Expose
    private String nama;
    @SerializedName("NIK")
    @Expose
    private String nik;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("TempatLahir")
    @Expose
    private String tempatLahir;
    /**
     * The birth date stays as the raw JSON string; nothing here parses it or checks its format.
     */
    @SerializedName("TglLahir")
    @Expose
    private String tglLahir;
    /**
     * Each code field is paired with a name field, as here with TempatLahir. Each setter changes
     * only its own field, so a caller changing one must also set the other to keep the pair
     * matching.
     */
    @SerializedName("TempatLahir_Kode")
    @Expose
    private String tempatLahirKode;
    @SerializedName("Agama_Kode")
    @Expose
    private String agamaKode;
    @SerializedName("Agama")
    @Expose
    private String agama;
    @SerializedName("GolDarah_Kode")
    @Expose
    private String golDarahKode;
    @SerializedName("GolDarah")
    @Expose
    private String golDarah;
    @SerializedName("Rhesus_Kode")
    @Expose
    private String rhesusKode;
    @SerializedName("Rhesus")
    @Expose
    private String rhesus;
    /**
     * The address runs from Alamat through the Provinsi, Kabupaten, Kecamatan and Kelurahan
     * code/name pairs to KodePos. All are plain strings, and nothing checks their values.
     */
    @SerializedName("Alamat")
    @Expose
    private String alamat;
    @SerializedName("Provinsi_Kode")
    @Expose
    private String provinsiKode;
    @SerializedName("Provinsi")
    @Expose
    private String provinsi;
    @SerializedName("Kabupaten_Kode")
    @Expose
    private String kabupatenKode;
    @SerializedName("Kabupaten")
    @Expose
    private String kabupaten;
    @SerializedName("Kecamatan_Kode")
    @Expose
    private String kecamatanKode;
    @SerializedName("Kecamatan")
    @Expose
    private String kecamatan;
    @SerializedName("Kelurahan_Kode")
    @Expose
    private String kelurahanKode;
    @SerializedName("Kelurahan")
    @Expose
    private String kelurahan;
    @SerializedName("KodePos")
    @Expose
    private String kodePos;
    /**
     * There is a getter but no setter, unlike hospital beside it, so the hospital name can change
     * locally while this ID keeps its deserialized value.
     */
    @SerializedName("IDRumahSakit")
    @Expose
    private String idRumahSakit;
    /**
     * This is read from "Hospital", whereas PasienMR reads its hospital name from "RumahSakit".
     */
    @SerializedName("Hospital")
    @Expose
    private String hospital;
    @SerializedName("NoBPJS")
    @Expose
    private String noBPJS;
    @SerializedName("Kontak_Terdaftar")
    @Expose
    private String kontakTerdaftar;
    /**
     * Gson builds this list as an ArrayList. A missing key leaves it null and an empty JSON array
     * gives an empty list, so callers need to handle both cases.
     */
    @SerializedName("Terdaftar")
    @Expose
    private List<PasienMR> listPasienMR;



    /**
     * These form a second set of region fields under the NO_PROP, NO_KAB, NO_KEC and NO_KEL keys.
     * Nothing in this class links them to the Provinsi_Kode chain above, and each is read and
     * written on its own.
     */
    @SerializedName("NO_PROP")
    @Expose
    private String NO_PROP;
    @SerializedName("NO_KAB")
    @Expose
    private String NO_KAB;
    @SerializedName("NO_KEC")
    @Expose
    private String NO_KEC;
    @SerializedName("NO_KEL")
    @Expose
    private String NO_KEL;

    public String getIdRumahSakit() {
        return idRumahSakit;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getRecordKey() {
        return RecordKey;
    }

    public String getMedrec() {
        return medrec;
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

    public String getTempatLahirKode() {
        return tempatLahirKode;
    }

    public String getTempatLahir() {
        return tempatLahir;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getAgamaKode() {
        return agamaKode;
    }

    public String getAgama() {
        return agama;
    }

    public String getGolDarahKode() {
        return golDarahKode;
    }

    public String getGolDarah() {
        return golDarah;
    }

    public String getRhesusKode() {
        return rhesusKode;
    }

    public String getRhesus() {
        return rhesus;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getProvinsiKode() {
        return provinsiKode;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKabupatenKode() {
        return kabupatenKode;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public String getKecamatanKode() {
        return kecamatanKode;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKelurahanKode() {
        return kelurahanKode;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public String getKodePos() {
        return kodePos;
    }


    public String getNoBPJS() {
        return noBPJS;
    }

    public String getKontakTerdaftar() {
        return kontakTerdaftar;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<PasienMR> getListPasienMR() {
        return listPasienMR;
    }


    public String getNO_PROP() {
        return NO_PROP;
    }

    public String getNO_KAB() {
        return NO_KAB;
    }

    public String getNO_KEC() {
        return NO_KEC;
    }

    public String getNO_KEL() {
        return NO_KEL;
    }

    /**
     * Setters do no trimming or validation; whatever string is passed, null included, is stored
     * and later serialized.
     */
    public void setMedrec(String medrec) {
        this.medrec = medrec;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTempatLahirKode(String tempatLahirKode) {
        this.tempatLahirKode = tempatLahirKode;
    }

    public void setTempatLahir(String tempatLahir) {
        this.tempatLahir = tempatLahir;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public void setAgamaKode(String agamaKode) {
        this.agamaKode = agamaKode;
    }

    public void setAgama(String agama) {
        this.agama = agama;
    }

    public void setGolDarahKode(String golDarahKode) {
        this.golDarahKode = golDarahKode;
    }

    public void setGolDarah(String golDarah) {
        this.golDarah = golDarah;
    }

    public void setRhesusKode(String rhesusKode) {
        this.rhesusKode = rhesusKode;
    }

    public void setRhesus(String rhesus) {
        this.rhesus = rhesus;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setProvinsiKode(String provinsiKode) {
        this.provinsiKode = provinsiKode;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public void setKabupatenKode(String kabupatenKode) {
        this.kabupatenKode = kabupatenKode;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public void setKecamatanKode(String kecamatanKode) {
        this.kecamatanKode = kecamatanKode;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public void setKelurahanKode(String kelurahanKode) {
        this.kelurahanKode = kelurahanKode;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public void setKodePos(String kodePos) {
        this.kodePos = kodePos;
    }

    public void setNoBPJS(String noBPJS) {
        this.noBPJS = noBPJS;
    }

    public void setKontakTerdaftar(String kontakTerdaftar) {
        this.kontakTerdaftar = kontakTerdaftar;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show up here.
     * Null is accepted.
     */
    public void setListPasienMR(List<PasienMR> listPasienMR) {
        this.listPasienMR = listPasienMR;
    }

    public void setNO_PROP(String NO_PROP) {
        this.NO_PROP = NO_PROP;
    }

    public void setNO_KAB(String NO_KAB) {
        this.NO_KAB = NO_KAB;
    }

    public void setNO_KEC(String NO_KEC) {
        this.NO_KEC = NO_KEC;
    }

    public void setNO_KEL(String NO_KEL) {
        this.NO_KEL = NO_KEL;
    }
}
