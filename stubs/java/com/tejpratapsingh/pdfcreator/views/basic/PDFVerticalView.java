// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout of PDF views.
 */
public class PDFVerticalView extends PDFView {

    public PDFVerticalView(Context context) {
        super(new LinearLayout(context));
        getView().setOrientation(LinearLayout.VERTICAL);
        setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) super.getView();
    }

    public PDFVerticalView addView(PDFView view) {
        addChild(view);
        return this;
    }
}
