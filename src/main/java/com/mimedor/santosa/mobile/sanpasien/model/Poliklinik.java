/*
 * Serializable record of one JSON row, read by Gson or built through the four-argument
 * constructor, with only getters afterwards.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Poliklinik implements Serializable {
    /**
     * PoliKode is boxed and stays null when its key is missing.
     */
    @SerializedName("Poli_Kode")
    @Expose
    private Integer PoliKode;

    @SerializedName("Poli_Nama")
    @Expose
    private String PoliNama;

    /**
     * The key "KdPoli_INH" lands in KdPoliInHealth, so the Java name and the JSON key differ.
     */
    @SerializedName("KdPoli_INH")
    @Expose
    private String KdPoliInHealth;

    @SerializedName("KD_UNIT")
    @Expose
    private String KD_UNIT;

    public Poliklinik(Integer poliKode, String poliNama, String kdPoliInHealth, String KD_UNIT) {
        PoliKode = poliKode;
        PoliNama = poliNama;
        KdPoliInHealth = kdPoliInHealth;
        this.KD_UNIT = KD_UNIT;
    }

    public Integer getPoliKode() {
        return PoliKode;
    }

    public String getPoliNama() {
        return PoliNama;
    }

    public String getKdPoliInHealth() {
        return KdPoliInHealth;
    }

    public String getKD_UNIT() {
        return KD_UNIT;
    }
}
