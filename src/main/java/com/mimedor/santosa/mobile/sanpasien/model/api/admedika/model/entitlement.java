/*
 * One benefit entry, an ID with short and long names, used as the list element in both the
 * eligibility and entitlement success replies. When Gson parses a reply, it fills these fields
 * from benID, shortName and longName.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class entitlement {

    @SerializedName("benID")
    @Expose
    private String benID;

    @SerializedName("shortName")
    @Expose
    private String shortName;

    @SerializedName("longName")
    @Expose
    private String longName;

    public entitlement(String benID, String shortName, String longName) {
        this.benID = benID;
        this.shortName = shortName;
        this.longName = longName;
    }

    public String getBenID() {
        return benID;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }
}
