/*
 * Maps a reply with a flat layout: responseCode, responseDesc, providerID and status sit at the
 * top level instead of in a metadata block. The data and errors fields are typed Object, so Gson
 * fills them with its generic maps, lists, strings, doubles or booleans.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getEncounterHistory {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseDesc")
    @Expose
    private String responseDesc;
    @SerializedName("providerID")
    @Expose
    private String providerID;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("errors")
    @Expose
    private Object errors;
}
