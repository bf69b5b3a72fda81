/*
 * Holds one entry with a name, birth date, record number, hospital, BPJS number and a nested
 * IsDaftar object. Gson fills it and there are no setters. PasienPerson keeps a list of these
 * under the "Terdaftar" key.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasienMR implements Serializable {
    @SerializedName("FullName")
    @Expose
    private String nama;
    @SerializedName("TglLahir")
    @Expose
    private String tglLahir;
    @SerializedName("NoMR")
    @Expose
    private String medrec;
    @SerializedName("IDRumahSakit")
    @Expose
    private String IDRumahSakit;
    @SerializedName("RumahSakit")
    @Expose
    private String RumahSakit;
    /**
     * Java serialization of this class also writes isDaftar, so IsDaftar must itself be
     * Serializable or writing fails.
     */
    @SerializedName("IsDaftar")
    @Expose
    private IsDaftar isDaftar;
    @SerializedName("NoBPJS")
    @Expose
    private String nobpjs;

    public String getNama() {
        return nama;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getMedrec() {
        return medrec;
    }

    public String getIDRumahSakit() {
        return IDRumahSakit;
    }

    public String getRumahSakit() {
        return RumahSakit;
    }

    public IsDaftar getIsDaftar() {
        return isDaftar;
    }

    public String getNobpjs() {
        return nobpjs;
    }
}
