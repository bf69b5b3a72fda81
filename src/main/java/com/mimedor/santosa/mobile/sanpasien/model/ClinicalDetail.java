/*
 * Gson fills every field from the JSON key in its @SerializedName; nothing is parsed or checked,
 * so an absent key leaves its field null. Only TEST and RESULT have setters, so they are the only
 * values that can change after parsing. The class is Serializable with no declared
 * serialVersionUID, so changing its fields changes the default one and copies serialized earlier
 * stop reading back.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of a lab report. Disp_seq is the display sequence, three digit groups such
 * as "001.002.003".
 */
public class ClinicalDetail implements Serializable {
    @SerializedName("Item_CD")
    @Expose
    private String Item_CD;

    @SerializedName("Item_Parent")
    @Expose
    private String Item_Parent;

    @SerializedName("Item_Group")
    @Expose
    private String Item_Group;

    /**
     * Kept as a string: with fixed three-digit groups, comparing two values as strings gives their
     * numeric order, so "001.002.009" comes before "001.002.010". A group of any other width would
     * break that.
     */
    @SerializedName("Disp_seq")
    @Expose
    private String Disp_seq;

    @SerializedName("TEST")
    @Expose
    private String TEST;

    @SerializedName("RESULT")
    @Expose
    private String RESULT;

    @SerializedName("UNIT")
    @Expose
    private String UNIT;

    @SerializedName("REFERENCES")
    @Expose
    private String REFERENCES;

    @SerializedName("REF_RANGE")
    @Expose
    private String REF_RANGE;

    @SerializedName("FLAG")
    @Expose
    private String FLAG;

    @SerializedName("STATUS")
    @Expose
    private String STATUS;

    @SerializedName("DATA_TYP")
    @Expose
    private String DATA_TYP;

    @SerializedName("Test_comment")
    @Expose
    private String Test_comment;

    @SerializedName("ORDER_DETAIL_ITEM")
    @Expose
    private String ORDER_DETAIL_ITEM;

    public String getItem_CD() {
        return Item_CD;
    }

    public String getItem_Parent() {
        return Item_Parent;
    }

    public String getItem_Group() {
        return Item_Group;
    }

    public String getDisp_seq() {
        return Disp_seq;
    }

    public String getTEST() {
        return TEST;
    }

    public String getRESULT() {
        return RESULT;
    }

    public String getUNIT() {
        return UNIT;
    }

    public String getREFERENCES() {
        return REFERENCES;
    }

    public String getREF_RANGE() {
        return REF_RANGE;
    }

    public String getFLAG() {
        return FLAG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getDATA_TYP() {
        return DATA_TYP;
    }

    public String getTest_comment() {
        return Test_comment;
    }

    public String getORDER_DETAIL_ITEM() {
        return ORDER_DETAIL_ITEM;
    }

    /**
     * Changes this object in place, so every other holder of the same instance sees the new value.
     */
    public void setTEST(String TEST) {
        this.TEST = TEST;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
