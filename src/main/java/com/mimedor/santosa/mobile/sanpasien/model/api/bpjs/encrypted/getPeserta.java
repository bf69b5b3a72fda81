/*
 * Gson binding for a JSON object whose only mapped key is "peserta"; if that key is missing,
 * getPeserta() returns null.
 */
package com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mimedor.santosa.mobile.sanpasien.model.Peserta;

public class getPeserta {

    @Expose
    @SerializedName("peserta")
    private Peserta peserta;

    public Peserta getPeserta() {
        return peserta;
    }
}
