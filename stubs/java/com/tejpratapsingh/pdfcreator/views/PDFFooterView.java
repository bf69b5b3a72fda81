// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

/**
 * The views at the bottom of one page.
 */
public class PDFFooterView extends PDFVerticalView {

    public PDFFooterView(Context context) {
        super(context);
    }
}
