/*
 * Gson binding for a reply whose response holds a count string and a list of TypeNotif entries,
 * next to the metadata.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.TypeNotif;

import java.util.List;

public class getAppTypeNotif {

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

    public class Response {

        /**
         * count is text and is not compared with the list length; list.size() gives the number of
         * entries actually received.
         */
        @SerializedName("count")
        @Expose
        private String count;

        /**
         * Null, not empty, when the key is missing from the reply.
         */
        @SerializedName("list")
        @Expose
        private List<TypeNotif> list;

        public String getCount() {
            return count;
        }

        public List<TypeNotif> getList() {
            return list;
        }
    }
}
