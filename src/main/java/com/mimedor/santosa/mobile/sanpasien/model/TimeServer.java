/*
 * Holds the "time" value exactly as the JSON text gives it; nothing here parses it into a date or
 * clock value.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeServer {

    @Expose
    @SerializedName("time")
    private String time;

    public String getTime() {
        return time;
    }
}
