/*
 * Maps one question and its answer from JSON through Gson; both stay null when their key is
 * absent.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAQ {
    @SerializedName("Pertanyaan")
    @Expose
    private String pertanyaan;

    @SerializedName("Jawaban")
    @Expose
    private String jawaban;

    public String getPertanyaan() {
        return pertanyaan;
    }

    public String getJawaban() {
        return jawaban;
    }
}
