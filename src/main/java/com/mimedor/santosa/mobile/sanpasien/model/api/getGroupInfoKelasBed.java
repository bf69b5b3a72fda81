/*
 * Maps a reply whose response holds a count, a "time" string kept as timeExecute, and InfoKelasBed
 * rows under "List". The time value stays an unparsed string, in whatever format the server sends.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.InfoKelasBed;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupInfoKelasBed {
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

        @SerializedName("time")
        @Expose
        private String timeExecute;

        @SerializedName("List")
        @Expose
        private List<InfoKelasBed> list;

        public Integer getCount() {
            return count;
        }

        /**
         * Raw text from the "time" key, null when absent; parse it only after checking.
         */
        public String getTimeExecute() {
            return timeExecute;
        }

        /**
         * Null when "List" is missing; an empty array gives an empty list.
         */
        public List<InfoKelasBed> getList() {
            return list;
        }
    }
}
