/*
 * Serializable pair of text values read by Gson. With only getters, the fields stay null unless
 * Gson or deserialization sets them, and namaPenjamin comes from the key "Nama".
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Penjamin implements Serializable {
    @SerializedName("Nama")
    @Expose
    private String namaPenjamin;

    @SerializedName("NoKartu")
    @Expose
    private String noKartu;

    public Penjamin() {
    }

    public String getNoKartu() {
        return noKartu;
    }

    public String getNamaPenjamin() {
        return namaPenjamin;
    }
}
