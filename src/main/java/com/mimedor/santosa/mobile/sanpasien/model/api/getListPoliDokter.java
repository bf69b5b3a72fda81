/*
 * Decodes a reply of metadata plus a response listing PoliPraktek entries with their count.
 * PoliPraktek is declared here rather than in the shared model package. It maps five string keys
 * whose names include underscores and mixed case, each bound exactly by @SerializedName. Callers
 * read getResponse().getList() and then each entry's getters. Any missing key, at either level,
 * leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.io.Serializable;
import java.util.List;

public class getListPoliDokter {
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

    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<PoliPraktek> list;

        public Integer getCount() {
            return count;
        }

        public List<PoliPraktek> getList() {
            return list;
        }
    }

    public class PoliPraktek implements Serializable {
        @Expose
        @SerializedName("Poliklinik_ID")
        private String Poliklinik_ID;
        @Expose
        @SerializedName("Poliklinik")
        private String Poliklinik;
        @Expose
        @SerializedName("KD_UNIT")
        private String KD_UNIT;
        @Expose
        @SerializedName("KdPoli_INH")
        private String KdPoli_INH;

        @Expose
        @SerializedName("IsUrut")
        private String IsUrut;

        /**
         * Returns the value parsed from the "Poliklinik_ID" key. The getter name is spelled
         * differently from the field.
         */
        public String getPoliklinkID() {
            return Poliklinik_ID;
        }

        public String getPoliklinik() {
            return Poliklinik;
        }

        public String getKD_UNIT() {
            return KD_UNIT;
        }

        public String getKdPoli_INH() {
            return KdPoli_INH;
        }

        public String getIsUrut() {
            return IsUrut;
        }
    }


}
