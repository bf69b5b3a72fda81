/*
 * Holds one form record that Gson reads from JSON, mixing Integer ids and keys with String values
 * such as numbers, dates, a file name and a path. No constructor or setter writes the fields, and
 * they are read through getters.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tra_MstForm implements Serializable {

    /**
     * The Integer fields are boxed, so a key missing from the JSON yields null, and unboxing that
     * null into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("IDTra_Form")
    private Integer idTraForm;
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("Mst_FormId")
    private Integer mstFormId;
    @Expose
    @SerializedName("Nomor")
    private String nomor;
    @Expose
    @SerializedName("NoTrx")
    private String noTrx;
    @Expose
    @SerializedName("TanggalRegistrasi")
    private String tglRegistrasi;
    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("NoMR")
    private String noMedrec;
    @Expose
    @SerializedName("LocationName")
    private String locName;
    @Expose
    @SerializedName("LocationKey")
    private Integer locKey;
    /**
     * "DPJP" and the lower-case "recordkey" below fill dokterName and dokterRecordKey; each key
     * must match the JSON exactly, including case.
     */
    @Expose
    @SerializedName("DPJP")
    private String dokterName;
    @Expose
    @SerializedName("recordkey")
    private Integer dokterRecordKey;

    public String getNomor() {
        return nomor;
    }

    public String getNoTrx() {
        return noTrx;
    }

    public String getTglRegistrasi() {
        return tglRegistrasi;
    }

    public String getNoMedrec() {
        return noMedrec;
    }

    public Integer getIdTraForm() {
        return idTraForm;
    }

    public Integer getMstFormId() {
        return mstFormId;
    }

    public String getLocName() {
        return locName;
    }

    public Integer getLocKey() {
        return locKey;
    }

    public String getDokterName() {
        return dokterName;
    }

    public Integer getDokterRecordKey() {
        return dokterRecordKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
