// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntFunction;
import java.util.zip.DeflaterOutputStream;

/**
 * Lays PDF views out on A4 pages and writes them as a PDF file; renders PDF files to bitmaps.
 * <p>
 * One page pixel is one PDF point (A4 = 595 x 842). Each page is drawn from its Android views
 * into a bitmap at {@link #SCALE} bitmap pixels per point, and the file holds that image plus
 * the words of every TextView at their place on the page as an invisible text layer, so the
 * text can be searched, selected and extracted. The file is written here, not through
 * android.graphics.pdf.PdfDocument, whose native part is missing off a device (under Robolectric
 * it writes nothing), so that the same code makes the same file everywhere.
 */
public class PDFUtil {

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int SCALE = 2;
    // The characters of WinAnsiEncoding codes 128 to 159; from 160 on it is Latin-1.
    private static final String WIN_ANSI_128 = "\u20ac\u0081\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160\u2039\u0152\u008d\u017d\u008f"
            + "\u0090\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\u009d\u017e\u0178";

    public interface PDFUtilListener {
        void pdfGenerationSuccess(File savedPDFFile);

        void pdfGenerationFailure(Exception exception);
    }

    /**
     * Fills pages inside pageLayout (a vertical LinearLayout whose padding is the page margin):
     * each page gets headerView.apply(pageIndex) at the top, footerView.apply(pageIndex) at the
     * bottom (either may be null) and as many body views as fit between them, a table row by
     * row. The pages are written to file and returned as bitmaps.
     */
    public static List<Bitmap> generatePDF(LinearLayout pageLayout,
                                           IntFunction<? extends PDFView> headerView,
                                           PDFBody body,
                                           IntFunction<? extends PDFView> footerView,
                                           File file) throws IOException {
        List<View> bodyViews = new ArrayList<>();
        for (PDFView view : body.getChildViewList()) {
            if (view instanceof PDFTableView) {
                for (PDFView row : view.getChildViewList()) {
                    bodyViews.add(row.getView());
                }
            } else {
                bodyViews.add(view.getView());
            }
        }

        int[] widths = glyphWidths();
        List<Bitmap> pages = new ArrayList<>();
        List<String> pageTexts = new ArrayList<>();
        int next = 0;
        do {
            int pageIndex = pages.size();
            View header = viewOf(headerView.apply(pageIndex));
            View footer = viewOf(footerView.apply(pageIndex));
            int room = PAGE_HEIGHT - pageLayout.getPaddingTop() - pageLayout.getPaddingBottom()
                    - measureHeight(pageLayout, header) - measureHeight(pageLayout, footer);

            LinearLayout bodyLayout = new LinearLayout(pageLayout.getContext());
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            int used = 0;
            while (next < bodyViews.size()) {
                View view = bodyViews.get(next);
                int height = measureHeight(pageLayout, view);
                // A view taller than a whole page goes on a page of its own, cut at the bottom.
                if (used + height > room && bodyLayout.getChildCount() > 0) {
                    break;
                }
                bodyLayout.addView(view);
                used += height;
                next++;
            }

            pageLayout.removeAllViews();
            if (header != null) {
                pageLayout.addView(header);
            }
            pageLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            if (footer != null) {
                pageLayout.addView(footer);
            }
            pageLayout.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(PAGE_HEIGHT, View.MeasureSpec.EXACTLY));
            pageLayout.layout(0, 0, PAGE_WIDTH, PAGE_HEIGHT);

            Bitmap page = Bitmap.createBitmap(PAGE_WIDTH * SCALE, PAGE_HEIGHT * SCALE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(page);
            canvas.drawColor(Color.WHITE);
            canvas.scale(SCALE, SCALE);
            pageLayout.draw(canvas);
            pages.add(page);

            StringBuilder text = new StringBuilder();
            appendText(pageLayout, 0, 0, widths, text);
            pageTexts.add(text.toString());

            pageLayout.removeAllViews();
        } while (next < bodyViews.size());

        writePDF(file, pages, pageTexts, widths);
        return pages;
    }

    /**
     * Renders every page of a PDF file to a white bitmap of twice its size in points.
     */
    public static List<Bitmap> pdfToBitmap(File pdfFile) throws Exception {
        List<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * SCALE, page.getHeight() * SCALE, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }

    private static View viewOf(PDFView view) {
        return view == null ? null : view.getView();
    }

    /**
     * The height, margins included, that view takes in pageLayout; 0 for no view.
     */
    private static int measureHeight(LinearLayout pageLayout, View view) {
        if (view == null) {
            return 0;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        pageLayout.removeAllViews();
        pageLayout.addView(view);
        pageLayout.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pageLayout.removeView(view);
        return pageLayout.getMeasuredHeight() - pageLayout.getPaddingTop() - pageLayout.getPaddingBottom();
    }

    /**
     * Appends a text operation for every word of view, when it is a TextView, and of every shown
     * TextView under it, placed where it was drawn; left and top are view's position on the page.
     * Each word is stretched (Tz) to the width it was drawn with.
     */
    private static void appendText(View view, int left, int top, int[] widths, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView textView = (TextView) view;
            Layout layout = textView.getLayout();
            CharSequence chars = layout.getText();
            float x0 = left + textView.getTotalPaddingLeft() - textView.getScrollX();
            float y0 = top + textView.getTotalPaddingTop() - textView.getScrollY();
            for (int line = 0; line < layout.getLineCount(); line++) {
                float baseline = y0 + layout.getLineBaseline(line);
                int end = layout.getLineEnd(line);
                int i = layout.getLineStart(line);
                while (i < end) {
                    if (Character.isWhitespace(chars.charAt(i))) {
                        i++;
                        continue;
                    }
                    int start = i;
                    while (i < end && !Character.isWhitespace(chars.charAt(i))) {
                        i++;
                    }
                    StringBuilder word = new StringBuilder();
                    int wordWidth = 0;
                    for (int c = start; c < i; c++) {
                        int code = winAnsiCode(chars.charAt(c));
                        wordWidth += widths[code];
                        if (code == '(' || code == ')' || code == '\\') {
                            word.append('\\');
                        }
                        word.append((char) code);
                    }
                    float size = textView.getTextSize();
                    float drawnWidth = textView.getPaint().measureText(chars, start, i);
                    text.append(String.format(Locale.US, "1 0 0 1 %.2f %.2f Tm /F1 %.2f Tf %.2f Tz (",
                            x0 + layout.getPrimaryHorizontal(start), PAGE_HEIGHT - baseline, size,
                            wordWidth == 0 ? 100 : 100 * drawnWidth * 1000 / (wordWidth * size)));
                    text.append(word).append(") Tj\n");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                appendText(child, left + child.getLeft() - group.getScrollX(), top + child.getTop() - group.getScrollY(), widths, text);
            }
        }
    }

    /**
     * The WinAnsiEncoding code of ch, or that of '?' when it has none.
     */
    private static int winAnsiCode(char ch) {
        int code = WIN_ANSI_128.indexOf(ch);
        if (code >= 0) {
            return 128 + code;
        }
        return ch < 32 || ch == 127 || ch > 255 ? '?' : ch;
    }

    /**
     * The widths, in thousandths of the text size, of the default Android typeface's glyphs for
     * WinAnsiEncoding codes 0 to 255 (codes without a character get the width of '?').
     */
    private static int[] glyphWidths() {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(1000);
        int[] widths = new int[256];
        for (int c = 0; c < 256; c++) {
            char ch = c < 32 || c == 127 ? '?' : (c >= 128 && c < 160) ? WIN_ANSI_128.charAt(c - 128) : (char) c;
            widths[c] = Math.round(paint.measureText(String.valueOf(ch)));
        }
        return widths;
    }

    /**
     * Writes a PDF 1.4 file: one A4 page per bitmap, the bitmap filling the page, with that
     * page's text operations drawn invisibly (render mode 3) over it in Helvetica, whose glyph
     * widths are set to the given ones so the words keep their places.
     */
    private static void writePDF(File file, List<Bitmap> pages, List<String> pageTexts, int[] glyphWidths) throws IOException {
        StringBuilder widths = new StringBuilder();
        for (int c = 32; c <= 255; c++) {
            widths.append(glyphWidths[c]).append(' ');
        }

        List<byte[]> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 3 * i).append(" 0 R ");
        }
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
        objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding"
                + " /FirstChar 32 /LastChar 255 /Widths [" + widths + "] >>"));
        for (int i = 0; i < pages.size(); i++) {
            int contents = 5 + 3 * i;
            int image = 6 + 3 * i;
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + "]"
                    + " /Resources << /Font << /F1 3 0 R >> /XObject << /Im" + i + " " + image + " 0 R >> >>"
                    + " /Contents " + contents + " 0 R >>"));
            String content = "q " + PAGE_WIDTH + " 0 0 " + PAGE_HEIGHT + " 0 0 cm /Im" + i + " Do Q\n"
                    + "BT 3 Tr\n" + pageTexts.get(i) + "ET\n";
            objects.add(stream("", content.getBytes(StandardCharsets.ISO_8859_1)));

            Bitmap bitmap = pages.get(i);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] rgb = new byte[pixels.length * 3];
            for (int p = 0; p < pixels.length; p++) {
                rgb[3 * p] = (byte) (pixels[p] >> 16);
                rgb[3 * p + 1] = (byte) (pixels[p] >> 8);
                rgb[3 * p + 2] = (byte) pixels[p];
            }
            objects.add(stream("/Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 ", rgb));
        }

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write(ascii("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.size());
            pdf.write(ascii((i + 1) + " 0 obj\n"));
            pdf.write(objects.get(i));
            pdf.write(ascii("\nendobj\n"));
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        pdf.write(ascii(table.toString()));
        try (OutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
    }

    private static byte[] stream(String dictionary, byte[] data) throws IOException {
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            deflater.write(data);
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        object.write(ascii("<< " + dictionary + "/Filter /FlateDecode /Length " + deflated.size() + " >>\nstream\n"));
        deflated.writeTo(object);
        object.write(ascii("\nendstream"));
        return object.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
