/*
 * Gives the bed figures of one room class, filled only by Gson from JSON.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bed count of one class. The counts are text, as they go straight to setText.
 */
public class InfoKelasBed implements Serializable {
    @SerializedName("Kelas")
    @Expose
    private String kelas;

    @SerializedName("Kapasitas")
    @Expose
    private String kapasitas;

    /**
     * Tersedia and Terpakai arrive on their own, apart from Kapasitas. Nothing here checks that
     * the two add up to the capacity.
     */
    @SerializedName("Tersedia")
    @Expose
    private String tersedia;

    @SerializedName("Terpakai")
    @Expose
    private String terpakai;

    public String getKelas() {
        return kelas;
    }

    public String getKapasitas() {
        return kapasitas;
    }

    public String getTersedia() {
        return tersedia;
    }

    public String getTerpakai() {
        return terpakai;
    }
}
