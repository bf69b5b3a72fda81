/*
 * Carries one record whose field names match its JSON keys one for one. With no setters, only Gson
 * deserialization fills it. It does not implement Serializable, so writing it with Java
 * serialization throws NotSerializableException.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabResult {
    /**
     * Every field is a String, ID included. Gson reads a numeric JSON value into such a field as
     * its text, and a missing key leaves the field null.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("PID")
    @Expose
    private String PID;
    @SerializedName("APID")
    @Expose
    private String APID;
    @SerializedName("PNAME")
    @Expose
    private String PNAME;
    @SerializedName("ONO")
    @Expose
    private String ONO;
    @SerializedName("LNO")
    @Expose
    private String LNO;
    /**
     * This date and VALIDATE_ON stay as the raw JSON strings. Nothing here parses them, so a
     * change of format in the response reaches callers unchecked.
     */
    @SerializedName("REQUEST_DT")
    @Expose
    private String REQUEST_DT;
    @SerializedName("SOURCE_CD")
    @Expose
    private String SOURCE_CD;
    @SerializedName("SOURCE_NM")
    @Expose
    private String SOURCE_NM;
    @SerializedName("CLINICIAN_CD")
    @Expose
    private String CLINICIAN_CD;
    @SerializedName("CLINICIAN_NM")
    @Expose
    private String CLINICIAN_NM;
    @SerializedName("PRIORITY")
    @Expose
    private String PRIORITY;
    @SerializedName("COMMENT")
    @Expose
    private String COMMENT;
    @SerializedName("CL_INFO")
    @Expose
    private String CL_INFO;
    @SerializedName("VISITNO")
    @Expose
    private String VISITNO;
    @SerializedName("VALIDATE_ON")
    @Expose
    private String VALIDATE_ON;

    public String getID() {
        return ID;
    }

    public String getPID() {
        return PID;
    }

    public String getAPID() {
        return APID;
    }

    public String getPNAME() {
        return PNAME;
    }

    public String getONO() {
        return ONO;
    }

    public String getLNO() {
        return LNO;
    }

    public String getREQUEST_DT() {
        return REQUEST_DT;
    }

    public String getSOURCE_CD() {
        return SOURCE_CD;
    }

    public String getSOURCE_NM() {
        return SOURCE_NM;
    }

    public String getCLINICIAN_CD() {
        return CLINICIAN_CD;
    }

    public String getCLINICIAN_NM() {
        return CLINICIAN_NM;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public String getCOMMENT() {
        return COMMENT;
    }

    public String getCL_INFO() {
        return CL_INFO;
    }

    public String getVISITNO() {
        return VISITNO;
    }

    public String getVALIDATE_ON() {
        return VALIDATE_ON;
    }
}
