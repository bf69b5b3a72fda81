/*
 * Holds one order's number, test date and price as read from JSON. All three are strings, so the
 * price must be parsed before any arithmetic.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderRapid {
    @SerializedName("NoOrder")
    @Expose
    private String NoOrder;
    @SerializedName("TglTest")
    @Expose
    private String TglTest;
    @SerializedName("Harga")
    @Expose
    private String Harga;

    public String getNoOrder() {
        return NoOrder;
    }

    public String getTglTest() {
        return TglTest;
    }

    public String getHarga() {
        return Harga;
    }
}
