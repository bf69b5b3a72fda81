/*
 * Serializable record read by Gson from a JSON object whose keys are mostly lower camel case. Nine
 * fields are plain text, including every date, and eight are nested objects whose types are
 * declared inside getBPJSPeserta. It has only getters, so only Gson or deserialization writes the
 * fields.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSPeserta;

import java.io.Serializable;

public class Peserta implements Serializable {

    /**
     * The key "noKartu" lands in nokartu, whose getter getNokartu differs in case from the key.
     */
    @SerializedName("noKartu")
    @Expose
    private String nokartu;

    @SerializedName("nama")
    @Expose
    private String nama;

    @SerializedName("nik")
    @Expose
    private String nik;

    /**
     * All dates stay as the raw text from the payload; nothing here parses or checks their format.
     */
    @SerializedName("tglLahir")
    @Expose
    private String tglLahir;

    @SerializedName("tglCetakKartu")
    @Expose
    private String tglCetakKartu;

    @SerializedName("tglTAT")
    @Expose
    private String tglTAT;

    @SerializedName("tglTMT")
    @Expose
    private String tglTMT;

    @SerializedName("sex")
    @Expose
    private String sex;

    /**
     * Each nested field is null when its key is absent, so callers must check it before reading
     * into it. Java serialization of a Peserta fails with NotSerializableException if any non-null
     * nested object's type is not itself Serializable.
     */
    @SerializedName("mr")
    @Expose
    private getBPJSPeserta.MR MR;

    @SerializedName("statusPeserta")
    @Expose
    private getBPJSPeserta.StatusPeserta statusPeserta;

    @SerializedName("jenisPeserta")
    @Expose
    private getBPJSPeserta.JenisPeserta jenisPeserta;

    @SerializedName("hakKelas")
    @Expose
    private getBPJSPeserta.HakKelas hakKelas;

    @SerializedName("umur")
    @Expose
    private getBPJSPeserta.Umur umur;

    @SerializedName("provUmum")
    @Expose
    private getBPJSPeserta.ProvUmum provUmum;

    @SerializedName("cob")
    @Expose
    private getBPJSPeserta.COB cob;

    @SerializedName("informasi")
    @Expose
    private getBPJSPeserta.Informasi informasi;

    @SerializedName("pisa")
    @Expose
    private String pisa;

    public Peserta() {
    }

    public String getNama() {
        return nama;
    }

    public String getNik() {
        return nik;
    }

    public String getNokartu() {
        return nokartu;
    }

    public String getSex() {
        return sex;
    }

    public String getPisa() {
        return pisa;
    }

    public String getTglCetakKartu() {
        return tglCetakKartu;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getTglTAT() {
        return tglTAT;
    }

    public String getTglTMT() {
        return tglTMT;
    }

    public getBPJSPeserta.JenisPeserta getJenisPeserta() {
        return jenisPeserta;
    }

    public getBPJSPeserta.MR getMR() {
        return MR;
    }

    public getBPJSPeserta.StatusPeserta getStatusPeserta() {
        return statusPeserta;
    }

    public getBPJSPeserta.HakKelas getHakKelas() {
        return hakKelas;
    }

    public getBPJSPeserta.Umur getUmur() {
        return umur;
    }

    public getBPJSPeserta.ProvUmum getProvUmum() {
        return provUmum;
    }

    public getBPJSPeserta.Informasi getInformasi() {
        return informasi;
    }

    public getBPJSPeserta.COB getCob() {
        return cob;
    }
}
