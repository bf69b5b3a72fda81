/*
 * Gson model for a reply whose "response" object is parsed straight into a UserLogin, with no
 * wrapper class, next to the usual "metadata"; getResponse returns that UserLogin, or null when
 * the key is absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

public class getResultChangePassword {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;

    @Expose
    @SerializedName("response")
    private UserLogin data;


    public Metadata getMetadata() {
        return metadata;
    }

    public UserLogin getResponse(){
        return data;
    }
}
