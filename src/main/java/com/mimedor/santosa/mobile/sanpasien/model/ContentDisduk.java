/*
 * Holds one civil-registry lookup result exactly as Gson fills it from JSON. There is no
 * constructor and no setter, so every field is set only by deserialization and read back through
 * the getters. It is Serializable, so one record can be put into a Bundle or Intent extra whole.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Civil-registry record of one person. Every value is text, the numbers too: NO_PROP,
 * NO_KAB, NO_KEC and NO_KEL may arrive as "73.0" and are cut at the dot by the callers.
 */
public class ContentDisduk implements Serializable {
    /**
     * Each field name matches its JSON key, case included. Gson leaves a field null when its key
     * is missing from the reply, and any getter can then return null.
     */
    @SerializedName("NIK")
    @Expose
    private String NIK;

    @SerializedName("NAMA_LGKP")
    @Expose
    private String NAMA_LGKP;

    @SerializedName("TMPT_LAHIR")
    @Expose
    private String TMPT_LAHIR;

    @SerializedName("TGL_LAHIR")
    @Expose
    private String TGL_LAHIR;

    @SerializedName("JENIS_KLMIN")
    @Expose
    private String JENIS_KLMIN;

    @SerializedName("AGAMA")
    @Expose
    private String AGAMA;

    /**
     * AGAMA and Agama_id map to two separate keys. Either one can be present while the other stays
     * null.
     */
    @SerializedName("Agama_id")
    @Expose
    private String Agama_id;

    @SerializedName("ALAMAT")
    @Expose
    private String ALAMAT;

    @SerializedName("NO_RT")
    @Expose
    private String NO_RT;

    @SerializedName("NO_RW")
    @Expose
    private String NO_RW;

    /**
     * The value is returned as sent, decimal part included. For example, "73.0" reaches the caller
     * unchanged, and only the caller's cut at the dot turns it into "73".
     */
    @SerializedName("NO_PROP")
    @Expose
    private String NO_PROP;

    @SerializedName("PROP_NAME")
    @Expose
    private String PROP_NAME;

    /**
     * KdPropinsi is its own key, apart from NO_PROP, and is not one of the four values the class
     * comment says may carry a decimal part.
     */
    @SerializedName("KdPropinsi")
    @Expose
    private String KdPropinsi;

    /**
     * The value of NO_KAB, like the other NO_ fields, is kept as text, so a comparison with a
     * plain code only matches after the caller has cut off the decimal part.
     */
    @SerializedName("NO_KAB")
    @Expose
    private String NO_KAB;

    @SerializedName("KAB_NAME")
    @Expose
    private String KAB_NAME;

    @SerializedName("KdKabupaten")
    @Expose
    private String KdKabupaten;

    @SerializedName("NO_KEC")
    @Expose
    private String NO_KEC;

    @SerializedName("KEC_NAME")
    @Expose
    private String KEC_NAME;

    @SerializedName("KdKecamatan")
    @Expose
    private String KdKecamatan;

    @SerializedName("NO_KEL")
    @Expose
    private String NO_KEL;

    @SerializedName("KEL_NAME")
    @Expose
    private String KEL_NAME;

    @SerializedName("KdKelurahan")
    @Expose
    private String KdKelurahan;

    @SerializedName("Kodepos")
    @Expose
    private String Kodepos;

    @SerializedName("NoKartuBPJS")
    @Expose
    private String NoKartuBPJS;

    /**
     * Getters hand back the stored text untouched. Trimming, cutting at the dot and null checks
     * all happen in the callers.
     */
    public String getNIK() {
        return NIK;
    }

    public String getNAMA_LGKP() {
        return NAMA_LGKP;
    }

    public String getTMPT_LAHIR() {
        return TMPT_LAHIR;
    }

    public String getTGL_LAHIR() {
        return TGL_LAHIR;
    }

    public String getJENIS_KLMIN() {
        return JENIS_KLMIN;
    }

    public String getAGAMA() {
        return AGAMA;
    }

    public String getAgama_id() {
        return Agama_id;
    }

    public String getALAMAT() {
        return ALAMAT;
    }

    public String getNO_RT() {
        return NO_RT;
    }

    public String getNO_RW() {
        return NO_RW;
    }

    public String getNO_PROP() {
        return NO_PROP;
    }

    public String getPROP_NAME() {
        return PROP_NAME;
    }

    public String getKdPropinsi() {
        return KdPropinsi;
    }

    public String getNO_KAB() {
        return NO_KAB;
    }

    public String getKAB_NAME() {
        return KAB_NAME;
    }

    public String getKdKabupaten() {
        return KdKabupaten;
    }

    public String getNO_KEC() {
        return NO_KEC;
    }

    public String getKEC_NAME() {
        return KEC_NAME;
    }

    public String getKdKecamatan() {
        return KdKecamatan;
    }

    public String getNO_KEL() {
        return NO_KEL;
    }

    public String getKEL_NAME() {
        return KEL_NAME;
    }

    public String getKdKelurahan() {
        return KdKelurahan;
    }

    public String getKodepos() {
        return Kodepos;
    }

    public String getNoKartuBPJS() {
        return NoKartuBPJS;
    }
}
