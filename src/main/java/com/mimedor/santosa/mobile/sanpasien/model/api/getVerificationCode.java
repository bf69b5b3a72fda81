/*
 * Gson model for a reply with "metadata" and a "response" object holding one "jmlLogin" string,
 * read as getResponse().getJmlLogin().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getVerificationCode {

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
        @SerializedName("jmlLogin")
        private String jmlLogin;

        public String getJmlLogin(){
            return jmlLogin;
        }
    }
}
