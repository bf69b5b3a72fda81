/*
 * Maps a reply whose response nests a "Relasi" object, which in turn holds a count and Family rows
 * under "List". Callers walk getResponse().getRelasi().getData(), and each step returns null when
 * its key is missing, so every level needs a check.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Family;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getFamily {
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
        @SerializedName("Relasi")
        @Expose
        private Relasi relasi;

        public Relasi getRelasi() {
            return relasi;
        }
    }
    public class Relasi{

        @SerializedName("count")
        @Expose
        private Integer count;

        @SerializedName("List")
        @Expose
        private List<Family> data;

        /**
         * Boxed Integer taken from the server's "count"; it is not derived from the list and can
         * be null.
         */
        public Integer getCount() {
            return count;
        }

        public List<Family> getData() {
            return data;
        }
    }
}
