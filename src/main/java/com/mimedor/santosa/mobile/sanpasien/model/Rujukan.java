/*
 * Maps a referral JSON object with lower camel case keys: three text values, four nested objects
 * typed as inner classes of getBPJSRujukan, and one Peserta, each nested object filled recursively
 * by Gson.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getBPJSRujukan;

import java.io.Serializable;

public class Rujukan implements Serializable{
    @Expose
    @SerializedName("keluhan")
    private String keluhan;

    @Expose
    @SerializedName("noKunjungan")
    private String noKunjungan;

    @Expose
    @SerializedName("tglKunjungan")
    private String tglKunjungan;

    /**
     * A nested key missing from the JSON leaves its object null, so a chain such as getDiagnosa()
     * followed by a member call needs a null check first.
     */
    @Expose
    @SerializedName("diagnosa")
    private getBPJSRujukan.Diagnosa diagnosa;

    @Expose
    @SerializedName("pelayanan")
    private getBPJSRujukan.Pelayanan pelayanan;

    @Expose
    @SerializedName("peserta")
    private Peserta peserta;

    @Expose
    @SerializedName("poliRujukan")
    private getBPJSRujukan.PoliRujukan poliRujukan;

    @Expose
    @SerializedName("provPerujuk")
    private getBPJSRujukan.ProvPerujuk provPerujuk;

    public String getKeluhan() {
        return keluhan;
    }

    public String getNoKunjungan() {
        return noKunjungan;
    }

    public String getTglKunjungan() {
        return tglKunjungan;
    }

    public getBPJSRujukan.Diagnosa getDiagnosa() {
        return diagnosa;
    }

    public getBPJSRujukan.Pelayanan getPelayanan() {
        return pelayanan;
    }

    /**
     * Returns the same Peserta instance Gson built, so changes made through it are visible to
     * every holder of this Rujukan.
     */
    public Peserta getPeserta() {
        return peserta;
    }

    public getBPJSRujukan.PoliRujukan getPoliRujukan() {
        return poliRujukan;
    }

    public getBPJSRujukan.ProvPerujuk getProvPerujuk() {
        return provPerujuk;
    }
}
