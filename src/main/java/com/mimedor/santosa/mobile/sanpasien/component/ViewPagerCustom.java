/*
 * Adds no behaviour to ViewPager: both constructors pass straight to the superclass, the second
 * letting it be inflated from XML.
 */
package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the BPJS appointment tabs.
 */
public class ViewPagerCustom extends ViewPager {

    public ViewPagerCustom(Context context) {
        super(context);
    }

    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
