/*
 * Decodes a reply of metadata plus a response holding a count and a list of RadiologiResult
 * entries under the capitalised "List" key. The entries are read through getRadiologiResult().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.RadiologiResult;

import java.util.List;

public class getPemeriksaanRadiologi {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * count is a primitive int, so when the key is absent it stays 0 rather than null. Callers
     * cannot tell a missing count from a zero one.
     */
    public class Response{
        @Expose
        @SerializedName("count")
        private int count;
        @Expose
        @SerializedName("List")
        private List<RadiologiResult> radiologiResult;

        public int getCount() {
            return count;
        }

        public List<RadiologiResult> getRadiologiResult() {
            return radiologiResult;
        }
    }


}
