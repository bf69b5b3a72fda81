/*
 * Describes one rapid-test option, filled only by Gson.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A rapid test kind. HargaLama is the price for a known patient, HargaBaru for a new one.
 */
public class ItemRapidTest {
    @SerializedName("ID")
    @Expose
    private String ID;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Both prices are kept as sent. Arithmetic on them needs parsing first, and Integer.parseInt
     * throws NumberFormatException on non-numeric text such as a null or a formatted amount.
     */
    @SerializedName("HargaLama")
    @Expose
    private String hargaLama;

    @SerializedName("HargaBaru")
    @Expose
    private String hargaBaru;

    @SerializedName("NoRuangApp")
    @Expose
    private String noRuangApp;

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getHargaLama() {
        return hargaLama;
    }

    public String getHargaBaru() {
        return hargaBaru;
    }

    public String getNoRuangApp() {
        return noRuangApp;
    }
}
