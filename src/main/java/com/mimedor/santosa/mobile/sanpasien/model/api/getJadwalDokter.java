/*
 * Decodes a reply of metadata plus a response holding a count and a list of JadwalDokter entries.
 * Callers go through getResponse().getList(), and each step can be null if the reply omits that
 * key.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.JadwalDokter;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getJadwalDokter {
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("response")
    private getJadwalDokter.Response response;

    public Metadata getMetadata() {
        return metadata;
    }

    public getJadwalDokter.Response getResponse() {
        return response;
    }

    /**
     * Declared after the fields that use it, which Java allows. count is boxed, so it is null when
     * absent.
     */
    public class Response {
        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<JadwalDokter> list;

        public Integer getCount() {
            return count;
        }

        public List<JadwalDokter> getList() {
            return list;
        }
    }


}
