/*
 * Holds a user's account values read by Gson: an Integer ID plus text for phone number, email,
 * name, last login, verification, active and admin values, and fcmToken, each returned unchanged
 * by its getter.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable{
    @Expose
    @SerializedName("ID")
    private Integer ID;

    @Expose
    @SerializedName("HPNumber")
    private String HPNumber;

    @Expose
    @SerializedName("Email")
    private String Email;

    @Expose
    @SerializedName("FullName")
    private String FullName;

    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;

    /**
     * The verification, active and admin values are Strings, so they must be compared as text
     * rather than used as booleans.
     */
    @Expose
    @SerializedName("isVerified")
    private String isVerified;

    @Expose
    @SerializedName("isVerifiedOn")
    private String isVerifiedOn;

    @Expose
    @SerializedName("active")
    private String active;

    @Expose
    @SerializedName("isAdmin")
    private String isAdmin;

    @Expose
    @SerializedName("fcmToken")
    private String fcmToken;

    public Integer getID() {
        return ID;
    }

    public String getHPNumber() {
        return HPNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getFullName() {
        return FullName;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    /**
     * Despite its boolean-style name, this returns the raw String from the isVerified key, which
     * is null when that key is missing.
     */
    public String isVerified() {
        return isVerified;
    }

    public String getIsVerifiedOn() {
        return isVerifiedOn;
    }

    public String getActive() {
        return active;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getFcmToken() {
        return fcmToken;
    }
}
