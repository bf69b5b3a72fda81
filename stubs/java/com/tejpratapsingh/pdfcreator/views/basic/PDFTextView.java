// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TextView on a PDF page. Sizes are page pixels, and one page pixel is one PDF point.
 */
public class PDFTextView extends PDFView {

    public enum PDF_TEXT_SIZE {
        HEADER(18), H3(13), P(10), SMALL(8);

        private final int textSize;

        PDF_TEXT_SIZE(int textSize) {
            this.textSize = textSize;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE size) {
        super(new TextView(context));
        getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size.textSize);
        getView().setTextColor(Color.BLACK);
        setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public TextView getView() {
        return (TextView) super.getView();
    }

    public PDFTextView setText(CharSequence text) {
        getView().setText(text);
        return this;
    }

    public CharSequence getText() {
        return getView().getText();
    }

    public PDFTextView setTextColor(int color) {
        getView().setTextColor(color);
        return this;
    }
}
