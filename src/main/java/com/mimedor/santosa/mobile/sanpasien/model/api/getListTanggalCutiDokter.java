/*
 * Decodes a reply of metadata plus a response holding a count and a list of Tanggal objects. Each
 * Tanggal wraps one string read from the "TANGGAL" key. That value is kept as raw text, and this
 * class does not parse it into a date.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;

import java.util.List;

public class getListTanggalCutiDokter {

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
     * Exists only because each list element is a JSON object with an uppercase "TANGGAL" key, not
     * a bare string.
     */
    public class Tanggal{

        @Expose
        @SerializedName("TANGGAL")
        private String tanggal;

        public String getTanggal() {
            return tanggal;
        }
    }

    public class Response{

        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("List")
        private List<Tanggal> list;

        public Integer getCount() {
            return count;
        }

        public List<Tanggal> getList() {
            return list;
        }
    }
}
