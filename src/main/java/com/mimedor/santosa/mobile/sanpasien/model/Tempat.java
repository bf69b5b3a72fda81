/*
 * Represents a place with a code, name, postal code and kd_disduk, built either by Gson from JSON
 * keys or directly through the four-argument constructor.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tempat implements Serializable{
    @Expose
    @SerializedName("kode")
    private String id;

    @Expose
    @SerializedName("name")
    private String nama;

    @Expose
    @SerializedName("kode_pos")
    private String kodePos;

    @Expose
    @SerializedName("kd_disduk")
    private String kd_disduk;

    public Tempat(String id, String nama, String kodePos, String kd_disduk) {
        this.id = id;
        this.nama = nama;
        this.kodePos = kodePos;
        this.kd_disduk = kd_disduk;
    }

    public String getId() {
        return id;
    }

    /**
     * Upper-cases the name on every call using the default locale, so "abc" becomes "ABC", and
     * throws NullPointerException when nama is null.
     */
    public String getNama() {
        return nama.toUpperCase();
    }

    public String getKodePos() {
        return kodePos;
    }

    public String getKd_disduk() {
        return kd_disduk;
    }
}
