/*
 * Same metadata-plus-response shape as AppGeneral, but the response holds only the UserLogin
 * record and no message text.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class AppLogin {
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

    public static class Response{

        /**
         * Stays null when the reply lacks the UserLogin key.
         */
        @SerializedName("UserLogin")
        @Expose
        private UserLogin userLogin;

        public UserLogin getUserLogin() {
            return userLogin;
        }
    }
}
