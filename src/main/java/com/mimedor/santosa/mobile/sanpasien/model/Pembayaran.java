/*
 * Serializable holder for one JSON record, read by Gson under its SerializedName keys or built
 * through the four-argument constructor. With no setters, only the constructor, Gson or
 * deserialization writes the fields.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pembayaran implements Serializable {
    @SerializedName("NoBayar")
    @Expose
    private String NoBayar;

    @SerializedName("BayarDengan")
    @Expose
    private String BayarDengan;

    @SerializedName("Bank")
    @Expose
    private String Bank;

    /**
     * Jumlah is kept as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("Jumlah")
    @Expose
    private String Jumlah;

    public Pembayaran(String noBayar, String bayarDengan, String bank, String jumlah) {
        NoBayar = noBayar;
        BayarDengan = bayarDengan;
        Bank = bank;
        Jumlah = jumlah;
    }

    public String getNoBayar() {
        return NoBayar;
    }

    public String getBayarDengan() {
        return BayarDengan;
    }

    public String getBank() {
        return Bank;
    }

    public String getJumlah() {
        return Jumlah;
    }
}
