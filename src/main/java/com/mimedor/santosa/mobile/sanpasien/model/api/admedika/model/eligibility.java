/*
 * Carries the fields of one eligibility check; they are set once through the thirteen-argument
 * constructor and afterwards only read. Gson writes each field under its annotated key, and this
 * is the object that eligibilityRequest.request wraps. Every value, including the flags and the
 * room price, is a String, so the caller formats numbers and flags before passing them in.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.admedika.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class eligibility {

    @SerializedName("terminalID")
    @Expose
    private String terminalID;

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    @SerializedName("covID")
    @Expose
    private String covID;

    /**
     * A single String despite the List in its name. Several diagnosis codes are passed as one
     * string, in whatever format the service expects.
     */
    @SerializedName("diagnosisCodeList")
    @Expose
    private String diagnosisCodeList;

    @SerializedName("providerTransID")
    @Expose
    private String providerTransID;

    @SerializedName("nationalID")
    @Expose
    private String nationalID;

    @SerializedName("familyCardID")
    @Expose
    private String familyCardID;

    @SerializedName("physicianName")
    @Expose
    private String physicianName;

    @SerializedName("accidentFlag")
    @Expose
    private String accidentFlag;

    @SerializedName("surgicalFlag")
    @Expose
    private String surgicalFlag;

    @SerializedName("roomType")
    @Expose
    private String roomType;

    @SerializedName("roomPrice")
    @Expose
    private String roomPrice;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    /**
     * The arguments are positional and all String, so swapping two of them still compiles. Their
     * order matches the field order above; for example, the eleventh is roomType and the twelfth
     * is roomPrice. Unless the Gson instance enables serializeNulls, passing null leaves that key
     * out of the JSON entirely.
     */
    public eligibility(String terminalID, String cardNo, String covID, String diagnosisCodeList, String providerTransID, String nationalID, String familyCardID, String physicianName, String accidentFlag, String surgicalFlag, String roomType, String roomPrice, String remarks) {
        this.terminalID = terminalID;
        this.cardNo = cardNo;
        this.covID = covID;
        this.diagnosisCodeList = diagnosisCodeList;
        this.providerTransID = providerTransID;
        this.nationalID = nationalID;
        this.familyCardID = familyCardID;
        this.physicianName = physicianName;
        this.accidentFlag = accidentFlag;
        this.surgicalFlag = surgicalFlag;
        this.roomType = roomType;
        this.roomPrice = roomPrice;
        this.remarks = remarks;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCovID() {
        return covID;
    }

    public String getDiagnosisCodeList() {
        return diagnosisCodeList;
    }

    public String getProviderTransID() {
        return providerTransID;
    }

    public String getNationalID() {
        return nationalID;
    }

    public String getFamilyCardID() {
        return familyCardID;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public String getAccidentFlag() {
        return accidentFlag;
    }

    public String getSurgicalFlag() {
        return surgicalFlag;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public String getRemarks() {
        return remarks;
    }
}
