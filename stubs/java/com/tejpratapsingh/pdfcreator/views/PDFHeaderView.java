// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

/**
 * The views at the top of one page.
 */
public class PDFHeaderView extends PDFVerticalView {

    public PDFHeaderView(Context context) {
        super(context);
    }
}
