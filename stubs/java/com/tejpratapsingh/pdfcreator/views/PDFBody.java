// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views;

import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;

/**
 * The views that flow down the pages between header and footer, in order.
 */
public class PDFBody {

    private final ArrayList<PDFView> childViewList = new ArrayList<>();

    public PDFBody addView(PDFView view) {
        childViewList.add(view);
        return this;
    }

    public ArrayList<PDFView> getChildViewList() {
        return childViewList;
    }
}
