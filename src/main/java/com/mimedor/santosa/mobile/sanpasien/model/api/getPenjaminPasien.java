/*
 * Decodes a reply of metadata plus a response wrapping one Penjamin object under the key
 * "Penjamin". Callers read getResponse().getPenjamin(), and either step returns null if its key is
 * absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Penjamin;

public class getPenjaminPasien {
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
        @SerializedName("Penjamin")
        private Penjamin penjamin;

        public Penjamin getPenjamin() {
            return penjamin;
        }
    }


}
