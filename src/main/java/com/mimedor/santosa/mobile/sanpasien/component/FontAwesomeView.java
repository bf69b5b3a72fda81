package com.mimedor.santosa.mobile.sanpasien.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used for the icon-like buttons of the patient dialogs and lists.
 */
public class FontAwesomeView extends AppCompatTextView {

    public FontAwesomeView(Context context) {
        super(context);
    }

    public FontAwesomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontAwesomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
