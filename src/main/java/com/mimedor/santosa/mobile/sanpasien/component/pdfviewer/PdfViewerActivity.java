/*
 * Renders the PDF named by the launching intent into bitmaps with PDFUtil.pdfToBitmap and adds
 * each page as a full-width ImageView, then wires a share button. If rendering throws, it shows a
 * toast and closes before the button is wired. Sharing turns the file into a content Uri through
 * FileProvider and grants the receiving app read access.
 */
package com.mimedor.santosa.mobile.sanpasien.component.pdfviewer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mimedor.santosa.mobile.sanpasien.R;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;

import java.io.File;

/**
 * Shows every page of the PDF file whose file Uri comes in the extra "pdfFileUri", one under
 * the other, with a button to share the file.
 */
public class PdfViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        Uri pdfFileUri = getIntent().getParcelableExtra("pdfFileUri");
        // Only the Uri's path is used, so the extra must be a file Uri; a content Uri's path does
        // not name a file on disk.
        File pdfFile = new File(pdfFileUri.getPath());

        LinearLayout layoutPdfPages = findViewById(R.id.layoutPdfPages);
        try {
            for (Bitmap page : PDFUtil.pdfToBitmap(pdfFile)) {
                ImageView imageView = new ImageView(this);
                // Lets each page's height follow its aspect ratio at full width.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(page);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // This margin is in pixels, not density-independent units.
                params.bottomMargin = 8;
                layoutPdfPages.addView(imageView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: Gagal memuat file", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.buttonSharePdf).setOnClickListener(v -> {
            // The authority must match a FileProvider in the manifest whose paths cover this file,
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", pdfFile);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("application/pdf");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, null));
        });
    }
}
