// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * An Android view placed on a PDF page, with the PDF views it holds.
 */
public class PDFView {

    private final View view;
    private final ArrayList<PDFView> childViewList = new ArrayList<>();

    protected PDFView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public ArrayList<PDFView> getChildViewList() {
        return childViewList;
    }

    /**
     * Keeps the child in the list and, when this view is a layout, puts the child's view in it.
     */
    protected void addChild(PDFView child) {
        childViewList.add(child);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child.getView());
        }
    }

    public PDFView setLayout(ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        return this;
    }

    public PDFView setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return this;
    }

    public PDFView setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }
}
