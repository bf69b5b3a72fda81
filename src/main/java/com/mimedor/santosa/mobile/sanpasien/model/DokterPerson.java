/*
 * Describes one doctor with a clinic and specialty. It is filled by Gson from JSON or built by
 * hand through the constructor, and is Serializable so it can be passed between screens.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DokterPerson implements Serializable {
    /**
     * The key is boxed as Integer, not int, so a missing RecordKey stays null instead of becoming
     * 0. A caller that unboxes it must check for null first.
     */
    @SerializedName("RecordKey")
    @Expose
    private Integer recordKey;

    @SerializedName("FullName")
    @Expose
    private String namaDokter;

    @SerializedName("Spesialisasi")
    @Expose
    private String spesialisasi;

    @SerializedName("Poliklinik")
    @Expose
    private String poliklinik;

    @SerializedName("Poliklinik_ID")
    @Expose
    private String poliklinikID;

    @SerializedName("TypeDokter")
    @Expose
    private String typeDokter;

    /**
     * The JSON key KdPoli_INH is set by the annotation, not by the field name, so renaming the
     * field does not change what Gson reads.
     */
    @SerializedName("KdPoli_INH")
    @Expose
    private String kdPoliInhealth;

    @SerializedName("KD_UNIT")
    @Expose
    private String KD_UNIT;

    @SerializedName("KD_DOKTER")
    @Expose
    private String kdDokter;

    @SerializedName("Spesialis_ID")
    @Expose
    private String spesialisID;

    /**
     * Builds a doctor without JSON. The Integer key comes first, followed by nine strings in field
     * order; passing them out of order compiles but stores values in the wrong fields.
     */
    public DokterPerson(Integer recordKey, String namaDokter, String spesialisasi, String poliklinik, String poliklinikID, String typeDokter, String kdPoliInhealth, String KD_UNIT, String kdDokter, String spesialisID) {
        this.recordKey = recordKey;
        this.namaDokter = namaDokter;
        this.spesialisasi = spesialisasi;
        this.poliklinik = poliklinik;
        this.poliklinikID = poliklinikID;
        this.typeDokter = typeDokter;
        this.kdPoliInhealth = kdPoliInhealth;
        this.KD_UNIT = KD_UNIT;
        this.kdDokter = kdDokter;
        this.spesialisID = spesialisID;
    }

    public Integer getRecordKey() {
        return recordKey;
    }

    public String getNamaDokter() {
        return namaDokter;
    }

    public String getSpesialisasi() {
        return spesialisasi;
    }

    public String getPoliklinik() {
        return poliklinik;
    }

    public String getPoliklinikID() {
        return poliklinikID;
    }

    public String getTypeDokter() {
        return typeDokter;
    }

    public String getKdPoliInhealth() {
        return kdPoliInhealth;
    }

    public String getKD_UNIT() {
        return KD_UNIT;
    }
}
