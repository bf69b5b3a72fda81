/*
 * Uses the same JSON keys as PasienMR for name, birth date, BPJS number, record number and
 * hospital. It adds the IsAdmin and isAkses flags, has no nested IsDaftar and does not implement
 * Serializable. Gson fills it, and there are no setters.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasienMRNonCentral {
    @SerializedName("FullName")
    @Expose
    private String nama;
    @SerializedName("TglLahir")
    @Expose
    private String tglLahir;
    @SerializedName("NoBPJS")
    @Expose
    private String nobpjs;
    @SerializedName("IsAdmin")
    @Expose
    private String IsAdmin;
    @SerializedName("NoMR")
    @Expose
    private String medrec;
    @SerializedName("IDRumahSakit")
    @Expose
    private String IDRumahSakit;
    @SerializedName("RumahSakit")
    @Expose
    private String RumahSakit;
    /**
     * The key "isAkses" starts with a lower-case letter, unlike "IsAdmin". Gson matches keys by
     * exact case, and both flags are strings that callers compare as text.
     */
    @SerializedName("isAkses")
    @Expose
    private String isAkses;

    public String getNama() {
        return nama;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public String getMedrec() {
        return medrec;
    }

    public String getIDRumahSakit() {
        return IDRumahSakit;
    }

    public String getRumahSakit() {
        return RumahSakit;
    }

    public String getIsAkses() {
        return isAkses;
    }

    public String getNobpjs() {
        return nobpjs;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }
}
