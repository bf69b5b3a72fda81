/*
 * Collects a registering user's NIK, name, place of birth and date of birth. It checks them
 * against the getDataDisdukUser lookup and the getPasienSuggestion2 patient search, then opens
 * RegisterDetailAccountAct with whatever was matched. The user record arrives in the "object"
 * HashMap extra under "user" and is forwarded in every outgoing intent. Hidden state lives in view
 * tags: the NIK tag holds a ContentDisduk once lookup data is applied, the date tag holds the
 * machine-form date, and the place tag holds a region code. The Next button branches on the NIK
 * tag, and a successful search ends in a suggestion dialog or a fallback hand-off.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListPasienSugestionAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.ContentDisduk;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.service.getServiceDisdukNik;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for both buttons and both picker fields in onCreate, so
 * every tap on them goes through the single switch on the view id in onClick.
 */
public class RegisterNikDetailAccountAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built from the class's simple name and used as the log tag in every onFailure handler below.
     */
    private final static String TAG = RegisterNikDetailAccountAct.class.getSimpleName();
    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they are only usable after
     * setContentView and the bind call have both run.
     */
    @BindView(R.id.message)
    TextView txtMessageHeader;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.edt_nik)
    EditText edtNIK;
    @BindView(R.id.edt_nama)
    EditText edtNama;
    /**
     * The text is what the user sees, while the tag carries the date value that Next compares with
     * lookup data. The literal text "dd-MM-yyyy" is written back on resets and is treated as no
     * date.
     */
    @BindView(R.id.edt_tgl_lahir)
    MaskedEditText edtTglLahir;
    /**
     * Read-only field filled from the region picker. The text holds the chosen name; the tag holds
     * the item's code, or null when the user typed free text.
     */
    @BindView(R.id.edt_tempat_lahir)
    EditText edtTempatLahir;
    /**
     * Target of requestFocus in onClick, so whichever input had focus loses it before the soft
     * keyboard is hidden.
     */
    @BindView(R.id.container)
    CoordinatorLayout containerMainView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Read from the launching intent in onCreate. It is put under the "user" key of the "object"
     * map on every path that opens RegisterDetailAccountAct.
     */
    private AppPasienUser userRegistrasi;

    /**
     * Supplies the searchable region list dialog opened by the place-of-birth field.
     */
    private APIService service = new APIService();
    /**
     * Shared helper for information and confirmation dialogs, progress dialogs, the date spinner
     * and the data date format used for the date tag.
     */
    private Utility utility = new Utility();

    /**
     * Date picker callback that produces the same two outputs as the spinner callback in onClick:
     * display text in ddMMyyyy and a tag in the utility's data format. The month argument i1 is
     * zero-based, hence the +1.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // Builds an unpadded d/M/yyyy string; for example, day 5 of month index 0 becomes
            // "5/1/" plus the year. Parsing it with dd/MM/yyyy accepts the single digits.
            String dateString = i2 + "/" + (i1 + 1) + "/" + i;
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat formatDataDdMmYyyy = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
            SimpleDateFormat formatDataYyyyMmDd = utility.getFormatDataDate();
            Date date = null;
            try {
                date = format.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Display text and tag are formatted from the same parsed Date, so they always
            // describe the same day.
            String showDate = formatDataDdMmYyyy.format(date);
            String dataDate = formatDataYyyyMmDd.format(date);

            edtTglLahir.setText(showDate);
            edtTglLahir.setTag(dataDate);
            edtTglLahir.setError(null);
        }
    };

    /**
     * Selection handler for the region list. It closes the picker, copies the row label into the
     * field and the label's tag, the region code, into the field tag.
     */
    private ListViewAdapter.OnItemClickedListener onTempatLahirClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder myViewHolder, AlertDialog dialog) {
            dialog.dismiss();
            edtTempatLahir.setText(myViewHolder.text.getText().toString() );
            edtTempatLahir.setTag(myViewHolder.text.getTag());
            // A "-" row is still written into the field but keeps the error. ValidasiData treats
            // "-" as empty, so it cannot pass.
            if(!myViewHolder.text.getText().toString().equals("-"))
                edtTempatLahir.setError(null);
        }
    };

    private View.OnFocusChangeListener onFocusNik = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Checks every field rather than stopping at the first failure, so each invalid field gets its
     * own error at once; returns false if any check failed. Place and date both call requestFocus,
     * so focus ends on the last of them that failed.
     */
    private Boolean ValidasiData() {
        Boolean flag = true;
        if (TextUtils.isEmpty(edtNIK.getText().toString())) {
            edtNIK.setError(getString(R.string.pesan_nik_harus_diisi));
            flag = false;
        } else {
            // Only lengths below 16 are rejected here; a non-empty value of 16 or more characters
            // passes.
            if(edtNIK.getText().length() < 16){
                edtNIK.setError(getString(R.string.pesan_nik_tidak_sesuai_format_16));
                flag = false;
            }
        }

        if(TextUtils.isEmpty(edtNama.getText().toString())){
            edtNama.setError(getString(R.string.pesan_nama_harus_diisi));
            flag = false;
        }

        if (TextUtils.isEmpty(edtTempatLahir.getText().toString())) {
            edtTempatLahir.setError(getString(R.string.pesan_tempat_lahir_harus_diisi));
            edtTempatLahir.requestFocus();
            flag = false;
        } else {
            // "-" is the placeholder row of the region list and counts as no selection.
            if(edtTempatLahir.getText().toString().equals("-") ){
                edtTempatLahir.setError(getString(R.string.pesan_tempat_lahir_harus_diisi));
                edtTempatLahir.requestFocus();
                flag = false;
            }
        }

        if (TextUtils.isEmpty(edtTglLahir.getText().toString())) {
            edtTglLahir.setError(getString(R.string.pesan_tgl_lahir_harus_diisi));
            edtTglLahir.requestFocus();
            flag = false;
        } else {
            // "dd-MM-yyyy" is the placeholder text written by the reset paths and by
            // setUpdataDisduk, so it counts as an empty date.
            if(edtTglLahir.getText().toString().equals("dd-MM-yyyy")){
                edtTglLahir.setError(getString(R.string.pesan_tgl_lahir_harus_diisi));
                edtTglLahir.requestFocus();
                flag = false;
            }
        }

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_nik_detail_account);
        ButterKnife.bind(this);

        // Shows the toolbar title only while the app bar is fully collapsed and hides it
        // otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first offset event, when the layout is
                // measured; -1 marks "not read yet".
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed means the offset equals the negative range: with a range of 300,
                // an offset of -300 sums to 0 and shows the title. isShow stops the hide call from
                // repeating on every later scroll event.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        txtMessageHeader.setText(getString(R.string.pesan_pencarian_detail_akun));
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        edtTglLahir.setOnClickListener(this);
        edtTempatLahir.setOnClickListener(this);
        // Removing the key listener and touch focus makes both fields behave like buttons. A tap
        // reaches onClick and opens a picker instead of the keyboard, so their values only come
        // from the pickers.
        edtTempatLahir.setKeyListener(null);
        edtTempatLahir.setFocusableInTouchMode(false);
        edtTglLahir.setKeyListener(null);
        edtTglLahir.setFocusableInTouchMode(false);

        // The caller must pass a HashMap extra named "object" holding the AppPasienUser under
        // "user".
        HashMap<String, Object> hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
        userRegistrasi = (AppPasienUser) hashMap.get("user");

        edtNIK.setOnFocusChangeListener(onFocusNik);
        edtNIK.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-null NIK tag means setUpdataDisduk applied lookup data. Any edit to the
                // NIK invalidates it, so the tag is dropped and the name and place fields that
                // step locked are unlocked and emptied. Fields that are still enabled keep their
                // manually typed text, and the date field is left as it is.
                if(edtNIK.getTag() != null){
                    edtNIK.setTag(null);

                    if(!edtNama.isEnabled()){
                        edtNama.setEnabled(true);
                        edtNama.setText("");
                        edtNama.setTag(null);
                    }

                    if(!edtTempatLahir.isEnabled()){
                        edtTempatLahir.setEnabled(true);
                        edtTempatLahir.setText("");
                        edtTempatLahir.setTag(null);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int idView = view.getId();

        // Every click first blurs the focused input and hides the keyboard, so typing is finished
        // before validation runs or a picker opens.
        containerMainView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(containerMainView.getWindowToken(), 0);

        switch (idView){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:

                // ValidasiData has already put an error on each bad field; this dialog is one
                // general prompt on top of those.
                if (!ValidasiData()) {
                    utility.showDialogInformation(this, getString(R.string.pesan_pastikan_isi_semua_data));
                    return;
                }

                // The NIK tag is a ContentDisduk only after setUpdataDisduk, so this branch
                // handles a lookup-filled form. Any other state is treated as manual entry and is
                // looked up again below.
                if(edtNIK.getTag() != null && edtNIK.getTag() instanceof ContentDisduk) {
                    ContentDisduk dataPerson = (ContentDisduk) edtNIK.getTag();
                    // A null date tag means no date is available to compare with the record, so
                    // the hand-off stops here.
                    if(edtTglLahir.getTag() == null){
                        utility.showDialogInformation(this, getString(R.string.pesan_pastikan_isi_semua_data));
                        return;
                    } else {
                        // The picked date tag is compared with the record's TGL_LAHIR, ignoring
                        // case. A match moves on to the patient search built from the record; a
                        // mismatch asks the user how to continue.
                        if(edtTglLahir.getTag().toString().equalsIgnoreCase(dataPerson.getTGL_LAHIR())){
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("user", userRegistrasi);
                            runSugestionPasien2(dataPerson, hashMap);
                        } else {
                            // YES clears only the date so the user can pick again while keeping
                            // the lookup data. NO drops the record from the NIK tag and unlocks
                            // and empties name, place and date for manual entry; the NIK text
                            // itself is kept.
                            utility.showKonfirmasiDialog(this, "Informasi", "Tanggal Lahir yang dimasukan tidak sesuai dengan data berdasarkan NIK DISDUKCAPIL yang Anda masukan. Mohon periksa kembali! <br><br>YA = lanjutkan pilih tanggal lahir yg sesuai <br>TIDAK = ulangi daftar manual ", new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object hasil) {
                                    dialog.dismiss();
                                    // Kosongkan
                                    edtTglLahir.setText("dd-MM-yyyy");
                                    edtTglLahir.setTag(null);
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    dialog.dismiss();
                                    edtNIK.setTag(null);
                                    edtNama.setText("");
                                    edtNama.setTag(null);
                                    edtNama.setEnabled(true);
                                    edtTempatLahir.setText("");
                                    edtTempatLahir.setTag(null);
                                    edtTempatLahir.setEnabled(true);
                                    edtTglLahir.setText("dd-MM-yyyy");
                                    edtTglLahir.setTag(null);
                                }
                            }, false, true, null);
                        }
                    }
                } else {
                    // The field values are captured before the request, so the callbacks use what
                    // was submitted even if the fields change while the call runs.
                    String nama = edtNama.getText().toString();
                    String nik = edtNIK.getText().toString();
                    String tgl_lahir = edtTglLahir.getText().toString();
                    String tmpt_lahir = edtTempatLahir.getText().toString();

                    // The date text is expected in dd-MM-yyyy form. It is converted to yyyy-MM-dd,
                    // the form compared with TGL_LAHIR and sent as TGL_LAHIR to the patient
                    // search.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    Date date = null;
                    try {
                        date = format.parse(tgl_lahir);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    final String tglLahirDb = yyyyMMdd.format(date);

                    // This request owns the progress dialog. It is dismissed directly on a null
                    // body or on a record reply, or handed to runSugestionPasien, which dismisses
                    // it when its own call returns.
                    final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("nik", nik);

                    final APIServiceInterface mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
                    mApiServiceInterface.getDataDisdukUser(map).enqueue(new Callback<getServiceDisdukNik>() {
                        @Override
                        public void onResponse(Call<getServiceDisdukNik> call, Response<getServiceDisdukNik> response) {
                            // Retrofit leaves the body null for non-success responses. The user
                            // gets a toast and stays on the form with everything intact to retry.
                            if(response.body() == null){
                                progressDialog.dismiss();

                                Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                            } else {

                                // Same keys that runSugestionPasien2 builds, filled here from the
                                // user's own input instead of from a lookup record.
                                HashMap<String, String> param = new HashMap<>();
                                param.put("NIK", nik);
                                param.put("NAMA", nama);
                                param.put("TGL_LAHIR", tglLahirDb);

                                // A lookup that is not OK yields no record, so the patient search
                                // runs on the entered data. The progress dialog stays up and
                                // passes to that call.
                                if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                    // Get Data person berdasarkan NIK dan DetailPerson
                                    runSugestionPasien(progressDialog, mApiServiceInterface, param);
                                }else {
                                    // Whole-valued doubles are written as longs, so 16.0 goes out
                                    // as 16 while 16.5 stays. This keeps numbers that arrive as
                                    // Double from reaching text fields as "16.0" when hasil is
                                    // round-tripped into typed classes below.
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                                @Override
                                                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                                    if(src == src.longValue())
                                                        return new JsonPrimitive(src.longValue());
                                                    return new JsonPrimitive(src);
                                                }
                                            })
                                            .create();

                                    // hasil is written back to JSON and parsed as
                                    // getServiceDisdukNik.Response, which turns the loosely typed
                                    // object into typed classes.
                                    String element = gson.toJson(response.body().getHasil());
                                    getServiceDisdukNik.Response responseDisduk = gson.fromJson(element, getServiceDisdukNik.Response.class);

                                    // The same content JSON is parsed twice: first as a message
                                    // list to detect a message-only reply, then, at the next step,
                                    // as ContentDisduk records.
                                    String content = gson.toJson(responseDisduk.getContent());
                                    List<getServiceDisdukNik.Response.MessageDisduk> contentMsg = gson.fromJson(content,
                                            new TypeToken<List<getServiceDisdukNik.Response.MessageDisduk>>() {
                                            }.getType());

                                    responseDisduk.getContent().get(0);
                                    // A message on the first content entry means the lookup
                                    // returned no person record. This is handled exactly like a
                                    // lookup that is not OK: fall back to the patient search.
                                    if (contentMsg.get(0).getMessage() != null) {
                                        runSugestionPasien(progressDialog, mApiServiceInterface, param);
                                    } else {
                                        List<ContentDisduk> dataPerson = gson.fromJson(content,
                                                new TypeToken<List<ContentDisduk>>() {
                                                }.getType());

                                        progressDialog.dismiss();
                                        // The record's TGL_LAHIR is compared with the entered date
                                        // converted to yyyy-MM-dd. A match skips the patient
                                        // search and hands the record over as "data" with "from"
                                        // set to "disduk". A mismatch stops with an information
                                        // dialog and no navigation.
                                        if(dataPerson.get(0).getTGL_LAHIR().equalsIgnoreCase(tglLahirDb)) {
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("user", userRegistrasi);

                                            Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                            intent.putExtra("object", hashMap);
                                            intent.putExtra("from", "disduk");
                                            intent.putExtra("data", dataPerson.get(0));
                                            startActivity(intent);
                                        } else {
                                            utility.showDialogInformation(RegisterNikDetailAccountAct.this, "Mohon periksa kembali NIK dan Tanggal lahir tidak sesuai dengan data di Dinas Kependudukan.");
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<getServiceDisdukNik> call, Throwable t) {
                            Log.e(TAG, "onFailure: " + t.getMessage());
                            progressDialog.dismiss();
                            Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;
            case R.id.edt_tgl_lahir:
                // The current text seeds the spinner so it opens on the last picked date, or on
                // the placeholder.
                String dataDate = edtTglLahir.getText().toString();
                utility.setDateSpinner(dataDate, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                            @Override
                            public void onClick(String datePicker) {
                                // The spinner returns yyyy-MM-dd. It is rewritten as ddMMyyyy for
                                // display and in the utility's data format for the tag, the value
                                // Next compares with TGL_LAHIR.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                SimpleDateFormat formatDataDdMmYyyy = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                                SimpleDateFormat formatDataYyyyMmDd = utility.getFormatDataDate();
                                Date date = null;
                                try {
                                    date = format.parse(datePicker);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String showDate = formatDataDdMmYyyy.format(date);
                                String dataDate = formatDataYyyyMmDd.format(date);

                                edtTglLahir.setText(showDate);
                                edtTglLahir.setTag(dataDate);
                                edtTglLahir.setError(null);
                            }
                        }, null
                        , true, false);
                break;
            case R.id.edt_tempat_lahir:
                // Opens the searchable region list. A list row goes through onTempatLahirClicked
                // and stores its code in the tag; typed free text arrives through the callback
                // below.
                final APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);
                service.getKabupatenList(this, getString(R.string.dialog_pilih_tempat_lahir), onTempatLahirClicked, true, "Cari Kota/Kabupaten", apisi, true,
                        new Utility.onClickSetPlain() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, View view, String text) {
                                dialogInterface.dismiss();
                                // Typed text is uppercased and stored with a null tag, since it
                                // has no region code.
                                edtTempatLahir.setText(text.toUpperCase());
                                edtTempatLahir.setTag(null);
                            }
                        });
                break;
        }
    }

    /**
     * Runs the patient search for manually entered data and decides the hand-off to
     * RegisterDetailAccountAct. With matches, it shows a suggestion dialog. Without matches, or on
     * any non-OK answer, it forwards the entered NIK, name, date and place as separate extras. It
     * always dismisses the progress dialog handed in by the caller.
     */
    private void runSugestionPasien(final ProgressDialog progressDialog, final APIServiceInterface apisi, final HashMap<String, String> param) {
        apisi.getPasienSuggestion2(param).enqueue(new Callback<getListPerson>() {
            @Override
            public void onResponse(Call<getListPerson> call, Response<getListPerson> response) {
                progressDialog.dismiss();
                // Only status 200 with metadata "OK" counts as a search result; any other answer
                // falls through to the same manual hand-off as an empty result.
                if (response.code() == 200 && response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                    if (response.body().getResponse().getCount().intValue() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterNikDetailAccountAct.this);
                        View view = LayoutInflater.from(RegisterNikDetailAccountAct.this).inflate(R.layout.dialog_info_list, null);
                        final ImageView btnClose = view.findViewById(R.id.btn_close_dialog);
                        // The close icon is hidden and the dialog is made non-cancelable below, so
                        // only picking a row or pressing btn_abaikan leaves it.
                        btnClose.setVisibility(View.GONE);

                        TextView txtTitle = view.findViewById(R.id.title_dialog_popup);
                        txtTitle.setText("Informasi");

                        EditText edtSearch = view.findViewById(R.id.edt_cari);
                        edtSearch.setVisibility(View.GONE);

                        TextView txtPesan = view.findViewById(R.id.txt_pesan);
                        txtPesan.setVisibility(View.VISIBLE);
                        txtPesan.setText(Html.fromHtml("Berdasarkan detail akun Anda, ditemukan informasi pasien yang relevan dengan akun Anda. Silahkan <b><big>konfirmasi</big></b> dan <b><big>pilih</big></b> pada hasil yang ditampilkan untuk disambungkan dengan data akun Anda jika sesuai dengan informasi diri Anda.<br><br>Note: Jika informasi pasien yang disajikan dalam list tidak atau bukan merupakan data Anda. Silahkan pilih abaikan informasi yang ditampilkan.<br>"));

                        final ListView listView = view.findViewById(R.id.listView);
                        listView.setVisibility(View.VISIBLE);

                        LinearLayout llLoading = (LinearLayout) view.findViewById(R.id.view_loading);
                        llLoading.setVisibility(View.GONE);

                        Button btnAbaikan = view.findViewById(R.id.btn_abaikan);
                        btnAbaikan.setVisibility(View.VISIBLE);

                        // The result list is copied into a new ArrayList, which is the list type
                        // the adapter is built with.
                        List<PasienPerson> pasienPersons = response.body().getResponse().getData();

                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        final ArrayList<PasienPerson> list = new ArrayList<>();
                        for (PasienPerson person : pasienPersons) {
                            list.add(person);
                        }

                        ListPasienSugestionAdapter listPasienSugestionAdapter = new ListPasienSugestionAdapter(RegisterNikDetailAccountAct.this, R.layout.list_item_view_pasien_sugestion, list, new ListPasienSugestionAdapter.OnPilihData() {
                            @Override
                            public void onSelected(PasienPerson person) {
                                dialog.dismiss();

                                // With a medrec number, an AppPasienMR is built from the hospital
                                // id and medrec and passed as "usermr" together with the person.
                                // Without one, only the person is passed and "nomedrec" is set to
                                // true.
                                if (person.getMedrec() != null) {
                                    AppPasienMR pasienMR = new AppPasienMR(person.getIdRumahSakit(), person.getMedrec());

                                    // A person with a null or blank NIK gets the searched NIK, so
                                    // the next screen always receives one.
                                    if (person.getNik() == null || person.getNik().equalsIgnoreCase(""))
                                        person.setNik(param.get("NIK"));

                                    HashMap<String, Object> hashMap = new HashMap<>();

                                    hashMap.put("user", userRegistrasi);
                                    hashMap.put("person", person);
                                    hashMap.put("usermr", pasienMR);

                                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                    intent.putExtra("object", hashMap);
                                    startActivity(intent);
                                } else {

                                    if (person.getNik() == null || person.getNik().equalsIgnoreCase(""))
                                        person.setNik(param.get("NIK"));

                                    HashMap<String, Object> hashMap = new HashMap<>();

                                    hashMap.put("user", userRegistrasi);
                                    hashMap.put("person", person);

                                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                    intent.putExtra("object", hashMap);
                                    intent.putExtra("nomedrec", true);
                                    startActivity(intent);
                                }

                            }
                        });

                        listView.setAdapter(listPasienSugestionAdapter);
                        dialog.show();

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // btn_abaikan discards the suggestions and continues with the manual
                        // values. NIK and name come from param, but date and place are read from
                        // the fields at tap time, so the date is the display text rather than
                        // param's yyyy-MM-dd.
                        btnAbaikan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("user", userRegistrasi);

                                Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                intent.putExtra("object", hashMap);
                                intent.putExtra("nik", param.get("NIK"));
                                intent.putExtra("tglLahir", edtTglLahir.getText().toString());
                                intent.putExtra("tmptLahir", edtTempatLahir.getText().toString());
                                intent.putExtra("nama", param.get("NAMA"));
                                startActivity(intent);
                            }
                        });
                        // A transparent window background lets the inflated layout's own
                        // background show instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } else {
                        // Zero matches skip the dialog and go straight to the manual hand-off with
                        // the same extras as btn_abaikan.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("user", userRegistrasi);

                        Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                        intent.putExtra("object", hashMap);
                        intent.putExtra("nik", param.get("NIK"));
                        intent.putExtra("tglLahir", edtTglLahir.getText().toString());
                        intent.putExtra("tmptLahir", edtTempatLahir.getText().toString());
                        intent.putExtra("nama", param.get("NAMA"));
                        startActivity(intent);
                    }
                } else {

                    // A non-200 or non-OK search answer does not block registration; it continues
                    // with the manually entered values.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user", userRegistrasi);

                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                    intent.putExtra("object", hashMap);
                    intent.putExtra("nik", param.get("NIK"));
                    intent.putExtra("tglLahir", edtTglLahir.getText().toString());
                    intent.putExtra("tmptLahir", edtTempatLahir.getText().toString());
                    intent.putExtra("nama", param.get("NAMA"));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<getListPerson> call, Throwable t) {
                // A transport failure of the search logs the cause, shows a toast and opens
                // nothing, leaving the user on the form.
                Log.e(TAG, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up a NIK and, on a single-record reply, fills the form through setUpdataDisduk. Non-OK
     * replies offer a retry, and message-only replies offer to continue manually. The progress
     * dialog is dismissed as soon as any answer arrives.
     */
    private void ambilDataDisdukAwal(final String nik) {
        // An empty NIK is ignored silently; a NIK shorter than 16 characters only gets a field
        // error, and no request is sent.
        if (nik.isEmpty())
            return;

        if (nik.length() < 16) {
            edtNIK.setError(getString(R.string.pesan_nik_tidak_sesuai_format_16));
            return;
        }

        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("nik", nik);

        final APIServiceInterface mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);

        mApiServiceInterface.getDataDisdukUser(map).enqueue(new Callback<getServiceDisdukNik>() {
            @Override
            public void onResponse(Call<getServiceDisdukNik> call, Response<getServiceDisdukNik> response) {
                // Dismissed first because every branch below either finishes at once or opens
                // another dialog.
                progressDialog.dismiss();
                // A null body clears the NIK text and tag so the user types it again.
                if (response.body() == null) {
                    Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                    edtNIK.setText("");
                    edtNIK.setTag(null);
                } else {
                    if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        // Shows the server's metadata message and asks whether to retry. YES calls
                        // this method again with the same nik; NO leaves the form untouched.
                        utility.showKonfirmasiDialog(RegisterNikDetailAccountAct.this, "Informasi", response.body().getMetadata().getMessage() + " <br>Apakah akan mengulangi ?",
                                new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object hasil) {
                                        dialog.dismiss();
                                        ambilDataDisdukAwal(nik);
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, false, true, null
                        );
                    } else {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                    @Override
                                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                        if (src == src.longValue())
                                            return new JsonPrimitive(src.longValue());
                                        return new JsonPrimitive(src);
                                    }
                                })
                                .create();

                        String element = gson.toJson(response.body().getHasil());
                        getServiceDisdukNik.Response responseDisduk = gson.fromJson(element, getServiceDisdukNik.Response.class);

                        String content = gson.toJson(responseDisduk.getContent());
                        List<getServiceDisdukNik.Response.MessageDisduk> contentMsg = gson.fromJson(content,
                                new TypeToken<List<getServiceDisdukNik.Response.MessageDisduk>>() {
                                }.getType());


                        if (contentMsg.get(0).getMessage() != null) {
                            // Message-only reply. YES empties and unlocks name, place and date but
                            // keeps the typed NIK for manual entry. NO does the same reset only
                            // when lookup data is present, then also clears the NIK text and tag.
                            utility.showKonfirmasiDialog(RegisterNikDetailAccountAct.this, "Informasi", contentMsg.get(0).getMessage() + " <br>Lanjutkan ?",
                                    new Utility.onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog dialog, Object hasil) {
                                            dialog.dismiss();
                                            edtNama.setText("");
                                            edtNama.setTag(null);
                                            edtNama.setEnabled(true);
                                            edtTempatLahir.setText("");
                                            edtTempatLahir.setTag(null);
                                            edtTempatLahir.setEnabled(true);
                                            edtTglLahir.setText("dd-MM-yyyy");
                                            edtTglLahir.setTag(null);
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog dialog) {
                                            dialog.dismiss();
                                            if(edtNIK.getTag() != null){
                                                edtNama.setText("");
                                                edtNama.setTag(null);
                                                edtNama.setEnabled(true);
                                                edtTempatLahir.setText("");
                                                edtTempatLahir.setTag(null);
                                                edtTempatLahir.setEnabled(true);
                                                edtTglLahir.setText("dd-MM-yyyy");
                                                edtTglLahir.setTag(null);
                                            }
                                            edtNIK.setText(""); edtNIK.setTag(null);
                                        }
                                    }, false, true, null
                            );
                            // Returning here ensures the record parsing below only runs for
                            // replies that carry a person record.
                            return;
                        }

                        List<ContentDisduk> ListPerson = gson.fromJson(content,
                                new TypeToken<List<ContentDisduk>>() {
                                }.getType());

                        // Only the first record of the reply is used.
                        ContentDisduk dataPerson = ListPerson.get(0);

                        // If the user already entered a date, other than the placeholder, it is
                        // checked against the record before the record is applied; otherwise the
                        // record is applied directly.
                        if (!TextUtils.isEmpty(edtTglLahir.getText().toString()) && !edtTglLahir.getText().toString().equalsIgnoreCase("dd-MM-yyyy")) {
                            // Validasi Tgl Lahir dan NIK
                            String strTglLahir = edtTglLahir.getText().toString();
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = format.parse(strTglLahir);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            strTglLahir = yyyyMMdd.format(date);

                            if (!dataPerson.getTGL_LAHIR().equalsIgnoreCase(strTglLahir)) {
                                // Mismatch dialog. YES applies the record anyway, which resets the
                                // date to the placeholder; NO clears the NIK text and tag.
                                utility.showKonfirmasiDialog(RegisterNikDetailAccountAct.this, "Informasi", "Mohon periksa kembali NIK dan Tanggal lahir tidak sesuai dengan data di Dinas Kependudukan. <br>Lanjutkan dengan data Dinas Kependudukan?",
                                        new Utility.onKonfirmasiDialogListener() {
                                            @Override
                                            public void onPositiveClicked(AlertDialog dialog, Object hasil) {
                                                dialog.dismiss();
                                                setUpdataDisduk(dataPerson);
                                            }

                                            @Override
                                            public void onNegaitveClicked(AlertDialog dialog) {
                                                dialog.dismiss();
                                                edtNIK.setText(""); edtNIK.setTag(null);
                                            }
                                        }, false, true, null
                                );
                            } else {
                                setUpdataDisduk(dataPerson);
                            }
                        } else {
                            setUpdataDisduk(dataPerson);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<getServiceDisdukNik> call, Throwable t) {
                // A transport failure also clears the NIK, so the user has to type it again to
                // trigger another lookup.
                Log.e(TAG, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                edtNIK.setText(""); edtNIK.setTag(null);
            }
        });
    }

    /**
     * Applies a lookup record to the form. It stores the record in the NIK tag, which is the
     * marker Next checks, shows a masked name and locks it, fills place and region code, and
     * resets the date so the user must still pick one.
     */
    private void setUpdataDisduk(ContentDisduk dataPerson) {

        // Text is set before the tag because setText fires the NIK watcher, which would clear a
        // non-null tag. If an earlier record was present, the watcher unlocks and empties name and
        // place first, and they are refilled below.
        edtNIK.setText(dataPerson.getNIK());
        edtNIK.setTag(dataPerson);

        // Mask the end of each word of the full name with "***"
        String newName = null;
        // Words of 6 or more letters lose their last three, words of exactly 5 lose their last
        // two, and "***" is appended; shorter words stay unchanged. For example, "ABCDEFG" becomes
        // "ABCD***", "ABCDE" becomes "ABC***", and "ABCD" stays "ABCD". Words are rejoined with
        // single spaces.
        for(String name: dataPerson.getNAMA_LGKP().split(" ")){
            int charLength = name.length() -3;
            if(charLength == 2){
                name = name.substring(0,name.length() - (charLength > 0 ? 2 : 0)) + "***";
                newName = newName == null ? name : newName+" "+name;
            } else {
                if(charLength > 2) {
                    name = name.substring(0, name.length() - (charLength > 0 ? 3 : 0)) + "***";
                    newName = newName == null ? name : newName+" "+name;
                } else {
                    newName = newName == null ? name : newName+" "+name;
                }
            }
        }
        edtNama.setText(newName);
        // The unmasked full name is kept in the tag while the field shows the masked form.
        // Disabling the field stops the user from editing masked text.
        edtNama.setTag(dataPerson.getNAMA_LGKP());
        edtNama.setEnabled(false);

        edtTempatLahir.setText(dataPerson.getTMPT_LAHIR());
        // The tag gets the record's region code, the same kind of value a list pick in the region
        // picker stores.
        edtTempatLahir.setTag(dataPerson.getKdKabupaten());

        // The place field is locked only when the masked name is non-empty.
        if(!edtNama.getText().toString().isEmpty())
            edtTempatLahir.setEnabled(false);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("ddMMyyy", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(dataPerson.getTGL_LAHIR());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date2 = formatDate.format(date);

        // The date text goes back to the placeholder, so ValidasiData forces the user to pick a
        // date. The user's pick replaces this tag, and Next compares it with TGL_LAHIR from the
        // record in the NIK tag.
        edtTglLahir.setText("dd-MM-yyyy");
        edtTglLahir.setTag(dataPerson.getTGL_LAHIR());

    }

    /**
     * Runs the patient search with the lookup record's NIK, full name and TGL_LAHIR, and owns its
     * own progress dialog. Its fallback paths differ from runSugestionPasien: they forward the
     * record itself as "data" with "from" set to "disduk". The caller's hashMap, holding the user,
     * is passed unchanged on those paths.
     */
    private void runSugestionPasien2(final ContentDisduk dataPerson, final HashMap<String, Object> hashMap) {
        final HashMap<String, String> param = new HashMap<>();
        param.put("NIK", dataPerson.getNIK());
        param.put("NAMA", dataPerson.getNAMA_LGKP());
        param.put("TGL_LAHIR", dataPerson.getTGL_LAHIR());

        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        final APIServiceInterface apisi = APIServiceController.createService(APIServiceInterface.class);

        apisi.getPasienSuggestion2(param).enqueue(new Callback<getListPerson>() {
            @Override
            public void onResponse(Call<getListPerson> call, Response<getListPerson> response) {
                progressDialog.dismiss();
                // Only status 200 with metadata "OK" counts as a result; anything else falls
                // through to the record hand-off at the end.
                if (response.code() == 200 && response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                    if (response.body().getResponse().getCount().intValue() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterNikDetailAccountAct.this);
                        View view = LayoutInflater.from(RegisterNikDetailAccountAct.this).inflate(R.layout.dialog_info_list, null);
                        final ImageView btnClose = view.findViewById(R.id.btn_close_dialog);
                        btnClose.setVisibility(View.GONE);

                        TextView txtTitle = view.findViewById(R.id.title_dialog_popup);
                        txtTitle.setText("Informasi");

                        EditText edtSearch = view.findViewById(R.id.edt_cari);
                        edtSearch.setVisibility(View.GONE);

                        TextView txtPesan = view.findViewById(R.id.txt_pesan);
                        txtPesan.setVisibility(View.VISIBLE);
                        txtPesan.setText(Html.fromHtml("Berdasarkan detail akun Anda, ditemukan informasi pasien yang relevan dengan akun Anda. Silahkan <b><big>konfirmasi</big></b> dan <b><big>pilih</big></b> pada hasil yang ditampilkan untuk disambungkan dengan data akun Anda jika sesuai dengan informasi diri Anda.<br><br>Note: Jika informasi pasien yang disajikan dalam list tidak atau bukan merupakan data Anda. Silahkan pilih abaikan informasi yang ditampilkan.<br>"));

                        final ListView listView = view.findViewById(R.id.listView);
                        listView.setVisibility(View.VISIBLE);

                        LinearLayout llLoading = (LinearLayout) view.findViewById(R.id.view_loading);
                        llLoading.setVisibility(View.GONE);

                        Button btnAbaikan = view.findViewById(R.id.btn_abaikan);
                        btnAbaikan.setVisibility(View.VISIBLE);

                        List<PasienPerson> pasienPersons = response.body().getResponse().getData();

                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        // Non-cancelable, with the close icon hidden above, so the dialog closes
                        // only through a row pick or btn_abaikan.
                        dialog.setCancelable(false);

                        final ArrayList<PasienPerson> list = new ArrayList<>();
                        for (PasienPerson person : pasienPersons) {
                            list.add(person);
                        }

                        ListPasienSugestionAdapter listPasienSugestionAdapter = new ListPasienSugestionAdapter(RegisterNikDetailAccountAct.this, R.layout.list_item_view_pasien_sugestion, list, new ListPasienSugestionAdapter.OnPilihData() {
                            @Override
                            public void onSelected(PasienPerson person) {
                                dialog.dismiss();

                                // Same rule as in runSugestionPasien: a medrec number adds an
                                // AppPasienMR as "usermr", otherwise "nomedrec" is set to true.
                                if (person.getMedrec() != null) {
                                    AppPasienMR pasienMR = new AppPasienMR(person.getIdRumahSakit(), person.getMedrec());

                                    // A blank or null NIK on the suggestion is filled from the
                                    // record's NIK; param holds the same value, so both branches
                                    // fill it identically.
                                    if (person.getNik() == null || person.getNik().equalsIgnoreCase(""))
                                        person.setNik(dataPerson.getNIK());

                                    HashMap<String, Object> hashMap = new HashMap<>();

                                    hashMap.put("user", userRegistrasi);
                                    hashMap.put("person", person);
                                    hashMap.put("usermr", pasienMR);

                                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                    intent.putExtra("object", hashMap);
                                    startActivity(intent);
                                } else {

                                    if (person.getNik() == null || person.getNik().equalsIgnoreCase(""))
                                        person.setNik(param.get("NIK"));

                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("user", userRegistrasi);
                                    hashMap.put("person", person);

                                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                    intent.putExtra("object", hashMap);
                                    intent.putExtra("nomedrec", true);
                                    startActivity(intent);
                                }

                            }
                        });

                        listView.setAdapter(listPasienSugestionAdapter);
                        dialog.show();

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Ignoring the suggestions here continues with the lookup record instead
                        // of separate manual extras.
                        btnAbaikan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                                intent.putExtra("object", hashMap);
                                intent.putExtra("from", "disduk");
                                intent.putExtra("data", dataPerson);
                                startActivity(intent);
                            }
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } else {

                        // Zero matches skip the dialog and hand the record over directly.
                        Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                        intent.putExtra("object", hashMap);
                        intent.putExtra("from", "disduk");
                        intent.putExtra("data", dataPerson);
                        startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(RegisterNikDetailAccountAct.this, RegisterDetailAccountAct.class);
                    intent.putExtra("object", hashMap);
                    intent.putExtra("from", "disduk");
                    intent.putExtra("data", dataPerson);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<getListPerson> call, Throwable t) {
                // A transport failure of the search shows a toast and opens nothing, leaving the
                // lookup-filled form in place for another try.
                Log.e(TAG, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(RegisterNikDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
