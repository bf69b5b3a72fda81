package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread count of one message type ("NOTIFIKASI", "LAIN-LAIN"); jml is numeric text.
 */
public class InfoNotifCount {
    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("jml")
    @Expose
    private String jml;

    public String getType() {
        return type;
    }

    public String getJml() {
        return jml;
    }
}
