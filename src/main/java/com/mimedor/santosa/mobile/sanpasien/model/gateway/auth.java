/*
 * Reads only the access_token value from the token reply; any other key in that reply is dropped
 * by Gson.
 */
package com.mimedor.santosa.mobile.sanpasien.model.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 client-credentials token of the service gateway.
 */
public class auth {
    @SerializedName("access_token")
    @Expose
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
