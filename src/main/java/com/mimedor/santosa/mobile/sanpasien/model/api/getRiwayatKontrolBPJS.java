/*
 * Gson model for a reply with "metadata" and a "response" holding an Integer "count" and a
 * "Riwayat_Kunjungan" array of RiwayatKunjungan, read as getResponse().getData().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatKunjungan;

import java.util.List;

public class getRiwayatKontrolBPJS {

    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse(){
        return response;
    }

    public class Response{
        @Expose
        @SerializedName("count")
        private Integer count;

        /**
         * The key must match "Riwayat_Kunjungan" exactly, underscore and case included; any other
         * spelling leaves data null rather than failing the parse.
         */
        @Expose
        @SerializedName("Riwayat_Kunjungan")
        private List<RiwayatKunjungan> data;


        public Integer getCount() {
            return count;
        }

        public List<RiwayatKunjungan> getData() {
            return data;
        }
    }
}
