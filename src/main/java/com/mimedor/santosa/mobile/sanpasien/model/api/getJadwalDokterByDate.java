/*
 * Decodes a metadata object and a response that carries a count and a list of JadwalDokterByDate
 * entries. Gson writes the private fields directly, and missing keys leave them null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokterByDate;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getJadwalDokterByDate {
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
     * Same layout as the other count-and-list replies. count is a boxed Integer and may be null.
     */
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<JadwalDokterByDate> list;

        public Integer getCount() {
            return count;
        }

        public List<JadwalDokterByDate> getList() {
            return list;
        }
    }


}
