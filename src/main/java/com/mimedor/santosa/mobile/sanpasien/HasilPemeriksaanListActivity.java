/*
 * Shows a patient's lab or radiology examination entries for a date period and opens the one the
 * user taps. onCreate reads the patient and hospital from the launching Intent, builds the REST
 * service for that hospital, and loads lab or radiology entries for the last 90 days into the
 * RecyclerView. The chosen period is kept in view state: the toolbar title's tag is a Boolean
 * saying whether the default period is in force, the subtitle's tag holds the default range as
 * "yyyyMMdd;yyyyMMdd", and in custom mode the subtitle text holds "dd/MM/yyyy - dd/MM/yyyy".
 * showFilter edits that state, and prosesFilter turns it back into query dates for getDataLab or
 * getDataRadiologi. Tapping a lab entry fetches its report rows and a signature image before
 * opening ClinicalLabReportAct, while tapping a radiology entry opens WebViewRadiologiPasien.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textfield.TextInputEditText;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListResultLabAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListResultRadiologiAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.FirebaseForceUpdateChecker;
import com.mimedor.santosa.mobile.sanpasien.component.GlideApp;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.ClinicalDetail;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.LabResult;
import com.mimedor.santosa.mobile.sanpasien.model.RadiologiResult;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPemeriksaanLab;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPemeriksaanRadiologi;
import com.mimedor.santosa.mobile.sanpasien.model.api.getReportLab;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasilPemeriksaanListActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = HasilPemeriksaanListActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Besides showing the name, this view's tag carries the "sex" extra from the launching Intent,
     * which is forwarded to the report screen when a lab result opens.
     */
    @BindView(R.id.txt_nama)
    TextView txtNama;
    /**
     * The tag keeps the raw date of birth exactly as it arrived in the Intent, while the text
     * shows it reformatted as "dd MMM yyyy".
     */
    @BindView(R.id.txt_dob)
    TextView txtTglLahir;
    @BindView(R.id.txt_medrec)
    TextView txtMedrec;
    /**
     * The tag holds the age string shown in bold, either "-" or the value from utils.getAge
     * followed by " th", and it is forwarded as the "age" extra.
     */
    @BindView(R.id.txt_umur)
    TextView txtUmur;
    /**
     * The text is the menu title, and the tag is the saved Boolean period mode: true means the
     * default 90-day period, false means the custom range in the subtitle text.
     */
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    /**
     * The text is what the period filter displays. The tag is set once in onCreate to the default
     * range in yyyyMMdd form, and prosesFilter reads it whenever the default mode is saved.
     */
    @BindView(R.id.txt_subtittle_toolbar)
    TextView txtSubtitleToolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Starts out hidden. It is shown as a tappable "Refresh" after a failed or non-OK load, and as
     * a disabled label reading "Data Pemeriksaan Tidak Ditemukan." when the query returns zero
     * rows.
     */
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    /**
     * This TextView (txt_change) opens the period filter dialog through onClick.
     */
    @BindView(R.id.txt_change)
    TextView btnCari;


    /**
     * Built in onCreate from the base URL chosen for the hospital, then used by the list queries.
     * The lab report lookup in getReportLabBaru goes through APIServiceController.createService
     * instead and passes the hospital ID as a parameter.
     */
    private APIServiceInterface mApiServiceInterface;
    private Utility utils = new Utility();

    /**
     * Read from the "hospital" key of the Intent's "object" map. Its ID (1 or 2) picks the list
     * endpoint, the signature config keys and the hospitalID sent to the report and radiology
     * screens.
     */
    private Hospital _hospital;
    /**
     * Working copy of the period mode. While the filter dialog is open it can differ from the
     * title tag, and Simpan writes it back to the tag. Because the dialog cannot be cancelled, the
     * two match again by the time getDataLab or getDataRadiologi read this field for their
     * empty-result message.
     */
    boolean isDefaultWaktu = true;

    /**
     * The constant values match the "tipe" Intent extra: 0 selects lab results and 1 selects
     * radiology results. onCreate and prosesFilter compare the extra against getValue().
     */
    private enum MENU {
        LAB(0), RADIOLOGI(1);

        private final int value;

        private MENU(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Returns true as soon as it finds one detail row whose disp_seq is neither null nor empty, is
     * not "1" (case-insensitive), and has a non-null ORDER_DETAIL_ITEM. Otherwise it returns
     * false, which includes the case of an empty list. For example, rows with disp_seq "1" and "1"
     * give false, while a row with "2" and an order item gives true. For hospital 1 a true result
     * selects the second signature URL and name and a 70x70 image size.
     */
    private Boolean IsTTDDokterTiti(List<ClinicalDetail> tempClinical) {
        Boolean isTtdDokter = false;
        for (ClinicalDetail data : tempClinical) {
            // TextUtils.isEmpty is also true for null, so rows with a missing or empty sequence
            // are skipped and can never decide the result.
            if (data.getDisp_seq() != null && !TextUtils.isEmpty(data.getDisp_seq())) {
                if (!data.getDisp_seq().equalsIgnoreCase("1")) {
                    if (data.getORDER_DETAIL_ITEM() != null) {
                        isTtdDokter = true;
                        break;
                    }
                }
            }
        }
        return isTtdDokter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. The layout is inflated and bound first, then the default
        // range is built and stored, then the hospital picks the service. Only after that does a
        // query start, and the patient header is filled last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasil_pemeriksaan_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Shows the up arrow. Its android.R.id.home click is handled in onOptionsItemSelected and
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnRefresh.setVisibility(View.GONE);
        // The same Calendar is read for today before it is moved back 90 days, so DatePresent is
        // now and DatePast is exactly 90 days earlier, time of day included.
        Calendar calendar = Calendar.getInstance();
        Date DatePresent = calendar.getTime();
        calendar.add(Calendar.DATE, -90);
        Date DatePast = calendar.getTime();

        // yyyyMMdd is the form the list endpoints receive as DateFirst/DateFinish (lab) and
        // datefirst/datelast (radiology).
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String strDatePast = dateFormat.format(DatePast);
        String strDatePresent = dateFormat.format(DatePresent);

        // The stored string looks like "<past>;<present>", and prosesFilter splits it on ";" into
        // exactly two parts. It is computed only here, so a later return to the default period
        // reuses the range anchored to when this screen was created.
        txtSubtitleToolbar.setTag(strDatePast + ";" + strDatePresent);

        Intent intent = getIntent();
        // A missing extra gives -1, which matches neither MENU value and leads to the
        // toast-and-finish branch below.
        int _tipemenu = intent.getIntExtra("tipe", -1);
        String medrec = intent.getStringExtra("medrec");
        String name = intent.getStringExtra("nama");
        String dateOfBirth = intent.getStringExtra("dob");
        String sex = intent.getStringExtra("sex");
        // The "object" extra must be a HashMap that contains a Hospital under "hospital". The code
        // that follows dereferences both without null checks.
        HashMap<String, Object> objBundle = (HashMap<String, Object>) intent.getSerializableExtra("object");
        _hospital = (Hospital) objBundle.get("hospital");

        // Hospital ID 1 or description "SHBC" uses the first local REST base URL, and ID 2 or
        // "SHBK" uses the second one. Any other hospital shows a toast, finishes and returns, so
        // no query runs and the patient header is never filled.
        if (_hospital.getID() == 1 || _hospital.getKeterangan().equalsIgnoreCase("SHBC")) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_URL_SANTOSALOCALREST, APIServiceInterface.class);
        } else if (_hospital.getID() == 2 || _hospital.getKeterangan().equalsIgnoreCase("SHBK")) {
            mApiServiceInterface = APIServiceController.buildService(Constans.BASE_URL_SANTOSALOCALREST_KOPO, APIServiceInterface.class);
        } else {
            Toast.makeText(this, "Rumah sakit tidak dikenali!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Seeds the saved mode as default (true). prosesFilter and showFilter cast this tag
        // straight to Boolean, so it has to be set before either of them can run.
        txtTitleToolbar.setTag(isDefaultWaktu);
        // The menu type decides both the title text and which endpoint is queried. Both branches
        // start with the subtitle reading "90 Hari Terakhir" and query the range computed above.
        if (_tipemenu == MENU.LAB.getValue()) {
            txtTitleToolbar.setText("Pemeriksaan Lab");
            txtSubtitleToolbar.setText("90 Hari Terakhir");
            getDataLab(medrec, strDatePast, strDatePresent);

        } else if (_tipemenu == MENU.RADIOLOGI.getValue()) {
            txtTitleToolbar.setText("Pemeriksaan Radiologi");
            txtSubtitleToolbar.setText("90 Hari Terakhir");
            getDataRadiologi(medrec, strDatePast, strDatePresent);

        } else {
            Toast.makeText(this, "Tidak dapat menemukan tipe menu pilihan", Toast.LENGTH_SHORT).show();
            finish();
        }
        // "-" is what the header shows when the date of birth is absent or empty.
        String age = "-";
        String dobdata = "-";
        // The date of birth is expected as yyyy-MM-dd. The age is computed before the parse, so if
        // parsing fails the age is still set while the displayed date stays "-".
        if (dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")) {
            age = utils.getAge(dateOfBirth) + " th";
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            try {
                Date myDate = inputFormat.parse(dateOfBirth);
                dobdata = outputFormat.format(myDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The header lines are built as small HTML snippets so that only the value part is bold.
        txtMedrec.setText(Html.fromHtml("No. MR : <b>" + medrec + "</b>"));
        txtNama.setText(Html.fromHtml("Nama : <b>" + name + "</b>"));
        // These tags are read back in getReportLabBaru when a lab report opens. The age tag holds
        // the formatted string, for example "<n> th", and not a number.
        txtNama.setTag(sex);
        txtUmur.setText(Html.fromHtml("Umur : <b>" + age + "</b>"));
        txtUmur.setTag(age);
        txtTglLahir.setText(Html.fromHtml("Tgl Lahir : <b>" + dobdata + "</b>"));
        txtTglLahir.setTag(dateOfBirth);

        // The activity itself handles both clicks and routes them by view id in onClick.
        btnRefresh.setOnClickListener(this);
        btnCari.setOnClickListener(this);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the report rows for one lab entry. Depending on the row count it either reports
     * that no result is available or fetches the clinical config and the signature image, and then
     * opens ClinicalLabReportAct. The progress dialog created here stays up across the API call,
     * the config callback and the image load, and each terminal branch dismisses it.
     */
    private void getReportLabBaru(final LabResult data) {

        final ProgressDialog progressDialog = utils.showProgressDialog(this, getString(R.string.text_loading));
        HashMap<String, String> getOpt = new HashMap<>();
        // The lab number and medical record number come from the tapped entry and are trimmed. The
        // server also receives the hospital ID as a string and byAccess "pasien".
        getOpt.put("nolab", data.getID().trim());
        getOpt.put("medrec", data.getPID().trim());
        getOpt.put("hospitalID",_hospital.getID().toString());
        getOpt.put("byAccess","pasien");

        // This call goes through createService rather than mApiServiceInterface, so it does not
        // use the per-hospital base URL. The hospital is identified only by the hospitalID
        // parameter.
        APIServiceController.createService(APIServiceInterface.class).getHasilLab(getOpt).enqueue(new Callback<getReportLab>() {
            @Override
            public void onResponse(Call<getReportLab> call, Response<getReportLab> response) {
                // Only HTTP 200 is treated as success. Any other code dismisses the dialog and
                // shows a retry toast. On 200 the body and its nested response are used without
                // null checks.
                if (response.code() == 200) {
                    final ArrayList<ClinicalDetail> tempData = (ArrayList<ClinicalDetail>) response.body().getResponse().getReport();
                    // The server's count decides the path. With 0 the screen says no result is
                    // available. With 1 the first row's TEST must be non-empty. With 2 or more the
                    // code goes straight to the signature config. Example: count 1 with an empty
                    // TEST shows "Hasil Belum Tersedia!".
                    int totalData = response.body().getResponse().getCount();
                    if (totalData == 0) {
                        progressDialog.dismiss();
                        utils.showDialogInformation(HasilPemeriksaanListActivity.this, "Hasil Belum Tersedia!");
                    } else if (totalData == 1) {
                        if (tempData.get(0).getTEST().isEmpty()) {
                            progressDialog.dismiss();
                            utils.showDialogInformation(HasilPemeriksaanListActivity.this, "Hasil Belum Tersedia!");
                        } else {
                            // FirebaseForceUpdateChecker delivers the clinical config map to
                            // onGetConfigClincalLab once checkClinical() is called. The progress
                            // dialog is still showing at this point and is dismissed inside the
                            // callback.
                            FirebaseForceUpdateChecker.with(HasilPemeriksaanListActivity.this)
                                    .onGetConfigClinical(new FirebaseForceUpdateChecker.OnCheckClinicalConfig() {
                                        @Override
                                        public void onGetConfigClincalLab(HashMap<String, Object> config) {
                                            String urlKonfigTTD = null;
                                            String nameDoctor = null;
                                            // The show-signature flag defaults to true. For a
                                            // hospital ID other than "1" or "2" the URL stays
                                            // null, so the code falls through to the error dialog
                                            // further down.
                                            Boolean isShowTtdDoctorSHBC = true;
                                            RequestOptions options = null;
                                            if (_hospital.getID().toString().equalsIgnoreCase("1")) {
                                                Boolean isTTDDoctorTiti = IsTTDDokterTiti(tempData);
                                                isShowTtdDoctorSHBC = (Boolean) config.get("show_clinical_shbc");
                                                String urlTTD = (String) config.get("url_clinical_shbc");
                                                String urlTTdDoctorTiti = (String) config.get("url2_clinical_shbc");
                                                String nameTTD = (String) config.get("name_clinical_shbc");
                                                String nameTTdDoctorTiti = (String) config.get("name2_clinical_shbc");

                                                // When the disp_seq check is true, the second URL
                                                // and name (url2/name2) are used. Otherwise the
                                                // first pair is used.
                                                if (isTTDDoctorTiti) {
                                                    urlKonfigTTD = urlTTdDoctorTiti;
                                                    nameDoctor = nameTTdDoctorTiti;
                                                } else {
                                                    urlKonfigTTD = urlTTD;
                                                    nameDoctor = nameTTD;
                                                }

                                                // The second signature is requested at 70x70 and the
                                                // first at 100x100. Glide scales the loaded bitmap
                                                // to that override size before it is compressed and
                                                // passed on.
                                                if (isTTDDoctorTiti)
                                                    options = new RequestOptions().override(70, 70);
                                                else
                                                    options = new RequestOptions().override(100, 100);


                                            } else if (_hospital.getID().toString().equalsIgnoreCase("2")) {
                                                // Hospital 2 has a single signer, so it has no
                                                // disp_seq check and always uses 100x100.
                                                isShowTtdDoctorSHBC = (Boolean) config.get("show_clinical_shbk");
                                                String urlTTD = (String) config.get("url_clinical_shbk");
                                                String nameTTD = (String) config.get("name_clinical_shbk");

                                                urlKonfigTTD = urlTTD;
                                                nameDoctor = nameTTD;
                                                options = new RequestOptions().override(100, 100);
                                            }

                                            // A null or empty URL means no signature can be
                                            // loaded. The dialog is then dismissed and an access
                                            // error is shown instead of opening the report.
                                            if (urlKonfigTTD != null && !urlKonfigTTD.isEmpty()) {
                                                // Copies are taken into locals that are never
                                                // reassigned, so the anonymous listener below can
                                                // capture them.
                                                Boolean finalShowTTDDoctor = isShowTtdDoctorSHBC;

                                                String finalNameDoctor = nameDoctor;
                                                // The image bypasses both the disk and the memory
                                                // cache, so each time a report opens the signature
                                                // is fetched from the configured URL.
                                                GlideApp
                                                        .with(HasilPemeriksaanListActivity.this)
                                                        .asBitmap()
                                                        .load(urlKonfigTTD)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .apply(options)
                                                        .listener(new RequestListener<Bitmap>() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                                progressDialog.dismiss();

                                                                utils.showKonfirmasiDialog(HasilPemeriksaanListActivity.this, "Informasi", "Terjadi kesalahan : hasil gagal ditampilkan! Silahkan coba beberapa saat kemudian.", new Utility.onKonfirmasiDialogListener() {
                                                                    @Override
                                                                    public void onPositiveClicked(AlertDialog dialog, Object data) {
                                                                        dialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onNegaitveClicked(AlertDialog dialog) {
                                                                        dialog.dismiss();
                                                                    }
                                                                }, true, true, null);
                                                                // Returning false lets Glide still pass the failure
                                                                // on to the target, whose callbacks do nothing.
                                                                return false;
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                                progressDialog.dismiss();
                                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                                resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                                byte[] byteArray = stream.toByteArray();

                                                        /*Call intent*/
                                                                Intent newintent = new Intent(HasilPemeriksaanListActivity.this, ClinicalLabReportAct.class);
                                                                // Entry fields come from the tapped LabResult, and
                                                                // sex, age and date of birth come from the view tags
                                                                // set in onCreate. "DATA" carries the full list of
                                                                // report rows as a Serializable extra.
                                                                newintent.putExtra("hospital", _hospital);
                                                                newintent.putExtra("medrec", data.getPID().trim());
                                                                newintent.putExtra("nama", data.getPNAME());
                                                                newintent.putExtra("sex", txtNama.getTag().toString());
                                                                newintent.putExtra("age", txtUmur.getTag().toString());
                                                                newintent.putExtra("tglLahir", (String) txtTglLahir.getTag());
                                                                newintent.putExtra("clinician", data.getCLINICIAN_NM());
                                                                newintent.putExtra("location", data.getSOURCE_NM());
                                                                newintent.putExtra("labno", data.getLNO());
                                                                newintent.putExtra("date_ordered", data.getREQUEST_DT());
                                                                newintent.putExtra("date_reported", data.getVALIDATE_ON());
                                                                newintent.putExtra("nolab", data.getID());
                                                                newintent.putExtra("DATA", tempData);
                                                                // Passes the show-signature flag read from config.
                                                                // That flag can be false while the image bytes are
                                                                // still attached.
                                                                newintent.putExtra("is_show_ttd", finalShowTTDDoctor);
                                                                newintent.putExtra("ttd_doctor", byteArray);
                                                                newintent.putExtra("name_doctor", finalNameDoctor);
                                                                startActivity(newintent);

                                                                return false;
                                                            }
                                                        }).into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                                    }
                                                });
                                            } else {
                                                // This error is reached when the config gives no
                                                // usable signature URL for this hospital.
                                                progressDialog.dismiss();
                                                utils.showDialogInformation(HasilPemeriksaanListActivity.this, "Terjadi kesalahan : Tidak dapat mengakses hasil pemeriksaan laboratorium.");
                                            }
                                        }
                                    }).checkClinical();

                        }
                    } else {
                        // The multi-row path repeats the single-row config and image handling
                        // without the TEST emptiness check. Any change to one block has to be made
                        // in both.
                        FirebaseForceUpdateChecker.with(HasilPemeriksaanListActivity.this)
                                .onGetConfigClinical(new FirebaseForceUpdateChecker.OnCheckClinicalConfig() {
                                    @Override
                                    public void onGetConfigClincalLab(HashMap<String, Object> config) {
                                        String urlKonfigTTD=null;
                                        String nameDoctor=null;
                                        Boolean isShowTtdDoctorSHBC = true;
                                        RequestOptions options = null;
                                        // Same key selection as the single-row branch: "1" reads
                                        // the _shbc keys and may switch to the second signer, and
                                        // "2" reads the _shbk keys.
                                        if (_hospital.getID().toString().equalsIgnoreCase("1")) {
                                            Boolean isTTDDoctorTiti = IsTTDDokterTiti(tempData);
                                            isShowTtdDoctorSHBC = (Boolean) config.get("show_clinical_shbc");
                                            String urlTTD = (String) config.get("url_clinical_shbc");
                                            String urlTTdDoctorTiti = (String) config.get("url2_clinical_shbc");
                                            String nameTTD = (String) config.get("name_clinical_shbc");
                                            String nameTTdDoctorTiti = (String) config.get("name2_clinical_shbc");

                                            if (isTTDDoctorTiti) {
                                                urlKonfigTTD = urlTTdDoctorTiti;
                                                nameDoctor = nameTTdDoctorTiti;
                                            } else {
                                                urlKonfigTTD = urlTTD;
                                                nameDoctor = nameTTD;
                                            }

                                            // The 70x70 versus 100x100 sizing follows the same
                                            // disp_seq rule as above.
                                            if (isTTDDoctorTiti)
                                                options = new RequestOptions().override(70, 70);
                                            else
                                                options = new RequestOptions().override(100, 100);


                                        } else if (_hospital.getID().toString().equalsIgnoreCase("2")) {
                                            isShowTtdDoctorSHBC = (Boolean) config.get("show_clinical_shbk");
                                            String urlTTD = (String) config.get("url_clinical_shbk");
                                            String nameTTD = (String) config.get("name_clinical_shbk");

                                            urlKonfigTTD = urlTTD;
                                            nameDoctor = nameTTD;
                                            options = new RequestOptions().override(100, 100);
                                        }

                                        // An absent or empty URL ends in the same access-error
                                        // dialog as the single-row path.
                                        if (urlKonfigTTD != null&&!urlKonfigTTD.isEmpty()) {
                                            Boolean finalShowTTDDoctor = isShowTtdDoctorSHBC;

                                            String finalNameDoctor = nameDoctor;
                                            // The load is uncached here as well, so the report
                                            // always carries a freshly fetched signature.
                                            GlideApp
                                                    .with(HasilPemeriksaanListActivity.this)
                                                    .asBitmap()
                                                    .load(urlKonfigTTD)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true)
                                                    .apply(options)
                                                    .listener(new RequestListener<Bitmap>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                            progressDialog.dismiss();

                                                            utils.showKonfirmasiDialog(HasilPemeriksaanListActivity.this, "Informasi", "Terjadi kesalahan : hasil gagal ditampilkan! Silahkan coba beberapa saat kemudian.", new Utility.onKonfirmasiDialogListener() {
                                                                @Override
                                                                public void onPositiveClicked(AlertDialog dialog, Object data) {
                                                                    dialog.dismiss();
                                                                }

                                                                @Override
                                                                public void onNegaitveClicked(AlertDialog dialog) {
                                                                    dialog.dismiss();
                                                                }
                                                            }, true, true, null);
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                            progressDialog.dismiss();
                                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                            resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                            byte[] byteArray = stream.toByteArray();

                                                        /*Call intent*/
                                                            Intent newintent = new Intent(HasilPemeriksaanListActivity.this, ClinicalLabReportAct.class);
                                                            newintent.putExtra("hospital", _hospital);
                                                            newintent.putExtra("medrec", data.getPID().trim());
                                                            newintent.putExtra("nama", data.getPNAME());
                                                            newintent.putExtra("sex", txtNama.getTag().toString());
                                                            newintent.putExtra("age", txtUmur.getTag().toString());
                                                            newintent.putExtra("tglLahir", (String) txtTglLahir.getTag());
                                                            newintent.putExtra("clinician", data.getCLINICIAN_NM());
                                                            newintent.putExtra("location", data.getSOURCE_NM());
                                                            newintent.putExtra("labno", data.getLNO());
                                                            newintent.putExtra("date_ordered", data.getREQUEST_DT());
                                                            newintent.putExtra("date_reported", data.getVALIDATE_ON());
                                                            newintent.putExtra("nolab", data.getID());
                                                            newintent.putExtra("DATA", tempData);
                                                            newintent.putExtra("is_show_ttd", finalShowTTDDoctor);
                                                            newintent.putExtra("ttd_doctor", byteArray);
                                                            newintent.putExtra("name_doctor", finalNameDoctor);
                                                            startActivity(newintent);

                                                            return false;
                                                        }
                                                    }).into(new CustomTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });
                                        } else {
                                            progressDialog.dismiss();
                                            utils.showDialogInformation(HasilPemeriksaanListActivity.this, "Terjadi kesalahan : Tidak dapat mengakses hasil pemeriksaan laboratorium.");
                                        }
                                    }
                                }).checkClinical();

                    }

                } else {

                    // A non-200 answer leaves the list as it was, so the user can tap the entry
                    // again.
                    progressDialog.dismiss();
                    Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getReportLab> call, Throwable t) {
                // A transport failure, such as no connection or an unparsable body, is handled
                // like a non-200 answer: the dialog closes and a retry toast appears.
                progressDialog.dismiss();
                Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getReportLab(final LabResult data) {
        final ProgressDialog progressDialog = utils.showProgressDialog(this, getString(R.string.text_loading));

        HashMap<String, String> getOpt = new HashMap<>();
        getOpt.put("NoLab", data.getID().trim());

        mApiServiceInterface.getDataPemeriksaanLabReport(data.getPID().trim(), getOpt).enqueue(new Callback<getReportLab>() {
            @Override
            public void onResponse(Call<getReportLab> call, Response<getReportLab> response) {

                progressDialog.dismiss();
                if (response.code() == 200) {
                    final ArrayList<ClinicalDetail> tempData = (ArrayList<ClinicalDetail>) response.body().getResponse().getReport();

                    FirebaseForceUpdateChecker.with(HasilPemeriksaanListActivity.this)
                            .onGetConfigClinical(new FirebaseForceUpdateChecker.OnCheckClinicalConfig() {
                                @Override
                                public void onGetConfigClincalLab(HashMap<String, Object> config) {

                                    Boolean isTTDDoctorTiti = IsTTDDokterTiti(tempData);
                                    Boolean isShowTTDDoctor = (Boolean) config.get("show_clinical_shbc");
                                    String urlTTD = (String) config.get("url_clinical_shbc");
                                    String urlTTdDoctorTiti = (String) config.get("url2_clinical_shbc");
                                    String nameTTD = (String) config.get("name_clinical_shbc");
                                    String nameTTdDoctorTiti = (String) config.get("name2_clinical_shbc");
                                    String urlKonfigTTD;
                                    String nameDoctor;
                                    RequestOptions options;
                                    if (isTTDDoctorTiti) {
                                        urlKonfigTTD = urlTTdDoctorTiti;
                                        nameDoctor = nameTTdDoctorTiti;
                                        options = new RequestOptions().override(100, 100);
                                    } else {
                                        urlKonfigTTD = urlTTD;
                                        nameDoctor = nameTTD;
                                        options = new RequestOptions().override(100, 100);
                                    }


                                    Glide.with(HasilPemeriksaanListActivity.this)
                                            .asBitmap()
                                            .load(urlKonfigTTD)
                                            .apply(options)
                                            .listener(new RequestListener<Bitmap>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    utils.showKonfirmasiDialog(HasilPemeriksaanListActivity.this, "Informasi", "Ups.. hasil gagal ditampilkan! Silahkan coba beberapa saat kemudian.", new Utility.onKonfirmasiDialogListener() {
                                                        @Override
                                                        public void onPositiveClicked(AlertDialog dialog, Object data) {
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onNegaitveClicked(AlertDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    }, true, true, null);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                    resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                    byte[] byteArray = stream.toByteArray();

                                                    /*Call intent*/
                                                    Intent newintent = new Intent(HasilPemeriksaanListActivity.this, ClinicalLabReportActivity.class);
                                                    newintent.putExtra("hospital", _hospital);
                                                    newintent.putExtra("medrec", data.getPID().trim());
                                                    newintent.putExtra("nama", data.getPNAME());
                                                    newintent.putExtra("clinician", data.getCLINICIAN_NM());
                                                    newintent.putExtra("location", data.getSOURCE_NM());
                                                    newintent.putExtra("labno", data.getLNO());
                                                    newintent.putExtra("date_ordered", data.getREQUEST_DT());
                                                    newintent.putExtra("nolab", data.getID());
                                                    newintent.putExtra("DATA", tempData);
                                                    newintent.putExtra("is_show_ttd_shbc", isShowTTDDoctor);
                                                    newintent.putExtra("ttd_doctor", byteArray);
                                                    newintent.putExtra("name_doctor", nameDoctor);
                                                    startActivity(newintent);

                                                    return false;
                                                }
                                            }).into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                }
                            }).checkClinical();

                } else {

                    Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getReportLab> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Queries lab entries for one medical record between two yyyyMMdd dates and fills the list.
     * Before the call the refresh button goes back to its tappable "Refresh" form and is hidden,
     * because an earlier empty-result state may have disabled it and changed its text.
     */
    private void getDataLab(String medrec, String dateFirst, String dateLast) {
        final ProgressDialog progressDialog = utils.showProgressDialog(this, getString(R.string.text_loading));
        recyclerView.setVisibility(View.VISIBLE);
        btnRefresh.setText("Refresh");
        btnRefresh.setEnabled(true);
        btnRefresh.setClickable(true);
        btnRefresh.setVisibility(View.GONE);

        // The endpoint receives the period as DateFirst and DateFinish, both in yyyyMMdd as
        // produced by onCreate or prosesFilter.
        HashMap<String, String> getOpt = new HashMap<>();
        getOpt.put("DateFirst", dateFirst);
        getOpt.put("DateFinish", dateLast);

        mApiServiceInterface.getDataPemeriksaanLab(medrec, getOpt).enqueue(new Callback<getPemeriksaanLab>() {
            @Override
            public void onResponse(Call<getPemeriksaanLab> call, Response<getPemeriksaanLab> response) {
                progressDialog.dismiss();
                // The response is handled at three levels: the HTTP code must be 200, the metadata
                // message must be "OK" (case-insensitive), and only then does the count matter.
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Zero entries clears the adapter, so stale rows from an earlier period
                        // disappear, and then shows an explanatory dialog.
                        if (response.body().getResponse().getCount() == 0) {
                            recyclerView.setAdapter(null);
                            String msgInfoNull = "";
                            // In custom mode the message names the range taken from the subtitle
                            // text "dd/MM/yyyy - dd/MM/yyyy". Each side is reformatted to "dd MMMM
                            // yyyy", and if parsing fails the raw pieces are used as they are.
                            if (!isDefaultWaktu) {
                                String[] timeSplit = txtSubtitleToolbar.getText().toString().trim().split("-");
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                                try {
                                    Date startDate = inputFormat.parse(timeSplit[0]);
                                    Date finishDate = inputFormat.parse(timeSplit[1]);

                                    timeSplit[0] = outputFormat.format(startDate);
                                    timeSplit[1] = outputFormat.format(finishDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                msgInfoNull = "Data Pemeriksaan Tidak Ditemukan pada " + timeSplit[0] + " s/d " + timeSplit[1];
                            } else msgInfoNull = "Data Pemeriksaan Tidak Ditemukan!";

                            utils.showDialogInformation(HasilPemeriksaanListActivity.this, msgInfoNull);
                            recyclerView.setVisibility(View.GONE);
                            // With no data the button becomes a disabled label, so nothing happens
                            // when it is tapped.
                            btnRefresh.setText("Data Pemeriksaan Tidak Ditemukan.");
                            btnRefresh.setEnabled(false);
                            btnRefresh.setClickable(false);
                            btnRefresh.setVisibility(View.VISIBLE);
                        } else {
                            List<LabResult> labResultList = response.body().getResponse().getLabResult();
                            // A fresh layout manager and adapter are set on every successful load,
                            // which replaces any previous result.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(HasilPemeriksaanListActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(new RecycleViewListResultLabAdapter(HasilPemeriksaanListActivity.this, labResultList, new RecycleViewListResultLabAdapter.onItemCardClickListener() {
                                @Override
                                public void onItemClicked(LabResult result) {
                                    // A tapped lab entry goes through getReportLabBaru, which
                                    // handles the row count and the signature before the report
                                    // opens.
                                    getReportLabBaru(result);
                                }
                            }));
                        }

                    } else {

                        // A non-OK metadata message is shown to the user as it is, and the refresh
                        // button appears so the same period can be asked for again.
                        utils.showDialogInformation(HasilPemeriksaanListActivity.this, response.body().getMetadata().getMessage());
                        recyclerView.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 HTTP code closes this screen, whereas a transport failure
                    // (onFailure) keeps it open with the refresh button.
                    Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<getPemeriksaanLab> call, Throwable t) {
                progressDialog.dismiss();
                utils.showDialogInformation(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                recyclerView.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Queries radiology entries for the period and fills the list. It follows the same steps as
     * getDataLab but uses the modality endpoint, whose date parameters are the lower-case
     * "datefirst" and "datelast".
     */
    private void getDataRadiologi(String medrec, String dateFirst, String dateLast) {
        final ProgressDialog progressDialog = utils.showProgressDialog(this, getString(R.string.text_loading));
        recyclerView.setVisibility(View.VISIBLE);
        btnRefresh.setText("Refresh");
        btnRefresh.setEnabled(true);
        btnRefresh.setClickable(true);
        btnRefresh.setVisibility(View.GONE);

        HashMap<String, String> getOpt = new HashMap<>();
        getOpt.put("datefirst", dateFirst);
        getOpt.put("datelast", dateLast);

        mApiServiceInterface.getDataPemeriksaanRadiologiWithModality(medrec, getOpt).enqueue(new Callback<getPemeriksaanRadiologi>() {
            @Override
            public void onResponse(Call<getPemeriksaanRadiologi> call, Response<getPemeriksaanRadiologi> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Zero rows leads to the same empty-state handling as the lab list,
                        // including the range text built from the subtitle in custom mode.
                        if (response.body().getResponse().getCount() == 0) {
                            recyclerView.setAdapter(null);
                            String msgInfoNull = "";
                            if (!isDefaultWaktu) {
                                String[] timeSplit = txtSubtitleToolbar.getText().toString().trim().split("-");
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                                try {
                                    Date startDate = inputFormat.parse(timeSplit[0]);
                                    Date finishDate = inputFormat.parse(timeSplit[1]);

                                    timeSplit[0] = outputFormat.format(startDate);
                                    timeSplit[1] = outputFormat.format(finishDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                msgInfoNull = "Data Pemeriksaan Tidak Ditemukan pada " + timeSplit[0] + " s/d " + timeSplit[1];
                            } else msgInfoNull = "Data Pemeriksaan Tidak Ditemukan!";

                            utils.showDialogInformation(HasilPemeriksaanListActivity.this, msgInfoNull);
                            recyclerView.setVisibility(View.GONE);
                            btnRefresh.setText("Data Pemeriksaan Tidak Ditemukan.");
                            btnRefresh.setEnabled(false);
                            btnRefresh.setClickable(false);
                            btnRefresh.setVisibility(View.VISIBLE);
                        } else {
                            List<RadiologiResult> radiologiResultList = response.body().getResponse().getRadiologiResult();
                            // Each successful load replaces the layout manager and the adapter.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(HasilPemeriksaanListActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(new RecycleViewListResultRadiologiAdapter(HasilPemeriksaanListActivity.this, radiologiResultList, new RecycleViewListResultRadiologiAdapter.onItemCardClickListener() {
                                @Override
                                public void onItemClicked(RadiologiResult result) {
                                    // A radiology entry opens a web view screen instead of a
                                    // native report. The screen receives the modality, the order
                                    // number and the hospital ID as a string.
                                    Intent intent = new Intent(HasilPemeriksaanListActivity.this, WebViewRadiologiPasien.class);
                                    intent.putExtra("modality", result.getMODALITY());
                                    intent.putExtra("order", result.getNumber());
                                    intent.putExtra("hospitalID", _hospital.getID().toString());
                                    startActivity(intent);
                                }
                            }));

                        }

                    } else {

                        // A non-OK metadata message is shown as it is, and refresh is offered.
                        utils.showDialogInformation(HasilPemeriksaanListActivity.this, response.body().getMetadata().getMessage());
                        recyclerView.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    // As with lab results, a non-200 HTTP code closes the screen.
                    Toast.makeText(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<getPemeriksaanRadiologi> call, Throwable t) {
                // A transport failure keeps the screen open, hides the list and shows the refresh
                // button.
                progressDialog.dismiss();
                utils.showDialogInformation(HasilPemeriksaanListActivity.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                recyclerView.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int _tipemenu = getIntent().getIntExtra("tipe", -1);
        String medrec = getIntent().getStringExtra("medrec");
        switch (view.getId()) {
            case R.id.txt_change:
                showFilter();
                break;
            case R.id.btn_refresh:
                // Refresh re-queries the period the filter last saved, the one the subtitle shows.
                // The button is only visible after a failure or a non-OK metadata message.
                btnRefresh.setVisibility(View.GONE);
                prosesFilter();
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the query dates from the saved period state and starts the list query for the menu
     * type. In default mode it splits the subtitle tag "past;present" into two yyyyMMdd strings.
     * In custom mode it splits the subtitle text "dd/MM/yyyy - dd/MM/yyyy" on "-" and reformats
     * each side to yyyyMMdd.
     */
    private void prosesFilter() {
        int _tipemenu = getIntent().getIntExtra("tipe", -1);
        String medrec = getIntent().getStringExtra("medrec");
        String[] timeSplit;
        // The title tag, not the isDefaultWaktu field, decides the source, because the tag holds
        // only the mode that was last saved.
        if ((Boolean) txtTitleToolbar.getTag()) {
            String time = txtSubtitleToolbar.getTag().toString();
            timeSplit = time.split(";");
        } else {
            // A dd/MM/yyyy date contains no "-", so splitting the subtitle gives exactly two
            // pieces, the start first and the end second, with spaces left around them.
            timeSplit = txtSubtitleToolbar.getText().toString().trim().split("-");
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                Date startSplit = inputFormat.parse(timeSplit[0]);
                Date finishSplit = inputFormat.parse(timeSplit[1]);
                timeSplit[0] = outputFormat.format(startSplit);
                timeSplit[1] = outputFormat.format(finishSplit);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The menu type is read again from the launching Intent. A value that is neither 0 nor 1
        // starts no query.
        if (_tipemenu == MENU.LAB.getValue()) {
            getDataLab(medrec, timeSplit[0], timeSplit[1]);

        } else if (_tipemenu == MENU.RADIOLOGI.getValue()) {
            getDataRadiologi(medrec, timeSplit[0], timeSplit[1]);

        }
    }

    /**
     * Opens the full-width period dialog, which offers the default period or a custom start and
     * end date. Its choices only change dialog views and isDefaultWaktu, and nothing is saved or
     * queried until Simpan.
     */
    private void showFilter() {
        // The dialog starts from the saved mode, so changes that were abandoned earlier cannot
        // carry over.
        isDefaultWaktu = (Boolean) txtTitleToolbar.getTag();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.Theme_Dialog_Full_Width);
        LayoutInflater _inflater = LayoutInflater.from(this);
        View _alertView = _inflater.inflate(R.layout.dialog_filter_hasil_pemeriksaan, null);
        TextView txtTitle = _alertView.findViewById(R.id.filter_title);
        TextView txtLabel = _alertView.findViewById(R.id.view_filter);
        TextView txtDefault = _alertView.findViewById(R.id.filter_default);
        TextView txtTanggal = _alertView.findViewById(R.id.filter_tanggal);
        LinearLayout viewTanggal = _alertView.findViewById(R.id.view_tanggal);
        TextInputEditText edtTglAwal = _alertView.findViewById(R.id.edt_tgl_awal);
        TextInputEditText edtTglAkhir = _alertView.findViewById(R.id.edt_tgl_akhir);
        Button btnReset = _alertView.findViewById(R.id.btn_reset);
        Button btnSimpan = _alertView.findViewById(R.id.btn_simpan);

        txtTitle.setText("Waktu " + txtTitleToolbar.getText().toString());
        // In default mode the date inputs are hidden. In custom mode the check mark moves to the
        // date option, and the label and both fields are filled from the subtitle's saved range.
        if (isDefaultWaktu) {
            viewTanggal.setVisibility(View.GONE);
        } else {
            txtDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewTanggal.setVisibility(View.VISIBLE);
            txtTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
            // The label always holds "dd/MM/yyyy - dd/MM/yyyy" or the default text, and the date
            // pickers below rewrite one side of it.
            txtLabel.setText(txtSubtitleToolbar.getText().toString());
            String getTimeSubsTitle = txtSubtitleToolbar.getText().toString();
            String[] timeSplit = getTimeSubsTitle.trim().split("-");

            String start = timeSplit[0];
            String finish = timeSplit[1];

            // The editable fields show dates as "dd MMMM yyyy", using month names of the default
            // locale, while the label and the subtitle use "dd/MM/yyyy".
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            try {
                Date startDate = inputFormat.parse(start);
                Date finishDate = inputFormat.parse(finish);

                start = outputFormat.format(startDate);
                finish = outputFormat.format(finishDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            edtTglAwal.setText(start);
            edtTglAkhir.setText(finish);

        }

        alertDialog.setView(_alertView);

        final AlertDialog dialog = alertDialog.create();
        // The dialog cannot be dismissed with back or an outside touch, so Simpan is the only way
        // to close it. That keeps the saved mode and isDefaultWaktu consistent when the dialog
        // closes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The window is anchored to the top edge at offset 0,0.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        dialog.show();
        // After show() the background is made transparent and the window is stretched to the full
        // width, with its height wrapped to the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The field's "dd MMMM yyyy" text is turned into "dd-MM-yyyy" to seed the date spinner
        // through utils.setDateSpinnerTitleCustom. If that parse fails the unconverted text is
        // passed instead.
        edtTglAwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strTglAwal = edtTglAwal.getText().toString();
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date date = inputFormat.parse(strTglAwal);
                    String format = outputFormat.format(date);
                    strTglAwal = format;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                utils.setDateSpinnerTitleCustom("", strTglAwal, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String dateS) {

                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat splitFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                        String date = null;
                        Date myDate = null;
                        try {
                            myDate = inputFormat.parse(dateS);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        date = outputFormat.format(myDate);
                        String split = splitFormat.format(myDate);
                        // Only the start of the label is replaced and the end is kept. For
                        // example, a label "S - E" split on "-" gives " E" at index 1, which is
                        // trimmed to "E", and the label becomes "<new start> - E".
                        String allFilte = txtLabel.getText().toString();
                        String splitFinish = allFilte.trim().split("-")[1].trim();

                        txtLabel.setText(split + " - " + splitFinish);
                        edtTglAwal.setText(date);

                    }
                }, null, true, false);

            }
        });

        // Mirrors the start-date handler for the end date, keeping the label's start side and
        // replacing its end.
        edtTglAkhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strTglAkhir = edtTglAkhir.getText().toString();
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date date = inputFormat.parse(strTglAkhir);
                    String format = outputFormat.format(date);
                    strTglAkhir = format;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                utils.setDateSpinnerTitleCustom("", strTglAkhir, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String dateS) {

                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        SimpleDateFormat splitFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                        String date = null;
                        Date myDate = null;
                        try {
                            myDate = inputFormat.parse(dateS);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        date = outputFormat.format(myDate);
                        String split = splitFormat.format(myDate);
                        String allFilte = txtLabel.getText().toString();
                        // Index 0 of the split label, trimmed, is the current start date, and the
                        // newly picked date is appended as the end.
                        String splitStart = allFilte.trim().split("-")[0].trim();

                        txtLabel.setText(splitStart + " - " + split);
                        edtTglAkhir.setText(date);

                    }
                }, null, true, false);
            }
        });

        // Picking the default option switches the mode inside the dialog only. The label takes the
        // default option's own text, and the date fields stay hidden until the custom option is
        // chosen again.
        txtDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isDefaultWaktu = true;
                txtTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
                txtLabel.setText(txtDefault.getText().toString());
            }
        });

        View.OnClickListener listenerClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler acts only when leaving default mode. Tapping the custom option while
                // it is already selected keeps the dates the user has picked.
                if (!isDefaultWaktu) {
                    return;
                } else {
                    isDefaultWaktu = false;
                    txtDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewTanggal.setVisibility(View.VISIBLE);
                    txtTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);

                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                    // The fields are prefilled with a fresh 90-day range ending now, computed at
                    // tap time, unlike the fixed default range stored in onCreate.
                    Calendar calendar = Calendar.getInstance();
                    Date DatePresent = calendar.getTime();
                    calendar.add(Calendar.DATE, -90);
                    Date DatePast = calendar.getTime();

                    String strDatePast = outputFormat.format(DatePast);
                    String strDatePresent = outputFormat.format(DatePresent);

                    edtTglAwal.setText(strDatePast);
                    edtTglAkhir.setText(strDatePresent);

                    // The prefilled text is parsed back so that the label can be rebuilt in the
                    // "dd/MM/yyyy - dd/MM/yyyy" form that the date pickers and Simpan split on.
                    String strTglAwal = edtTglAwal.getText().toString();
                    String strTglAkhir = edtTglAkhir.getText().toString();

                    try {
                        Date tempStart = outputFormat.parse(strTglAwal);
                        Date tempFinish = outputFormat.parse(strTglAkhir);

                        strTglAwal = inputFormat.format(tempStart);
                        strTglAkhir = inputFormat.format(tempFinish);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    txtLabel.setText(strTglAwal + " - " + strTglAkhir);

                }


            }
        };

        txtTanggal.setOnClickListener(listenerClicked);

        // Reset restores the default mode inside the dialog in the same way as the default option.
        // It neither closes the dialog nor queries anything.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDefaultWaktu = true;
                txtTanggal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewTanggal.setVisibility(View.GONE);
                txtDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
                txtLabel.setText(txtDefault.getText().toString());
            }
        });

        // Saving closes the dialog, writes the period into the subtitle, stores the mode in the
        // title tag and re-queries. In custom mode the subtitle becomes "dd/MM/yyyy - dd/MM/yyyy"
        // converted from the two fields, which is the form prosesFilter and the empty-result
        // message split.
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                if (isDefaultWaktu) {
                    // In default mode the subtitle shows the default option's text. The dates used
                    // for the query then come from the subtitle tag and not from this text.
                    String strSubtitie = txtDefault.getText().toString();

                    txtSubtitleToolbar.setText(strSubtitie);
                } else {
                    String strTglAwal = edtTglAwal.getText().toString();
                    String strTglAkhir = edtTglAkhir.getText().toString();

                    try {
                        Date tempStart = outputFormat.parse(strTglAwal);
                        Date tempFinish = outputFormat.parse(strTglAkhir);

                        strTglAwal = inputFormat.format(tempStart);
                        strTglAkhir = inputFormat.format(tempFinish);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    txtSubtitleToolbar.setText(strTglAwal + " - " + strTglAkhir);
                }

                // The tag has to be updated before prosesFilter runs, because prosesFilter reads
                // it to choose between the stored default range and the subtitle's custom dates.
                txtTitleToolbar.setTag(isDefaultWaktu);
                prosesFilter();
            }
        });
    }

}
