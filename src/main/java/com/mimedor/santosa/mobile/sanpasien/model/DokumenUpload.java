package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the server stored an uploaded document.
 */
public class DokumenUpload {
    @SerializedName("path")
    @Expose
    private String path;

    public String getpath() {
        return path;
    }
}
