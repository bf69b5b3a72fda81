/*
 * Gson model for a reply with "metadata" and a "response" holding an Integer "count" and a
 * "Riwayat_Perawatan" array of RiwayatPerawatan, read as getResponse().getData().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatPerawatan;

import java.util.List;

public class getRiwayatPostRanapBPJS {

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
         * Parsed separately from count, and no getter checks that count equals data.size(); an
         * empty JSON array yields an empty list, while an absent key yields null.
         */
        @Expose
        @SerializedName("Riwayat_Perawatan")
        private List<RiwayatPerawatan> data;

        public Integer getCount() {
            return count;
        }

        public List<RiwayatPerawatan> getData() {
            return data;
        }
    }
}
