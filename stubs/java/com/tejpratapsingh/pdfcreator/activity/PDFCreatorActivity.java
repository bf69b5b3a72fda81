// Stand-in for com.tejpratapsingh.pdfcreator (Android PDF creator library): only the members this app calls.
package com.tejpratapsingh.pdfcreator.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The library's resources are merged into the app, so its layout and ids are in the app's R.
import com.mimedor.santosa.mobile.sanpasien.R;
import com.tejpratapsingh.pdfcreator.utils.FileManager;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Makes a PDF from the subclass's header, body and footer views, previews its pages and hands
 * the file to {@link #onNextClicked(File)} when the send button is pressed.
 */
public abstract class PDFCreatorActivity extends AppCompatActivity {

    private LinearLayout layoutPdfPreview;
    private View layoutPrintPreview;
    private ImageView imageViewPDFPreview;
    private TextView textViewPageNumber;

    private final List<Bitmap> pagePreviewBitmapList = new ArrayList<>();
    private int selectedPreviewPage = 0;
    private File savedPDFFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_creator);

        layoutPdfPreview = findViewById(R.id.layoutPdfPreview);
        layoutPrintPreview = findViewById(R.id.layoutPrintPreview);
        imageViewPDFPreview = findViewById(R.id.imagePreviewPdfPrescription);
        textViewPageNumber = findViewById(R.id.textViewPreviewPageNumber);

        findViewById(R.id.buttonPreviousPage).setOnClickListener(v -> showPage(selectedPreviewPage - 1));
        findViewById(R.id.buttonNextPage).setOnClickListener(v -> showPage(selectedPreviewPage + 1));
        findViewById(R.id.buttonSendEmail).setOnClickListener(v -> onNextClicked(savedPDFFile));
    }

    /**
     * Writes the pages to the temp file fileName + ".pdf" and shows the first one.
     */
    protected void createPDF(String fileName, PDFUtil.PDFUtilListener pdfUtilListener) {
        File file = FileManager.getInstance().createTempFileWithName(getApplicationContext(), fileName + ".pdf", false);
        try {
            pagePreviewBitmapList.clear();
            pagePreviewBitmapList.addAll(PDFUtil.generatePDF(layoutPdfPreview, this::getHeaderView, getBodyViews(), this::getFooterView, file));
        } catch (Exception e) {
            pdfUtilListener.pdfGenerationFailure(e);
            return;
        }
        savedPDFFile = file;
        layoutPrintPreview.setVisibility(View.VISIBLE);
        showPage(0);
        pdfUtilListener.pdfGenerationSuccess(file);
    }

    private void showPage(int page) {
        if (page < 0 || page >= pagePreviewBitmapList.size()) {
            return;
        }
        selectedPreviewPage = page;
        imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(page));
        textViewPageNumber.setText(String.format(Locale.getDefault(), "%d OF %d", page + 1, pagePreviewBitmapList.size()));
    }

    protected abstract PDFHeaderView getHeaderView(int pageIndex);

    protected abstract PDFBody getBodyViews();

    protected abstract PDFFooterView getFooterView(int pageIndex);

    protected abstract void onNextClicked(File savedPDFFile);
}
