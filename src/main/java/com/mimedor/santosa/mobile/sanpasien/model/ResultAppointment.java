/*
 * Record of one JSON reply read by Gson into ten text fields. A no-argument constructor and a
 * setter for each field let callers also fill one by hand.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultAppointment {
    /**
     * The key "Result" lands in msgResult. It is kept as text together with msgDescription, and
     * nothing here checks its value.
     */
    @SerializedName("Result")
    @Expose
    private String msgResult;

    @SerializedName("msgDescription")
    @Expose
    private String msgDescription;

    /**
     * Keys such as "Tgl. App" contain a space and a dot, which no Java name can hold, so the
     * mapping rests entirely on these SerializedName values.
     */
    @SerializedName("Tgl. App")
    @Expose
    private String tglApp;

    @SerializedName("No. App")
    @Expose
    private String noApp;

    @SerializedName("Nama Dokter")
    @Expose
    private String dokter;

    @SerializedName("QRCode")
    @Expose
    private String qrcode;

    /**
     * IsUrut, Antrian and EstimasiDilayani all arrive as text, so the caller must parse them for
     * any numeric or true/false reading.
     */
    @SerializedName("IsUrut")
    @Expose
    private String isUrut;

    @SerializedName("Antrian")
    @Expose
    private String antrian;

    /**
     * The key "Jam" lands in jadwalDokter, a name that differs from the key.
     */
    @SerializedName("Jam")
    @Expose
    private String jadwalDokter;

    @SerializedName("EstimasiDilayani")
    @Expose
    private String EstimasiDilayani;

    public ResultAppointment() {
    }

    public String getMsgResult() {
        return msgResult;
    }

    public String getTglApp() {
        return tglApp;
    }

    public String getNoApp() {
        return noApp;
    }

    public String getDokter() {
        return dokter;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getIsUrut() {
        return isUrut;
    }

    public String getAntrian() {
        return antrian;
    }

    public String getJadwalDokter() {
        return jadwalDokter;
    }

    public String getMsgDescription() {
        return msgDescription;
    }

    public String getEstimasiDilayani() {
        return EstimasiDilayani;
    }

    public void setMsgResult(String msgResult) {
        this.msgResult = msgResult;
    }

    public void setTglApp(String tglApp) {
        this.tglApp = tglApp;
    }

    public void setNoApp(String noApp) {
        this.noApp = noApp;
    }

    public void setDokter(String dokter) {
        this.dokter = dokter;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setIsUrut(String isUrut) {
        this.isUrut = isUrut;
    }

    public void setAntrian(String antrian) {
        this.antrian = antrian;
    }

    public void setJadwalDokter(String jadwalDokter) {
        this.jadwalDokter = jadwalDokter;
    }

    public void setMsgDescription(String msgDescription) {
        this.msgDescription = msgDescription;
    }

    public void setEstimasiDilayani(String estimasiDilayani) {
        EstimasiDilayani = estimasiDilayani;
    }
}
