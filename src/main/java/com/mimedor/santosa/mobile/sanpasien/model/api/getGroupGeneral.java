/*
 * Maps a reply of metadata plus a response with a count and General rows under "List", read
 * through getResponse().getList(). Both count and list are filled as the server sends them, and
 * nothing here ties one to the other.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupGeneral {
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
        private List<General> list;

        /**
         * Null when "count" is missing, since the field is a boxed Integer.
         */
        public Integer getCount() {
            return count;
        }

        public List<General> getList() {
            return list;
        }
    }
}
