/*
 * Account record read from JSON by Gson. Being Serializable, it can also travel through Java
 * object serialization. Every field is a String, including isAdmin, lastLogin and jmlLogin, so
 * callers parse them themselves. Only jmlLogin and password can change after deserialization.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields changes that value, and copies serialized before the change no longer load.
 */
public class UserLogin implements Serializable {
    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("fcmToken")
    @Expose
    private String fcmToken;

    @SerializedName("deviceFcmToken")
    @Expose
    private String deviceFcmToken;

    /**
     * Kept as the text the server sends; no boolean conversion happens here.
     */
    @SerializedName("isAdmin")
    @Expose
    private String isAdmin;

    @SerializedName("lastLogin")
    @Expose
    private String lastLogin;

    /**
     * A String even though other code may treat it as a number; setJmlLogin replaces it without
     * any check.
     */
    @SerializedName("jmlLogin")
    @Expose
    private String jmlLogin;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getDeviceFcmToken() {
        return deviceFcmToken;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getJmlLogin() {
        return jmlLogin;
    }

    public void setJmlLogin(String jmlLogin) {
        this.jmlLogin = jmlLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
