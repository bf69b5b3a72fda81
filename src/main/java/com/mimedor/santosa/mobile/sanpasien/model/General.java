package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Code and name pair of the general lists (gender, guarantor, ...). For a guarantor,
 * keterangan carries the card number.
 */
public class General implements Serializable {
    @SerializedName("ID")
    @Expose
    private String id;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Keterangan")
    @Expose
    private String keterangan;

    public General(String id, String name, String keterangan) {
        this.id = id;
        this.name = name;
        this.keterangan = keterangan;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
