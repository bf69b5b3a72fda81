/*
 * Gson model for a reply with "metadata" and a "response" holding an Integer "count" and a
 * "UserAktif" array of UserRegister, read as getResponse().getData().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;

import java.util.List;

public class getUserRegister {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("count")
        private Integer count;

        /**
         * Only the "UserAktif" key fills this list, so a reply that uses another key, such as
         * "User" in getVerifikasiUser, leaves data null.
         */
        @Expose
        @SerializedName("UserAktif")
        private List<UserRegister> data;

        public Integer getCount(){
            return count;
        }

        public List<UserRegister> getData(){
            return data;
        }
    }

}
