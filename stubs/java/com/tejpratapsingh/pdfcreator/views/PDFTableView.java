// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

/**
 * A table whose rows may be split across pages. Its first child is a vertical block of the
 * header row, a separator line and the first row; every added row follows as its own child.
 */
public class PDFTableView extends PDFVerticalView {

    public PDFTableView(Context context, PDFTableRowView headerRow, PDFTableRowView firstRow) {
        super(context);
        PDFVerticalView headerBlock = new PDFVerticalView(context);
        headerBlock.addView(headerRow);
        headerBlock.addView(new PDFLineSeparatorView(context));
        headerBlock.addView(firstRow);
        addView(headerBlock);
    }

    public PDFTableView addRow(PDFTableRowView row) {
        addView(row);
        return this;
    }

    /**
     * One table row; each cell takes an equal share of the width.
     */
    public static class PDFTableRowView extends PDFHorizontalView {

        public PDFTableRowView(Context context) {
            super(context);
        }

        public PDFTableRowView addToRow(PDFTextView cell) {
            cell.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addView(cell);
            return this;
        }
    }
}
