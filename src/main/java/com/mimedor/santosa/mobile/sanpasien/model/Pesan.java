/*
 * Holds one message for display, built by hand through the constructor. Nothing maps it from JSON.
 * It is Serializable so a tapped message can be passed to the screen that opens it.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import java.io.Serializable;

/**
 * One message to show. strTypeNotif is "trx", "pemberitahuan" or null; subtitle is the
 * formatted send time and image an image URL.
 */
public class Pesan implements Serializable {
    private String strTypeNotif;
    /**
     * hospitalId is boxed as Integer and can be null. Unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer hospitalId;
    private String appUserNotifID;
    private String title;
    private String subtitle;
    private String message;
    private String link;
    private String image;

    /**
     * Seven Strings and one Integer in field order. Among the Strings, a swapped pair such as
     * title and subtitle compiles without error.
     */
    public Pesan(String strTypeNotif, Integer hospitalId, String appUserNotifID, String title, String subtitle, String message, String link, String image) {
        this.strTypeNotif = strTypeNotif;
        this.hospitalId = hospitalId;
        this.appUserNotifID = appUserNotifID;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.link = link;
        this.image = image;
    }

    public String getStrTypeNotif() {
        return strTypeNotif;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getAppUserNotifID() {
        return appUserNotifID;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
