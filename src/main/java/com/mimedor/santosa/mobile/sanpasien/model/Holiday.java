/*
 * Holds the text of one holiday entry, read by Gson from the KetLibur key.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday {
    @SerializedName("KetLibur")
    @Expose
    private String ketLibur;

    public String getKetLibur() {
        return ketLibur;
    }
}
