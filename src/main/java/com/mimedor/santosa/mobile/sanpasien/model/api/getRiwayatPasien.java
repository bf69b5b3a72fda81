/*
 * Gson model for a reply with "metadata" and a "response" holding an Integer "count" and a "List"
 * array of RiwayatDokterBpjs, read as getResponse().getList().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatDokterBpjs;

import java.util.List;

public class getRiwayatPasien {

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
        /**
         * Integer rather than int, so a missing or null "count" comes back as null, and calling
         * intValue on it then throws NullPointerException.
         */
        @Expose
        @SerializedName("count")
        private Integer count;

        @Expose
        @SerializedName("List")
        private List<RiwayatDokterBpjs> list;


        public Integer getCount() {
            return count;
        }

        public List<RiwayatDokterBpjs> getList() {
            return list;
        }
    }
}
