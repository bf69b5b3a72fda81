/*
 * Shows a PDF invoice for one hospital visit. onCreate reads the document kind, title, hospital
 * and visit record from the launching Intent. getDokumenInvoice then gets a gateway token and asks
 * the hospital's invoice endpoint for the document. setupDokumen writes the returned bytes to a
 * temp file through savePdfToStorage, renders each page to a bitmap and shows the first page. The
 * next and previous buttons move selectedPreviewPage through pagePreviewBitmapList, and the share
 * button passes savedPDFFile to a chooser through a FileProvider URI.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.gateway.getRiwayatKunjungan;
import com.tejpratapsingh.pdfcreator.utils.FileManager;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocViewer extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.buttonSendEmail)
    Button btnShare;

    @BindView(R.id.textViewPdfGeneratingHolder)
    TextView textViewGeneratingPDFHolder;
    @BindView(R.id.layoutPrintPreview)
    LinearLayout layoutPrintPreview;
    @BindView(R.id.imagePreviewPdfPrescription)
    PhotoView imageViewPDFPreview;
    @BindView(R.id.textViewPreviewPageNumber)
    TextView textViewPageNumber;
    @BindView(R.id.buttonNextPage)
    ImageButton buttonNextPage;
    @BindView(R.id.buttonPreviousPage)
    ImageButton buttonPreviousPage;

    private Utility utils = new Utility();
    private APIService globals = new APIService();
    /**
     * Assigned only after the PDF has been written and rendered. It stays null while loading or
     * after a failure, so the share button does nothing until then.
     */
    private File savedPDFFile;
    /**
     * Zero-based index into pagePreviewBitmapList for the page on screen. The page label shows
     * this value plus one.
     */
    private int selectedPreviewPage = 0;
    /**
     * Holds one bitmap per PDF page. setupDokumen clears and refills it.
     */
    ArrayList<Bitmap> pagePreviewBitmapList = new ArrayList<>();
    /**
     * Sent as EXTRA_TEXT when sharing. onCreate replaces the generic default with a line naming
     * the patient when the document is an invoice.
     */
    public String _descShare = null;
    public Hospital _hospital = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_viewer);
        ButterKnife.bind(this);

        btnShare.setText("SHARE");

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        // The raw title is kept as a tag so the share text uses the plain string. The visible text
        // is set further down from Html.fromHtml.
        txtTitleToolbar.setTag(title);

        String docRef = intent.getStringExtra("docref");
        /* hospital object */
        _hospital = (Hospital) intent.getSerializableExtra("hospital");
        /* set default text for sharing */
        _descShare = "Hi! Berikut dokumen "+txtTitleToolbar.getTag().toString()+".";

        // The "docref" extra must be present, because switching on a null String throws
        // NullPointerException. Only "invoice" is handled.
        switch (docRef) {
            case "invoice":
                // The "obj" extra must be a serialized visit record. Its name and medical record
                // number go into the share text, and its transaction and registration numbers are
                // used by the download.
                getRiwayatKunjungan.RiwayatKunjungan obj =
                        (getRiwayatKunjungan.RiwayatKunjungan) intent.getSerializableExtra("obj");
                /* set content sharing when pass param */
                _descShare = "Hi! Berikut dokumen "+txtTitleToolbar.getTag().toString()+" pasien a/n "
                        + obj.getFullName()+" ("+obj.getNoMR()+"), terima kasih.";

                setupViewInvoice(obj);
                break;

            default:
                // finish() does not end onCreate, so the toolbar setup and listener wiring below
                // still run for an unknown document kind.
                finish();
        }

        txtTitleToolbar.setText(Html.fromHtml(title));
        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        setSupportActionBar(mToolbar);
        // The home arrow this enables is handled in onOptionsItemSelected, which closes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonNextPage.setOnClickListener(this);
        buttonPreviousPage.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference against the bound views.
        if(v == buttonNextPage) {
            // Stops at the last page. With three pages the index stops at 2, so the label never
            // goes past "3 of 3".
            if(selectedPreviewPage == pagePreviewBitmapList.size() - 1) {
                return;
            }

            selectedPreviewPage += 1;
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(selectedPreviewPage));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d of %d", selectedPreviewPage + 1, pagePreviewBitmapList.size()));
        }
        else if(v == buttonPreviousPage) {
            // Stops at the first page, so the index never goes below zero.
            if(selectedPreviewPage == 0) {
                return;
            }

            selectedPreviewPage -= 1;
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(selectedPreviewPage));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d of %d", selectedPreviewPage + 1, pagePreviewBitmapList.size()));
        }
        else if (v == btnShare) {
            // Nothing is shared until setupDokumen has saved a file.
            if (savedPDFFile == null) {
                return;
            }
            onNextClicked(savedPDFFile);
        }
    }

    public void setupViewInvoice(getRiwayatKunjungan.RiwayatKunjungan obj) {
        getDokumenInvoice(obj);
    }

    /**
     * Tries to parse the text as a JSON object first, then as a JSON array. Returns false only if
     * both parses throw.
     */
    public boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs two asynchronous steps. tokenGateway receives the progress dialog and hands it back to
     * onToken or onTokenError. onToken builds a client with the token and enqueues the invoice
     * request. The success, non-200, failure and token-error paths each dismiss that dialog, and
     * each error path shows a dialog whose buttons only close it.
     */
    private void getDokumenInvoice(getRiwayatKunjungan.RiwayatKunjungan obj) {
        ProgressDialog progressDialog = utils.showProgressDialog(this,getString(R.string.text_loading));
        globals.tokenGateway(this, progressDialog, new AppInterface.getTokenLoading() {
            @Override
            public void onToken(String tknGateWay, ProgressDialog progressDialog1) {
                APIServiceInterface clientProduces = APIServiceController.getClientBase(tknGateWay).create(APIServiceInterface.class);
                HashMap<String, String> fields = new HashMap <>();
                fields.put("notrx", obj.getNoTrx());
                // The hospital ID goes in as a string and the transaction number is sent under
                // "notrx". _hospital must already be set by onCreate.
                Call<ResponseBody> produces = clientProduces.invoiceKunjungan(_hospital.getID().toString(), fields);

                produces.enqueue(new Callback <ResponseBody>() {
                    @Override
                    public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {
                        progressDialog1.dismiss();
                        // Only status 200 is treated as a document. Any other code, including
                        // other 2xx codes, shows the try-again-later dialog.
                        if (response.code() == 200) {
                            // If reading the body throws, this 4096-byte array is what
                            // setupDokumen receives.
                            byte[] bytes = new byte[4096];
                            try {
                                bytes = response.body().bytes();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The registration number becomes the temp file name. For example,
                            // "R01" gives "R01.pdf".
                            setupDokumen(bytes, obj.getNoRegistrasi());
                        } else {
                            utils.showKonfirmasiDialog(DocViewer.this,
                                    "Informasi",
                                    "Terjadi kesalahan: Silakan coba beberapa saat kemudian",
                                    new Utility.onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog dialog, Object tag) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    },
                                    true,
                                    true,
                                    null);
                        }
                    }

                    @Override
                    public void onFailure(Call <ResponseBody> call, Throwable t) {
                        // Reached when no HTTP response arrives at all, for example on a network
                        // error.
                        progressDialog1.dismiss();
                        utils.showKonfirmasiDialog(DocViewer.this,
                                "Informasi",
                                "Terjadi kesalahan: Gagal memuat dokumen",
                                new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object tag) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                },
                                true,
                                true,
                                null);
                    }
                });
            }

            @Override
            public void onTokenError(String error, ProgressDialog progressDialog1) {
                // Token retrieval failed, so no invoice request was sent.
                progressDialog1.dismiss();
                utils.showKonfirmasiDialog(DocViewer.this,
                        "Informasi",
                        "Terjadi kesalahan: Silakan coba beberapa saat kemudian",
                        new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object tag) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        },
                        true,
                        true,
                        null);
            }
        });
    }

    /**
     * Empties the library's temp folder first, so only the latest document's file is left there.
     * It then creates the named file inside that folder. If saving, rendering or showing the first
     * page throws, it shows a toast and closes the activity. savedPDFFile is assigned last, so
     * sharing is only enabled for a fully displayed document.
     */
    private void setupDokumen(byte[] byteArray, String fileNames) {
        FileManager fileManager = FileManager.getInstance();
        fileManager.cleanTempFolder(getApplicationContext());
        File pdfFile = fileManager.createTempFileWithName(getApplicationContext(),
                fileNames + ".pdf",
                false);
        String pdfURL = pdfFile.getAbsolutePath();
        try {

            File file = savePdfToStorage(pdfURL, byteArray);

            pagePreviewBitmapList.clear();
            // The list is cleared first so pages from an earlier document are not mixed in.
            pagePreviewBitmapList.addAll(PDFUtil.pdfToBitmap(file));
            textViewGeneratingPDFHolder.setVisibility(View.GONE);
            layoutPrintPreview.setVisibility(View.VISIBLE);
            selectedPreviewPage = 0;
            // A PDF with no pages makes get(0) throw. That lands in the catch below and closes the
            // screen.
            imageViewPDFPreview.setImageBitmap(pagePreviewBitmapList.get(0));
            textViewPageNumber.setText(String.format(Locale.getDefault(), "%d OF %d",
                    (selectedPreviewPage + 1),
                    pagePreviewBitmapList.size()));
            savedPDFFile = file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: Gagal memuat file", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    /**
     * Writes byteArray to filePath. If the path is null or empty, it uses a timestamp-named system
     * temp file instead. It returns null when the file has no parent directory, creates missing
     * parent directories (throwing IllegalStateException if that fails), and deletes an existing
     * file before writing.
     */
    private File savePdfToStorage(String filePath, byte[] byteArray) throws IOException {
        File file = null;

        if(filePath != null && !filePath.isEmpty()) {
            file = new File(filePath);
        }
        else {
            file = File.createTempFile(Long.toString(new Date().getTime()), "pdf");
        }

        File parentFile = file.getParentFile();

        if(parentFile == null) {
            return null;
        }
        if(!parentFile.exists()) {
            if(!parentFile.mkdirs()) {
                throw new IllegalStateException("Couldn't create directory: " + parentFile);
            }
        }
        // After this step, exists is true only when a file was already there and could not be
        // deleted.
        boolean exists = file.exists();
        if (exists) {
            exists = !file.delete();
        }

        FileOutputStream outputStream = null;
        try {
            // write when the file was freshly created, or when the old one could not be deleted
            if (!exists ? file.createNewFile() : exists) {
                // If createNewFile returns false, nothing is written but the file is still
                // returned.
                outputStream = new FileOutputStream(file);

                outputStream.write(byteArray);
                outputStream.close();
            }

            return file;
        }
        catch (IOException iof) {
            iof.printStackTrace();

            // Closes the stream if writing failed after it was opened, then rethrows to
            // setupDokumen.
            if(outputStream != null) {
                outputStream.close();
            }
            throw iof;
        }
    }

    /**
     * Wraps the file in a content URI from the FileProvider whose authority is the package name
     * plus ".provider". That provider must be declared for the app. The file goes out as a PDF
     * through ACTION_SEND with _descShare as the text, and the chooser has no title.
     */
    private void onNextClicked(File savedFile) {

        Uri attachment = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedFile);
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
        emailIntent.setType("application/pdf");
        emailIntent.putExtra(Intent.EXTRA_TEXT, _descShare);
        startActivity(Intent.createChooser(emailIntent, null));
    }


}
