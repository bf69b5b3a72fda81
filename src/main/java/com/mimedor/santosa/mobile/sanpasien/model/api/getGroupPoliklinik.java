/*
 * Decodes a reply that pairs a metadata object with a response listing Poliklinik entries and
 * their count. Gson fills these private fields directly, and the getters only return what was
 * parsed. Any key absent from the JSON leaves its field null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Poliklinik;

import java.util.List;

public class getGroupPoliklinik {
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<Poliklinik> list;

        public Integer getCount() {
            return count;
        }

        public List<Poliklinik> getList() {
            return list;
        }
    }


    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getGroupPoliklinik.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getGroupPoliklinik.Response getResponse() {
        return response;
    }
}
