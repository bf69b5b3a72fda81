/*
 * Maps a reply of metadata plus a response with a count and Hospital rows under "List". Each level
 * is filled only from keys that match exactly, so a renamed or lowercase key leaves its field
 * null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupHospital {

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
        @SerializedName("count")
        @Expose
        private Integer count;

        @SerializedName("List")
        @Expose
        private List<Hospital> list;

        /**
         * Server-sent count as a boxed Integer; it can be null, and nothing here ties it to the
         * list size.
         */
        public Integer getCount() {
            return count;
        }

        public List<Hospital> getList() {
            return list;
        }
    }

}
