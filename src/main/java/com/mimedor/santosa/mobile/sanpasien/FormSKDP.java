/*
 * Builds a fixed, filled-in PDF form inside an Android activity and shows it through the
 * PDFCreatorActCustom preview. onCreate hides the action bar and the e-mail button, pads the
 * preview, then calls createPDF; if generation fails, a toast appears and the activity closes. The
 * three overrides supply the page parts: a black rule as the header, null as the footer, and a
 * body made of nested horizontal and vertical linear-layout wrappers. Fixed 200-pixel left columns
 * and layout weights line that body up as a bordered table. Every field value is a literal string,
 * and the signature block embeds a QR bitmap that generateQRCode makes with ZXing.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mimedor.santosa.mobile.sanpasien.component.pdfviewer.PDFCreatorActCustom;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import java.io.File;
import java.util.Hashtable;

/**
 * Activity that fills the PDF body with one form whose labels and values are all string literals
 * in getBodyViews; no field, extra or argument feeds them, so each build gives the same document.
 */
public class FormSKDP extends PDFCreatorActCustom {

    private static final String TAG = "FormSKDP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the lookups below, which search the content frame and need the views of the
        // inherited layout to be present already.
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so hide is called
        // only when one exists; calling it on null would throw.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The content frame holds the inflated activity layout. The send-email button below and
        // layoutPdfPreview are both found under it, so both ids must exist in that layout:
        // findViewById returns null for a missing id, and the chained call would throw a
        // NullPointerException.
        View root = getWindow().getDecorView().findViewById(android.R.id.content);

        //setup pdf
        ((Button) root.findViewById(R.id.buttonSendEmail))
                .setVisibility(View.GONE);
        // The same horizontal-margin dimension is applied to all four sides, so the preview gets
        // an even inset. getDimension returns pixels as a float and the cast truncates, so a value
        // of 15.75 becomes 15.
        root.findViewById(R.id.layoutPdfPreview)
                .setPadding(
                        (int) getResources().getDimension(R.dimen.pdf_margin_horizontal),
                        (int) getResources().getDimension(R.dimen.pdf_margin_horizontal),
                        (int) getResources().getDimension(R.dimen.pdf_margin_horizontal),
                        (int) getResources().getDimension(R.dimen.pdf_margin_horizontal)
                );
        // The name argument evaluates to "SKDP-" because the concatenated second part is empty.
        // The anonymous listener receives the result of the generation started here.
        createPDF("SKDP-" + "", new PDFUtil.PDFUtilListener() {
            // The success callback has an empty body, so a generated file triggers no further work
            // in this class.
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {

            }

            // On failure the user sees a short message before the screen closes. The toast uses
            // the application context, so it stays on screen after finish tears the activity down.
            @Override
            public void pdfGenerationFailure(Exception exception) {
                Toast.makeText(getApplicationContext(), "Terjadi kesalahan: Gagal menampilkan form SKDP!", Toast.LENGTH_SHORT).show();
                // Closes this activity, so the user returns to whatever screen started it instead
                // of staying on an empty preview.
                finish();
            }
        });
    }

    /**
     * pageIndex is ignored, so every page gets the same header: a fresh view holding a single
     * black separator line.
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());
        PDFLineSeparatorView lineSeparator = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.BLACK);
        headerView.addView(lineSeparator);
        return headerView;
    }

    /**
     * Builds the whole form top to bottom. The order of the pdfBody.addView calls is the order in
     * which the rows print. Each row is built inside its own brace blocks, so the local names
     * pdfTextView, pdfVerticalView and so on can be reused without clashing. New view objects are
     * created on every call.
     */
    @Override
    protected PDFBody getBodyViews() {
        PDFBody pdfBody = new PDFBody();


        // First row: the logo cell on the left and the patient identity block on the right.
        PDFHorizontalView horizontalView0 = new PDFHorizontalView(getApplicationContext());
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // A fixed 200-pixel width with MATCH_PARENT height lets the logo cell stretch to the
            // height of the identity column beside it, so its border reaches the row's bottom. The
            // other two-column rows below also give their left cell 200 pixels, which keeps the
            // column edge aligned down the page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            pdfVerticalView.setLayout(params);
            // 24 pixels of side padding keep the logo away from the cell borders; the top and
            // bottom stay at 0.
            pdfVerticalView.setPadding(24, 0, 24,0);
            pdfVerticalView.getView().setBackground(getDrawable(R.drawable.border_no_top));
            {
                PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With WRAP_CONTENT in both directions, the image keeps its drawable size and
                // CENTER places it in the middle of the padded cell.
                imageParam.gravity = Gravity.CENTER;
                pdfImageView.setImageResource(R.drawable.ic_central);
                pdfImageView.setLayout(imageParam);
                pdfVerticalView.addView(pdfImageView);
            }
            horizontalView0.addView(pdfVerticalView);
        }
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // Width 0 with weight 1 gives this column all the width left after the 200-pixel logo
            // cell; for a 595-pixel row that is 395 pixels, before this view's own padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.gravity = Gravity.START;
            pdfVerticalView.setPadding(8, 0, 0, 2);
            // The logo cell uses border_no_top while this cell uses border_no_top_left. The same
            // pairing appears in every two-column row below.
            pdfVerticalView.getView().setBackground(getDrawable(R.drawable.border_no_top_left));
            pdfVerticalView.setLayout(params);
            {
                // Heading line of the identity block: a bold title, followed on the same line by a
                // small italic note.
                PDFHorizontalView identitas = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // Passing the view's current typeface together with BOLD keeps the font family
                    // and changes only the style. Other labels in this file use the same idiom for
                    // bold and italic.
                    pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                    pdfTextView.setText("Identitas Pasien");
                    LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pdfTextParam.gravity = Gravity.TOP;
                    pdfTextView.setLayout(pdfTextParam);
                    identitas.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                    pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.ITALIC);
                    pdfTextView.setText("(Diisi oleh Perawat)");
                    LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pdfTextParam.gravity = Gravity.TOP;
                    // 16 pixels of left padding separate the note from the bold title it follows
                    // on the same line.
                    pdfTextView.setPadding(16, 0, 0, 0);
                    pdfTextView.setLayout(pdfTextParam);
                    identitas.addView(pdfTextView);
                }
                pdfVerticalView.addView(identitas);
            }
            {
                // Holds the field rows. Each row is a label with weight 1, a ": " cell sized to
                // its text, and a value with weight 3, so the value gets three quarters of the
                // width left after the colon.
                PDFVerticalView pdfVerticalView1 = new PDFVerticalView(getApplicationContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                params1.gravity = Gravity.START;
                pdfVerticalView1.setPadding(8, 0, 0, 0);
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Nama");
                        // Worked split: if the row is 400 pixels and the colon cell measures 10,
                        // the remaining 390 pixels give this label 97.5 and the value 292.5.
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        // Each value cell in this block is a literal passed to setText. Changing
                        // what the form prints means changing these calls, and the weight-3 layout
                        // must be kept so that the values stay aligned with the rows above and
                        // below.
                        pdfTextView.setText("Andi Pratama");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Jenis Kelamin");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Laki-Laki");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    // MATCH_PARENT width makes the row fill the column, so the weighted children
                    // share the full width.
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Tanggal Lahir");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        // The value cell of this row is itself a horizontal group. It keeps the
                        // usual weight 3 so it lines up with the other value cells, and splits
                        // internally into the date (weight 1) and an age group (weight 2).
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        pdfHorizontalView1.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setText("22 Jun 1993");
                            LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                            pdfTextView.setLayout(pdfTextParam);
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFHorizontalView pdfHorizontalView2 = new PDFHorizontalView(getApplicationContext());
                            // Worked split: a 300-pixel value area gives the date 100 pixels and
                            // this age group 200. Inside the group, after a colon of, say, 8
                            // pixels, the remaining 192 pixels split 1 to 4, so the label gets
                            // 38.4 and the age value 153.6.
                            pdfHorizontalView2.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
                            {
                                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                                pdfTextView.setText("Usia");
                                LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                                pdfTextView.setLayout(pdfTextParam);
                                pdfHorizontalView2.addView(pdfTextView);
                            }
                            {
                                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                                pdfTextView.setText(": ");
                                LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                pdfTextView.setLayout(pdfTextParam);
                                pdfHorizontalView2.addView(pdfTextView);
                            }
                            {
                                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                                pdfTextView.setText("29Th 5Bln 15Hr");
                                // Weight 4 against the label's 1 leaves most of the group's width
                                // for the age text.
                                LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
                                pdfTextView.setLayout(pdfTextParam);
                                pdfHorizontalView2.addView(pdfTextView);
                            }
                            pdfHorizontalView1.addView(pdfHorizontalView2);
                        }
                        pdfHorizontalView.addView(pdfHorizontalView1);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("No. RM");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("391073");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Klinik");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Konsultasi Jantung 200");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("DPJP");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Rudi Hartono, SpJP");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Penjamin");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("UMUM");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    pdfHorizontalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("Tgl Registrasi");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText(": ");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setText("02 Desember 2022");
                        LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                        pdfTextView.setLayout(pdfTextParam);
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }

                pdfVerticalView.addView(pdfVerticalView1);
            }
            {
                // Small italic note under the field rows, indented 8 pixels, placed last in the
                // identity column so it sits below the values.
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfTextView.setText("Dapat Tempelkan Stiker Identitas");
                LinearLayout.LayoutParams pdfTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pdfTextParam.gravity = Gravity.TOP;
                pdfTextView.setPadding(8, 0, 0, 0);
                pdfTextView.setLayout(pdfTextParam);
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView0.addView(pdfVerticalView);
        }
        // Added first, so the logo and identity row prints at the top of the body, just under the
        // header rule.
        pdfBody.addView(horizontalView0);


        {
            // Centered title row spanning the full body width with its own border.
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
            pdfTextView.setText("SURAT KETERANGAN PERAWATAN PASIEN RAWAT JALAN JKN");
            // All-caps is a display transformation, so the text shows in capitals whatever case
            // the literal uses.
            pdfTextView.getView().setAllCaps(true);
            pdfTextView.getView().setGravity(Gravity.CENTER);
            pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
            pdfTextView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
            // TextView.setTextSize(float) takes scaled pixels. Because it runs after the
            // constructor, this 8 wins over the size picked by the HEADER constant.
            pdfTextView.getView().setTextSize(8);
            pdfBody.addView(pdfTextView);
        }

        // Diagnosis row: a 200-pixel label cell and a bordered, empty cell that takes the rest of
        // the width.
        PDFHorizontalView horizontalView1 = new PDFHorizontalView(getApplicationContext());
        horizontalView1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        {
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            // 200 pixels matches the logo column above, so the vertical border between label and
            // content lines up with it.
            pdfTextView.setLayout(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT));
            pdfTextView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
            pdfTextView.getView().setPadding(5, 0, 2, 2);
            pdfTextView.setText("Diagnosa");
            horizontalView1.addView(pdfTextView);
        }
        {
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            // This cell has no text. Its MATCH_PARENT height lets it stretch to the label cell's
            // height, so the right border still closes the row.
            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            pdfTextView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top_left, null));
            horizontalView1.addView(pdfTextView);
        }
        pdfBody.addView(horizontalView1);

        // Main examination row. On the left a two-line label; on the right a column with the
        // anamnesis, allergies, physical exam grid, doctor notes and history list, in that order.
        PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // Same 200-pixel label width as the other rows. MATCH_PARENT height stretches the
            // label border down to the bottom of the tall right column.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
            pdfVerticalView.getView().setPadding(5, 0, 2, 2);
            pdfVerticalView.setLayout(params);
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("Anamnesia & Pemeriksaan Fisik");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfTextView.setText("(yang relevan dengan diagnosis dan terapi)");
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView2.addView(pdfVerticalView);
        }
        {
            // The right column takes all width after the 200-pixel label. Its 5-pixel left padding
            // keeps the text off the dividing border.
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top_left, null));
            pdfVerticalView.getView().setPadding(5, 0, 2, 2);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                pdfTextView.setText("Anamnesa");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                // Reason line: the label is sized to its text and the value takes the rest.
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    pdfTextView.setPadding(8, 0, 0, 0);
                    pdfTextView.setText("Alasan masuk rumah sakit : ");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // The value is the only weighted child in this row, so it takes all remaining
                    // width whatever the weight number is; a weight of 2 here acts the same as 1.
                    // Long text wraps inside this cell.
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                    pdfTextView.setText("KONTROL, KELUHAN JANTUNG BERDEBAR, BATUK DAN FLU SEJAK 2 HARI, KEPALA PUSING");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                // 5 pixels of top padding separate this group from the one above; the allergy
                // heading and the "Pasien sedang" row below use the same spacing.
                pdfHorizontalView.setPadding(0, 5, 0, 0);
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                    pdfTextView.setText("Obat yang dikonsumsi : ");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // The only weighted child again, so the "-" value fills the space after the
                    // bold label.
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setText("-");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setPadding(0, 5, 0, 0);
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                pdfTextView.setText("Alergi");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // Allergy rows split 1 to 4. In a 350-pixel row, the label gets 70 pixels
                    // (minus its 8-pixel indent for text) and the value 280.
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setPadding(8, 0, 0, 0);
                    pdfTextView.setText("Obat");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                    // Here the colon is part of the value text rather than a separate cell, so it
                    // starts at the left edge of the weight-4 cell.
                    pdfTextView.setText(": -");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setPadding(8, 0, 0, 0);
                    pdfTextView.setText("Makanan");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                    pdfTextView.setText(": -");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setPadding(8, 0, 0, 0);
                    pdfTextView.setText("Lain-lain");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                    pdfTextView.setText(": -");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                pdfHorizontalView.setPadding(0, 5, 0, 0);
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    pdfTextView.setText("Pasien sedang : ");
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // The only weighted child, so the pregnancy and nursing status fills the rest
                    // of the row after the label.
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setText("Tidak Hamil, Tidak Menyusui");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setPadding(0, 0, 0, 0);
                pdfTextView.setText("Pemeriksaan Fisik");
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                pdfVerticalView.addView(pdfTextView);
            }
            {
                // Physical exam grid: an 8-pixel indent, then two equal columns, each with weight
                // 1, holding label and colon rows with no value text after the colon.
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                pdfHorizontalView.setPadding(8, 0, 0, 0);
                {
                    PDFVerticalView pdfVerticalView1 = new PDFVerticalView(getApplicationContext());
                    pdfVerticalView1.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            // Label and colon each get weight 1, so in a 170-pixel left column
                            // each gets 85 pixels and the colon starts at the column's midpoint.
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Tekanan Darah");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Nadi");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Pernapasan");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Suhu");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Berat Badan");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("Tinggi Badan");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText("BMI");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    pdfHorizontalView.addView(pdfVerticalView1);
                }
                {
                    PDFVerticalView pdfVerticalView1 = new PDFVerticalView(getApplicationContext());
                    // Weight 1, like the left column, so the two columns split the grid's width
                    // evenly.
                    pdfVerticalView1.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            // In the right column the label gets weight 3 and the colon 2, so a
                            // 170-pixel column gives 102 and 68 pixels; the longer labels here get
                            // more room than in the left column.
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
                            pdfTextView.setText("BSA");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
                            pdfTextView.setText("Lingkar Perut");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
                            pdfTextView.setText("Lingkar Kepala");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
                            pdfTextView.setText("Kekuatan Otot");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    {
                        PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
                            pdfTextView.setText("Saturasi Lengkap");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        {
                            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
                            pdfTextView.setText(": ");
                            pdfHorizontalView1.addView(pdfTextView);
                        }
                        pdfVerticalView1.addView(pdfHorizontalView1);
                    }
                    pdfHorizontalView.addView(pdfVerticalView1);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                // Doctor notes: a bold label sized to its text, then an empty cell that takes the
                // rest of the row.
                PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    pdfTextView.setText("Catatan Dokter : ");
                    pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                    pdfHorizontalView.addView(pdfTextView);
                }
                {
                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                    // Set to an empty string, so only the label prints; the cell still takes its
                    // share of the width.
                    pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    pdfTextView.setText("");
                    pdfHorizontalView.addView(pdfTextView);
                }
                pdfVerticalView.addView(pdfHorizontalView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("Riwayat Kesehatan");
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
                pdfVerticalView.addView(pdfTextView);
            }
            {
                // History list indented 8 pixels under its bold heading. Each row splits label to
                // value 4 to 5.
                PDFVerticalView pdfVerticalView1 = new PDFVerticalView(getApplicationContext());
                pdfVerticalView1.setPadding(8, 0, 0, 0);
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        // Worked split: a 360-pixel row gives the label 4/9, which is 160 pixels,
                        // and the colon cell 5/9, which is 200.
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                        pdfTextView.setText("Riwayat penyakit yang lalu");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
                        // The leading space shifts the colon slightly right of the weight-5 cell's
                        // edge.
                        pdfTextView.setText(" :");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                        pdfTextView.setText("Pernah dirawat");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
                        pdfTextView.setText(" :");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                        pdfTextView.setText("Pernah dioperasi");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
                        pdfTextView.setText(" :");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f);

                        // Right gravity pushes this label to the right edge of its weight-4 cell,
                        // unlike the left-aligned labels around it, so it reads as a sub-item of
                        // the row above.
                        pdfTextView.getView().setGravity(Gravity.RIGHT);
                        pdfTextView.setLayout(params);
                        pdfTextView.setText("Jenis Operasi");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
                        pdfTextView.setText(" :");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                {
                    PDFHorizontalView pdfHorizontalView = new PDFHorizontalView(getApplicationContext());
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4f));
                        pdfTextView.setText("Dalam pengobatan khusus");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    {
                        PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        pdfTextView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
                        pdfTextView.setText(" :");
                        pdfHorizontalView.addView(pdfTextView);
                    }
                    pdfVerticalView1.addView(pdfHorizontalView);
                }
                pdfVerticalView.addView(pdfVerticalView1);
            }
            horizontalView2.addView(pdfVerticalView);
        }
        pdfBody.addView(horizontalView2);


        // Supporting examination row. The minimum height of 80 pixels keeps the row tall even
        // though the right cell holds only a heading.
        PDFHorizontalView horizontalView3 = new PDFHorizontalView(getApplicationContext());
        horizontalView3.getView().setMinimumHeight(80);
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // 200 pixels again keeps this row's divider in line with the rows above.
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT));
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
            pdfVerticalView.getView().setPadding(5, 0, 2, 2);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("Hasil Pemeriksaan Penunjang");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("(yang relevan dengan diagnosis dan terapi)");
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView3.addView(pdfVerticalView);
        }
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // The int literal 1 widens to the float weight parameter, so this is the same as
            // weight 1f: the cell takes all width after the label.
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top_left, null));
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                // A bottom-only border under the centered heading separates it from the open space
                // below it in the cell.
                pdfTextView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_only_bottom, null));
                pdfTextView.getView().setGravity(Gravity.CENTER);
                pdfTextView.setText("Rencana Pemeriksaan");
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView3.addView(pdfVerticalView);
        }
        pdfBody.addView(horizontalView3);

        // Therapy row: it has no minimum height, so its height comes from the two-line label on
        // the left and the empty right cell stretches to match.
        PDFHorizontalView horizontalView4 = new PDFHorizontalView(getApplicationContext());
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT));
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
            pdfVerticalView.getView().setPadding(5, 0, 2, 2);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("Terapi");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("(Baik Obat, Prosedur, Operasi, Rehabilitasi dan Diet)");
                pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView4.addView(pdfVerticalView);
        }
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top_left, null));
            // An empty bordered cell. Like the diagnosis row, it holds no text and only closes the
            // table's right side.
            horizontalView4.addView(pdfVerticalView);
        }
        pdfBody.addView(horizontalView4);

        // Full-width block with a bordered heading on top and blank space below.
        PDFVerticalView verticalView5 = new PDFVerticalView(getApplicationContext());
        verticalView5.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
        {
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            pdfTextView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_only_bottom, null));
            // 2 pixels of vertical padding keep the heading text off its bottom border.
            pdfTextView.setPadding(0, 2, 0, 2);
            pdfTextView.getView().setTypeface(pdfTextView.getView().getTypeface(), Typeface.BOLD);
            pdfTextView.getView().setGravity(Gravity.CENTER);
            pdfTextView.getView().setAllCaps(true);

            // Html.fromHtml turns the markup into styled text, so the asterisk prints as
            // superscript; the all-caps setting above still applies to the letters. The asterisk
            // matches the "*)" note in the signature row.
            pdfTextView.getView().setText(Html.fromHtml("RENCANA TINDAK LANJUT<sup>*<sup>"));
            verticalView5.addView(pdfTextView);
        }
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            // An empty view whose minimum height of 80 pixels leaves blank space under the
            // heading.
            pdfVerticalView.getView().setMinimumHeight(80);
            verticalView5.addView(pdfVerticalView);
        }
        pdfBody.addView(verticalView5);

        // Signature row. The border is set on the whole row, and the two halves split its width 2
        // to 2, so equally, rather than using the 200-pixel label column of the rows above.
        PDFHorizontalView horizontalView6 = new PDFHorizontalView(getApplicationContext());
        horizontalView6.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_no_top, null));
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            // 8 pixels of bottom padding keep the last note off the row's bottom border.
            pdfVerticalView.setPadding(5, 0, 2, 8);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("Tgl. Surat Rujukan Berlaku : ");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                // The note added next, in smaller italic type, sits directly under this label.
                pdfTextView.setText("No SKDP : ");
                pdfVerticalView.addView(pdfTextView);
            }
            // the notes below reuse this view's italic typeface
            PDFTextView skdpNoteTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
            skdpNoteTextView.setText("(Mohon agar pasien dapat menyalin No. SKDP yang tertera dilembar SEP)");
            skdpNoteTextView.getView().setTypeface(skdpNoteTextView.getView().getTypeface(), Typeface.ITALIC);
            pdfVerticalView.addView(skdpNoteTextView);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // The note's typeface is already italic, so applying ITALIC again keeps the same
                // italic style, at SMALL size.
                pdfTextView.getView().setTypeface(skdpNoteTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfTextView.setText("Ket. : Formulir ini wajib dibawa dan disertakan dengan Rujukan Online yang masih berlaku.");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                pdfTextView.getView().setTypeface(skdpNoteTextView.getView().getTypeface(), Typeface.ITALIC);
                // Explains the asterisk printed as superscript in the follow-up heading.
                pdfTextView.setText("*) Lingkari pilihan pada Rencana Tindak Lanjut");
                pdfVerticalView.addView(pdfTextView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                pdfTextView.getView().setTypeface(skdpNoteTextView.getView().getTypeface(), Typeface.ITALIC);
                pdfTextView.setText("**) Lingkari salah satu");
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView6.addView(pdfVerticalView);
        }
        {
            PDFVerticalView pdfVerticalView = new PDFVerticalView(getApplicationContext());
            pdfVerticalView.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            pdfVerticalView.setPadding(0, 8, 0, 8);
            // A left-only border draws the divider between the two halves; the row's own border
            // supplies the outer edges.
            pdfVerticalView.getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.border_only_left, null));
            // CENTER_HORIZONTAL on the column centers children narrower than the column, in
            // particular the QR image and the signature line, which do not fill the width.
            pdfVerticalView.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                // The dotted run leaves a blank after the place name; CENTER gravity centers the
                // text within its own view.
                pdfTextView.setText("Bandung, .....................................");
                pdfTextView.getView().setGravity(Gravity.CENTER);
                pdfVerticalView.addView(pdfTextView);
            }

            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextView.setText("DPJP");
                pdfTextView.getView().setGravity(Gravity.CENTER);
                pdfVerticalView.addView(pdfTextView);
            }

            {
                PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
                // The bitmap comes from generateQRCode with fixed content, so the same code prints
                // each time. If encoding throws, the helper returns null instead of a bitmap.
                pdfImageView.setImageBitmap(generateQRCode("hello andi"));
                pdfVerticalView.addView(pdfImageView);
            }

            // Declared outside a brace block so that the separator block below can read this
            // view's paint and text.
            PDFTextView doctorNameTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            // WRAP_CONTENT width keeps the view as wide as its text, and the column's horizontal
            // gravity centers it.
            doctorNameTextView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            doctorNameTextView.getView().measure(0, 0);
            // The doctor's name is a literal like the other values. The text must be set before
            // the separator below measures it, because that width is taken from this string.
            doctorNameTextView.setText("Dewi Lestari, SpPD, dr");
            doctorNameTextView.getView().setGravity(Gravity.CENTER);
            pdfVerticalView.addView(doctorNameTextView);

            {
                // signature line as wide as the doctor's name
                PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext());
                // Separator colored black to draw the signature line.
                lineSeparatorView.setBackgroundColor(Color.BLACK);
                // measureText uses the name view's paint, so the width follows its text size and
                // typeface; 8 pixels are added. For example, a name measuring 120 pixels gives a
                // 128-pixel line. getLayoutParams must not be null here, since its width field is
                // written directly.
                lineSeparatorView.getView().getLayoutParams().width = (int) doctorNameTextView.getView().getPaint().measureText(doctorNameTextView.getText(), 0, doctorNameTextView.getText().length()) + 8;
                pdfVerticalView.addView(lineSeparatorView);
            }
            {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                // Small caption under the signature line, centered like the other entries in this
                // column.
                pdfTextView.setText("Nama Jelas dan Tanda Tangan");
                pdfTextView.getView().setGravity(Gravity.CENTER);
                pdfVerticalView.addView(pdfTextView);
            }
            horizontalView6.addView(pdfVerticalView);
        }
        // Added last, so the signature row closes the body.
        pdfBody.addView(horizontalView6);

        // Returns a newly built tree on every call; none of the views are kept in fields.
        return pdfBody;
    }

    /**
     * pageIndex is ignored and null is returned for every page, so no footer view is supplied.
     */
    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        PDFFooterView footerView = new PDFFooterView(getApplicationContext());
        return null;
    }

    /**
     * Encodes the given text as a QR code with ZXing and copies the module matrix into an
     * ARGB_8888 bitmap, with black for set modules and white for the rest. Any exception during
     * encoding or bitmap creation leaves the result null, and null is returned.
     */
    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>();
            // Level L is the lowest QR error-correction level, recovering about 7% of codewords,
            // so the given text needs the fewest modules.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // Sets the quiet zone to one module instead of ZXing's default of four, so the code
            // fills more of the bitmap.
            hintMap.put(EncodeHintType.MARGIN, new Integer(1));
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // ZXing scales the symbol into at least 100 by 100 pixels. If the symbol plus its
            // margin needs more modules than that, the returned matrix is larger, which is why the
            // pixel buffer is sized from the matrix rather than from 100.
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, 100, 100, hintMap);
            // QR matrices are square, so the height serves as the width too
            int matrixWidth = bitMatrix.getHeight();
            int matrixHeight = bitMatrix.getHeight();
            // One int per pixel in row-major order; a 100 by 100 matrix needs 10,000 entries.
            int[] pixels = new int[matrixWidth * matrixHeight];

            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    // A set module gives 0 and an unset one gives 255 * 0x010101 = 0xFFFFFF. ORing
                    // in 0xFF000000 makes each pixel opaque: 0xFF000000 is black and 0xFFFFFFFF is
                    // white. The index y * matrixWidth + x lays the pixels out row by row.
                    pixels[y * matrixWidth + x] = 0xff000000 | ((bitMatrix.get(x, y) ? 0 : 255) * 0x00010101);
                }
            }
            bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            // Offset 0 and a stride of matrixWidth match the row-major layout of the array filled
            // above, so each row of pixels lands on its own bitmap row.
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        } catch (Exception e) {

        }
        // Null when the try block threw, otherwise the finished QR bitmap.
        return bitmap;
    }

    /**
     * The body is empty, so when this hook is invoked with the saved file, nothing happens in this
     * class.
     */
    @Override
    protected void onNextClicked(File savedPDFFile) {

    }
}
