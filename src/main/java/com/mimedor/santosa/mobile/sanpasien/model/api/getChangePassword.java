/*
 * Maps a password-change reply whose "response" object is parsed straight into a UserInfo, stored
 * in the field data and returned by getResponse, with no wrapper type in between.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.UserInfo;

public class getChangePassword {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("response")
    @Expose
    private UserInfo data;

    public Metadata getMetadata() {
        return metadata;
    }

    public UserInfo getResponse() {
        return data;
    }
}
