package com.mimedor.santosa.mobile.sanpasien.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Banner of the hospital website; image is a path under the site's storage folder.
 */
public class Banner {
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("title")
    @Expose
    private String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
