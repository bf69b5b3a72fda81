/*
 * Simple XML binding that maps each child element of a ResultEligibilitasPeserta document to one
 * String field with a matching getter. Every element is optional, so an absent one leaves its
 * field null instead of aborting the read. Dates, codes and flags are kept as raw element text
 * with no parsing or checks. ERRORCODE and ERRORDESC arrive in the same flat object as the
 * participant fields.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.inhealth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Strict mode stays at its default, so an element with no mapped field fails the read unless the
 * Persister is called non-strict.
 */
@Root(name = "ResultEligibilitasPeserta")
public class ResultEligibilitasPeserta {

    /**
     * With required = false on every element, a document holding only ERRORCODE and ERRORDESC
     * still parses and leaves the other 22 fields null.
     */
    @Element(name = "ERRORCODE", required = false)
    private String errcode;

    @Element(name = "ERRORDESC", required = false)
    private String errdesc;

    /**
     * Element names match exactly as written, upper case included; the field name nokartu plays no
     * part.
     */
    @Element(name = "NOKAPST", required = false)
    private String nokartu;

    @Element(name = "NMPST", required = false)
    private String nama;

    /**
     * Kept as text, so no date format is checked here.
     */
    @Element(name = "TGLLAHIR", required = false)
    private String tgllahir;

    @Element(name = "KODEPRODUK", required = false)
    private String kodeproduk;

    @Element(name = "NAMAPRODUK", required = false)
    private String namaproduk;

    @Element(name = "KODEKELASRAWAT", required = false)
    private String kodekelasrawat;

    @Element(name = "NAMAKELASRAWAT", required = false)
    private String namakelasrawat;

    @Element(name = "KODEBADANUSAHA", required = false)
    private String kodebadanusaha;

    @Element(name = "NAMABADANUSAHA", required = false)
    private String namabadanusaha;

    @Element(name = "KODEPROVIDER", required = false)
    private String kodeprovider;

    @Element(name = "NAMAPROVIDER", required = false)
    private String namaprovider;

    /**
     * These BPJS-suffixed elements sit next to NOKAPST, NMPST and KODEPROVIDER as separate values;
     * nothing here links or compares the two sets.
     */
    @Element(name = "NOKAPSTBPJS", required = false)
    private String nokabpjs;

    @Element(name = "NMPSTBPJS", required = false)
    private String namabpjs;

    @Element(name = "KELASBPJS", required = false)
    private String kelasbpjs;

    @Element(name = "KODEPROVIDERBPJS", required = false)
    private String kodeproviderbpjs;

    @Element(name = "NAMAPROVIDERBPJS", required = false)
    private String namaproviderbpjs;

    @Element(name = "FLAGPSTBPJS", required = false)
    private String flagbpjs;

    @Element(name = "PRODUKCOB", required = false)
    private String produkcob;

    @Element(name = "PRIORITAS", required = false)
    private String prioritas;

    @Element(name = "TGLMULAIPST", required = false)
    private String tglmulaipst;

    @Element(name = "TGLAKHIRPST", required = false)
    private String tglakhirpst;

    @Element(name = "JENISKELAMIN", required = false)
    private String jeniskelamin;

    /**
     * No setters exist, so outside code can set these fields only by reflection, as Simple XML
     * does.
     */
    public String getErrcode() {
        return errcode;
    }

    public String getErrdesc() {
        return errdesc;
    }

    public String getNokartu() {
        return nokartu;
    }

    public String getNama() {
        return nama;
    }

    public String getTgllahir() {
        return tgllahir;
    }

    public String getKodeproduk() {
        return kodeproduk;
    }

    public String getNamaproduk() {
        return namaproduk;
    }

    public String getKodekelasrawat() {
        return kodekelasrawat;
    }

    public String getNamakelasrawat() {
        return namakelasrawat;
    }

    public String getKodebadanusaha() {
        return kodebadanusaha;
    }

    public String getNamabadanusaha() {
        return namabadanusaha;
    }

    public String getKodeprovider() {
        return kodeprovider;
    }

    public String getNamaprovider() {
        return namaprovider;
    }

    public String getNokabpjs() {
        return nokabpjs;
    }

    public String getNamabpjs() {
        return namabpjs;
    }

    public String getKelasbpjs() {
        return kelasbpjs;
    }

    public String getKodeproviderbpjs() {
        return kodeproviderbpjs;
    }

    public String getNamaproviderbpjs() {
        return namaproviderbpjs;
    }

    public String getFlagbpjs() {
        return flagbpjs;
    }

    public String getProdukcob() {
        return produkcob;
    }

    public String getPrioritas() {
        return prioritas;
    }

    public String getTglmulaipst() {
        return tglmulaipst;
    }

    public String getTglakhirpst() {
        return tglakhirpst;
    }

    public String getJeniskelamin() {
        return jeniskelamin;
    }
}
