package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Access flag of a medical record; numeric text ("1" may register patients), callers
 * parse it with Integer.parseInt.
 */
public class IsDaftar implements Serializable {
    @SerializedName("isAkses")
    @Expose
    private String isAkses;

    public String getIsAkses() {
        return isAkses;
    }
}
