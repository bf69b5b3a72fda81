/*
 * Shows a patient's appointment history for one hospital over a chosen date range, and lets the
 * user view an entry, cancel it, or re-upload a referral document for it. onCreate reads the
 * hospital and patient keys from the "object" extra, sets a default range and calls getHistoryApp,
 * which posts the range and keys and fills the RecyclerView; the range picker and several result
 * handlers call it again to refresh. Tapping an entry refetches its details in
 * ActionClickItemAppointment, which branches on the label of the chosen menu item. A re-upload
 * first stores the appointment keys in the "riwayatapp" SharedPreferences and then launches the
 * camera or gallery. onActivityResult compresses the returned image and passes it to uploadFile,
 * which reads those keys, sends the request and clears the preferences.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListRiwayatAppointmentAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.component.utils.FileCompressor;
import com.mimedor.santosa.mobile.sanpasien.model.DataAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getCancelAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getDokumenUpload;
import com.mimedor.santosa.mobile.sanpasien.model.api.getItemRiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getRiwayatAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.api.getStatusDokumenVerifikasi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also serves as the click listener for the date label and the calendar icon; both
 * are routed through onClick to the same range picker.
 */
public class AppointmentHistoryAct
        extends BaseActivity implements View.OnClickListener{

    /**
     * Shared helper used by every callback here for confirmation and information dialogs, progress
     * dialogs, day names of dates and the bitmap-to-string conversion used for uploads.
     */
    private Utility utility = new Utility();
    private APIService globalService = new APIService();
    /**
     * Hospital taken from the launching intent; its ID goes into every request as hospital_id, and
     * getHistoryApp also uses it to pick a per-hospital service.
     */
    private Hospital hospitalShare;
    /**
     * Patient keys copied from the intent map in onCreate. getHistoryApp sends _medrec as is,
     * sends _Relasi as an empty string when it is null, and derives the IsOfficial value from
     * _isOfficial and _IsAdminRS.
     */
    private String _medrec, _isOfficial, _IsAdminRS, _Relasi;
    /**
     * Current filter range as plain text, either "dd MMM yyyy - dd MMM yyyy" or a single "dd MMM
     * yyyy"; getHistoryApp splits it on " - " and reformats each part for the request.
     */
    private String _periode = null;
    /**
     * Which end of the range the calendar in the picker dialog edits: true writes the start
     * header, false the end header. It is a field so the calendar listener, both header handlers
     * and the OK handler share it, and it keeps its value between openings of the dialog.
     */
    private boolean isFirstDate = true;
    private static final String TAG = "AppointmentHistoryAct";

    /**
     * Views bound by ButterKnife in onCreate, so each of these IDs must exist in
     * act_appointment_history.
     */
    @BindView(R.id.label_tanggal) TextView labelViewTanggalAppointmentHistory;
    @BindView(R.id.txt_date) TextView txtViewTanggalAppointmentHistory;
    @BindView(R.id.btn_tanggal) ImageView btnViewTanggalAppointmentHistory;

    /**
     * Search field whose text filters the current adapter through searchWatcher.
     */
    @BindView(R.id.edt_cari) EditText edtPencarianHistory;
    @BindView(R.id.recycleView) RecyclerView recyclerView;

    /**
     * getHistoryApp shows loadingView while the list request is pending, then shows either the
     * list or viewPesan with the "No Result" text.
     */
    @BindView(R.id.view_loading) LinearLayout loadingView;
    @BindView(R.id.text_loading) TextView textLoading;
    @BindView(R.id.view_pesan) TextView viewPesan;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.txt_subtittle_toolbar) TextView txtSubtitleToolbar;

    /**
     * Camera target file set by dispatchTakePictureIntent; onActivityResult reads it after the
     * camera returns and replaces it with the compressed copy.
     */
    File mPhotoFile;
    /**
     * Created in onCreate and used by onActivityResult to compress both camera and gallery images
     * before they are encoded and uploaded.
     */
    FileCompressor mCompressor;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * camera results from gallery results.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_GALLERY_PHOTO = 2;
    /**
     * MIME type of the picked gallery image; the part after "image/" becomes the extension of the
     * uploaded file name.
     */
    String bitmapMime;
    Bitmap bitmap;
    /**
     * Listener on the search field bound to one adapter instance; getHistoryApp removes it before
     * each reload and installs a new one only after a successful load, so typing never filters a
     * list that has been replaced.
     */
    private TextWatcher searchWatcher;
    /**
     * Preferences file holding the five appointment keys between launching the camera or gallery
     * and uploading the result; uploadFile clears it, and so do a failed or cancelled pick.
     */
    private static final String SHARED_PREF_NAME = "riwayatapp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appointment_history);
        ButterKnife.bind(this);
        // The toolbar becomes the action bar so the home arrow handled in onOptionsItemSelected is
        // shown.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCompressor = new FileCompressor(this);

        // Requires the "object" extra to be a HashMap carrying a Hospital under "hospital" and
        // strings under "Medrec", "isOfficial", "IsAdminRS" and "relasi"; the hospital's name is
        // read right away for the toolbar subtitle.
        HashMap<String, Object> dataIntent = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        Hospital hospital = (Hospital) dataIntent.get("hospital");
        String Medrec = (String)dataIntent.get("Medrec");
        String isOfficial = (String)dataIntent.get("isOfficial");
        String IsAdminRS = (String)dataIntent.get("IsAdminRS");
        String Relasi = (String)dataIntent.get("relasi");
        this.hospitalShare = hospital;
        this._medrec = Medrec;
        this._isOfficial = isOfficial;
        this._IsAdminRS = IsAdminRS;
        this._Relasi = Relasi;

        String label = getString(R.string.label_riwayat_appointment);
        String sub_label = hospital.getNama();
        txtTitleToolbar.setText(label);
        txtSubtitleToolbar.setText(sub_label);

        // Default range runs from one month before now to one month after now, each end taken from
        // a fresh Calendar at the current time.
        Calendar cDefaultTwoAgo = Calendar.getInstance();
        cDefaultTwoAgo.add(Calendar.MONTH , -1);
        Date startDate = cDefaultTwoAgo.getTime();
        Calendar cDefaultNext = Calendar.getInstance();
        cDefaultNext.add(Calendar.MONTH , 1);
        Date endDate = cDefaultNext.getTime();

        // Same "dd MMM yyyy" pattern that getHistoryApp and the picker parse with, so the label
        // text and _periode round-trip through them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String sDate = simpleDateFormat.format(startDate);
        String eDate = simpleDateFormat.format(endDate);

        // _periode keeps the range without HTML tags so it can be split and parsed, while the
        // label shows the same text in bold.
        _periode = sDate + " - "+eDate;
        this.txtViewTanggalAppointmentHistory.setText(Html.fromHtml("<b>"+sDate+" - "+eDate+"</b>"));

        this.btnViewTanggalAppointmentHistory.setOnClickListener(this);
        this.txtViewTanggalAppointmentHistory.setOnClickListener(this);

        // Loads the list for the default range; the search watcher is only attached once this
        // request succeeds.
        this.getHistoryApp();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the activity rather than navigating to a parent screen.
        if(id == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Hides the soft keyboard when a finger lifts or moves outside the focused EditText;
        // action codes 1 and 2 are MotionEvent.ACTION_UP and ACTION_MOVE, and editors inside
        // WebView are skipped by their class-name prefix.
        if (v != null && (event.getAction() == 1 || event.getAction() == 2) && (v instanceof EditText) && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the focused view's parent coordinates by adding
            // its left and top and subtracting its on-screen position, so they compare with
            // getLeft, getRight, getTop and getBottom. For a view with left 20 drawn at screen x
            // 20 and right edge 200, a raw x of 300 gives 300 + 20 - 20 = 300, which is outside.
            float x = event.getRawX() + (float) v.getLeft() - (float) scrcoords[0];
            float y = event.getRawY() + (float) v.getTop() - (float) scrcoords[1];

            if (x < (float) v.getLeft() || x > (float) v.getRight() || y < (float) v.getTop() || y > (float) v.getBottom())
                ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent( event );
    }

    /**
     * Reloads the history list for _periode: resets the views, builds the request map, and on
     * success installs a new adapter and search watcher. Called from onCreate, from the range
     * picker's OK button, from note and confirmation dialogs, and after a cancel, an upload or a
     * refused re-upload.
     */
    private void getHistoryApp() {
        APIServiceInterface mService;
        // Detaches the watcher tied to the previous adapter before the loader is shown; on the
        // first call there is none to remove.
        edtPencarianHistory.removeTextChangedListener(searchWatcher);
        searchWatcher = null;
        viewPesan.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String[] dateArr;
        Date mFirstDate = null;
        Date mSecondDate = null;
        String mSDateStr = null;
        String mSDateEnd = null;

        // Converts each display date to "yyyy-MM-dd" for tglAwal and tglAkhir. A range splits into
        // two parts; a single date, which the picker writes when start and end are equal, gives
        // one part and only tglAwal is sent. If parsing fails the date keys are left out and the
        // request is still sent.
        dateArr = _periode.split(" - ");
        HashMap<String, String> params = new HashMap<>();
        if(dateArr.length>1) {
            mSDateStr = dateArr[0].trim();
            mSDateEnd = dateArr[1].trim();

            try {
                mFirstDate = simpleDateFormat1.parse(mSDateStr);
                mSecondDate = simpleDateFormat1.parse(mSDateEnd);
                mSDateStr = simpleDateFormat2.format(mFirstDate);
                mSDateEnd = simpleDateFormat2.format(mSecondDate);

                params.put("tglAwal",mSDateStr);
                params.put("tglAkhir",mSDateEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            try {
                mFirstDate = simpleDateFormat1.parse(_periode);
                mSDateStr = simpleDateFormat2.format(mFirstDate);
                params.put("tglAwal",mSDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The logged-in user's phone number is sent as HPNumber with every history request.
        String HPNumber = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
        params.put("HPNumber",HPNumber);

        // Without a hospital no request can carry hospital_id, so the screen closes with a toast
        // before anything is sent.
        if (this.hospitalShare == null){
            Toast.makeText(this,"Rumah sakit tidak dikenali! ",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }else{
            mService = null;
        }

        // Picks the service later passed to the item actions: ID 1 uses the default createService,
        // ID 2 builds one on Constans.BASE_KOPO_URL, and any other ID leaves it null. The list
        // request itself always goes through mServiceAll with hospital_id as a parameter.
        if (this.hospitalShare.getID()==1){
            mService = APIServiceController.createService(APIServiceInterface.class);
        }
        if (this.hospitalShare.getID()==2){
            mService = APIServiceController.buildService(Constans.BASE_KOPO_URL, APIServiceInterface.class);
        }
        // IsOfficial resolution: when _isOfficial is null or "0" the value is _IsAdminRS, or empty
        // if that is null; any other _isOfficial is sent unchanged. For example _isOfficial "0"
        // with _IsAdminRS "1" sends "1", while _isOfficial "1" sends "1" whatever _IsAdminRS
        // holds.
        String official = "";
        if(_isOfficial == null){ if (_IsAdminRS != null) official = _IsAdminRS; }
        else {
            if (_isOfficial.equalsIgnoreCase("0")) {
                if (_IsAdminRS != null) official = _IsAdminRS;
            } else {
                official = _isOfficial;
            }
        }
        params.put("Medrec", this._medrec);
        params.put("IsOfficial", official);
        String _rel = (_Relasi == null)?"":_Relasi;
        params.put("Relasi", _rel);

        APIServiceInterface mServiceAll = APIServiceController.createService(APIServiceInterface.class);
        params.put("hospital_id",this.hospitalShare.getID().toString());   // Hospital Selected
        // Captured for the item dialogs, which hand it to ActionClickItemAppointment together with
        // the row and the menu shown.
        final APIServiceInterface finalMService = mService;
        mServiceAll.getRiwayatAppointmentAll(params).enqueue(new Callback<getRiwayatAppointment>() {
            @Override
            public void onResponse(Call<getRiwayatAppointment> call, Response<getRiwayatAppointment> response) {
                // The loader is hidden on any HTTP response; whether the list or the message view
                // appears then depends on the status and the metadata message.
                loadingView.setVisibility(View.GONE);
                if(response.code() == 200) {
                    // Only metadata message "OK", in any letter case, counts as success; any other
                    // message on HTTP 200 shows the "No Result" text rather than an error dialog.
                    if(response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        List<RiwayatAppointment> riwayatList = response.body().getResponse().getResult();
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new LinearLayoutManager and adapter replace the previous ones on each
                        // successful load, so a reload starts from a fresh list.
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(AppointmentHistoryAct.this);
                        recyclerView.setLayoutManager(layoutManager);

                        final RecycleViewListRiwayatAppointmentAdapter adapter = new RecycleViewListRiwayatAppointmentAdapter(AppointmentHistoryAct.this,
                                hospitalShare,riwayatList,
                                new RecycleViewListRiwayatAppointmentAdapter.onItemCardClickListener(){
                                    @Override
                                    public void onItemClicked(final RiwayatAppointment value) {
                                        // The default menu offers view and cancel. For penjamin
                                        // keys 600 or 601 on a "Rujukan Baru" appointment, the
                                        // upload option is added first when IsVerifDoc is "0", or
                                        // when IsVerifDoc is "1" and IsApproveRujDr is "0".
                                        CharSequence[] items = new CharSequence[]{
                                                "Lihat",
                                                "Cancel/Batalkan"
                                        };
                                        // Jika Jenis Penjamin BPJS
                                        if((value.getPenjaminKey().equalsIgnoreCase("600") || value.getPenjaminKey().equalsIgnoreCase("601"))
                                                && (value.getTipeAppointment().equalsIgnoreCase("Rujukan Baru"))){
                                            //apakah IsVerifDoc (AdminBPJS status verifikasi dokumen bpjs) == 0 (Belum diverifikasi) maka tampilkan tombol upload ulang
                                            if(value.getIsVerifDoc().equalsIgnoreCase("0") || (value.getIsVerifDoc().equalsIgnoreCase("1") && value.getIsApproveRujDr().equalsIgnoreCase("0"))){
                                                items = new CharSequence[]{
                                                        "Upload Ulang Dokumen",
                                                        "Lihat",
                                                        "Cancel/Batalkan",
                                                };
                                            }
                                        }
                                        // The upload option shifts the other entries down by one,
                                        // so the click handler passes the exact array shown and
                                        // ActionClickItemAppointment matches the chosen entry by
                                        // its label, not by its index.
                                        final CharSequence[] finalItems = items;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentHistoryAct.this);
                                        builder.setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActionClickItemAppointment(finalMService, value, finalItems, which);
                                            }
                                        });
                                        builder.show();

                                    }
                        }, new RecycleViewListRiwayatAppointmentAdapter.onItemShowNoteListener() {
                            @Override
                            public void onClicked(RiwayatAppointment riwayatAppointment) {
                                // The row's note control opens the verification note for that
                                // appointment with the same hospital.
                                ShowNoteStatusDokumen(hospitalShare, riwayatAppointment);
                            }
                        },viewPesan,recyclerView);

                        recyclerView.setAdapter(adapter);
                        searchWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {}
                            @Override public void afterTextChanged(Editable s) {
                                // Each change of the search text is passed to the adapter's filter
                                // after the edit, filtering only the list that was just loaded.
                                adapter.getFilter().filter(s);
                            }
                        };
                        edtPencarianHistory.addTextChangedListener(searchWatcher);
                    }else {viewPesan.setVisibility(View.VISIBLE);
                        viewPesan.setText(Html.fromHtml("<i><b><font size='24px'>No Result</font></b></i>"+
                                "<br/><font size='12px'> Anda tidak memiliki riwayat appointment. </font>"));}
                }else {
                    // For a non-200 status the dialog shows the HTTP reason phrase, or the body's
                    // metadata message when a body was parsed; its positive button closes the
                    // activity.
                    String msg = response.message();
                    if (response.body()!=null){
                        msg = response.body().getMetadata().getMessage();
                    }
                    utility.showKonfirmasiDialog(AppointmentHistoryAct.this, "Informasi", "Response :" + msg, new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(android.app.AlertDialog alertDialog, Object o) {
                            alertDialog.dismiss();
                            AppointmentHistoryAct.this.finish();
                        }
                        @Override
                        public void onNegaitveClicked(android.app.AlertDialog alertDialog)
                        {}
                    },true, true, null);
                }
            }
            @Override
            public void onFailure(Call<getRiwayatAppointment> call, Throwable t) {
                // A network failure also closes the activity, so the user retries by opening the
                // screen again.
                Toast.makeText(AppointmentHistoryAct.this, "Koneksi terputus, silahkan coba lagi", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both the calendar icon and the date text open the same range picker.
        switch (view.getId()) {
            case R.id.btn_tanggal:
            case R.id.txt_date:
                openCustomDateRangePicker();
                break;
        }
    }

    /**
     * Handles the camera and gallery results started for a document re-upload. A successful pick
     * compresses the image and calls uploadFile, which reads the appointment keys stored before
     * the pick; a failed or cancelled pick clears those keys instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO){
                try {
                    // mPhotoFile is set only when dispatchTakePictureIntent created the target
                    // file; without it there is nothing to read, so the generic catch clears the
                    // stored keys and shows a toast.
                    if(mPhotoFile == null) throw new Exception("Gagal ambil gambar");
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);
                    Uri mPhotoUri = Uri.fromFile(mPhotoFile);
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mPhotoUri);
                    Calendar calendar = Calendar.getInstance();
                    // Upload name is the user's phone number, an underscore, then
                    // "img_rujukandokter", the current milliseconds and ".jpg", for example
                    // "<HPNumber>_img_rujukandokter<millis>.jpg".
                    String fileName ="img_rujukandokter"+calendar.getTimeInMillis()+".jpg";
                    this.uploadFile(AppSharedPref.getInstance(this).getUserLogin().getHPNumber()+"_"+fileName, utility.bitmapToString(bitmap));

                } catch (Exception e) {
                    SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Clearing removes the keys saved before the camera started, so a failed
                    // capture leaves nothing stored for a later upload.
                    editor.clear();
                    editor.apply();
                    Toast.makeText(this, "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == REQUEST_GALLERY_PHOTO){
                // The gallery returns a content Uri; getRealPathFromUri turns it into a file path
                // for the compressor. A null path makes new File throw NullPointerException, which
                // the catch below handles with the same cleanup as an IOException.
                Uri selectedImage = data.getData();
                try {
                    mPhotoFile = mCompressor.compressToFile(new File(getRealPathFromUri(selectedImage)));
                    ContentResolver cR = getContentResolver();
                    // The MIME type is read from the original Uri, not from the compressed file,
                    // and decides the extension of the upload name.
                    bitmapMime = cR.getType(selectedImage);     // mime
                    bitmap = MediaStore.Images.Media.getBitmap(cR, Uri.fromFile(mPhotoFile));

                    // check size file (maksimal 2000000l (2MB))
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The size checked is the compressed bitmap re-encoded as JPEG at quality 100,
                    // not the size of the picked file; above 2,000,000 bytes a dialog is shown and
                    // the method returns before uploading.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] image = stream.toByteArray();
                    if (image.length > 2000000l){
                        utility.showDialogInformation(this, "Upload Gagal : Ukuran file maksimal 2MB");
                        return;
                    }

                    Calendar calendar = Calendar.getInstance();
                    // Extension is the MIME type with "image/" removed, so "image/png" gives
                    // "png"; a null MIME type throws NullPointerException here and falls into the
                    // catch.
                    String fileName ="img_rujukandokter"+calendar.getTimeInMillis()+"."+bitmapMime.replace("image/","");
                    this.uploadFile(AppSharedPref.getInstance(this).getUserLogin().getHPNumber()+"_"+fileName, utility.bitmapToString(bitmap));

                } catch (IOException | NullPointerException e) {
                    SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                    Toast.makeText(this, "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                    return;
                }



            }
        }
        if (resultCode == RESULT_CANCELED) {
            // A cancelled camera or gallery pick drops the stored appointment keys so they do not
            // linger for a later pick.
            if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_GALLERY_PHOTO) {
                SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.apply();
            }
        }
    }

    /**
     * Shows a modal range picker with start and end headers over one CalendarView. Tapping a
     * header chooses which end the calendar edits, and OK validates the range, writes it to the
     * label and _periode, then reloads the list.
     */
    private void openCustomDateRangePicker() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppointmentHistoryAct.this);
        View view = LayoutInflater.from(AppointmentHistoryAct.this).inflate(R.layout.dialog_date_range,null);
        final CalendarView cv = view.findViewById(R.id.calenderView);
        final LinearLayout bgstart = view.findViewById(R.id.bg_startdate);
        final LinearLayout bgend = view.findViewById(R.id.bg_enddate);
        final Button btnOk = view.findViewById(R.id.btn_ok);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        final TextView txtDay1 = view.findViewById(R.id.txt_startdate_day);
        final TextView txtDay2 = view.findViewById(R.id.txt_enddate_day);
        final TextView txtDate1 = view.findViewById(R.id.txt_startdate_date);
        final TextView txtDate2 = view.findViewById(R.id.txt_enddate_date);
        // simpleDateFormat parses the day/month/year string built from the calendar;
        // simpleDateFormat2 is the "dd MMM yyyy" pattern shared with the label and _periode.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());

        // check default value
        String default_date = txtViewTanggalAppointmentHistory.getText().toString();
        // The label holds one date of 11 characters with a three-letter month, or two dates joined
        // by " - ". For a range, characters 0 to 10 are the start, 11 to 13 the separator and 14
        // to 24 the end, so these fixed substrings require both dates to be exactly 11 characters
        // long.
        if (default_date.length()>11) {
            String firstDate = default_date.substring(0, 11);
            String secondDate = default_date.substring(14, 25);

            try {
                Date mFirstDate = simpleDateFormat2.parse(firstDate);
                Date mSecondDate = simpleDateFormat2.parse(secondDate);
                txtDay1.setText(utility.dateToDay(mFirstDate));
                txtDate1.setText(simpleDateFormat2.format(mFirstDate.getTime()));
                txtDay2.setText(utility.dateToDay(mSecondDate));
                txtDate2.setText(simpleDateFormat2.format(mSecondDate.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else{
            try {
                // A single-date label fills both headers with the same day.
                Date d1 = simpleDateFormat2.parse(default_date);
                txtDay1.setText(utility.dateToDay(d1));
                txtDate1.setText(simpleDateFormat2.format(d1.getTime()));
                txtDay2.setText(utility.dateToDay(d1));
                txtDate2.setText(simpleDateFormat2.format(d1.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        cv.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
                // CalendarView months are zero-based, hence i1+1; day 5 of month index 2 becomes
                // "5/3/" followed by the year, which the "dd/MM/yyyy" parser accepts without
                // leading zeros.
                String dateValue = String.valueOf(i2)+"/"+String.valueOf(i1+1)+"/"+i;
                Date date = null;
                try {
                    date = simpleDateFormat.parse(dateValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String strDate = simpleDateFormat2.format(date);
                String strDay = utility.dateToDay(date);

                // In start mode the chosen day becomes the start without comparing it to the end;
                // that check happens only when OK is pressed.
                if(isFirstDate){
                    txtDate1.setText(strDate);
                    txtDay1.setText(strDay);
                }else{
                    // In end mode a day before the start is refused: the end header is reset to
                    // the start date and the calendar jumps back to it.
                    Date startDate = null;
                    try {
                        startDate = simpleDateFormat2.parse(txtDate1.getText().toString());
                        if(date.before(startDate)){
                            Toast.makeText(AppointmentHistoryAct.this, "Tanggal Akhir tidak boleh kurang dari Tanggal Awal", Toast.LENGTH_SHORT).show();
                            String strDate2 = simpleDateFormat2.format(startDate);
                            String strDay2 = utility.dateToDay(startDate);
                            txtDate2.setText(strDate2);
                            txtDay2.setText(strDay2);
                            cv.setDate(startDate.getTime());
                            return;
                        } } catch (ParseException e) { e.printStackTrace(); }
                    txtDate2.setText(strDate);
                    txtDay2.setText(strDay);
                }
            }
        });

        bgstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstDate = true;
                // Start mode highlights the start header, dims the end header and moves the
                // calendar to the current start date.
                bgstart.setBackgroundColor(Color.parseColor("#607BB3"));
                bgend.setBackgroundColor(Color.parseColor("#D56C6C"));
                Date currDate = null;
                try {
                    currDate = simpleDateFormat2.parse(txtDate1.getText().toString());
                    cv.setDate(currDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        bgend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // End mode mirrors the start header: the colours swap and the calendar moves to
                // the current end date.
                isFirstDate = false;
                bgend.setBackgroundColor(Color.parseColor("#607BB3"));
                bgstart.setBackgroundColor(Color.parseColor("#D56C6C"));
                Date currDate = null;
                try {
                    currDate = simpleDateFormat2.parse(txtDate2.getText().toString());
                    cv.setDate(currDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        // Back and outside taps are disabled, so the dialog closes only through OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The window background is made transparent after show so only the inflated layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // OK parses both headers again. An end before the start switches to end mode and returns
        // without dismissing, keeping the dialog open. Otherwise equal dates give a single-date
        // label and different dates a "start - end" label, which is copied into _periode before
        // getHistoryApp reloads.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                String dateStart = txtDate1.getText().toString();
                String dateEnd = txtDate2.getText().toString();

                try {
                    date = simpleDateFormat2.parse(dateStart);
                    Date endDate = simpleDateFormat2.parse(dateEnd);
                    if(endDate.before(date)){
                        Toast.makeText(AppointmentHistoryAct.this, "Tanggal Akhir tidak boleh kurang dari Tanggal Awal", Toast.LENGTH_SHORT).show();
                        isFirstDate = false;
                        bgend.setBackgroundColor(Color.parseColor("#607BB3"));
                        bgstart.setBackgroundColor(Color.parseColor("#D56C6C"));
                        Date currDate = null;
                        try {
                            currDate = simpleDateFormat2.parse(txtDate2.getText().toString());
                            cv.setDate(currDate.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else{
                        String dateStr = dateStart;
                        if (date.compareTo(endDate)!=0) {
                            dateStr = dateStart+" - "+dateEnd;
                        }
                        txtViewTanggalAppointmentHistory.setText(dateStr);
                        _periode = txtViewTanggalAppointmentHistory.getText().toString();
                        getHistoryApp();
                    }

                } catch (ParseException e) {
                    // A parse failure skips the update but still reaches the dismiss below,
                    // closing the dialog with the old range kept.
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the document verification state of one appointment and shows a message chosen from
     * it. Verified with the referral not approved shows the unapprove note, or "-" when empty;
     * verified and approved shows the note with a reload button, or an "Approved" toast when there
     * is no note; not verified shows a waiting message whose positive button reloads the list.
     */
    private void ShowNoteStatusDokumen(Hospital hospital, RiwayatAppointment value){
        // The progress dialog is dismissed first in both callbacks, before any branching on the
        // response.
        ProgressDialog pd =utility.showProgressDialog(AppointmentHistoryAct.this, getString(R.string.text_loading));
        HashMap<String, String> params = new HashMap<>();
        params.put("hospital_id",hospital.getID().toString());
        params.put("tglapp",value.getTglAppointment());
        params.put("noapp",value.getNoApp());
        params.put("kdpasien",value.getNoMR());
        params.put("kddokter",value.getKdDokter());
        params.put("kdunit",value.getPoliklinikID());

        APIServiceInterface mService = APIServiceController.createService(APIServiceInterface.class);
        mService.ShowNoteStatusDokumen(params).enqueue(new Callback<getStatusDokumenVerifikasi>() {
            @Override
            public void onResponse(Call<getStatusDokumenVerifikasi> call, Response<getStatusDokumenVerifikasi> response) {
                pd.dismiss();
                if(response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        getStatusDokumenVerifikasi.Response result = response.body().getResponse();
                        if(result.getIsVerifDoc().equalsIgnoreCase("1")) {
                            if (result.getIsApproveRujDr().equalsIgnoreCase("0")) {
                                String msg = result.getUnApproveNote();
                                msg = (msg == null || msg.isEmpty()) ?"-":msg;
                                utility.showDialogInformationWithTitle(AppointmentHistoryAct.this, "Note Status Verifikasi", msg);
                            } else {
                                String msg = result.getUnApproveNote();
                                if(msg != null && !msg.isEmpty()) {
                                    utility.showKonfirmasiDialog(AppointmentHistoryAct.this, "Note Status Verifikasi", msg, new Utility.onKonfirmasiDialogListener() {

                                        @Override
                                        public void onPositiveClicked(android.app.AlertDialog alertDialog, Object o) {
                                            alertDialog.dismiss();
                                            // Confirming reloads the history so the rows show the
                                            // current verification state.
                                            getHistoryApp();
                                        }

                                        @Override
                                        public void onNegaitveClicked(android.app.AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                        }
                                    }, true, false, null);
                                }else{
                                    Toast.makeText(AppointmentHistoryAct.this, "Approved", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            utility.showKonfirmasiDialog(AppointmentHistoryAct.this, "Informasi", "Status dokumen saat ini belum terverifikasi oleh petugas. Silakan menunggu proses verifikasi atau hubungi bagian pendaftaran rumah sakit", new Utility.onKonfirmasiDialogListener() {

                                @Override
                                public void onPositiveClicked(android.app.AlertDialog alertDialog, Object o) {
                                    alertDialog.dismiss();
                                    getHistoryApp();
                                }

                                @Override
                                public void onNegaitveClicked(android.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            }, true, true, null);
                        }
                    } else {utility.showDialogInformation(AppointmentHistoryAct.this, response.body().getMetadata().getMessage());}
                }else{
                    Toast.makeText(AppointmentHistoryAct.this, "Gagal : Silakan coba lagi! ", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<getStatusDokumenVerifikasi> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(AppointmentHistoryAct.this, "Gagal : Silakan coba lagi! ", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Runs the action chosen in an item's menu. It first refetches the appointment's details with
     * the keys the row carries, then compares items[which] with the labels: "Lihat" opens
     * AppResultAct, "Cancel/Batalkan" asks for a reason and cancels, and "Upload Ulang Dokumen"
     * checks date and status before opening the picker.
     */
    private void ActionClickItemAppointment(final APIServiceInterface mService, final RiwayatAppointment value, final CharSequence[] items, int which){
        // getItemRiwayatAppointment
        HashMap<String, String> params_item = new HashMap<>();
        params_item.put("hospital_id",this.hospitalShare.getID().toString());
        String HPNumber = AppSharedPref.getInstance(this).getUserLogin().getHPNumber();
        params_item.put("HPNumber",HPNumber);
        params_item.put("tglapp",value.getTglAppointment());
        params_item.put("noapp",value.getNoApp());
        params_item.put("nomr",value.getNoMR());
        params_item.put("kddokter",value.getKdDokter());
        params_item.put("kdunit",value.getPoliklinikID());

        // One progress dialog covers the detail request; the cancel request later shows its own.
        final ProgressDialog pd = utility.showProgressDialog(AppointmentHistoryAct.this, getString(R.string.text_loading));
        final APIServiceInterface mservice = APIServiceController.createService(APIServiceInterface.class);
        mservice.GetItenHistoryAppointment(params_item).enqueue(new Callback<getItemRiwayatAppointment>() {
            @Override
            public void onResponse(Call<getItemRiwayatAppointment> call, Response<getItemRiwayatAppointment> mresponse) {
                pd.dismiss();
                if(mresponse.code() == 200) {
                    if (mresponse.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        RiwayatAppointment result_item = mresponse.body().getResponse();

                        // The server's "yyyy-MM-dd" date is reformatted as "yyyy/MM/dd" for the
                        // data key and as "dd MMM yyyy" for display. The data key joins date,
                        // appointment number and clinic ID with dashes, for example
                        // "<yyyy/MM/dd>-<noapp>-<poliID>".
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat ft_server = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                        SimpleDateFormat ft_view = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        Date tanggal = null;
                        try {
                            tanggal = ft.parse(result_item.getTglAppointment());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String tgl = ft_server.format(tanggal);
                        String data = tgl+"-"+result_item.getNoApp()+"-"+result_item.getPoliklinikID();
                        String mtanggal = ft_view.format(tanggal);

                        // "Lihat" builds the patient and appointment objects from the refetched
                        // details and sends them, with the status and isHistory 1, in an "object"
                        // extra, the same key this activity reads in onCreate.
                        if (items[which].equals("Lihat")) {
                            String diagnosa = (result_item.getNmDiagnosa() == null) ? "": result_item.getNmDiagnosa();

                            RelasiUser relasiUser = new RelasiUser(result_item.getNama(), result_item.getTglLahir(),result_item.getNoMR(),null, null, result_item.getNoKartu(),null);
                            DataAppointment dataAppointment = new DataAppointment(mtanggal,result_item.getPenjamin(),result_item.getPenjaminKey(), result_item.getPoliklinik(), result_item.getPoliklinikID(), result_item.getDokter(), result_item.getKdDokter(),result_item.getNmDiagnosa(), data,result_item.getNoAntrian(),result_item.getJamPraktek(),result_item.getKeterangan(), result_item.getIsDefaultConfirm(), result_item.getIsShowQueuing(), result_item.getEstimasiDilayani());

                            HashMap<String, Object> mobject = new HashMap<String, Object>();
                            mobject.put("statusApp", result_item.getStatusAppointment());
                            mobject.put("isHistory", 1);

                            mobject.put("hospital", hospitalShare);
                            mobject.put("pasien", relasiUser);
                            mobject.put("appointment", dataAppointment);
                            // The diagnosis is added only when non-empty, so the result screen
                            // gets no "diagnosa" key when there is none.
                            if (!diagnosa.equals("")) {mobject.put("diagnosa", diagnosa);}

                            // The same penjamin and appointment-type condition as the menu in
                            // getHistoryApp decides whether the two verification flags are sent.
                            if((result_item.getTipeAppointment().equalsIgnoreCase("Rujukan Baru") && (result_item.getPenjaminKey().equalsIgnoreCase("600") || result_item.getPenjaminKey().equalsIgnoreCase("601")))){
                                // kirim variable tambahan bpjs rujukan, verif dokumen bpjs dan approve rujukan dokter
                                mobject.put("isapprovedokumenbpjs", result_item.getIsVerifDoc());
                                mobject.put("isdokumenrujukandokter", result_item.getIsApproveRujDr());
                            }

                            // intent appresult
                            Intent intent = new Intent(AppointmentHistoryAct.this, AppResultAct.class);
                            intent.putExtra("object", mobject);
                            startActivity(intent);


                        } else if (items[which].equals("Cancel/Batalkan")) {
                            // Cancelling is refused with a message when the status, compared in
                            // upper case, is "CHECK IN" or "DIBATALKAN"; every other status goes
                            // on to the reason dialog.
                            if (result_item.getStatusAppointment().toUpperCase().equals("CHECK IN")) {
                                utility.showDialogInformation(AppointmentHistoryAct.this, getString(R.string.pesan_batal_riwayat_pendaftaran_terkonfirmasi));
                            } else if (result_item.getStatusAppointment().toUpperCase().equals("DIBATALKAN")) {
                                utility.showDialogInformation(AppointmentHistoryAct.this, getString(R.string.pesan_batal_riwayat_pendaftaran_status_sudah_dibatalkan));
                            } else {
                                //text input
                                LinearLayout linearLayout = new LinearLayout(AppointmentHistoryAct.this);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                linearLayout.setLayoutParams(param);
                                linearLayout.setPadding(16, 16, 16, 16);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                TextView tvTxt = new TextView(AppointmentHistoryAct.this);
                                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tvParam.setMargins(24,0,24,8);
                                tvTxt.setLayoutParams(tvParam);
                                tvTxt.setPadding(8, 8, 8, 8);
                                tvTxt.setText("Alasan pembatalan : ");
                                tvTxt.setTypeface(ResourcesCompat.getFont(AppointmentHistoryAct.this, R.font.montserrat_regular));
                                tvTxt.setTextSize(12);
                                linearLayout.addView(tvTxt);
                                EditText edittext = new EditText(AppointmentHistoryAct.this);
                                edittext.setId(R.id.edtAlasan);
                                LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                editTextParam.setMargins(24,0,24,16);
                                edittext.setLayoutParams(editTextParam);
                                edittext.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE|
                                        InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                edittext.setSingleLine(false);
                                edittext.setMaxLines(400);
                                edittext.setTypeface(ResourcesCompat.getFont(AppointmentHistoryAct.this, R.font.catamaran_regular));
                                edittext.setTextSize(14);
                                edittext.setHint("masukan alasan");
                                linearLayout.addView(edittext);

                                utility.showKonfirmasiDialog(AppointmentHistoryAct.this, "Konfirmasi", "Apakah yakin akan membatalkan/cancel pendaftaran pada Tanggal : <b>" + mtanggal + "</b> dengan Dokter : <b>" + result_item.getDokter() + "</b> di Poliklinik <b>" + result_item.getPoliklinik() + "</b> ?",
                                        new Utility.onKonfirmasiDialogListener() {
                                            @Override
                                            public void onPositiveClicked(android.app.AlertDialog alertDialog, Object o) {
                                                alertDialog.dismiss();
                                                // The object passed to the positive callback is cast
                                                // to EditText to read the reason, so the dialog
                                                // helper must supply that EditText; an empty reason
                                                // is still sent.
                                                EditText et = (EditText)o;
                                                String alasan = et.getText().toString();

                                                final ProgressDialog pd2 = utility.showProgressDialog(AppointmentHistoryAct.this, getString(R.string.text_loading));

                                                // The cancel request uses its own key names (tglApp,
                                                // NoApp, PoliID, Alasan) and takes its values from
                                                // the refetched details rather than the list row.
                                                HashMap<String, String> params_cancel = new HashMap<>();
                                                params_cancel.put("tglApp", result_item.getTglAppointment());
                                                params_cancel.put("NoApp", result_item.getNoApp());
                                                params_cancel.put("PoliID", result_item.getPoliklinikID());
                                                params_cancel.put("Alasan", alasan);
                                                params_cancel.put("hospital_id",hospitalShare.getID().toString());

                                                // The cancel call goes through mservice, the default
                                                // service created for the detail request.
                                                mservice.getCancelAppointment2(params_cancel).enqueue(new Callback<getCancelAppointment>() {
                                                    @Override
                                                    public void onResponse(Call<getCancelAppointment> call, Response<getCancelAppointment> mresponse) {

                                                        pd2.dismiss();

                                                        // On HTTP 200 the dialog shows the response text
                                                        // when the metadata says "OK" and the metadata
                                                        // message otherwise, and the list reloads in both
                                                        // cases.
                                                        if (mresponse.code() == 200) {
                                                            String msg = "";
                                                            if(mresponse.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                                msg = mresponse.body().getResponse();
                                                            }else{
                                                                msg = mresponse.body().getMetadata().getMessage();
                                                            }
                                                            utility.showDialogInformation(AppointmentHistoryAct.this, msg);
                                                            getHistoryApp();
                                                        } else {
                                                            // For other statuses the message is read from the
                                                            // "metadata" object of the JSON error body, and a
                                                            // parsed body's metadata message overrides it; the
                                                            // dialog text stays empty if neither source gives
                                                            // one.
                                                            String statusCode = mresponse.message();
                                                            String status = "";
                                                            String message = "";
                                                            if (mresponse.errorBody() != null) {
                                                                try {
                                                                    JSONObject errorObjOuter = new JSONObject(mresponse.errorBody().string());
                                                                    JSONObject errorObjMeta = errorObjOuter.getJSONObject("metadata");
                                                                    status = errorObjMeta.getString("code");
                                                                    message = errorObjMeta.getString("message");
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            if (mresponse.body() != null) {
                                                                message = mresponse.body().getMetadata().getMessage();
                                                            }
                                                            utility.showDialogInformation(AppointmentHistoryAct.this, "Response error : " + message);
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<getCancelAppointment> call, Throwable t) {
                                                        // A network failure dismisses the progress dialog
                                                        // and shows the exception message in a toast; the
                                                        // list is not reloaded.
                                                        pd2.dismiss();
                                                        Toast.makeText(AppointmentHistoryAct.this, "Response error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onNegaitveClicked(android.app.AlertDialog alertDialog) {
                                                alertDialog.dismiss();
                                            }
                                        }, false, true, linearLayout);
                            }
                        } else if (items[which].equals("Upload Ulang Dokumen")) {
                            // cek status appointment sebelum upload ulang
                            Date today = Calendar.getInstance().getTime();
                            // tanggal is midnight at the start of the appointment day, so any
                            // moment on that day is already after it; re-upload is refused on the
                            // appointment day as well as on later days.
                            if(today.after(tanggal)){
                                utility.showDialogInformation(AppointmentHistoryAct.this, "Upload Ulang Dokumen Tidak Dapat Dilakukan. Tanggal Pendaftaran/Appointment Anda Sudah Terlewat.");
                                getHistoryApp();
                            } else {
                                // Checked-in and cancelled appointments cannot take a new
                                // document, and each refusal also reloads the list.
                                if(result_item.getStatusAppointment().toUpperCase().equals("CHECK IN")){
                                    utility.showDialogInformation(AppointmentHistoryAct.this, "Upload Ulang Dokumen Tidak Dapat Dilakukan. Status Pendaftaran/Appointment Sudah Terdaftar.");
                                    getHistoryApp();
                                }else if(result_item.getStatusAppointment().toUpperCase().equals("DIBATALKAN")){
                                    utility.showDialogInformation(AppointmentHistoryAct.this, "Upload Ulang Dokumen Tidak Dapat Dilakukan. Status Pendaftaran/Appointment Sudah Dibatalkan.");
                                    getHistoryApp();
                                }else{
                                    // When the document is verified and the referral approved
                                    // there is nothing to replace; otherwise the appointment keys
                                    // are collected and passed to the picker, which stores them
                                    // before launching the camera or gallery.
                                    if (result_item.getIsVerifDoc().equalsIgnoreCase("1") && result_item.getIsApproveRujDr().equalsIgnoreCase("1")) {
                                        utility.showKonfirmasiDialog(AppointmentHistoryAct.this, "Informasi", "Status verifikasi dokumen sudah dilakukan approvel petugas.", new Utility.onKonfirmasiDialogListener() {
                                            @Override
                                            public void onPositiveClicked(android.app.AlertDialog alertDialog, Object o) {
                                                alertDialog.dismiss();
                                                getHistoryApp();
                                            }

                                            @Override
                                            public void onNegaitveClicked(android.app.AlertDialog alertDialog) {
                                                alertDialog.dismiss();
                                            }
                                        }, true, false, null);
                                    } else {
                                        HashMap<String, String> paramReuploadBPJS = new HashMap<>();
                                        paramReuploadBPJS.put("tglapp", result_item.getTglAppointment()); // tglapp
                                        paramReuploadBPJS.put("noapp", result_item.getNoApp());           // noapp
                                        paramReuploadBPJS.put("nomr", result_item.getNoMR());              // nomr
                                        paramReuploadBPJS.put("kddokter", result_item.getKdDokter());    // kddokter
                                        paramReuploadBPJS.put("kdunit", result_item.getPoliklinikID());  // kdunit

                                        // buka upload image
                                        selectFile(paramReuploadBPJS);
                                    }
                                }
                            }

                        }
                    }else {getHistoryApp();}
                }
                else {
                    // A non-200 detail response or a network failure closes the activity, while a
                    // non-OK metadata message only reloads the list.
                    Toast.makeText(AppointmentHistoryAct.this, "Terjadi kesalahan, silahkan coba lagi", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            @Override
            public void onFailure(Call<getItemRiwayatAppointment> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(AppointmentHistoryAct.this, "Koneksi terputus, silahkan coba lagi", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Offers camera, gallery or cancel in a dialog that back cannot dismiss; the chosen path
     * carries params to where they are saved before the pick.
     */
    private void selectFile(HashMap<String, String> params) {
        final CharSequence[] items = {"Ambil Gambar", "Buka Galeri", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Ambil Gambar")) {
                    requestImageCamera(dialog,params);
                } else if (items[item].equals("Buka Galeri")) {
                    requestImageGallery(dialog,params);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Dismisses the chooser and asks for the camera permission through Dexter; the camera starts
     * only when every requested permission is granted. A rationale request continues straight to
     * the system prompt, and a denial ends the flow without a message.
     */
    private void requestImageCamera(final DialogInterface dialog, final HashMap<String, String> params){
        dialog.dismiss();
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            dispatchTakePictureIntent(params);
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {token.continuePermissionRequest();}
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(AppointmentHistoryAct.this, "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Same flow as the camera request, but asks for READ_EXTERNAL_STORAGE before opening the
     * gallery.
     */
    private void requestImageGallery(final DialogInterface dialog, final HashMap<String, String> params){
        dialog.dismiss();
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            dispatchGalleryIntent(params);
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {token.continuePermissionRequest();}
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(AppointmentHistoryAct.this, "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Creates an empty file in the app's external Pictures directory, named with a yyyyMMddHHmmss
     * stamp; createTempFile adds generated characters, so two shots in the same second still get
     * different files.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timeStampValue = timeStamp.format(new Date());
        return File.createTempFile("IMG_"+timeStampValue+"_",".png",getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Used by the gallery branch of onActivityResult to turn the picked content Uri into a file
     * path for the compressor; a null cursor fails at getColumnIndex and is handled by that
     * caller's catch.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            // Returns whatever the DATA column holds for the first row, which may be null, and null
            // when the provider has no such column or no row.
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            // The cursor is closed on every path, including the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE. The photo is written
     * to a file shared through the FileProvider authority "<package>.provider", and mPhotoFile
     * keeps that file for onActivityResult. If the file cannot be created the method returns
     * without a message.
     */
    private void dispatchTakePictureIntent(HashMap<String,String> params) {
        File photoFile = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = createImageFile();
            } catch (IOException ex) { ex.printStackTrace(); }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(AppointmentHistoryAct.this,
                        getPackageName() + ".provider", photoFile);
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // store params for the upload after the picture is taken
                if (params != null){
                    // The keys go to SharedPreferences rather than a field and are read back in
                    // uploadFile once the camera app returns.
                    SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tglapp", params.get("tglapp"));
                    editor.putString("noapp", params.get("noapp"));
                    editor.putString("nomr", params.get("nomr"));
                    editor.putString("kddokter", params.get("kddokter"));
                    editor.putString("kdunit", params.get("kdunit"));
                    editor.apply();
                }

                // The result arrives in onActivityResult under REQUEST_TAKE_PHOTO.
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        } else{Toast.makeText(this,"Perangkat kamera tidak ditemukan!",Toast.LENGTH_SHORT).show();}
    }

    private void dispatchGalleryIntent(HashMap<String,String> params) {
        // Opens the system picker over external images, stores the same five keys as the camera
        // path, and gets its result under REQUEST_GALLERY_PHOTO.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        // store params for the upload after the picture is picked
        if (params != null){
            SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tglapp", params.get("tglapp"));
            editor.putString("noapp", params.get("noapp"));
            editor.putString("nomr", params.get("nomr"));
            editor.putString("kddokter", params.get("kddokter"));
            editor.putString("kdunit", params.get("kdunit"));
            editor.apply();
        }

        startActivityForResult(pickPhoto, REQUEST_GALLERY_PHOTO);
    }

    /**
     * Sends the encoded image with the stored appointment keys to ReuploadDokumenBPJS. Keys
     * missing from the preferences are sent as null. A success reloads the list after a
     * confirmation dialog; a non-OK message, non-200 status or network failure shows an
     * information dialog instead.
     */
    private void uploadFile(String fileName, String fileDok){
        SharedPreferences sp = this.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        HashMap<String, String> paramReuploadBPJS = new HashMap<>();
        paramReuploadBPJS.put("hospital_id",this.hospitalShare.getID().toString());   // Hospital Selected
        paramReuploadBPJS.put("file_name",fileName);
        paramReuploadBPJS.put("file_dok",fileDok);

        // The values are copied into the map before the request is queued, so clearing the
        // preferences at the end does not change this request.
        paramReuploadBPJS.put("tglapp",sp.getString("tglapp",null));
        paramReuploadBPJS.put("noapp",sp.getString("noapp",null));
        paramReuploadBPJS.put("nomr",sp.getString("nomr",null));
        paramReuploadBPJS.put("kddokter",sp.getString("kddokter",null));
        paramReuploadBPJS.put("kdunit",sp.getString("kdunit",null));

        APIServiceInterface mService = APIServiceController.createService(APIServiceInterface.class);
        final ProgressDialog pd = utility.showProgressDialog(AppointmentHistoryAct.this, getString(R.string.text_loading));

        // The progress dialog shown above is dismissed in both callbacks before the result is
        // reported.
        mService.ReuploadDokumenBPJS(paramReuploadBPJS).enqueue(new Callback<getDokumenUpload>() {
            @Override
            public void onResponse(Call<getDokumenUpload> call, Response<getDokumenUpload> response) {
                pd.dismiss();
                if(response.code()==200){
                    if(!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                        utility.showDialogInformation(AppointmentHistoryAct.this, "Response Error : "+response.body().getMetadata().getMessage());
                    }else{
                        utility.showDialogInformation(AppointmentHistoryAct.this, "File Dokumen Berhasil Di Upload Ulang");
                        getHistoryApp();
                    }
                }else{
                    utility.showDialogInformation(AppointmentHistoryAct.this, "Response Error : "+response.message());
                }
            }

            @Override
            public void onFailure(Call<getDokumenUpload> call, Throwable t) {
                pd.dismiss();
                utility.showDialogInformation(AppointmentHistoryAct.this, "Terjadi Kesahalan : Silakan Coba Kembali");
            }
        });

        // pref clear
        SharedPreferences.Editor editor = sp.edit();
        // The clear runs right after enqueue, not in a callback, so the stored keys are gone
        // whether the upload later succeeds or fails.
        editor.clear();
        editor.apply();
    }

}
