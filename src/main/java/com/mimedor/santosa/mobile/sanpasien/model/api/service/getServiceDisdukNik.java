/*
 * Gson binding for a reply with a metadata object and a hasil object whose content list is left
 * untyped. It has getters only, so Gson fills the fields by reflection and callers can only read
 * them.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getServiceDisdukNik {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("hasil")
    @Expose
    private Response hasil;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getHasil() {
        return hasil;
    }

    public class Response {

        /**
         * Gson accepts the key content or either alternate key. If a reply holds more than one of
         * them, the last one read wins. Elements stay untyped, so JSON objects arrive as maps and
         * numbers arrive as Double.
         */
        @SerializedName(value = "content", alternate = {"ContentDisduk", "MessageDisduk"})
        @Expose
        private List<Object> content;

        @SerializedName("copyright")
        @Expose
        private String copyright;

        public String getCopyright() {
            return copyright;
        }

        public List<Object> getContent() {
            return content;
        }

        public class MessageDisduk{
            /**
             * Both keys are bound as strings. Gson also turns a JSON number in either key into its
             * text form.
             */
            @SerializedName("RESPONSE_DESC")
            @Expose
            private String message;

            @SerializedName("RESPONSE_CODE")
            @Expose
            private String code;

            public String getMessage() {
                return message;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
