/*
 * Holds six text values about a referral status, each read by Gson from its key and returned
 * unchanged by a getter.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusRujukanBPJS implements Serializable{
    @Expose
    @SerializedName("NoRujukan")
    private String noRujukan;

    @Expose
    @SerializedName("TindakLanjut")
    private String tindakLanjut;

    @Expose
    @SerializedName("NoTrx")
    private String noTrx;

    @Expose
    @SerializedName("Dokter")
    private String dokter;

    @Expose
    @SerializedName("Lokasi")
    private String lokasi;

    /**
     * The key "tglkunjungan" is all lower case while the field is camel case; Gson matches keys
     * case-sensitively, so JSON that sends "tglKunjungan" would leave this field null.
     */
    @Expose
    @SerializedName("tglkunjungan")
    private String tglKunjungan;

    public String getNoRujukan() {
        return noRujukan;
    }

    public String getTindakLanjut() {
        return tindakLanjut;
    }

    public String getNoTrx() {
        return noTrx;
    }

    public String getDokter() {
        return dokter;
    }

    public String getLokasi() {
        return lokasi;
    }

    public String getTglKunjungan() {
        return tglKunjungan;
    }
}
