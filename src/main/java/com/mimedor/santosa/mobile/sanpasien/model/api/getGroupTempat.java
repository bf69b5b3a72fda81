/*
 * Decodes a reply of metadata plus a response that carries a count and a list of Tempat entries.
 * Gson sets the fields, and the getters only expose them. getResponse() or getList() return null
 * when the reply omits those keys.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;

import java.util.List;

public class getGroupTempat {
    public class Response {
        /**
         * Boxed Integer, so an absent count reads as null rather than zero.
         */
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<Tempat> list;

        public Integer getCount() {
            return count;
        }

        public List<Tempat> getList() {
            return list;
        }
    }


    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getGroupTempat.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getGroupTempat.Response getResponse() {
        return response;
    }
}
