/*
 * Pairs an ICD code with its disease name as Gson reads them. With no constructor or setter, both
 * values come only from JSON and are null when a key is missing.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Diagnosa implements Serializable {
    @SerializedName("ICD")
    @Expose
    private String icd;

    @SerializedName("Penyakit")
    @Expose
    private String penyakit;

    public String getIcd() {
        return icd;
    }

    public String getPenyakit() {
        return penyakit;
    }
}
