/*
 * Holds a user account record as Gson maps it from JSON, with each field bound to a server key
 * that can differ from the Java name, such as "IsVerifiedOn" into TglAktif and "FullName" into
 * nama. The constructor fills five of the six fields, and isDaftar is set only when Gson parses a
 * reply.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegister {

    @SerializedName("HPNumber")
    @Expose
    private String HPNumber;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("IsVerifiedOn")
    @Expose
    private String TglAktif;
    @SerializedName("FullName")
    @Expose
    private String nama;
    @SerializedName("IsDaftar")
    @Expose
    private IsDaftar isDaftar;

    /**
     * Arguments go in the order HP number, email, password, TglAktif, nama; isDaftar is left null
     * here.
     */
    public UserRegister(String HPNumber, String Email, String password, String TglAktif, String nama) {
        this.HPNumber = HPNumber;
        this.Email = Email;
        this.password = password;
        this.TglAktif = TglAktif;
        this.nama = nama;
    }
    public String getHPNumber() {
        return HPNumber;
    }
    public String getEmail() {
        return Email;
    }

    public String getPassword() {
        return password;
    }

    public String getTglAktif() {
        return TglAktif;
    }

    public String getNama() {
        return nama;
    }

    /**
     * Null for objects built with the constructor, and for parsed JSON that has no "IsDaftar" key.
     */
    public IsDaftar getIsDaftar() {
        return isDaftar;
    }
}
