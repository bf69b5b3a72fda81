/*
 * Maps a reply whose response holds a single string under "result", exposed as getHasil, with the
 * metadata block beside it at the top level.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

public class getAntrianPendaftaran {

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

        @SerializedName("result")
        @Expose
        private String hasil;

        /**
         * Null when the response object lacks "result"; getResponse() itself is null when
         * "response" is absent.
         */
        public String getHasil() {
            return hasil;
        }
    }
}
