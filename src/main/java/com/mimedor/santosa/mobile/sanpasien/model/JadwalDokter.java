/*
 * Gives one doctor's practice hours per weekday as Gson reads them, one text field per day,
 * without a constructor or setters.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Weekly hours of one doctor; a day without practice is null.
 */
public class JadwalDokter {
    @SerializedName("Nama")
    @Expose
    private String nama;

    @SerializedName("Spesialisasi")
    @Expose
    private String spesialisasi;

    /**
     * Six day fields are mapped, Senin through Sabtu. Gson by default drops any JSON key with no
     * matching field, so any other day key in the reply is lost.
     */
    @SerializedName("Senin")
    @Expose
    private String senin;

    @SerializedName("Selasa")
    @Expose
    private String selasa;

    @SerializedName("Rabu")
    @Expose
    private String rabu;

    @SerializedName("Kamis")
    @Expose
    private String kamis;

    @SerializedName("Jumat")
    @Expose
    private String jumat;

    @SerializedName("Sabtu")
    @Expose
    private String sabtu;

    /**
     * Each day getter may return null, so a caller putting the value into a view must handle null
     * before formatting it.
     */
    public String getNama() {
        return nama;
    }

    public String getSpesialisasi() {
        return spesialisasi;
    }

    public String getSenin() {
        return senin;
    }

    public String getSelasa() {
        return selasa;
    }

    public String getRabu() {
        return rabu;
    }

    public String getKamis() {
        return kamis;
    }

    public String getJumat() {
        return jumat;
    }

    public String getSabtu() {
        return sabtu;
    }
}
