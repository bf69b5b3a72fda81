/*
 * Maps a reply whose response carries an integer under "jml", held as jmlLogin, and an HPNumber
 * string. Unlike the other reply classes here, Response has setters, so code can change the parsed
 * values in place after Gson fills them.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getBadgePesan {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("response")
    @Expose
    private Response response;


    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response{
        @SerializedName("jml")
        @Expose
        private Integer jmlLogin;

        @SerializedName("HPNumber")
        @Expose
        private String HPNumber;

        /**
         * Boxed Integer, so it is null when "jml" is missing and unboxing it without a check
         * throws NullPointerException.
         */
        public Integer getJmlLogin() {
            return jmlLogin;
        }

        public String getHPNumber() {
            return HPNumber;
        }

        public void setJmlLogin(Integer jmlLogin) {
            this.jmlLogin = jmlLogin;
        }

        public void setHPNumber(String HPNumber) {
            this.HPNumber = HPNumber;
        }
    }
}
