/*
 * Holds one row of a JSON payload that Gson maps field by field through the SerializedName keys,
 * with every value kept as text except Qty. A no-argument constructor and a setter for each field
 * also let callers build or change a row by hand. Only getGroupTglDoctor derives anything: it
 * joins two fields into one text key, so rows that share that pair can be grouped together.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientSummaryObat {
    /**
     * The Expose marks take effect only when the Gson instance is built to exclude fields without
     * them. The SerializedName key, not the Java field name, must match the payload.
     */
    @SerializedName("JnsInvoice")
    @Expose
    private String JnsInvoice;

    @SerializedName("TgInvoice")
    @Expose
    private String TgInvoice;

    @SerializedName("ItemDesc")
    @Expose
    private String ItemDesc;

    @SerializedName("Satuan")
    @Expose
    private String Satuan;

    /**
     * Qty is boxed, so it stays null when the key is missing or null in the JSON, and unboxing it
     * then throws a NullPointerException.
     */
    @SerializedName("Qty")
    @Expose
    private Integer Qty;

    @SerializedName("Unit_Asal")
    @Expose
    private String Unit_Asal;

    @SerializedName("DokterDesc")
    @Expose
    private String DokterDesc;

    @SerializedName("SIGNA1")
    @Expose
    private String SIGNA1;

    @SerializedName("SIGNA2")
    @Expose
    private String SIGNA2;

    @SerializedName("SIGNA3")
    @Expose
    private String SIGNA3;

    @SerializedName("SEDIAAN")
    @Expose
    private String SEDIAAN;

    @SerializedName("Ket_Etiket")
    @Expose
    private String Ket_Etiket;

    @SerializedName("IsPulang")
    @Expose
    private String IsPulang;

    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * Joins the two fields with "~", so TgInvoice "A" and DokterDesc "B" give "A~B". A null field
     * becomes the text "null", and a "~" inside either value makes the key ambiguous if it is
     * split again.
     */
    public String getGroupTglDoctor(){
        return TgInvoice + "~" + DokterDesc;
    }

    public PatientSummaryObat() {
    }

    public void setJnsInvoice(String jnsInvoice) {
        JnsInvoice = jnsInvoice;
    }

    public void setTgInvoice(String tgInvoice) {
        TgInvoice = tgInvoice;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public void setSatuan(String satuan) {
        Satuan = satuan;
    }

    public void setQty(Integer qty) {
        Qty = qty;
    }

    public void setUnit_Asal(String unit_Asal) {
        Unit_Asal = unit_Asal;
    }

    public void setDokterDesc(String dokterDesc) {
        DokterDesc = dokterDesc;
    }

    public void setSIGNA1(String SIGNA1) {
        this.SIGNA1 = SIGNA1;
    }

    public void setSIGNA2(String SIGNA2) {
        this.SIGNA2 = SIGNA2;
    }

    public void setSIGNA3(String SIGNA3) {
        this.SIGNA3 = SIGNA3;
    }

    public void setSEDIAAN(String SEDIAAN) {
        this.SEDIAAN = SEDIAAN;
    }

    public void setKet_Etiket(String ket_Etiket) {
        Ket_Etiket = ket_Etiket;
    }

    public void setIsPulang(String isPulang) {
        IsPulang = isPulang;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getJnsInvoice() {
        return JnsInvoice;
    }

    public String getTgInvoice() {
        return TgInvoice;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public String getSatuan() {
        return Satuan;
    }

    public Integer getQty() {
        return Qty;
    }

    public String getUnit_Asal() {
        return Unit_Asal;
    }

    public String getDokterDesc() {
        return DokterDesc;
    }

    public String getSIGNA1() {
        return SIGNA1;
    }

    public String getSIGNA2() {
        return SIGNA2;
    }

    public String getSIGNA3() {
        return SIGNA3;
    }

    public String getSEDIAAN() {
        return SEDIAAN;
    }

    public String getKet_Etiket() {
        return Ket_Etiket;
    }

    public String getIsPulang() {
        return IsPulang;
    }

    public String getStatus() {
        return Status;
    }
}
