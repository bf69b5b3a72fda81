/*
 * Gson model for a reply whose "response" object wraps one Rujukan under "rujukan", beside a
 * "metaData" object. Callers reach it through getResponse().getRujukan(), and each step is null
 * when its key is absent. The outer class and every nested class implement Serializable.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;

import java.io.Serializable;

public class getBPJSRujukan implements Serializable{

    /**
     * As in getBPJSPeserta, the "metaData" key below needs its capital D, because Gson matches
     * keys case-sensitively.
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
         * A JSON array under "rujukan" fails to parse here; getListBPJSRujukan.Response takes that
         * shape.
         */
        @Expose
        @SerializedName("rujukan")
        private Rujukan rujukan;

        public Rujukan getRujukan() {
            return rujukan;
        }
    }

    /**
     * Diagnosa, Pelayanan, PoliRujukan and ProvPerujuk share one "kode"/"nama" layout yet are
     * distinct types, and no field in this class declares any of them.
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
