package com.mimedor.santosa.mobile.sanpasien.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment method. urlLogo is relative to Constans.BASE_URL; the logo bitmap is only kept
 * in memory.
 */
public class JenisPembayaran {
    @SerializedName("ID")
    @Expose
    private Integer id;

    @SerializedName("Nama")
    @Expose
    private String nama;

    private transient Bitmap logo;

    @SerializedName("UrlLogo")
    @Expose
    private String urlLogo;

    public JenisPembayaran(int id, String nama, Bitmap logo, String urlLogo) {
        this.id = id;
        this.nama = nama;
        this.logo = logo;
        this.urlLogo = urlLogo;
    }

    public String getNama() {
        return nama;
    }

    public String getUrlLogo() {
        return urlLogo;
    }
}
