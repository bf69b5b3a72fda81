/*
 * Gson model for a reply holding a "response" object and a "metaData" object, read into Response
 * and Metadata. The participant data sits one level down, so callers go through
 * getResponse().getPeserta(), and either step yields null when its key is absent. The other nested
 * classes each map a small group of string keys. No field of this class declares them, so they
 * take part in parsing only where another type holds a field of them.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Metadata;
import com.mimedor.santosa.mobile.sanpasien.model.Peserta;

import java.io.Serializable;

public class getBPJSPeserta {

    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Gson matches keys case-sensitively, so the annotation must keep "metaData" with a capital D;
     * the field name itself plays no part in parsing.
     */
    @Expose
    @SerializedName("metaData")
    private Metadata metadata;

    /**
     * A non-static inner class, so each instance belongs to an enclosing getBPJSPeserta, and plain
     * new needs an outer instance.
     */
    public class Response {
        @Expose
        @SerializedName("peserta")
        private Peserta peserta;

        public Peserta getPeserta() {
            return peserta;
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Same "keterangan"/"kode" keys and getters as HakKelas and JenisPeserta, but a separate type,
     * so one cannot be assigned to a field typed as another.
     */
    public class StatusPeserta implements Serializable{

        @Expose
        @SerializedName("keterangan")
        private String keterangan;

        @Expose
        @SerializedName("kode")
        private String kode;

        public String getKeterangan() {
            return keterangan;
        }

        public String getKode() {
            return kode;
        }
    }

    /**
     * Both ages stay as the raw JSON strings; nothing here parses them into numbers.
     */
    public class Umur implements Serializable{

        @Expose
        @SerializedName("umurSaatPelayanan")
        private String umurPelayanan;

        @Expose
        @SerializedName("umurSekarang")
        private String umurNow;

        public String getUmurPelayanan() {
            return umurPelayanan;
        }

        public String getUmurNow() {
            return umurNow;
        }
    }

    public class MR implements Serializable{

        @Expose
        @SerializedName("noMR")
        private String noMR;

        /**
         * The key is "noTelepon" while the field reads noTelephon; only the annotation value
         * decides what Gson reads.
         */
        @Expose
        @SerializedName("noTelepon")
        private String noTelephon;

        public String getNoMR() {
            return noMR;
        }

        public String getNoTelephon() {
            return noTelephon;
        }
    }

    public class ProvUmum implements Serializable{

        @Expose
        @SerializedName("kdProvider")
        private String kdProvider;

        @Expose
        @SerializedName("nmProvider")
        private String nmProvider;

        public String getKdProvider() {
            return kdProvider;
        }

        public String getNmProvider() {
            return nmProvider;
        }
    }

    public class Informasi implements Serializable{

        @Expose
        @SerializedName("dinsos")
        private String dinsos;

        @Expose
        @SerializedName("noSKTM")
        private String noSKTM;

        @Expose
        @SerializedName("prolanisPRB")
        private String prolanisPRB;

        public String getDinsos() {
            return dinsos;
        }

        public String getNoSKTM() {
            return noSKTM;
        }

        public String getProlanisPRB() {
            return prolanisPRB;
        }
    }

    /**
     * None of its four fields has a getter, so outside code reaches them only by reflection, as
     * Gson does.
     */
    public class COB implements Serializable{

        @Expose
        @SerializedName("nmAsuransi")
        private String nmAsuransi;

        @Expose
        @SerializedName("noAsuransi")
        private String  noAsuransi;

        @Expose
        @SerializedName("tglTAT")
        private String  tglTAT;

        @Expose
        @SerializedName("tglTMT")
        private String  tglTMT;
    }

    public class HakKelas implements Serializable{

        @Expose
        @SerializedName("keterangan")
        private String keterangan;

        @Expose
        @SerializedName("kode")
        private String kode;

        public String getKeterangan() {
            return keterangan;
        }

        public String getKode() {
            return kode;
        }
    }

    public class JenisPeserta implements Serializable{

        @Expose
        @SerializedName("keterangan")
        private String keterangan;

        @Expose
        @SerializedName("kode")
        private String kode;

        public String getKeterangan() {
            return keterangan;
        }

        public String getKode() {
            return kode;
        }
    }
}
