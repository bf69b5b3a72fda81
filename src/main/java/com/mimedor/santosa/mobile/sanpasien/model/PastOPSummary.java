/*
 * Holds one summary record read from JSON: patient identity, a room, two start/end periods each
 * split into date and time strings, and descriptive fields. It has getters only, so
 * deserialization alone sets its values. It does not implement Serializable.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastOPSummary {
    /**
     * RecordKey is a boxed Integer here, while PasienPerson keeps a String under the same key. A
     * missing key leaves null, unboxing that to int throws NullPointerException, and a non-numeric
     * JSON value makes the Gson parse fail.
     */
    @SerializedName("RecordKey")
    @Expose
    private Integer RecordKey;
    @SerializedName("NoMR")
    @Expose
    private String NoMR;
    @SerializedName("FullName")
    @Expose
    private String FullName;
    /**
     * Key spellings mix cases (RUANGOPNAME, Tgl_MulaiOP, Spesialisname), and each must match the
     * JSON exactly because Gson compares SerializedName values case-sensitively.
     */
    @SerializedName("RUANGOPNAME")
    @Expose
    private String RUANGOPNAME;
    /**
     * Each boundary arrives as two separate strings, as with Tgl_MulaiOP and Jam_MulaiOP, and
     * likewise for SELESAIOP, MULAIAN and SELESAIAN. A caller wanting one timestamp must join and
     * parse the pair itself.
     */
    @SerializedName("Tgl_MulaiOP")
    @Expose
    private String Tgl_MulaiOP;
    @SerializedName("Jam_MulaiOP")
    @Expose
    private String Jam_MulaiOP;
    @SerializedName("TGL_SELESAIOP")
    @Expose
    private String TGL_SELESAIOP;
    @SerializedName("JAM_SELESAIOP")
    @Expose
    private String JAM_SELESAIOP;
    @SerializedName("TGL_MULAIAN")
    @Expose
    private String TGL_MULAIAN;
    @SerializedName("JAM_MULAIAN")
    @Expose
    private String JAM_MULAIAN;
    @SerializedName("TGL_SELESAIAN")
    @Expose
    private String TGL_SELESAIAN;
    @SerializedName("JAM_SELESAIAN")
    @Expose
    private String JAM_SELESAIAN;
    @SerializedName("Spesialisname")
    @Expose
    private String Spesialisname;
    @SerializedName("KLASLUKANAME")
    @Expose
    private String KLASLUKANAME;
    @SerializedName("JaringanName")
    @Expose
    private String JaringanName;
    @SerializedName("JENISANNAME")
    @Expose
    private String JENISANNAME;
    @SerializedName("Tindakan")
    @Expose
    private String Tindakan;
    /**
     * Pre, Post and ASA are kept as free strings; nothing here restricts their values.
     */
    @SerializedName("Pre")
    @Expose
    private String Pre;
    @SerializedName("Post")
    @Expose
    private String Post;
    @SerializedName("ASA")
    @Expose
    private String ASA;

    public Integer getRecordKey() {
        return RecordKey;
    }

    public String getNoMR() {
        return NoMR;
    }

    public String getFullName() {
        return FullName;
    }

    public String getRUANGOPNAME() {
        return RUANGOPNAME;
    }

    public String getTgl_MulaiOP() {
        return Tgl_MulaiOP;
    }

    public String getJam_MulaiOP() {
        return Jam_MulaiOP;
    }

    public String getTGL_SELESAIOP() {
        return TGL_SELESAIOP;
    }

    public String getJAM_SELESAIOP() {
        return JAM_SELESAIOP;
    }

    public String getTGL_MULAIAN() {
        return TGL_MULAIAN;
    }

    public String getJAM_MULAIAN() {
        return JAM_MULAIAN;
    }

    public String getTGL_SELESAIAN() {
        return TGL_SELESAIAN;
    }

    public String getJAM_SELESAIAN() {
        return JAM_SELESAIAN;
    }

    public String getSpesialisname() {
        return Spesialisname;
    }

    public String getKLASLUKANAME() {
        return KLASLUKANAME;
    }

    public String getJaringanName() {
        return JaringanName;
    }

    public String getJENISANNAME() {
        return JENISANNAME;
    }

    public String getTindakan() {
        return Tindakan;
    }

    public String getPre() {
        return Pre;
    }

    public String getPost() {
        return Post;
    }

    public String getASA() {
        return ASA;
    }
}
