/*
 * Record of one JSON row read by Gson into nine fields. It has only getters, so nothing in this
 * class besides Gson writes them, and unlike most of its neighbours it is not Serializable.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintHistoryAntrian {
    /**
     * id is the only numeric field and stays null if its key is missing. Tanggal and TimeStamp are
     * kept as raw text, so any date logic must parse them.
     */
    @SerializedName("ID")
    @Expose
    private Integer id;

    @SerializedName("Tanggal")
    @Expose
    private String tanggal;

    @SerializedName("IDTipeLayanan")
    @Expose
    private String idTipeLayanan;

    @SerializedName("IDLoket")
    @Expose
    private String idLoket;

    @SerializedName("NomorAntrian")
    @Expose
    private String nomorAntrian;

    @SerializedName("TimeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("NoRef")
    @Expose
    private String noRef;

    @SerializedName("NmRef")
    @Expose
    private String nmRef;

    @SerializedName("NoHP")
    @Expose
    private String noHP;

    public PrintHistoryAntrian() {
    }

    public Integer getId() {
        return id;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getIdTipeLayanan() {
        return idTipeLayanan;
    }

    public String getIdLoket() {
        return idLoket;
    }

    public String getNomorAntrian() {
        return nomorAntrian;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNoRef() {
        return noRef;
    }

    public String getNmRef() {
        return nmRef;
    }

    public String getNoHP() {
        return noHP;
    }
}
