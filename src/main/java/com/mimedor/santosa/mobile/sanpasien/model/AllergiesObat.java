package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Drug allergy entry. TGL_ENTRY is "yyyy-MM-dd HH:mm:ss".
 */
public class AllergiesObat {
    @SerializedName("TYPE_OBAT_NAME")
    @Expose
    private String TYPE_OBAT_NAME;

    @SerializedName("TGL_ENTRY")
    @Expose
    private String TGL_ENTRY;

    public String getTYPE_OBAT_NAME() {
        return TYPE_OBAT_NAME;
    }

    /**
     * Day of the entry as "yyyy-MM-dd", so entries of one day share a key. A TGL_ENTRY that does
     * not parse is returned unchanged.
     */
    public String getGroupTgl() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateFinal = TGL_ENTRY;
        try {
            dateFinal = format.format(format.parse(TGL_ENTRY));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }
}
