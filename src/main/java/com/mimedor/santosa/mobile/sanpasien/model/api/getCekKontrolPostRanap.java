/*
 * Maps a reply with metadata and a response holding a count string and KontrolPostRanap rows. The
 * rows come from the lowercase key "list" but live in a field named response, so callers read them
 * through getResponse().getResponse().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.KontrolPostRanap;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getCekKontrolPostRanap {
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
        private String count;
        @SerializedName("list")
        @Expose
        private List<KontrolPostRanap> response;

        /**
         * A String, not a number; parse it before doing arithmetic and expect null when "count" is
         * absent.
         */
        public String getCount() {
            return count;
        }

        public List<KontrolPostRanap> getResponse() {
            return response;
        }
    }
}
