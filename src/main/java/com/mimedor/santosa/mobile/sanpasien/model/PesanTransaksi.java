/*
 * Holds one JSON row read by Gson or built with the full constructor, with every timestamp kept as
 * text. compareTo and three display helpers each parse SendOn with the pattern yyyy-MM-dd
 * HH:mm:ss. Sorting therefore puts the newest row first, and getHeaderGroup, getMonthYearGroup and
 * getSubtitle reformat that same instant for headings, grouping keys and subtitles. The read flag
 * is derived from IsReadOn on every call, while isedit and isselected are plain holders with no
 * JSON key. Parse failures are printed and swallowed rather than thrown.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PesanTransaksi implements Serializable, Comparable<PesanTransaksi> {
    @SerializedName("Row")
    @Expose
    private Integer Row;

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("Image")
    @Expose
    private String UrlImage;

    @SerializedName("SendOn")
    @Expose
    private String SendOn;

    /**
     * The key "ID" maps to AppUserNotifId, while AppNotifID has its own key; the getters follow
     * the Java names.
     */
    @SerializedName("ID")
    @Expose
    private Integer AppUserNotifId;

    @SerializedName("AppNotifID")
    @Expose
    private Integer AppNotifID;

    @SerializedName("AppUserID")
    @Expose
    private Integer AppUserId;

    @SerializedName("HospitalID")
    @Expose
    private Integer HospitalId;

    @SerializedName("FCM_Token")
    @Expose
    private String FcmToken;

    @SerializedName("IsSendOn")
    @Expose
    private String IsSendOn;

    @SerializedName("IsSendBy")
    @Expose
    private String IsSendBy;

    @SerializedName("IsReadOn")
    @Expose
    private String IsReadOn;

    @SerializedName("IsReadBy")
    @Expose
    private String IsReadBy;

    @SerializedName("IsDeletedOn")
    @Expose
    private String IsDeletedOn;

    @SerializedName("IsDeletedBy")
    @Expose
    private String IsDeletedBy;

    @SerializedName("DueDate")
    @Expose
    private String DueDate;

    /**
     * These three fields carry no SerializedName or Expose, so a Gson built to require Expose
     * skips them, and any other Gson uses the field names as keys. They start null, so unboxing
     * getIsedit or getIsselected before a setter runs throws a NullPointerException.
     */
    private Boolean isedit;
    private Boolean isselected;
    private Boolean isread;

    /**
     * Arguments are positional and follow the field order; isedit, isselected and isread are left
     * null.
     */
    public PesanTransaksi(Integer row, String title, String message, String urlImage, String sendOn, Integer appUserNotifId, Integer appNotifID, Integer appUserId, Integer hospitalId, String fcmToken, String isSendOn, String isSendBy, String isReadOn, String isReadBy, String isDeletedOn, String isDeletedBy, String dueDate) {
        Row = row;
        Title = title;
        Message = message;
        UrlImage = urlImage;
        SendOn = sendOn;
        AppUserNotifId = appUserNotifId;
        AppNotifID = appNotifID;
        AppUserId = appUserId;
        HospitalId = hospitalId;
        FcmToken = fcmToken;
        IsSendOn = isSendOn;
        IsSendBy = isSendBy;
        IsReadOn = isReadOn;
        IsReadBy = isReadBy;
        IsDeletedOn = isDeletedOn;
        IsDeletedBy = isDeletedBy;
        DueDate = dueDate;
    }

    /**
     * The comparison is reversed (other against this), so sorting puts the latest SendOn first.
     * A SendOn that is missing or does not parse with the pattern below sorts last.
     */
    @Override
    public int compareTo(PesanTransaksi pesanTransaksi) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date2 = null, date1 = null;
        try {
            // parse reads from the start of the text and ignores trailing characters. It throws
            // only when the beginning fails the pattern, which leaves date1 null.
            date1 = this.getSendOn() == null ? null : format.parse(this.getSendOn());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = pesanTransaksi.getSendOn() == null ? null : format.parse(pesanTransaksi.getSendOn());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When both dates are null the result is 0, so two rows without a usable SendOn keep their
        // relative order under a stable sort such as Collections.sort. When only one is null, the
        // result is 1 if it is this row and -1 if it is the other.
        if (date1 == null || date2 == null) {
            return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
        }
        // If this row is later than the other, date2.compareTo(date1) is negative and this row
        // comes first.
        return date2.compareTo(date1);
    }

    /**
     * Heading made of the full month name and the four-digit year, localised by the device.
     * Returns "-" when SendOn is missing or does not parse.
     */
    public String getHeaderGroup(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatFinal = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String dateFinal = "-";
        try {
            if (this.SendOn != null) dateFinal = formatFinal.format(format.parse(this.SendOn));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }

    /**
     * Numeric "MM-yyyy" key, so two messages from the same month share a key whatever their day or
     * time. Returns "-" when SendOn is missing or parsing fails.
     */
    public String getMonthYearGroup(){
        // The key is digits only, so unlike getHeaderGroup it does not change with the device
        // language; a SendOn whose month part is 03 gives a key starting with "03-".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatFinal = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        String dateFinal = "-";
        try {
            if (this.SendOn != null) dateFinal = formatFinal.format(format.parse(this.SendOn));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }

    /**
     * Formats SendOn as day, full month name, year and hour:minute. Unlike the two grouping
     * helpers, it returns null when SendOn is null and returns the raw SendOn text, not "-", when
     * parsing fails.
     */
    public String getSubtitle(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatFinal = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        String dateFinal = this.SendOn;
        try {
            if (dateFinal != null) dateFinal = formatFinal.format(format.parse(dateFinal));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFinal;
    }

    /**
     * Derives the flag from IsReadOn alone and writes it into isread on every call, so a value
     * stored by setIsread is overwritten the next time this getter runs; any non-null IsReadOn
     * counts as read.
     */
    public Boolean getIsread() {
        if(this.getIsReadOn() != null){
            return isread = true;
        }
        return isread = false;
    }

    /**
     * The stored value lasts only until getIsread is next called, since that call recomputes the
     * field from IsReadOn.
     */
    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    public Boolean getIsedit() {
        return isedit;
    }

    public void setIsedit(Boolean isedit) {
        this.isedit = isedit;
    }

    public Boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(Boolean isselected) {
        this.isselected = isselected;
    }

    public Integer getRow() {
        return Row;
    }

    public void setRow(Integer row) {
        Row = row;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public String getUrlImage() {
        return UrlImage;
    }

    public String getSendOn() {
        return SendOn;
    }

    public Integer getAppUserNotifId() {
        return AppUserNotifId;
    }

    public Integer getAppNotifID() {
        return AppNotifID;
    }

    public Integer getAppUserId() {
        return AppUserId;
    }

    public Integer getHospitalId() {
        return HospitalId;
    }

    public String getFcmToken() {
        return FcmToken;
    }

    public String getIsSendOn() {
        return IsSendOn;
    }

    public String getIsSendBy() {
        return IsSendBy;
    }

    public String getIsReadOn() {
        return IsReadOn;
    }

    public String getIsReadBy() {
        return IsReadBy;
    }

    public String getIsDeletedOn() {
        return IsDeletedOn;
    }

    public String getIsDeletedBy() {
        return IsDeletedBy;
    }

    public String getDueDate() {
        return DueDate;
    }
}
