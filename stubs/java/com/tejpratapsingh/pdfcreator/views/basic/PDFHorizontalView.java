// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A horizontal LinearLayout of PDF views.
 */
public class PDFHorizontalView extends PDFView {

    public PDFHorizontalView(Context context) {
        super(new LinearLayout(context));
        getView().setOrientation(LinearLayout.HORIZONTAL);
        setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) super.getView();
    }

    public PDFHorizontalView addView(PDFView view) {
        addChild(view);
        return this;
    }
}
