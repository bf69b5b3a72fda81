/*
 * Holds one form record that Gson fills from JSON and that callers can also build or change
 * through its setters. Being Serializable, a whole record can be passed on through Java
 * serialization.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mst_Form implements Serializable {
    /**
     * Numeric fields are boxed Integers. A key missing from the JSON leaves them null, and
     * unboxing such a value to int throws NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("KodeCM")
    @Expose
    private String kodeCM;
    @SerializedName("NamaForm")
    @Expose
    private String namaForm;
    @SerializedName("KodeFormulir")
    @Expose
    private String kdFormulir;
    @SerializedName("Catatan")
    @Expose
    private String catatan;
    @SerializedName("Ref_FormTypeID")
    @Expose
    private Integer refFormTypeId;
    /**
     * IsShare arrives as a number, not a boolean, so callers test its integer value.
     */
    @SerializedName("IsShare")
    @Expose
    private Integer isShare;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKodeCM(String kodeCM) {
        this.kodeCM = kodeCM;
    }

    public void setNamaForm(String namaForm) {
        this.namaForm = namaForm;
    }

    public void setKdFormulir(String kdFormulir) {
        this.kdFormulir = kdFormulir;
    }

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    public void setRefFormTypeId(Integer refFormTypeId) {
        this.refFormTypeId = refFormTypeId;
    }

    /**
     * Setters only replace the field; nothing checks refFormTypeId or isShare against any allowed
     * range.
     */
    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Integer getId() {
        return id;
    }

    public String getKodeCM() {
        return kodeCM;
    }

    public String getNamaForm() {
        return namaForm;
    }

    public String getKdFormulir() {
        return kdFormulir;
    }

    public String getCatatan() {
        return catatan;
    }

    public Integer getRefFormTypeId() {
        return refFormTypeId;
    }

    public Integer getIsShare() {
        return isShare;
    }
}
