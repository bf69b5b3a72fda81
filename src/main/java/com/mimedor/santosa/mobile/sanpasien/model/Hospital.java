package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ID 1 is the central hospital and 2 the Kopo one. "Keterangan" holds the short code
 * ("SHBC", "SHBK"); a Hospital built by the constructor has none.
 */
public class Hospital implements Serializable {
    @SerializedName("ID")
    @Expose
    private Integer ID;

    @SerializedName("Name")
    @Expose
    private String nama;

    @SerializedName("Keterangan")
    @Expose
    private String keterangan;

    public Hospital(Integer ID, String nama) {
        this.ID = ID;
        this.nama = nama;
    }

    public Integer getID() {
        return ID;
    }

    public String getNama() {
        return nama;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
