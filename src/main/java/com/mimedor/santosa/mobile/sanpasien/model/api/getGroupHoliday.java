/*
 * Maps a reply with metadata beside a response holding a count and Holiday rows under the
 * capitalised "List" key. A missing response leaves getResponse() null, so check it before
 * reaching for the list.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Holiday;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getGroupHoliday {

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
        private List<Holiday> list;

        public Integer getCount() {
            return count;
        }

        /**
         * Null when "List" is absent; an empty JSON array yields an empty list.
         */
        public List<Holiday> getList() {
            return list;
        }
    }

}
