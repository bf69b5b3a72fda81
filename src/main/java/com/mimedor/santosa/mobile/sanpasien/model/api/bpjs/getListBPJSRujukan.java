/*
 * Gson model for a reply whose "response" object holds an array of Rujukan under "rujukan", beside
 * a "metaData" object. It mirrors getBPJSRujukan except for that array, and callers read it via
 * getResponse().getListRujukan().
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;

import java.io.Serializable;
import java.util.List;

public class getListBPJSRujukan implements Serializable {

    /**
     * This is null when the reply has no "response" key, so check it before calling
     * getListRujukan().
     */
    @Expose
    @SerializedName("response")
    private Response response;

    @Expose
    @SerializedName("metaData")
    private Metadata metadata;

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    public class Response implements Serializable{
        /**
         * Gson fills this with a List implementation it picks itself. An empty JSON array gives an
         * empty list, a missing key gives null, and a lone object in place of an array fails the
         * parse.
         */
        @Expose
        @SerializedName("rujukan")
        private List<Rujukan> listRujukan;

        public List<Rujukan> getListRujukan() {
            return listRujukan;
        }
    }

    /**
     * Same keys as getBPJSRujukan.Diagnosa, yet a different class, so values move between the two
     * only by copying; Pelayanan, PoliRujukan and ProvPerujuk below repeat that pattern.
     */
    public class Diagnosa implements Serializable{
        @Expose
        @SerializedName("kode")
        private String  kode;

        @Expose
        @SerializedName("nama")
        private String  nama;

        public String getKode() {
            return kode;
        }

        public String getNama() {
            return nama;
        }
    }

    public class Pelayanan implements Serializable{
        @Expose
        @SerializedName("kode")
        private String  kode;

        @Expose
        @SerializedName("nama")
        private String  nama;

        public String getKode() {
            return kode;
        }

        public String getNama() {
            return nama;
        }
    }

    public class PoliRujukan implements Serializable{
        @Expose
        @SerializedName("kode")
        private String  kode;

        @Expose
        @SerializedName("nama")
        private String  nama;

        public String getKode() {
            return kode;
        }

        public String getNama() {
            return nama;
        }
    }

    public class ProvPerujuk implements Serializable{
        @Expose
        @SerializedName("kode")
        private String  kode;

        @Expose
        @SerializedName("nama")
        private String  nama;

        public String getKode() {
            return kode;
        }

        public String getNama() {
            return nama;
        }
    }
}
