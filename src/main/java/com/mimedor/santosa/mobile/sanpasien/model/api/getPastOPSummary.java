/*
 * Decodes a reply of metadata plus a response holding a count, a lowercase "list" of PastOPSummary
 * entries and a msgDesc text. Entries come back through getData(). Any absent key leaves its field
 * null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.PastOPSummary;

import java.util.List;

public class getPastOPSummary {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getPastOPSummary.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getPastOPSummary.Response getResponse() {
        return response;
    }

    public class Response {
        /**
         * Boxed Integer, so a missing count reads as null.
         */
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("list")
        private List<PastOPSummary> data;

        @Expose
        @SerializedName("msgDesc")
        private String msgDesc;

        public String getMsgDesc() {
            return msgDesc;
        }

        public Integer getCount() {
            return count;
        }

        public List<PastOPSummary> getData() {
            return data;
        }
    }


}
