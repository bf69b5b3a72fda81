/*
 * Maps a reply of metadata plus a response with a count and JenisPembayaran rows under "List",
 * reached through getResponse().getList(). Any level whose key the server leaves out stays null
 * after parsing, so callers check each step.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.JenisPembayaran;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupPayment {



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

        @SerializedName("List")
        @Expose
        private List<JenisPembayaran> list;

        public Integer getCount() {
            return count;
        }

        /**
         * Null when the key is absent; otherwise the rows keep the order of the JSON array.
         */
        public List<JenisPembayaran> getList() {
            return list;
        }
    }
}
