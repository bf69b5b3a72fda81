/*
 * Imitates PdfRenderer with poppler: pdfinfo gives the page count and size, and pdftoppm draws a
 * page as a PNG that is painted onto the bitmap.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host's part of android.graphics.pdf.PdfRenderer, which Robolectric lacks (its
 * native renderer): the app's PDF viewers (DocViewer, DocMedisPasienAct, PdfViewerActivity) open
 * their pages through it. Pages are counted by poppler's pdfinfo and drawn by its pdftoppm (the CI
 * installs poppler-utils) from the file the app opened. Registered for every run in
 * robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private File file;
    private int pages;
    @RealObject
    private PdfRenderer real;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        file = ReflectionHelpers.getField(Shadow.extract(input), "origFile");
        Matcher count = Pattern.compile("Pages:\\s+(\\d+)").matcher(run("pdfinfo", file.getPath()));
        if (!count.find()) throw new IOException("not a PDF file: " + file);
        pages = Integer.parseInt(count.group(1));
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real), ReflectionHelpers.ClassParameter.from(int.class, index));
        ShadowPdfPage shadow = Shadow.extract(page);
        shadow.file = file;
        shadow.index = index;
        // Every page gets the first page's size, since pdfinfo without -f/-l reports only that
        // page, whereas the real class sizes each page separately.
        Matcher size = Pattern.compile("Page size:\\s+([\\d.]+) x ([\\d.]+)").matcher(run("pdfinfo", file.getPath()));
        size.find();
        shadow.width = Math.round(Float.parseFloat(size.group(1)));
        shadow.height = Math.round(Float.parseFloat(size.group(2)));
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** The page of a PdfRenderer that this stand-in opened. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPdfPage {
        private File file;
        private int index, width, height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /**
         * Clip, transform and mode are ignored and the page always fills the whole bitmap, unlike
         * the real render, which applies them.
         */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) throws IOException {
            File png = File.createTempFile("page", "");
            String page = String.valueOf(index + 1);
            run("pdftoppm", "-png", "-singlefile", "-f", page, "-l", page, "-scale-to-x", String.valueOf(destination.getWidth()),
                    "-scale-to-y", String.valueOf(destination.getHeight()), file.getPath(), png.getPath());
            new Canvas(destination).drawBitmap(BitmapFactory.decodeFile(png.getPath() + ".png"), 0, 0, null);
        }

        @Implementation
        protected void close() {
        }
    }

    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            p.waitFor();
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
