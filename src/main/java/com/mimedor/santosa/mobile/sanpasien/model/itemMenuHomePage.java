/*
 * Holds one home-page menu entry built in code rather than parsed from JSON, with read-only text,
 * image and description strings.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

public class itemMenuHomePage {

    private String imageMenu;
    private String textMenu;
    private String descMenu;

    /**
     * Takes the text first and the image second, unlike the field order, so swapping the first two
     * arguments stores each value in the other's field.
     */
    public itemMenuHomePage(String textMenu, String imageMenu, String descMenu) {
        this.imageMenu = imageMenu;
        this.textMenu = textMenu;
        this.descMenu = descMenu;
    }

    public String getImageMenu() {
        return imageMenu;
    }

    public String getTextMenu() {
        return textMenu;
    }

    public String getDescMenu() {
        return descMenu;
    }
}
