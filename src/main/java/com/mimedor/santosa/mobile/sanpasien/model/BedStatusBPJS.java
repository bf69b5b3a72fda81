/*
 * Gson fills each field from the JSON key named in its @SerializedName, and there are no setters,
 * so values only change by parsing again. A missing key leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Beds of one ward in a class. LastUpdateOn is "yyyy-MM-dd HH:mm:ss".
 */
public class BedStatusBPJS {
    @SerializedName("Ward")
    @Expose
    private String ward;

    /**
     * The counts are Integer, not int, so a count missing from the JSON stays null. Unboxing it,
     * as in getJmlTersedia() > 0, throws NullPointerException.
     */
    @SerializedName("JmlBed")
    @Expose
    private Integer jmlBed;

    @SerializedName("JmlTersedia")
    @Expose
    private Integer jmlTersedia;

    @SerializedName("JmlTersediaPria")
    @Expose
    private Integer jmlTersediaPria;

    @SerializedName("JmlTersediaWanita")
    @Expose
    private Integer jmlTersediaWanita;

    /**
     * Kept as the raw text; nothing here parses it.
     */
    @SerializedName("LastUpdateOn")
    @Expose
    private String lastUpdateOn;

    public String getWard() {
        return ward;
    }

    public Integer getJmlBed() {
        return jmlBed;
    }

    public Integer getJmlTersedia() {
        return jmlTersedia;
    }

    public Integer getJmlTersediaPria() {
        return jmlTersediaPria;
    }

    public Integer getJmlTersediaWanita() {
        return jmlTersediaWanita;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }
}
