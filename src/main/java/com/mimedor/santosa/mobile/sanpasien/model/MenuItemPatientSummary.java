/*
 * Child menu row with a title, a description and an image held either as a string or as a
 * Drawable; getType marks it as TYPE_CHILD.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

import android.graphics.drawable.Drawable;

public class MenuItemPatientSummary extends ListMenuItem{
    private String title,description;
    /**
     * The constructor sets neither image field, so both stay null until their setters run. Nothing
     * here chooses between them when both are set.
     */
    private String img_str;
    private Drawable img_drawable;

    public MenuItemPatientSummary(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg_str(String img_str) {
        this.img_str = img_str;
    }

    public void setImg_drawable(Drawable img_drawable) {
        this.img_drawable = img_drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg_str() {
        return img_str;
    }

    public Drawable getImg_drawable() {
        return img_drawable;
    }

    @Override
    public int getType() {
        return TYPE_CHILD;
    }
}
