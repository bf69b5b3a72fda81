/*
 * Mirrors the gateway's visit-history reply in three nested levels: the status fields, a Data
 * block, then the searched Periode and a list of RiwayatKunjungan. Gson fills all of them by
 * reflection. The nested classes are static, so Gson can create them without an outer instance.
 */
package com.mimedor.santosa.mobile.sanpasien.model.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Visit history reply of the service gateway ("{provider}/encounter/patient"). Like the other
 * gateway replies it has no metadata block: responseCode 200 means success, and responseDesc
 * "OK" means the list has visits.
 */
public class getRiwayatKunjungan {
    /**
     * The status code is an Integer and can be null if the key is missing. Compare it with equals,
     * or check for null before unboxing it against 200.
     */
    @SerializedName("responseCode")
    @Expose
    private Integer responseCode;

    @SerializedName("responseDesc")
    @Expose
    private String responseDesc;

    /**
     * The check on responseCode or responseDesc belongs before any use of this block.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("periode")
        @Expose
        private Periode periode;

        /**
         * This list is null when the key is absent, and empty when the server sends an empty
         * array. Callers have to tell the two cases apart before reading the size.
         */
        @SerializedName("list")
        @Expose
        private List<RiwayatKunjungan> list;

        public Periode getPeriode() {
            return periode;
        }

        public List<RiwayatKunjungan> getList() {
            return list;
        }
    }

    /**
     * The period searched, both dates "yyyy-MM-dd".
     */
    public static class Periode {
        @SerializedName("startdate")
        @Expose
        private String startdate;

        @SerializedName("enddate")
        @Expose
        private String enddate;

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }
    }

    /**
     * One visit. penjaminKunjunganKey "600" and "601" are the JKN guarantors, which have no
     * invoice.
     */
    public static class RiwayatKunjungan implements Serializable {
        /**
         * RiwayatKunjungan is Serializable on its own, although the enclosing reply class is not.
         * A single visit can therefore be passed in an Intent extra without the rest of the reply.
         */
        @SerializedName("noRegistrasi")
        @Expose
        private String noRegistrasi;

        @SerializedName("tanggalRegistrasi")
        @Expose
        private String tanggalRegistrasi;

        @SerializedName("noMR")
        @Expose
        private String noMR;

        @SerializedName("fullName")
        @Expose
        private String fullName;

        /**
         * The field DOB reads the lower-case key dob. The annotation, not the field case, decides
         * which key is read.
         */
        @SerializedName("dob")
        @Expose
        private String DOB;

        @SerializedName("locationTypeName")
        @Expose
        private String locationTypeName;

        @SerializedName("locationName")
        @Expose
        private String locationName;

        @SerializedName("dokterName")
        @Expose
        private String dokterName;

        @SerializedName("penjaminID")
        @Expose
        private String penjaminID;

        /**
         * The guarantor key is text, so checks against "600" or "601" must compare strings. A
         * value sent with a decimal part or padding would not match.
         */
        @SerializedName("penjaminKunjunganKey")
        @Expose
        private String penjaminKunjunganKey;

        @SerializedName("noTrx")
        @Expose
        private String noTrx;

        public String getNoRegistrasi() {
            return noRegistrasi;
        }

        public String getTanggalRegistrasi() {
            return tanggalRegistrasi;
        }

        public String getNoMR() {
            return noMR;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDOB() {
            return DOB;
        }

        public String getLocationTypeName() {
            return locationTypeName;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getDokterName() {
            return dokterName;
        }

        public String getPenjaminID() {
            return penjaminID;
        }

        public String getPenjaminKunjunganKey() {
            return penjaminKunjunganKey;
        }

        public String getNoTrx() {
            return noTrx;
        }
    }
}
