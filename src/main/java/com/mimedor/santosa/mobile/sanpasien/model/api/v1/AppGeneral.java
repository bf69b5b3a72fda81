/*
 * Gson binding for a reply that carries a metadata object and a response holding a message text
 * and a UserLogin record. The fields are set only by reflection and read through getters.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class AppGeneral {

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

    /**
     * Static nested, so Gson can build it without an enclosing AppGeneral instance.
     */
    public static class Response{
        @SerializedName("msgDesc")
        @Expose
        private String msgDesc;

        /**
         * The key starts with a capital U; a reply that uses a different key leaves this field
         * null.
         */
        @SerializedName("UserLogin")
        @Expose
        private UserLogin userLogin;

        public String getMsgDesc() {
            return msgDesc;
        }

        public UserLogin getUserLogin() {
            return userLogin;
        }
    }
}
