/*
 * Maps a reply with metadata and a response of a count plus BedStatusBPJS rows under the
 * capitalised key "List". The count comes from the server and is never checked against the list
 * size, so the two can disagree.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.BedStatusBPJS;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getDetailInfoKelasBed {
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
        private List<BedStatusBPJS> list;

        /**
         * Null when "count" is missing; use getList().size() when the number of rows actually
         * received is needed.
         */
        public Integer getCount() {
            return count;
        }

        public List<BedStatusBPJS> getList() {
            return list;
        }
    }
}
