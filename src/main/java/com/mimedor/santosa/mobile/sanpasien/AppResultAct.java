/*
 * Shows the confirmation screen for a hospital appointment. It reads hospital, patient,
 * appointment and status flags from a HashMap intent extra, fills the bound views, draws a QR code
 * of the appointment number and chooses which guarantor-specific info panels to show. For
 * guarantor IDs 600/601, a clickable link checks the server date, looks up active referrals and
 * then requests a re-registration queue number. The share and save buttons capture the root layout
 * as a bitmap. The download button runs the nested AsyncTask, which writes a PDF into
 * Downloads/sanpasien and opens it on pre-Q devices. The activity and the task share the
 * taskDownload and pDialog fields.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.HttpTrustManager;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.component.utils.ScreenshootUtils;
import com.mimedor.santosa.mobile.sanpasien.model.DataAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.TimeServer;
import com.mimedor.santosa.mobile.sanpasien.model.api.getAntrianPendaftaran;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the click listener for the save, download and share buttons. onClick routes each
 * click by view id, and every branch first passes through the storage permission check.
 */
public class AppResultAct extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AppResultAct";

    /**
     * Holds the running download so onCancelDownload can stop it. onPostExecute sets it back to
     * null, so a non-null value means a download has started and has not yet delivered its result.
     */
    private DownloadFileFromURL taskDownload = null;

    @BindView(R.id.txt_simpan_file)
    TextView btnSimpanFile;
    @BindView(R.id.txt_download_file)
    TextView btnDownloadFile;
    @BindView(R.id.view_share)
    RelativeLayout btnShare;

    /**
     * The layout captured into a bitmap for both sharing and saving. Only what sits inside this
     * view ends up in the image.
     */
    @BindView(R.id.root_capture)
    LinearLayout rootValue;

    /**
     * Outer container of the screen. It is bound here, but this activity never reads it directly.
     */
    @BindView(R.id.root_container)
    ConstraintLayout root;

    /**
     * Hidden by default. It is made visible only when the intent map carries the
     * "isapprovedokumenbpjs" key.
     */
    @BindView(R.id.view_txt_status_dok)
    FrameLayout viewStatusDok;

    @BindView(R.id.txt_status_dok)
    TextView txtStatusDok;

    @BindView(R.id.txt_nama_pasien)
    TextView txtNamaPasien;

    @BindView(R.id.txt_no_medrec)
    TextView txtNoMedrec;

    @BindView(R.id.txt_penjamin)
    TextView txtPenjamin;

    @BindView(R.id.txt_tgl_kunjungan)
    TextView txtTglKunjungan;

    @BindView(R.id.txt_dokter_tujuan)
    TextView txtDokter;

    @BindView(R.id.txt_poli_tujuan)
    TextView txtPoliklinik;

    @BindView(R.id.txt_diagnosa)
    TextView txtDiagnosa;

    @BindView(R.id.txt_no_app)
    TextView txtNoApp;

    @BindView(R.id.txt_no_antrian)
    TextView txtNoAntrian;

    @BindView(R.id.txt_jam_praktek_dokter)
    TextView txtJadwalDokter;

    @BindView(R.id.txt_estimasi_layanan)
    TextView txtEstimasiLayanan;

    @BindView(R.id.img_barcode_no_app)
    ImageView imgBarcodeApp;

    @BindView(R.id.info1view)
    LinearLayout info1view;

    @BindView(R.id.info1)
    TextView info1;

    @BindView(R.id.info2)
    TextView info2;

    @BindView(R.id.img_logo_rs)
    ImageView imgLogo;


    /**
     * General info panel for guarantor IDs 600/601. It is shown in every case except an approved
     * document with a referral flag of "1".
     */
    @BindView(R.id.view_infoBPJS)
    LinearLayout viewInfoBPJS;

    /**
     * Alternative panel used instead of viewInfoBPJS when the document is approved and the
     * referral flag is "1". In that case info1view is hidden as well.
     */
    @BindView(R.id.view_infoBPJS_APPROVED)
    LinearLayout viewInfoBPJS_APPROVED;

    @BindView(R.id.infoNew)
    TextView txtInfoNewBPJS;

    @BindView(R.id.infoNew_APPROVED)
    TextView txtInfoNewBPJS_APPROVED;

    @BindView(R.id.viewQueuing)
    LinearLayout viewQueuing;

    @BindView(R.id.viewEstimasiLayanan)
    LinearLayout viewEstimasiLayanan;

    @BindView(R.id.view_jampraktek)
    LinearLayout viewJamPraktek;

    /**
     * Entry point of the re-registration queue flow. It gets its blink animation and click
     * listener only inside the 600/601 guarantor branch of onCreate.
     */
    @BindView(R.id.kliklink)
    TextView txtKlikLink;
    /**
     * Loaded once in onCreate and reused for the download button and the queue link. The save
     * handler stops it and restarts it when saving finishes.
     */
    Animation animBlink;


    /**
     * These three are filled from the intent map in onCreate, and every later method dereferences
     * them without null checks.
     */
    private DataAppointment _appointment;
    private Hospital _hospital;
    private RelasiUser _pasien;
    /**
     * Shared helper for the information and progress dialogs used throughout this screen.
     */
    private Utility utility = new Utility<>();
    /**
     * Used only for the active-referral lookup in the queue flow.
     */
    private APIService globalService = new APIService();
    /**
     * Set to the "isHistory" value from the intent map when that key is present. A value of 1
     * makes back simply finish this screen; any other value sends the user to MainActivity with a
     * cleared task.
     */
    private Integer isHistory = 0;

    // Progress Dialog
    private ProgressDialog pDialog;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int progress_bar_type = 0;

    /**
     * Attached to the download dialog in onPreExecute. It calls cancel(true), which may interrupt
     * the background thread, and shows a toast only when a task is actually held.
     */
    private DialogInterface.OnCancelListener onCancelDownload = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (taskDownload != null) {
                taskDownload.cancel(true);

                Toast.makeText(AppResultAct.this, "Pengunduhan dibatalkan", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Encodes the text as a QR code with low error correction and a one-module margin into a
     * 400x400 matrix, then turns it into an ARGB bitmap. If encoding throws, the exception is
     * swallowed and null is returned, so the ImageView is simply left empty.
     */
    private Bitmap generateQRCode(String myCodeText) {
        Bitmap bm = null;
        try {
            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hintMap.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(myCodeText, BarcodeFormat.QR_CODE, 400, 400, hintMap);

            int w = bitMatrix.getHeight();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Maps each module to an opaque grey level. A set module gives 0*0x010101 |
                    // 0xFF000000 = 0xFF000000 (black). An unset module gives 255*0x010101 =
                    // 0x00FFFFFF, and ORing in the alpha yields 0xFFFFFFFF (white).
                    pixels[y * w + x] = (bitMatrix.get(x, y) ? 0 : 255) * 0x010101 | 0xFF000000;
                }
            }
            // The pixel array is filled row-major (y*w+x), which matches setPixels being called
            // with a stride of w.
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception er) {
        }

        return bm;
    }

    /**
     * Returns true when the action may go ahead. When it starts a permission request (code 22) it
     * returns false, so the calling click handler stops on that tap and the user has to tap again
     * once permission is granted.
     */
    private boolean isPermission() {
        int permissionRead = ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Takes the request path only when neither storage permission is currently granted;
        // otherwise it falls through and returns true.
        if (permissionRead != PackageManager.PERMISSION_GRANTED &&
                permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // When the system reports that a rationale should be shown for both permissions, an
            // explanatory dialog appears first. Its OK button then issues the same request as the
            // direct path below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppResultAct.this);
                builder.setMessage("Diperlukan ijin untuk penyimpanan dalam aplikasi ini.");
                builder.setTitle("Storage");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(AppResultAct.this, Constans.storage_permissions, 22);
                    }
                });
                builder.show();
                return false;
            }

            ActivityCompat.requestPermissions(this, Constans.storage_permissions, 22);
            return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_result);
        // Binding has to happen after setContentView. Otherwise the annotated fields stay null and
        // the view calls below would throw.
        ButterKnife.bind(AppResultAct.this);

        animBlink = AnimationUtils.loadAnimation(AppResultAct.this, R.anim.blink_anim);

        // Callers must pass a HashMap under the "object" extra. If the extra is missing, the map
        // is null and the lookups right after it throw.
        final HashMap objectMap = (HashMap) this.getIntent().getSerializableExtra("object");
        _hospital = (Hospital) objectMap.get("hospital");
        _pasien = (RelasiUser) objectMap.get("pasien");
        _appointment = (DataAppointment) objectMap.get("appointment");
        // Falls back to "-" when no diagnosis is supplied, so the field never shows an empty
        // value.
        String diagnosa = "-";
        if (objectMap.get("diagnosa") != null) {
            diagnosa = (String) objectMap.get("diagnosa");
        }

        // The status text works out as follows. Approval "1" with a referral flag of "1" gives
        // blue eligible text. Approval "1" with a referral flag of "0" gives red not-eligible
        // text. Approval "1" with any other referral value gives red in-review text, and so does
        // any approval value other than "1". If approval is "1" but the referral key is absent,
        // the layout's default text stays, yet the panel is still shown. Both values are cast to
        // String.
        if (objectMap.containsKey("isapprovedokumenbpjs")) {
            String isApprovedOKumenBPJS = (String) objectMap.get("isapprovedokumenbpjs");
            if (isApprovedOKumenBPJS.equalsIgnoreCase("1")) {
                if (objectMap.containsKey("isdokumenrujukandokter")) {
                    String itRujukan = (String) objectMap.get("isdokumenrujukandokter");
                    if (itRujukan.equalsIgnoreCase("1")) {
                        txtStatusDok.setTextColor(ContextCompat.getColor(AppResultAct.this, R.color.md_blue_500));
                        txtStatusDok.setText("Dokumen Memenuhi Syarat");
                    } else if (itRujukan.equalsIgnoreCase("0")) {
                        txtStatusDok.setTextColor(ContextCompat.getColor(AppResultAct.this, R.color.md_red_700));
                        txtStatusDok.setText("Dokumen Tidak Memenuhi Syarat");
                    } else {
                        txtStatusDok.setTextColor(ContextCompat.getColor(AppResultAct.this, R.color.md_red_700));
                        txtStatusDok.setText("Dokumen Dalam Proses Pemeriksaan");
                    }
                }
            } else {
                txtStatusDok.setTextColor(ContextCompat.getColor(AppResultAct.this, R.color.md_red_700));
                txtStatusDok.setText("Dokumen Dalam Proses Pemeriksaan");
            }
            viewStatusDok.setVisibility(View.VISIBLE);
        }

        String text_base = getString(R.string.appointment_info1);
        String info2_base = getString(R.string.appointment_info2);

        String info1_faAlert = getString(R.string.appointment_infoFA);
        // Hospital ID 2 gets its own BPJS info string; every other hospital uses the generic one.
        String info1_bpjs = getString(_hospital.getID().equals(Integer.valueOf(2)) ?
                R.string.appointment_info1BPJS_kopo :
                R.string.appointment_info1BPJS);
        String info1_inhealth = getString(R.string.appointment_info1INHEALTH);


        // The visit date is wrapped in <b> tags so that Html.fromHtml renders it bold. Each
        // template uses its own placeholder spelling ({ddMMMyyyy} or {ddMMMMyyyy}), and replace
        // only touches templates that contain that exact token.
        info1_bpjs = info1_bpjs.replace("{ddMMMyyyy}", "<b>" + _appointment.getTglKunjungan() + "</b>");
        info1_inhealth = info1_inhealth.replace("{ddMMMyyyy}", "<b>" + _appointment.getTglKunjungan() + "</b>");


        text_base = text_base.replace("{ddMMMMyyyy}", "<b>" + _appointment.getTglKunjungan() + "</b>");
        info2_base = info2_base.replace("{RS}", "<b>" + _hospital.getNama() + "</b>");

        // These texts are only a first fill. Later guarantor and FA Alert checks may replace
        // info1's content or hide its container.
        info1.setText(Html.fromHtml(text_base));
        info2.setText(Html.fromHtml(info2_base));

        // The logo is chosen by the hospital's keterangan value, ignoring case. Any value other
        // than SHBC or SHBK keeps the layout's default drawable.
        if (_hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
            imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_shbc));
        } else if (_hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
            imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_shbk));
        }

        String mrn = _pasien.getMedrec();
        // A medical record number of "000000" gets an extra blue "(Pasien Baru)" line. That is why
        // the text goes through Html.fromHtml, which turns the <br/> and <font> tags into styling.
        if (_pasien.getMedrec().equalsIgnoreCase("000000")) {
            mrn += "<br/> <font color='#2196F3'>(Pasien Baru)</font>";
        }

        txtNamaPasien.setText(_pasien.getNama());
        txtNoMedrec.setText(Html.fromHtml(mrn));
        txtPoliklinik.setText(_appointment.getPoliklinik());
        txtPenjamin.setText(_appointment.getPenjamin());
        txtTglKunjungan.setText(_appointment.getTglKunjungan());
        txtDokter.setText(_appointment.getDokter());
        txtDiagnosa.setText(diagnosa);
        txtNoApp.setText(_appointment.getNoApp());
        // The QR image encodes only the appointment number. If encoding fails, generateQRCode
        // returns null and the image is cleared.
        imgBarcodeApp.setImageBitmap(generateQRCode(_appointment.getNoApp()));


        // A queue value containing ':' is treated as a time, and anything else as a number. For
        // example, "08:30" becomes "Jam 08:30", "12" becomes "No. 12", and null becomes "-".
        String _noUrut = "-";
        if (_appointment.getNoAntrian() != null) {
            _noUrut = (_appointment.getNoAntrian().contains(":")) ?
                    "Jam " + _appointment.getNoAntrian() :
                    "No. " + _appointment.getNoAntrian();
        }
        txtNoAntrian.setText(_noUrut);

        // Both null and empty practice hours show "-".
        String _jadwal = "-";
        if (_appointment.getJamPraktek() != null) {
            if (!_appointment.getJamPraktek().equals("")) {
                _jadwal = _appointment.getJamPraktek();
            }
        }
        txtJadwalDokter.setText(_jadwal);

        txtEstimasiLayanan.setText(_appointment.getEstimasiLayanan());


        // A value of "1" hides the practice-hours row. The getter must not return null, because
        // equalsIgnoreCase is called on its result.
        if (_appointment.getIsDefaultConfirmDokter().equalsIgnoreCase("1")) {
            viewJamPraktek.setVisibility(View.GONE);
        } else {
            viewJamPraktek.setVisibility(View.VISIBLE);
        }


        // Only the exact value "0" (ignoring case) hides the queue section; any other non-null
        // value shows it.
        if (_appointment.getIsShowQueuing().equalsIgnoreCase("0")) {
            viewQueuing.setVisibility(View.GONE);
        } else {
            viewQueuing.setVisibility(View.VISIBLE);
        }


        // An "isHistory" entry means the screen was reopened from history: the flag is stored and
        // no thank-you dialog appears. Without it, "tipeapp" must be present, since equals is
        // called on its value. That value picks between the document-verification message and the
        // plain success message.
        if (objectMap.get("isHistory") != null) {
            isHistory = (Integer) objectMap.get("isHistory");
        } else {
            if (objectMap.get("tipeapp").equals(Constans.BPJS_RUJUKAN_BARU)) {
                String info = "Terimakasih atas kepercayaan Anda. " +
                        "Pendaftaran Anda telah tersimpan, silakan selanjutnya menunggu proses verifikasi dokumen. " +
                        "Status dapat dilihat di menu riwayat pendaftaran. ";

                utility.showDialogInformation(AppResultAct.this, info);
            } else {
                String info = "Terimakasih atas kepercayaan Anda. " +
                        "Pendaftaran Anda berhasil. " +
                        "Silakan simpan bukti pendaftaran Anda!" + " ";

                utility.showDialogInformation(AppResultAct.this, info);
            }
        }

        // info1view starts hidden and each later check may reveal it and overwrite info1. They run
        // in order INHEALTH, then 600/601, then FA Alert, so the last match decides the text. For
        // example, an FA Alert appointment shows the FA text even when the guarantor branch ran
        // first.
        info1view.setVisibility(View.GONE);

        // A case-sensitive substring test on the guarantor name, so any name containing "INHEALTH"
        // qualifies.
        if (_appointment.getPenjamin().contains("INHEALTH")) {
            info1view.setVisibility(View.VISIBLE);
            info1.setText(Html.fromHtml(info1_inhealth));
        }

        if (_appointment.getPenjaminID().equalsIgnoreCase("600") ||
                _appointment.getPenjaminID().equalsIgnoreCase("601")){
            info1view.setVisibility(View.VISIBLE);
            info1.setText(Html.fromHtml(info1_bpjs));

            // The current layout text of txtInfoNewBPJS serves as the template. For hospital ID 2
            // it is swapped for a dedicated string before the date is inserted.
            String txtInfo = txtInfoNewBPJS.getText().toString();

            txtInfo = (_hospital.getID().equals(Integer.valueOf(2))) ?
                    getString(R.string.info_new_bpjs_kopo) :
                    txtInfo;

            // Here the date goes in without bold tags and the text is set as a plain string, with
            // no HTML parsing.
            txtInfo = txtInfo.replace("{ddMMMMyyyy}", _appointment.getTglKunjungan());
            txtInfoNewBPJS.setText(txtInfo);

            // Decides between the two BPJS panels using the same flags as the status text. Only an
            // approval of "1" with a referral flag of "1" shows the approved panel and hides
            // info1view; every other combination, including missing keys, shows the general panel.
            if (objectMap.containsKey("isapprovedokumenbpjs")) {
                String isApprovedOKumenBPJS = (String) objectMap.get("isapprovedokumenbpjs");
                if (isApprovedOKumenBPJS.equalsIgnoreCase("1")) {
                    if (objectMap.containsKey("isdokumenrujukandokter")) {
                        String itRujukan = (String) objectMap.get("isdokumenrujukandokter");
                        if (itRujukan.equalsIgnoreCase("1")) {
                            String txtInfoApproved = txtInfoNewBPJS_APPROVED.getText().toString();
                            txtInfoApproved = (_hospital.getID().equals(Integer.valueOf(2))) ?
                                    getString(R.string.info_new_bpjs_kopo_aproved) :
                                    txtInfoApproved;
                            txtInfoApproved = txtInfoApproved.replace("{ddMMMMyyyy}", _appointment.getTglKunjungan());
                            txtInfoNewBPJS_APPROVED.setText(txtInfoApproved);

                            viewInfoBPJS_APPROVED.setVisibility(View.VISIBLE);
                            info1view.setVisibility(View.GONE);
                        } else {
                            viewInfoBPJS.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewInfoBPJS.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewInfoBPJS.setVisibility(View.VISIBLE);
                }
            } else {
                viewInfoBPJS.setVisibility(View.VISIBLE);
            }

            txtKlikLink.setVisibility(View.GONE);
            txtKlikLink.setAnimation(animBlink);
            // The queue flow runs as a chain of asynchronous steps. First the server time is
            // fetched. If it falls on the visit date, active referrals for the patient's card
            // number are looked up. Then a queue number is requested with the referral flag
            // derived from that lookup. Each step reports its outcome through an information
            // dialog.
            txtKlikLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks the request when "statusApp" exists and is anything other than
                    // "UNCHECK IN" (ignoring case), and shows the current status instead. A map
                    // without "statusApp" goes ahead.
                    if (objectMap.containsKey("statusApp") &&
                        !objectMap.get("statusApp").toString().equalsIgnoreCase("UNCHECK IN")) {

                        String msg = "Tidak dapat melakukan pengambilan Antrian pendaftaran ulang. \n\n" +
                                "Status Appointment Anda : " + objectMap.get("statusApp");

                        utility.showDialogInformation(AppResultAct.this, msg);
                        return;
                    }

                    // Every exit path of the callbacks below has to dismiss this dialog, so each
                    // branch calls loading.dismiss() before showing its message.
                    final ProgressDialog loading = utility.showProgressDialog(AppResultAct.this, getString(R.string.text_loading));


                    final APIServiceInterface mApiInterface = APIServiceController.createService(APIServiceInterface.class);
                    // The date check uses the server's clock rather than the device's, so a wrong
                    // phone date cannot make the same-day test pass.
                    mApiInterface.getTimeServer().enqueue(new Callback<TimeServer>() {
                        @Override
                        public void onResponse(Call<TimeServer> call, Response<TimeServer> response) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    // The server time is parsed as "yyyy-MM-dd HH:mm:ss" and
                                    // reformatted to "dd MMM yyyy", then compared as a string with
                                    // the visit date. The two match only when the visit date is
                                    // stored in exactly that format with the default locale's
                                    // month abbreviations.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat otpSdf = new SimpleDateFormat("dd MMM yyyy");
                                    try {
                                        String _tanggalServerHariIni = otpSdf.format(sdf.parse(response.body().getTime()));
                                        if (_tanggalServerHariIni.compareTo(_appointment.getTglKunjungan()) == 0) {
                                            //lanjut ke registrasi ulang bpjs

                                            APIServiceInterface mApiBpjs = null;
                                            // The BPJS client is chosen per hospital ID, where
                                            // only 1 and 2 are recognised. For any other ID, the
                                            // code below dismisses the dialog, shows a toast and
                                            // closes the screen.
                                            if (_hospital.getID().equals(1)) {
                                                mApiBpjs = APIServiceController.getClientBPJS("BPJS_CONS_ID_1",
                                                        "BPJS_SECRET_1").create(APIServiceInterface.class);
                                            } else if (_hospital.getID().equals(2)) {
                                                mApiBpjs = APIServiceController.getClientBPJS("BPJS_CONS_ID_2",
                                                        "BPJS_SECRET_2").create(APIServiceInterface.class);
                                            }


                                            if (mApiBpjs == null) {
                                                loading.dismiss();
                                                Toast.makeText(AppResultAct.this, "Rumah sakit tidak dikenali",
                                                        Toast.LENGTH_SHORT).show();
                                                finish();
                                                return;
                                            }

                                            // The callback's onSuccess receives either a String,
                                            // which is a message to show as-is, or a List of
                                            // active referrals. A non-empty list sets IsRujukan to
                                            // "1"; an empty list leaves it at "0".
                                            globalService.cekAllRujukanAktifByNoKartuBPJS(_hospital,
                                                    AppResultAct.this,
                                                    mApiInterface, mApiBpjs,
                                                    _pasien.getNoBPJS(),
                                                    _pasien,
                                                    new AppInterface.retrofitCallback() {
                                                        @Override
                                                        public void onSuccess(Object data) {
                                                            loading.dismiss();

                                                            if (data instanceof String) {
                                                                utility.showDialogInformation(AppResultAct.this, (String) data);
                                                            } else {
                                                                List list = (List) data;

                                                                String _isRujukan = "0";
                                                                if (list.size() > 0) {
                                                                    _isRujukan = "1";
                                                                }

                                                                HashMap<String, String> params = new HashMap<>();
                                                                // The phone number comes from the logged-in user
                                                                // stored in shared preferences, and the patient's
                                                                // BPJS card number is sent as NoRef.
                                                                params.put("HPNumber", AppSharedPref.getInstance(AppResultAct.this).getUserLogin().getHPNumber());
                                                                params.put("Nama", _pasien.getNama());
                                                                params.put("IDRumahSakit", _hospital.getID().toString());
                                                                params.put("NoRef", _pasien.getNoBPJS());
                                                                params.put("IsRujukan", _isRujukan);

                                                                mApiInterface.getAntrianPendaftaran("bpjs", params)
                                                                        .enqueue(new Callback<getAntrianPendaftaran>() {
                                                                            @Override
                                                                            public void onResponse(Call<getAntrianPendaftaran> call, Response<getAntrianPendaftaran> response) {
                                                                                loading.dismiss();

                                                                                // A success needs HTTP 200, a non-null body and a
                                                                                // metadata message equal to "OK" ignoring case. Then
                                                                                // the hasil text is shown, or a generic retry
                                                                                // message if hasil is null.
                                                                                if (response.code() == 200 &&
                                                                                        response.body() != null &&
                                                                                        response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {

                                                                                    if (response.body().getResponse().getHasil() != null) {
                                                                                        utility.showDialogInformation(AppResultAct.this,
                                                                                                response.body().getResponse().getHasil());
                                                                                    } else {
                                                                                        utility.showDialogInformation(AppResultAct.this,
                                                                                                "Gagal ambil antrian. Silakan coba kembali!");
                                                                                    }

                                                                                } else {
                                                                                    // The error text is chosen in order of preference.
                                                                                    // First comes the metadata message from a parsed
                                                                                    // body. Next comes metadata.message read from the
                                                                                    // JSON error body. Last comes the HTTP reason
                                                                                    // phrase, which stays in place if reading or parsing
                                                                                    // the error body fails.
                                                                                    String resMsg = response.message();

                                                                                    if (response.body() != null) {
                                                                                        resMsg = response.body().getMetadata().getMessage(); //<- call error
                                                                                    } else if (response.errorBody() != null) {
                                                                                        try {
                                                                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                                                            resMsg = jObjError.getJSONObject("metadata").getString("message");
                                                                                        } catch (IOException | JSONException e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }

                                                                                    utility.showDialogInformation(AppResultAct.this, resMsg);
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<getAntrianPendaftaran> call, Throwable throwable) {
                                                                                loading.dismiss();

                                                                                utility.showDialogInformation(AppResultAct.this,
                                                                                        AppResultAct.this.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                                                                            }
                                                                        });
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable t) {
                                                            loading.dismiss();
                                                            utility.showDialogInformation(AppResultAct.this,
                                                                    AppResultAct.this.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                                                        }
                                                    }, null);
                                        } else {
                                            // When the server date differs from the visit date, no
                                            // request is made. The message names the visit date
                                            // and adds a note when that date lies before the
                                            // server date, for example when the visit was on an
                                            // earlier day.
                                            loading.dismiss();

                                            String mErrorMessage = "Silakan melakukan pengambilan Antrian Pendaftaran Ulang pada waktu yang telah ditentukan! " +
                                                    "\n\n" +
                                                    "Tanggal Kunjungan Anda : " + _appointment.getTglKunjungan();
                                            if (otpSdf.parse(_appointment.getTglKunjungan()).compareTo(otpSdf.parse(_tanggalServerHariIni)) < 0) {
                                                mErrorMessage += " (Tanggal kunjungan telah lewat)";
                                            }

                                            utility.showDialogInformation(AppResultAct.this, mErrorMessage);
                                        }
                                    } catch (ParseException e) {
                                        loading.dismiss();
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A 200 response with an empty body gets the same retry
                                    // message as a non-200 status.
                                    loading.dismiss();
                                    utility.showDialogInformation(AppResultAct.this, "Gagal ambil antrian registrasi ulang. Silakan coba kembali !");
                                }
                            } else {
                                loading.dismiss();
                                utility.showDialogInformation(AppResultAct.this, "Gagal ambil antrian registrasi ulang. Silakan coba kembali !");
                            }
                        }

                        @Override
                        public void onFailure(Call<TimeServer> call, Throwable t) {
                            loading.dismiss();
                            utility.showDialogInformation(AppResultAct.this, "Gagal ambil antrian registrasi ulang. Silakan coba kembali !");
                        }
                    });
                }
            });
        }

        // The FA Alert text is set as plain text, without HTML. Because this check comes last, it
        // overrides any guarantor text placed in info1 above.
        if (_appointment.getKeterangan() != null && _appointment.getKeterangan().equalsIgnoreCase("FA Alert")) {
            info1view.setVisibility(View.VISIBLE);
            info1.setText(info1_faAlert);
        }


        // The blink draws attention to the download button. The save handler stops it during a
        // save and restarts it in its callback.
        btnDownloadFile.startAnimation(animBlink);
        btnSimpanFile.setOnClickListener(this);
        btnDownloadFile.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a screen opened from history just finishes. Otherwise
        // MainActivity is started with NEW_TASK | CLEAR_TASK, which empties the back stack so the
        // main screen becomes the root.
        if (isHistory == 1) {
            finish();
        } else {
            Intent intent = new Intent(AppResultAct.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_share:
            // Two view ids lead to the same share logic.
            case R.id.btn_share: {
                if (!isPermission())
                    return;

                // The loading dialog covers only the capture; it is dismissed before anything is
                // written or shared.
                final ProgressDialog loading = utility.showProgressDialog(AppResultAct.this, getString(R.string.text_loading));
                /*create bitmap screen capture*/
                Bitmap bitmap = ScreenshootUtils.takescreenshotOfRootView(rootValue);

                // On Android Q and newer, the image goes through MediaStore into DCIM/sanpasien as
                // a PNG, and the content URI returned by insert is shared directly. Older versions
                // write a JPEG file themselves and share it through FileProvider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();

                    Calendar calendar = Calendar.getInstance();
                    long timeInMills = calendar.getTimeInMillis();

                    // The current time in milliseconds serves as the display name, so each capture
                    // gets a distinct entry.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeInMills);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/sanpasien");

                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    loading.dismiss();

                    try {
                        OutputStream fos = resolver.openOutputStream(imageUri);
                        // For PNG the quality argument has no effect, because the format is
                        // lossless.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        // Flushing and closing before starting the chooser ensures the image bytes
                        // are fully written when the receiving app opens the URI.
                        fos.flush();
                        fos.close();

                        Intent share = new Intent(Intent.ACTION_SEND);

                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, imageUri);


                        // The share text carries the patient's name and medical record number
                        // alongside the image.
                        share.putExtra(Intent.EXTRA_TEXT, "Hi! Berikut Bukti Pendaftaran/" +
                                "Appointment pasien a/n " +
                                _pasien.getNama() + " (" + _pasien.getMedrec() + "). Thx");


                        startActivity(Intent.createChooser(share, "Bagikan"));



                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //save image into gallery
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/sanpasien");

                    // Creates the DCIM/sanpasien folder on first use, before a file is written
                    // into it.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    loading.dismiss();

                    try {
                        // The bitmap is compressed to JPEG at quality 90 in memory first, then
                        // written in one call to a file named after the current milliseconds.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                        File f = new File(file, Calendar.getInstance().getTimeInMillis() + ".jpg");
                        f.createNewFile();

                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());

                        // Asks the media scanner to index the new JPEG so it appears in the device
                        // gallery.
                        MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
                        fo.close();

                        Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");

                        //share teks
                        share.putExtra(Intent.EXTRA_TEXT, "Hi! Berikut Bukti Pendaftaran/" +
                                "Appointment pasien a/n " +
                                _pasien.getNama() + " (" + _pasien.getMedrec() + "). Thx");

                        // The authority is the package name plus ".provider", and it must match
                        // the FileProvider declared for this app for the URI to be built.
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                this,
                                this.getApplicationContext().getPackageName() + ".provider", f));



                        startActivity(Intent.createChooser(share, "Bagikan"));


                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Downloads a fixed PDF path under Constans.BASE_URL. The task is kept in taskDownload
            // so the cancel listener can reach it.
            case R.id.txt_download_file: {
                if (!isPermission())
                    return;

                // A new AsyncTask is created on every tap, because an AsyncTask instance can be
                // executed only once.
                taskDownload = new DownloadFileFromURL();
                taskDownload.execute(Constans.BASE_URL + "doc/public/SuKetPerawatan.pdf");
                break;
            }
            case R.id.txt_simpan_file: {
                if (!isPermission())
                    return;

                // Stops the blink while the screenshot is stored; the callback restarts it
                // whatever the outcome.
                btnDownloadFile.clearAnimation();

                final Bitmap bitmap = ScreenshootUtils.takescreenshotOfRootView(rootValue);
                ScreenshootUtils.storeScreenshot(AppResultAct.this, bitmap, new AppInterface.OnInfo() {
                    @Override
                    public void onSucces(boolean result, Bitmap bitmap) {
                        // A success dialog appears only when the callback returns a bitmap.
                        if (bitmap != null) {
                            utility.showDialogInformation(AppResultAct.this,
                                    "Simpan Bukti Pendaftaran/Appointment BERHASIL. Silakan cek galeri perangkat Anda.");
                        }
                        btnDownloadFile.startAnimation(animBlink);
                    }
                });

                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 2296 on API 30 or newer, and shows a toast when all-files
        // storage access is still not granted.
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(this, "Mohon.. Berikan akses untuk penyimpanan storage!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Showing Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only progress_bar_type (0) produces a dialog: a non-cancelable horizontal bar from 0 to
        // 100, configured like the one in onPreExecute. Any other id returns null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Sedang mengunduh file. Harap tunggu...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                    }
                });
                pDialog.show();

                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Opens the downloaded PDF in an external viewer. The file path is converted to a FileProvider
     * content URI and read access is granted. NO_HISTORY keeps the viewer out of the back stack,
     * and the intent is wrapped in a chooser.
     */
    private void openPDF(String path) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String mime = "application/pdf";

        try {
            File fileOpen = new File(path);
            Uri urix = Uri.fromFile(fileOpen);

            if (urix == null)
                return;

            // getUriForFile throws when the path lies outside the provider's configured roots. The
            // catch below turns that into an information dialog and returns without starting
            // anything.
            Uri photoURI = FileProvider.getUriForFile(
                    AppResultAct.this,
                    getApplicationContext().getPackageName() + ".provider", fileOpen);

            target.setDataAndType(photoURI, mime);
        } catch (Exception e) {
            utility.showDialogInformation(AppResultAct.this, "Gagal membuka berkas unduhan");
            return;
        }

        Intent intent = Intent.createChooser(target, "Open File");
        // Starting the chooser can fail when no installed app handles PDFs; that case shows its
        // own dialog instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            utility.showDialogInformation(AppResultAct.this, "Tidak ditemukan aplikasi untuk membuka berkas");
        }
    }

    /**
     * The three type parameters are a URL string, a percentage string for progress, and a result
     * string that is either "OK" or "Error " plus a message. As an inner class, it reads and
     * writes the activity's pDialog, taskDownload and utility.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread and builds a fresh dialog for each download. Back and outside
            // touches cannot dismiss it, and onCancelDownload is attached as its cancel listener.
            pDialog = new ProgressDialog(AppResultAct.this);
            pDialog.setMessage("Sedang mengunduh file. Harap tunggu...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setOnCancelListener(onCancelDownload);
            pDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        public Uri getUriPDF() {
            Cursor cursor;
            Uri queryUri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
            String[] selectionArgs = new String[]{Environment.DIRECTORY_DOWNLOADS + "/sanpasien/"};

            cursor = getContentResolver().query(queryUri, null, selection, selectionArgs, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String fname = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    if (fname.equals("suketperawatan.pdf")) {
                        long pdfId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        cursor.close();
                        // Appends the row id to the collection URI, so an id of 42 yields queryUri
                        // followed by "/42".
                        return ContentUris.withAppendedId(queryUri, pdfId);
                    }
                }
            }

            cursor.close();
            return null;
        }

        /**
         * Closes a stream if it is non-null and only logs an IOException. It is safe to call from
         * finally even after the success path has already closed the same streams.
         */
        private void closeQuietly(Closeable stream) {
            if (stream == null) {
                return;
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The URL is taken from the first argument, the only one the download handler
                // passes.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();

                // Connecting first gives access to the declared content length, which serves as
                // the denominator for the progress percentage.
                conection.connect();
                int lenghtOfFile = conection.getContentLength();

                // The actual bytes are read through an 8 KB buffered stream opened from the same
                // URL.
                input = new BufferedInputStream(url.openStream(), 8192);

                // On Q and newer, the file goes through MediaStore.Downloads with a relative path,
                // and any earlier entry found by getUriPDF is deleted first so only one copy under
                // this name remains. Older versions write straight to the external
                // Downloads/sanpasien folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = AppResultAct.this.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

                    String nama_sementara = "suketperawatan.pdf";

                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, nama_sementara);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/sanpasien");

                    Uri item = null;
                    // replace an earlier download of the same document
                    if (getUriPDF() != null) {
                        resolver.delete(getUriPDF(), null, null);
                    }

                    item = resolver.insert(collection, contentValues);

                    output = resolver.openOutputStream(item);
                } else {
                    // This path must stay identical to the one rebuilt in onPostExecute, which
                    // opens the file by path afterwards.
                    String fileName = "suketperawatan.pdf";
                    String pathFinal = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/sanpasien/" + fileName;
                    // Creates Downloads/sanpasien when it does not exist yet, so the
                    // FileOutputStream can be opened.
                    new File(pathFinal).getParentFile().mkdirs();

                    output = new FileOutputStream(pathFinal);
                }

                // Data is copied in 1 KB chunks, and progress is published after each read. For
                // example, 512 of 2048 bytes gives (512*100)/2048 = 25, sent as "25".
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // "OK" is the only result onPostExecute treats as success. Any exception,
                // including one from the explicit close calls, returns "Error " plus its message
                // instead.
                return "OK";

            } catch (Exception e) {
                return "Error " + e.getMessage();
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String state) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();
            // Clearing the field means a later cancel no longer acts on this finished task.
            taskDownload = null;

            // Any result other than "OK" (ignoring case), including null, ends with a failure
            // dialog.
            if (state == null || !state.equalsIgnoreCase("OK")) {
                utility.showDialogInformation(AppResultAct.this, "Gagal mengunduh berkas.");
                return;
            }

            // On Q and newer, a toast only points the user to the file manager. Older versions
            // open the file directly from the same path that doInBackground wrote to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Toast.makeText(AppResultAct.this, "Dokumen berhasil tersimpan, silakan buka file manager di perangkat Anda.",
                        Toast.LENGTH_SHORT).show();
            } else {
                String pathFinal = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS +
                        "/sanpasien/suketperawatan.pdf";
                openPDF(pathFinal);
            }
        }


    }

}
