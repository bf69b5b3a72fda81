package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A guarantor of the guarantor list, keyed like General.
 */
public class GeneralPenjamin {
    @SerializedName("ID")
    @Expose
    private String id;

    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
