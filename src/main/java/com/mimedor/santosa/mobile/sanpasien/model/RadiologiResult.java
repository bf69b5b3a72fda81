/*
 * Record of one JSON row read by Gson into ten fields, all Strings, including ID and TanggalOrder.
 * It declares no constructor and no setters, so values arrive only through the implicit
 * no-argument constructor and Gson reflection.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadiologiResult {
    @SerializedName("ExamID")
    @Expose
    private String ExamID;

    @SerializedName("Number")
    @Expose
    private String Number;

    /**
     * Unlike the other keys, "description" is lower case, and Gson matches keys case-sensitively.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("StatusResult_Name")
    @Expose
    private String StatusResult_Name;

    @SerializedName("DokterPembaca")
    @Expose
    private String DokterPembaca;

    @SerializedName("DokterPerujuk")
    @Expose
    private String DokterPerujuk;

    @SerializedName("ID")
    @Expose
    private String ID;

    /**
     * The getter for this field is gettNumber, named after the key "tNumber".
     */
    @SerializedName("tNumber")
    @Expose
    private String tNumber;

    @SerializedName("MODALITY")
    @Expose
    private String MODALITY;

    @SerializedName("TanggalOrder")
    @Expose
    private String TanggalOrder;

    public String getExamID() {
        return ExamID;
    }

    public String getTanggalOrder() {
        return TanggalOrder;
    }

    public String getNumber() {
        return Number;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusResult_Name() {
        return StatusResult_Name;
    }

    public String getDokterPembaca() {
        return DokterPembaca;
    }

    public String getDokterPerujuk() {
        return DokterPerujuk;
    }

    public String getID() {
        return ID;
    }

    public String gettNumber() {
        return tNumber;
    }

    public String getMODALITY() {
        return MODALITY;
    }
}
