package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An appointment made on a referral. TGL_APP starts with "yyyy-MM-dd"; IsBatal is "1"
 * when it was cancelled, "0" otherwise.
 */
public class AppointmentRujukan {
    @SerializedName("TGL_APP")
    @Expose
    private String TGL_APP;

    @SerializedName("NoTrx")
    @Expose
    private String NoTrx;

    @SerializedName("IsBatal")
    @Expose
    private String IsBatal;

    public String getTGL_APP() {
        return TGL_APP;
    }

    public String getNoTrx() {
        return NoTrx;
    }

    public String getIsBatal() {
        return IsBatal;
    }

    /**
     * TGL_APP as a date (day only), or null when it does not parse.
     */
    public Date getDateTglApp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.parse(TGL_APP);
        } catch (ParseException e) {
            return null;
        }
    }
}
