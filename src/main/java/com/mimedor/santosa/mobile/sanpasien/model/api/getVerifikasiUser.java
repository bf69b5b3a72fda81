/*
 * Gson model for a reply with "metadata" and a "response" object that carries both a "User" array
 * of UserRegister and a "jmlLogin" string, each read through its own getter on getResponse().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;

import java.util.List;

public class getVerifikasiUser {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getVerifikasiUser.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        /**
         * This list is filled from the key "User", not "UserAktif" as in getUserRegister, so the
         * two Response classes are not interchangeable when parsing.
         */
        @Expose
        @SerializedName("User")
        private List<UserRegister> data;

        @Expose
        @SerializedName("jmlLogin")
        private String jmlLogin;

        public List<UserRegister> getData(){
            return data;
        }

        public String getJmlLogin(){
            return jmlLogin;
        }
    }
}
