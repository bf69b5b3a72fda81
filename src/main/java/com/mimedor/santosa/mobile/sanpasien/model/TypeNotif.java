/*
 * Holds three text values, ID, Description and Type, that Gson reads from keys with the same
 * names; they are exposed only through getters, and no constructor or setter exists.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypeNotif {

    @Expose
    @SerializedName("ID")
    private String ID;

    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("Type")
    private String Type;

    public String getID() {
        return ID;
    }

    public String getType() {
        return Type;
    }

    public String getDescription() {
        return Description;
    }
}
