/*
 * Fetches a patient document from the server and shows it as a paged PDF preview, with an optional
 * share action. onCreate reads the form, transaction, patient map and hospital from intent extras
 * and builds the toolbar title. It then calls getBerkas, which requests the file as base64. On
 * success the bytes are decoded, written to a temp PDF and rendered into the bitmap list that the
 * next and previous buttons page through. savedPDFFile is set only after rendering succeeds, and
 * sharing sends that file. Every failure shows a toast and closes the screen.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;
import com.mimedor.santosa.mobile.sanpasien.model.Tra_MstForm;
import com.mimedor.santosa.mobile.sanpasien.model.api.getBerkasPasien;
import com.tejpratapsingh.pdfcreator.utils.FileManager;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocMedisPasienAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * These extras are held after onCreate so that onNextClicked can build the share text from the
     * form name and patient data.
     */
    private Hospital _hospital;
    private Tra_MstForm _trxForm;
    private Mst_Form _form;
    private HashMap<String, String> _infoPasien;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.buttonSendEmail) Button btnShare;
    @BindView(R.id.textViewPdfGeneratingHolder) TextView textViewGeneratingPDFHolder;
    @BindView(R.id.layoutPrintPreview) LinearLayout layoutPrintPreview;
    @BindView(R.id.imagePreviewPdfPrescription) PhotoView imageViewPDFPreview;
    @BindView(R.id.textViewPreviewPageNumber) TextView textViewPageNumber;
    @BindView(R.id.buttonNextPage) ImageButton buttonNextPage;
    @BindView(R.id.buttonPreviousPage) ImageButton buttonPreviousPage;

    /**
     * Stays null until setupDokumen has written and rendered the file.
     */
    private File savedPDFFile;
    /**
     * Zero-based index into pagePreviewBitmapList; the page label shows index + 1.
     */
    private int selectedPreviewPage = 0;
    ArrayList<Bitmap> pagePreviewBitmapList = new ArrayList<>();
    private Utility utils = new Utility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_medis_pasien);
        ButterKnife.bind(this);
        btnShare.setText("SHARE");
        // Sharing is hidden by default and shown only when the form's share flag equals 1.
        btnShare.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Form and transaction are dereferenced right below, so the "obj" and "form" extras must
        // be present.
        Tra_MstForm trxForm = _trxForm = (Tra_MstForm) intent.getSerializableExtra("obj");
        Mst_Form form = _form = (Mst_Form) intent.getSerializableExtra("form");
        _infoPasien = (HashMap<String, String>) intent.getSerializableExtra("pasien");
        Hospital hospital = _hospital = (Hospital) intent.getSerializableExtra("hospital");
        if(form.getIsShare() == 1) {
            btnShare.setVisibility(View.VISIBLE);
        }
        // The title falls back to the form name when the code is "-" or empty. For example, code
        // "-", form name "Resume" and number "12" give "Resume: 12", with the number shown bold by
        // Html.fromHtml.
        String title = (form.getKodeCM());
        if(title.equalsIgnoreCase("-") || title.isEmpty()) {
            title = form.getNamaForm();
        }
        if(trxForm.getNomor() != null && !trxForm.getNomor().isEmpty()) {
            title += ": <strong>" + trxForm.getNomor() + "</strong>";
        }
        txtTitleToolbar.setText(Html.fromHtml(title));
        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The toolbar must be set as the action bar before getSupportActionBar, which would
        // otherwise not return this toolbar's bar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonNextPage.setOnClickListener(this);
        buttonPreviousPage.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        getBerkas(hospital, trxForm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's back arrow, enabled in onCreate; it closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == buttonNextPage) {

            // Stops at the last page. With 3 pages the index stops at 2, and the label shows "3 of
            // 3".
            if (selectedPreviewPage == pagePreviewBitmapList.size() - 1) {
                return;
            }

            selectedPreviewPage++;
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(selectedPreviewPage));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d of %d", selectedPreviewPage + 1, pagePreviewBitmapList.size()));

        } else if (view == buttonPreviousPage) {
            // Stops at the first page, so the index never goes below zero.
            if (selectedPreviewPage == 0) {
                return;
            }
            selectedPreviewPage--;
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(selectedPreviewPage));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d of %d", selectedPreviewPage + 1, pagePreviewBitmapList.size()));
        } else if (view == btnShare) {
            onNextClicked(savedPDFFile);
        }
    }

    /**
     * Sends the hospital id, file name and server path as one map. The progress dialog is
     * dismissed in both callbacks before any other step.
     */
    private void getBerkas(Hospital hospital, Tra_MstForm obj) {
        ProgressDialog loading = utils.showProgressDialog(this, getString(R.string.text_loading));
        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("hospital_id", hospital.getID().toString());
        data.put("filename", obj.getFileName());
        data.put("path", obj.getFilePath());
        service.getBerkasPasien(data).enqueue(new Callback<getBerkasPasien>() {
            @Override
            public void onResponse(Call<getBerkasPasien> call, Response<getBerkasPasien> response) {
                loading.dismiss();
                // Only HTTP 200 counts as success; any other code shows the response message and
                // closes the screen.
                if(response.code() == 200) {
                    String base64 = response.body().getResponse();
                    // A null or empty payload means no file was found, so there is nothing to
                    // decode.
                    if(base64 == null || base64.isEmpty()) {
                        Toast.makeText(DocMedisPasienAct.this, "Error: Empty file", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        byte[] decodeFile;
                        // java.util.Base64 exists only from API 26. Its MIME decoder skips
                        // characters outside the alphabet, such as line breaks, as
                        // android.util.Base64 does.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            decodeFile = Base64.getMimeDecoder().decode(base64);
                        } else {
                            decodeFile = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
                        }
                        // The transaction's file name becomes the base name of the local PDF.
                        setupDokumen(decodeFile, obj.getFileName());
                    }
                } else {
                    Toast.makeText(DocMedisPasienAct.this, "Response Error: " + response.message(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<getBerkasPasien> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(DocMedisPasienAct.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void setupDokumen(byte[] decodeFile, String title) {
        FileManager fileManager = FileManager.getInstance();
        fileManager.cleanTempFolder(getApplicationContext());
        // The temp file is named after the document, e.g. "resume" becomes "resume.pdf".
        String fileName = title + ".pdf";
        File sourceFile = fileManager.createTempFileWithName(getApplicationContext(), fileName, false);
        String filePath = sourceFile.getAbsolutePath();

        try {
            File createdFile = savePdfToStorage(filePath, decodeFile);

            pagePreviewBitmapList.clear();
            // The list is cleared first so pages from an earlier file can't remain in the preview.
            pagePreviewBitmapList.addAll(PDFUtil.pdfToBitmap(createdFile));

            textViewGeneratingPDFHolder.setVisibility(View.GONE);
            layoutPrintPreview.setVisibility(View.VISIBLE);

            selectedPreviewPage = 0;
            // A PDF with no pages makes get(0) throw, and the catch below then reports the error
            // and closes the screen.
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(0));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d OF %d", 1, pagePreviewBitmapList.size()));

            // Assigned last, so a failed write or render leaves sharing without a file.
            savedPDFFile = createdFile;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: Gagal memuat file", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Writes the bytes to filePath, or to a timestamp-named temp file when the path is null or
     * empty. Missing parent folders are created and an existing file is removed first. Returns
     * null when the file has no parent folder.
     */
    private File savePdfToStorage(String filePath, byte[] pdfBytes) throws IOException {
        File file;
        if (filePath == null || filePath.isEmpty()) {
            file = File.createTempFile(Long.toString(new Date().getTime()), "pdf");
        } else {
            file = new File(filePath);
        }

        File folder = file.getParentFile();
        if (folder == null) {
            return null;
        }

        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("Couldn't create directory: " + folder);
        }

        boolean deleted = false;
        if (file.exists()) {
            deleted = !file.delete();
        }

        FileOutputStream outputStream = null;
        try {
            // The bytes are written only when the old file could not be deleted or createNewFile
            // made a new file; otherwise the file is returned unwritten.
            boolean fileCreated = deleted || file.createNewFile();
            if (fileCreated) {
                // write the PDF bytes to the file
                outputStream = new FileOutputStream(file);
                outputStream.write(pdfBytes);
                outputStream.close();
            }

            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // The stream is closed and the exception rethrown, so setupDokumen's catch reports the
            // failure.
            if (outputStream != null) outputStream.close();

            throw e;
        }
    }

    /**
     * FileProvider turns the file into a content URI that other apps may read. Its authority,
     * package name plus ".provider", must match a declared provider, or getUriForFile throws.
     */
    private void onNextClicked(File savedPDFFile) {
        Uri fileUri = FileProvider.getUriForFile(DocMedisPasienAct.this, getApplicationContext().getPackageName() + ".provider", savedPDFFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("application/pdf");
        // The message uses the "nama" and "medrec" entries of the patient map passed in the
        // "pasien" extra.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Hi! Berikut dokumen " + _form.getNamaForm() + " pasien a/n " + _infoPasien.get("nama") + " (" + _infoPasien.get("medrec") + "), terima kasih.");
        // The chooser, which has no title, lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, null));
    }
}
