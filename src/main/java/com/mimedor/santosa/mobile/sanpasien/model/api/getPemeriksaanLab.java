/*
 * Decodes a reply of metadata plus a response holding a count and a list of LabResult entries
 * under "List". The list is read through getLabResult().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.LabResult;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getPemeriksaanLab {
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
     * count is a primitive int, so a missing key reads as 0. A reply without "count" therefore
     * looks the same as one with a zero count.
     */
    public class Response{
        @Expose
        @SerializedName("count")
        private int count;
        @Expose
        @SerializedName("List")
        private List<LabResult> labResult;

        public int getCount() {
            return count;
        }

        public List<LabResult> getLabResult() {
            return labResult;
        }
    }


}
