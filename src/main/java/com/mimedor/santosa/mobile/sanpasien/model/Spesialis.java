/*
 * Pairs an Integer ID with a Name string read by Gson; the ID is boxed, so a missing or null key
 * leaves it null instead of 0.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Spesialis implements java.io.Serializable {

    @Expose
    @SerializedName("ID")
    private Integer id;

    @Expose
    @SerializedName("Name")
    private String nama;

    public Integer getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }
}
