/*
 * Holds the image, title and link of one slider entry, set only through the constructor.
 */
package com.mimedor.santosa.mobile.sanpasien.model;


public class itemSlider {
    private String image;
    private String title;
    private String link;

    public itemSlider(String image, String title, String link) {
        this.image = image;
        this.title = title;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
