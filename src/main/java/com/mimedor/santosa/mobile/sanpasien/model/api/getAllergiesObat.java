/*
 * Maps a reply whose response carries a count and a list of AllergiesObat entries under the
 * lowercase key "list", read as getResponse().getData(). Gson matches keys by exact case, so a
 * server sending "List" would leave data null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.AllergiesObat;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getAllergiesObat {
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

        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("list")
        @Expose
        private List<AllergiesObat> data;

        /**
         * Integer rather than int, so a missing "count" yields null instead of 0; check it before
         * unboxing.
         */
        public Integer getCount() {
            return count;
        }

        public List<AllergiesObat> getData() {
            return data;
        }
    }
}
