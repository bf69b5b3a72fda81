/*
 * Runs a registration form for a test order and posts it to the server. onCreateView binds the
 * views, creates the API interface, loads the test date, and wires the field listeners. Patient
 * data can come from three places: a record lookup when radio_yes is picked, the NIK service when
 * the NIK field loses focus after an edit, or manual entry with cascading region pickers. The
 * register button validates the form and calls Daftar, which may offer matching patients before
 * prosesDaftar sends the order. View tags carry the values that are actually sent: dates in data
 * form, Tempat, General, ItemRapidTest, and medrec or the "000000" marker.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListPasienSugestionAdapter;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.DateValidatorUsingDateTimeFormatter;
import com.mimedor.santosa.mobile.sanpasien.component.FontAwesomeView;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.component.utils.ScreenshootUtils;
import com.mimedor.santosa.mobile.sanpasien.model.ContentDisduk;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.ItemRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.TestCovid;
import com.mimedor.santosa.mobile.sanpasien.model.api.getListPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.getOrderRapidTest;
import com.mimedor.santosa.mobile.sanpasien.model.api.getPasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.api.service.getServiceDisdukNik;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.io.File;
import java.io.IOException;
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
 * The fragment is its own click listener. onCreateView points the date button, gender, order type,
 * the four region fields and the register, back and upload buttons at it, and onClick switches on
 * the view id.
 */
public class CovidDaftar_Frag extends Fragment implements View.OnClickListener {
    private static final String TAG = CovidDaftar_Frag.class.getSimpleName();
    /**
     * These request codes let onActivityResult tell a camera result from a gallery result. The
     * settings screen is started with 101, which matches neither, so its return is ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_GALLERY_PHOTO = 2;
    /**
     * Shared helper for dialogs, progress dialogs, the date spinner, the data date format and
     * bitmap encoding, used by most methods below.
     */
    private Utility utility = new Utility();
    /**
     * Shows the searchable pick lists for order type and the province, kabupaten, kecamatan and
     * kelurahan levels; each pick comes back through an OnItemClickedListener.
     */
    private APIService globalService = new APIService();
    /**
     * dispatchTakePictureIntent sets this before launching the camera so onActivityResult can read
     * back the file the camera wrote. The gallery path sets it to the resolved path, or null when
     * no path is found.
     */
    private File mPhotoFile;
    /**
     * Holds the last scaled image, 512 pixels wide, which is then shown in imgIdentitas;
     * prosesDaftar later reads the bitmap back from that view's drawable.
     */
    private Bitmap bitmap;
    /**
     * Null until onCreateView creates it, so every network method must run after the view is
     * built.
     */
    private APIServiceInterface mApiServiceInterface;
    @BindView(R.id.radio_group_pilihan_app)
    RadioGroup radioGroup;
    @BindView(R.id.btn_date)
    Button btnPilihTanggal;
    @BindView(R.id.edt_gender)
    EditText edtGender;
    @BindView(R.id.edt_jenis_order)
    EditText edtJenisOrder;
    @BindView(R.id.text_input_tanggal_test)
    TextInputLayout textTglTest;
    @BindView(R.id.edt_tgl_test)
    TextInputEditText edtTglTest;
    @BindView(R.id.edt_nik)
    EditText edtNIK;
    @BindView(R.id.edt_nama)
    EditText edtNama;
    @BindView(R.id.edt_kontak)
    EditText edtKontak;
    @BindView(R.id.edt_tempat_lahir)
    EditText edtTempatLahir;
    @BindView(R.id.edt_alamat)
    EditText edtAlamat;
    @BindView(R.id.edt_provinsi)
    EditText edtProvinsi;
    @BindView(R.id.edt_kabupaten)
    EditText edtKabupaten;
    @BindView(R.id.edt_kecamatan)
    EditText edtKecamatan;
    @BindView(R.id.edt_kelurahan)
    EditText edtKelurahan;
    @BindView(R.id.edt_kode_pos)
    EditText edtKodePos;
    @BindView(R.id.btn_daftar)
    Button btnDaftar;
    @BindView(R.id.edt_tgl_lahir)
    MaskedEditText edtTglLahir;
    @BindView(R.id.imgView_identitas)
    ImageView imgIdentitas;
    @BindView(R.id.btn_upload_ktp)
    Button btnUploadIdentitas;
    @BindView(R.id.view_identitas)
    FrameLayout viewIdentitas;
    @BindView(R.id.btn_back)
    Button btnKembali;

    /**
     * Each focused/unfocused pair is a pair of indicator views. The focus listeners in
     * onCreateView swap their visibility so exactly one of the pair shows at a time.
     */
    @BindView(R.id.v_focused_gender)
    View edtGenderFocused;
    @BindView(R.id.v_unfocused_gender)
    View edtGenderUnFocused;
    @BindView(R.id.v_focused_jenis_order)
    View edtJenisOrderFocused;
    @BindView(R.id.v_unfocused_jenis_order)
    View edtJenisOrderUnFocused;
    @BindView(R.id.v_focused_provinsi)
    View edtProvinsiFocused;
    @BindView(R.id.v_unfocused_provinsi)
    View edtProvinsiUnFocused;
    @BindView(R.id.v_focused_kabupaten)
    View edtKabupatenFocused;
    @BindView(R.id.v_unfocused_kabupaten)
    View edtKabupatenUnFocused;
    @BindView(R.id.v_focused_kecamatan)
    View edtKecamatanFocused;
    @BindView(R.id.v_unfocused_kecamatan)
    View edtKecamatanUnFocused;
    @BindView(R.id.v_focused_kelurahan)
    View edtKelurahanFocused;
    @BindView(R.id.v_unfocused_kelurahan)
    View edtKelurahanUnFocused;

    /**
     * Takes year i, zero-based month i1 and day i2. For example, 2000, 0, 5 builds "5/1/2000",
     * which parses as dd/MM/yyyy to 5 January 2000. The text becomes "05012000" and the tag holds
     * the same date in utility's data format.
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // The month gets +1 because DatePicker months start at 0. The day and month are not
            // zero-padded, but dd/MM/yyyy parsing still accepts "5/1/2000".
            String inputDate  = i2+"/"+(i1+1)+"/"+i;
            SimpleDateFormat sdf   = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat sdf1   = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
            SimpleDateFormat sdf2 = utility.getFormatDataDate();
            Date date = null ;
            try
            {
                date = sdf.parse(inputDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace() ;
            }

            String finalDate = sdf1.format(date);
            String dataDate = sdf2.format(date);
            // The text is the display form that matches the field's ddMMyyyy placeholder. The tag
            // is the value prosesDaftar sends as BirthDate.
            edtTglLahir.setText(finalDate);
            edtTglLahir.setTag(dataDate);
            edtTglLahir.setError(null);
            edtTglLahir.requestFocus();
        }
    };
    //region OnClickExt
    private ListViewAdapter.OnItemClickedListener onGenderClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtGender.setText(((General)holder.text.getTag()).getId());
            edtGender.setTag((General)holder.text.getTag());
            edtGender.setError(null);
        }
    };

    /**
     * isShow gates both branches. The close button and the not-found result set isShow to false
     * before checking radio_no, so the change lands in the else branch. That branch switches to
     * radio_no without clearing the form, then sets isShow back to true so the next user change
     * behaves normally.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangedPilihan = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.radio_yes && isShow){
                showDialogPasien();
            }
            else if (checkedRadioButtonId == R.id.radio_no && isShow){
                // Choosing radio_no unlocks and clears the identity fields that a record lookup
                // may have filled. Setting the name tag back to "000000" marks the patient as
                // having no record number, which prosesDaftar uses to pick the new-patient price.
                edtNIK.setText(null);
                edtNIK.setEnabled(true);
                edtNama.setText(null);
                edtNama.setTag("000000");
                edtNama.setEnabled(true);
                // The literal placeholder "ddMMyyyy" is what valid() treats as an empty birth
                // date.
                edtTglLahir.setText("ddMMyyyy");
                edtTglLahir.setEnabled(true);
                btnPilihTanggal.setEnabled(true);
                btnPilihTanggal.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_button_features));
                edtGender.setText(null);
                edtGender.setEnabled(true);
                edtKontak.setText(null);
            }
            else{
                radioGroup.check(R.id.radio_no);
                isShow = true;
            }
        }
    };
    /**
     * Stays true unless the lookup dialog is closed or finds nothing; the radio listener then
     * skips its normal reaction once.
     */
    private boolean isShow = true;

    /**
     * _nik holds the NIK last sent to CekDisduk and is cleared when that lookup fails. _isDisduk
     * marks a form filled by that service and locks the region pickers while they have text.
     * _isChangeNIK and _nikChange come from the NIK TextWatcher and decide whether leaving the
     * field starts a lookup.
     */
    String _nik = "";
    boolean _isDisduk = false;
    boolean _isChangeNIK = false;
    String _nikChange = "";
    /**
     * Asks for a record number and birth date, then fills the form from the server's patient
     * record. The one dialog is dismissed before any date spinner or message dialog, and
     * alertDialog.show() brings it back afterwards, so its typed input survives a retry.
     */
    private void showDialogPasien() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View promptView = layoutInflater.inflate(R.layout.dialog_ambil_data_user_medrec, null);
        TextView txtTitle = promptView.findViewById(R.id.title_dialog_popup);
        TextView txtMessage = promptView.findViewById(R.id.message_dialog_popup);
        ImageView btnClose = promptView.findViewById(R.id.btn_close_dialog);
        Button btnCari = promptView.findViewById(R.id.btn_cari_data);
        FontAwesomeView btnBuatBaru = promptView.findViewById(R.id.btn_pasien_baru);
        // The create-new-patient control is hidden in this flow; choosing radio_no is the way to
        // enter a new patient.
        btnBuatBaru.setVisibility(View.GONE);

        EditText edtNoMr = promptView.findViewById(R.id.edt_medrec);
        EditText edtDob = promptView.findViewById(R.id.edt_dob);

        String message = getContext().getString(R.string.message_info_ambil_data_medrec);
        // Replaces the {RS} placeholder in the string resource with a bold, coloured HTML span;
        // Html.fromHtml below renders that markup.
        message = message.replace("{RS}","<b><font color='#c44848'>Klinik Contoh Medika</font></b>");

        // The date field takes no typing: with no key listener and no focus on touch, a tap
        // reaches the click listener, which opens the date spinner.
        edtDob.setHint("dd-MM-yyyy");
        edtDob.setKeyListener(null);
        edtDob.setFocusableInTouchMode(false);
        btnCari.setText("Lanjutkan");
        txtMessage.setText(Html.fromHtml(message));
        builder.setView(promptView);


        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // Touching the record field makes the date field non-focusable again. The date spinner's
        // callbacks set it focusable, and if it stayed that way the next tap would only focus it
        // instead of firing onClick.
        edtNoMr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtDob.setFocusableInTouchMode(false);
                return false;
            }
        });
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup dialog is hidden while the spinner is up. Both the positive and the
                // negative callback show it again.
                alertDialog.dismiss();
                String date = edtDob.getText().toString();
                // The spinner is seeded with the current text and returns yyyy-MM-dd. For example,
                // "1990-03-15" becomes the text "15-03-1990", and the tag holds the same date in
                // utility's data format.
                utility.setDateSpinner(date, getActivity().getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String _dateResult) {
                        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf1   = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        SimpleDateFormat sdf2 = utility.getFormatDataDate();
                        Date date = null ;
                        try
                        {
                            date = sdf.parse(_dateResult);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace() ;
                        }

                        String finalDate = sdf1.format(date);
                        String dataDate = sdf2.format(date);
                        edtDob.setFocusableInTouchMode(true);
                        edtDob.setText(finalDate);
                        // The tag, not the visible text, is sent as tgl_lahir, so the request
                        // always uses the data format.
                        edtDob.setTag(dataDate);
                        edtDob.setError(null);
                        edtDob.requestFocus();
                        alertDialog.show();
                    }
                }, new DatePickerSpinner.OnNegativeClickListener() {
                    @Override
                    public void onClick() {
                        edtDob.setFocusableInTouchMode(true);
                        edtDob.requestFocus();
                        alertDialog.show();
                    }
                }, true,false);
            }
        });
        // isShow is set to false first so that checking radio_no does not run the reset branch,
        // which would clear the form.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                isShow = false;
                radioGroup.check(R.id.radio_no);
            }
        });
        // Runs three checks in order: an empty record number, an empty birth date, then a record
        // number shorter than six characters. For example, "12345" passes the first two and stops
        // at the third. Each failure shows a message whose OK button focuses the field and reopens
        // the lookup dialog.
        btnCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The progress dialog appears before validation, so each early return dismisses it
                // first.
                final ProgressDialog progressDialog = utility.showProgressDialog(getContext(),"Loading...");
                if (TextUtils.isEmpty(edtNoMr.getText())){
                    progressDialog.dismiss();
                    utility.showKonfirmasiDialog(getContext(), "Informasi", "Nomor Rekam Medis Tidak Boleh Kosong! ", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object o) {
                            dialog.dismiss();
                            edtNoMr.requestFocus();
                            alertDialog.show();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {

                        }
                    },true,true,null);
                    return;
                }
                else if (TextUtils.isEmpty(edtDob.getText())){
                    progressDialog.dismiss();
                    utility.showKonfirmasiDialog(getContext(), "Informasi", "Tanggal Lahir Tidak Boleh Kosong! ", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object o) {
                            dialog.dismiss();
                            edtDob.setFocusableInTouchMode(true);
                            edtDob.requestFocus();
                            alertDialog.show();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {

                        }
                    },true,true,null);
                    return;
                }
                else if (edtNoMr.getText().length() < 6){
                    progressDialog.dismiss();
                    utility.showKonfirmasiDialog(getContext(), "Informasi", "Pastikan Nomor Rekam Medis Anda Benar! ", new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog dialog, Object o) {
                            dialog.dismiss();
                            edtNoMr.requestFocus();
                            alertDialog.show();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog dialog) {

                        }
                    },true,true,null);
                    return;
                }

                String medrec = edtNoMr.getText().toString();
                // Reads the tag, set by the spinner callback, rather than the dd-MM-yyyy text, so
                // the server gets the data-format date.
                String tglLahir = edtDob.getTag().toString();
                HashMap<String, String> map = new HashMap<>();
                map.put("medrec",medrec);
                map.put("tgl_lahir",tglLahir);
                mApiServiceInterface.getPerson(map).enqueue(new Callback<getPasienPerson>() {
                    @Override
                    public void onResponse(Call<getPasienPerson> call, Response<getPasienPerson> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200){
                            // Any message other than "OK" or the not-found text is shown as is,
                            // and OK reopens the lookup so the user can retry.
                            if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && !response.body().getMetadata().getMessage().equalsIgnoreCase("Data tidak ditemukan")){
                                utility.showKonfirmasiDialog(getContext(), "Informasi", "Response: "+response.body().getMetadata().getMessage(), new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object o) {
                                        dialog.dismiss();
                                        alertDialog.show();
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {

                                    }
                                },true,true,null);

                            }
                            else{
                                // When nothing is found, an information dialog appears and the
                                // radio moves to radio_no through the isShow=false path, so the
                                // form keeps what it already had.
                                if (response.body().getMetadata().getMessage().equalsIgnoreCase("Data tidak ditemukan")){
                                    utility.showDialogInformation(getContext(),"Data pasien dengan nomor rekam medis : "+ edtNoMr.getText() +" tidak ditemukan !");
                                    isShow = false;
                                    radioGroup.check(R.id.radio_no);
                                }
                                else {
                                    // Only the first record of the response's data list is used.
                                    PasienPerson pasienPerson = response.body().getResponse().getData().get(0);

                                    // The server date arrives as yyyy-MM-dd and is shown as
                                    // ddMMyyyy; for example, "1985-07-09" becomes "09071985". If
                                    // parsing fails, finalDate stays null and the field is set to
                                    // empty text.
                                    SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    SimpleDateFormat sdf1   = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                                    Date date = null ;
                                    String finalDate = null;
                                    try
                                    {
                                        date = sdf.parse(pasienPerson.getTglLahir());
                                        finalDate = sdf1.format(date);
                                    }
                                    catch (ParseException e)
                                    {
                                        e.printStackTrace() ;
                                    }

                                    // The NIK is set before the other fields because the NIK
                                    // watcher calls removeData, which clears them. Filling them
                                    // afterwards keeps the record's values. The NIK tag keeps the
                                    // record key, sent as RecordKey, and the name tag keeps the
                                    // medrec, sent as NoMR.
                                    edtNIK.setText(pasienPerson.getNik() != null && !pasienPerson.getNik().equalsIgnoreCase("") ? pasienPerson.getNik() : "");
                                    edtNIK.setTag(pasienPerson.getRecordKey());
                                    edtNama.setText(pasienPerson.getNama() != null && !pasienPerson.getNama().equalsIgnoreCase("") ? pasienPerson.getNama() : "");
                                    edtNama.setTag(pasienPerson.getMedrec());
                                    edtTglLahir.setText(finalDate == null ? "" : finalDate);
                                    // The birth date tag is written back as yyyy-MM-dd and becomes
                                    // BirthDate in prosesDaftar.
                                    edtTglLahir.setTag(sdf.format(date));
                                    String gender = pasienPerson.getGender() != null && !pasienPerson.getGender().equalsIgnoreCase("") ? pasienPerson.getGender() : "";
                                    edtGender.setText(gender);
                                    General genderObject = null;
                                    // "M" maps to the label "Laki-Laki" and any other non-empty
                                    // code to "Perempuan". An empty gender leaves the tag null, so
                                    // the user must pick one from the list.
                                    if (gender != ""){
                                        String namaGender = gender.equalsIgnoreCase("M") ? "Laki-Laki" : "Perempuan";
                                        genderObject = new General(pasienPerson.getGender(),namaGender, null);
                                    }
                                    edtGender.setTag(genderObject);
                                    edtKontak.setText(pasienPerson.getKontakTerdaftar());

                                    // Each field that received a value is disabled so the user
                                    // cannot edit record data. Fields the record left empty stay
                                    // open for manual entry.
                                    if (!TextUtils.isEmpty(edtNIK.getText())){
                                        edtNIK.setEnabled(false);
                                    }
                                    if (!TextUtils.isEmpty(edtNama.getText())){
                                        edtNama.setEnabled(false);
                                    }
                                    // When the date field holds text, both the field and the date
                                    // button are disabled, and the button gets the disabled
                                    // background.
                                    if (!TextUtils.isEmpty(edtTglLahir.getText()) && !edtTglLahir.getText().equals("dd-MM-yyyy")){
                                        edtTglLahir.setEnabled(false);
                                        btnPilihTanggal.setEnabled(false);
                                        btnPilihTanggal.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_button_disable));
                                    }
                                    if (!TextUtils.isEmpty(edtGender.getText())){
                                        edtGender.setEnabled(false);
                                    }

                                    edtTempatLahir.setText(pasienPerson.getTempatLahir());
                                    edtAlamat.setText(pasienPerson.getAlamat());

                                    // Each region level gets a Tempat tag built from the record's
                                    // code, name and NO_ value. ValidasiTempat and the pickers
                                    // read the id, and prosesDaftar reads the code it sends.
                                    Tempat provinsi = new Tempat(pasienPerson.getProvinsiKode(), pasienPerson.getProvinsi(), null, pasienPerson.getNO_PROP());
                                    edtProvinsi.setText(pasienPerson.getProvinsi());
                                    edtProvinsi.setTag(provinsi);

                                    Tempat kabupaten = new Tempat(pasienPerson.getKabupatenKode(), pasienPerson.getKabupaten(), null, pasienPerson.getNO_KAB());
                                    edtKabupaten.setText(pasienPerson.getKabupaten());
                                    edtKabupaten.setTag(kabupaten);

                                    Tempat kecamatan = new Tempat(pasienPerson.getKecamatanKode(), pasienPerson.getKecamatan(), null, pasienPerson.getNO_KEC());
                                    edtKecamatan.setText(pasienPerson.getKecamatan());
                                    edtKecamatan.setTag(kecamatan);

                                    Tempat kelurahan = new Tempat(pasienPerson.getKelurahanKode(), pasienPerson.getKelurahan(), null, pasienPerson.getNO_KEL());
                                    edtKelurahan.setText(pasienPerson.getKelurahan());
                                    edtKelurahan.setTag(kelurahan);

                                    edtKodePos.setText(pasienPerson.getKodePos());

                                    // Makes the four region fields non-focusable on touch again,
                                    // so the next tap opens a picker instead of only moving focus.
                                    ClearFocus();
                                }
                            }
                        }
                        else{
                            utility.showKonfirmasiDialog(getContext(), "Informasi", "Response: "+response.message(), new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object o) {
                                    dialog.dismiss();
                                    alertDialog.show();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {

                                }
                            },true,true,null);
                        }
                    }

                    @Override
                    public void onFailure(Call<getPasienPerson> call, Throwable t) {
                        progressDialog.dismiss();
                        utility.showKonfirmasiDialog(getContext(), "Informasi", "Response Error : "+t.getMessage(), new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object o) {
                                dialog.dismiss();
                                alertDialog.show();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {

                            }
                        },true,true,null);
                    }
                });
            }
        });
    }

    /**
     * The chosen item is matched by its label: the first starts the camera path, the second the
     * gallery path, and "Cancel" closes the chooser. The upload button is re-enabled as soon as
     * the chooser shows, undoing the disable in onClick.
     */
    private void selectImage() {
        final CharSequence[] items = {"Ambil Gambar","Buka Galeri","Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (items[i].equals("Ambil Gambar")){
                    requestStoragePermission(true);
                }
                else if (items[i].equals("Buka Galeri")){
                    requestStoragePermission(false);
                }
                else if (items[i].equals("Cancel")){
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
        btnUploadIdentitas.setEnabled(true);
    }
    /**
     * Dexter asks for storage read, storage write and camera permission together. Only when all
     * three are granted does the camera or gallery start. If any is permanently denied, the
     * settings dialog appears; the two checks are independent. A pending rationale is skipped by
     * continuing the request at once.
     */
    private void requestStoragePermission(final boolean isCamera) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            if (isCamera){
                                dispatchTakePictureIntent();
                            }
                            else{
                                dispatchGalleryIntent();
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A failure inside Dexter's request flow only shows a short toast; neither
                        // picker starts.
                        Toast.makeText(getContext(), "Terjadi kesalahan! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }
    /**
     * Shown only after a permanent denial. The positive button leads to the app's system settings
     * page, where permissions can still be granted.
     */
    private void showSettingsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog
                .Builder(getContext());
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("BUKA PENGATURAN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this package's details screen in system settings. The app is not told whether the
        // user changed anything there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Only runs if some app can handle the capture intent. The photo goes to a new file in the
     * app's external Pictures folder, shared through FileProvider with the authority packageName +
     * ".provider", which must match the provider declared in the manifest. mPhotoFile is stored
     * before launch because the result intent carries no image.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }

    }
    private void dispatchGalleryIntent() {
        // Picks from the shared image store. onActivityResult reads the returned content URI
        // through the content resolver.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_PHOTO);

    }
    /**
     * The name is "JPEG_", a yyyyMMddHHmmss timestamp and "_". File.createTempFile then adds a
     * unique number and the ".jpg" suffix, so two captures in the same second still get distinct
     * files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        return image;
    }
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Resolves a gallery content URI to a file path through the DATA column, reading the
            // first row only. A provider without that column, or without a row, gives no path.
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getActivity().getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            // The cursor is closed in finally, so it is released even when reading the column
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the message for the first failing check, or null when all pass, and moves focus to
     * that field. The order is NIK, name, birth date, gender, contact, contact length, birthplace,
     * address, the four region levels, then postal code. For example, a contact of "08123" passes
     * the empty check and fails the check for at least ten characters.
     */
    private String valid(){
        String msg = null;
        if (TextUtils.isEmpty(edtNIK.getText())){
            msg = "Mohon masukan nomor identitas Anda dahulu !";
            edtNIK.requestFocus();
        }
        else if (TextUtils.isEmpty(edtNama.getText())){
            msg = "Mohon masukan nama lengkap Anda dahulu !";
            edtNama.requestFocus();
        }
        else if(edtTglLahir.getText().toString().equals("ddMMyyyy") || edtTglLahir.getText().toString().equals("dd-MM-yyyy")){
            msg = "Mohon masukan tanggal lahir Anda dahulu !";
            edtTglLahir.requestFocus();
        }
        else if(TextUtils.isEmpty(edtGender.getText())){
            msg = "Mohon masukan jenis kelamin Anda dahulu !";
            edtGender.requestFocus();
        }
        else if(TextUtils.isEmpty(edtKontak.getText())){
            msg = "Mohon masukan nomor kontak Anda dahulu !";
            edtKontak.requestFocus();
        }
        else if(edtKontak.getText().length() < 10){
            msg  = "Mohon masukan nomor kontak yang sesuai !";
            edtKontak.requestFocus();
        }
        else if(TextUtils.isEmpty(edtTempatLahir.getText())){
            msg  = "Mohon masukan tempat lahir Anda dahulu !";
            edtTempatLahir.requestFocus();
        }
        else if(TextUtils.isEmpty(edtAlamat.getText())){
            msg  = "Mohon masukan alamat Anda dahulu !";
            edtAlamat.requestFocus();
        }
        else if(TextUtils.isEmpty(edtProvinsi.getText())){
            msg  = "Mohon pilih provinsi Anda dahulu !";
            // Region fields are normally not focusable on touch. Focusability is switched on just
            // long enough for requestFocus to take, then switched off so a later tap still opens
            // the picker.
            edtProvinsi.setFocusableInTouchMode(true);
            edtProvinsi.requestFocus();
            edtProvinsi.setFocusableInTouchMode(false);
        }
        else if(TextUtils.isEmpty(edtKabupaten.getText())){
            msg  = "Mohon pilih kabupaten Anda dahulu !";
            edtKabupaten.setFocusableInTouchMode(true);
            edtKabupaten.requestFocus();
            edtKabupaten.setFocusableInTouchMode(false);
        }
        else if(TextUtils.isEmpty(edtKecamatan.getText())){
            msg  = "Mohon pilih kecamatan Anda dahulu !";
            edtKecamatan.setFocusableInTouchMode(true);
            edtKecamatan.requestFocus();
            edtKecamatan.setFocusableInTouchMode(false);
        }
        else if(TextUtils.isEmpty(edtKelurahan.getText())){
            msg  = "Mohon pilih kelurahan Anda dahulu !";
            edtKelurahan.setFocusableInTouchMode(true);
            edtKelurahan.requestFocus();
            edtKelurahan.setFocusableInTouchMode(false);
        }
        else if(TextUtils.isEmpty(edtKodePos.getText())){
            msg  = "Mohon masukan kode pos Anda dahulu !";
            edtKodePos.requestFocus();
        }
        return msg;
    }

    /**
     * Returns true if either storage permission is already granted. Otherwise it requests
     * Constans.storage_permissions with code 22 and returns false, so the caller stops and the
     * user must tap again after granting. When a rationale is due for both permissions, a short
     * explanation dialog comes first and its OK button makes the request.
     */
    private boolean isPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            return true;
        } else {
            if (
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                if (
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setMessage("Diperlukan ijin untuk penyimpanan dalam aplikasi ini.");
                    builder.setTitle("Storage");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), Constans.storage_permissions, 22);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), Constans.storage_permissions, 22);
                }
            }
            else {
                ActivityCompat.requestPermissions(getActivity(), Constans.storage_permissions, 22);
            }
            return false;
        }
    }
    //endregion

    //region MainApp
    private void ShowResultOrder(final ProgressDialog progressDialog, final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View promptView = layoutInflater.inflate(R.layout.dialog_result_order_covid, null);
        TextView txtResult = (TextView) promptView.findViewById(R.id.order_result);
        TextView txtSaveFile = (TextView) promptView.findViewById(R.id.txt_simpan_file);
        final LinearLayout vOrderStruk = (LinearLayout) promptView.findViewById(R.id.view_order_result);
        txtResult.setText(Html.fromHtml(msg));
        builder.setView(promptView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                progressDialog.dismiss();
            }
        });
        alertDialog.show();
        // Window size is applied after show(). For a 1080×2340 display, 0.9 and 0.7 give a
        // 972×1638 dialog, with the fractions truncated to ints.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.9F);
        layoutParams.height = (int) (height * 0.7F);
        alertDialog.getWindow().setAttributes(layoutParams);

        // Saving first checks storage permission, then captures only the receipt layout as a
        // bitmap and hands it to ScreenshootUtils to store and open. On success the dialog closes
        // and the hosting activity finishes; on failure the dialog stays open for another try.
        txtSaveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPermission()) {
                    return;
                }
                Bitmap bitmap = ScreenshootUtils.takescreenshotOfRootView(vOrderStruk);
                ScreenshootUtils.storeAndOpenedScreenshot(getContext(), bitmap, new AppInterface.OnInfo() {
                    @Override
                    public void onSucces(boolean success, Bitmap result) {
                        if (success) {
                            alertDialog.dismiss();
                            getActivity().finish();
                        }
                    }
                });
            }
        });
    }
    /**
     * For radio_no, asks the server for existing patients that match the NIK, the upper-cased name
     * and the birth date tag before registering. A 200 OK reply with a count above zero opens a
     * pick list. Any other reply, including an error code or a non-OK message, goes straight to
     * prosesDaftar. For radio_yes the lookup is skipped because the record is already known.
     */
    private void Daftar() {
        final ProgressDialog progressDialog = utility.showProgressDialog(getContext(),"Loading...");
        // The register button was disabled by onClick and is re-enabled here; the progress dialog
        // blocks the screen while the request runs.
        btnDaftar.setEnabled(true);
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_no){
            HashMap<String, String> map = new HashMap<>();
            map.put("NIK",edtNIK.getText().toString());
            map.put("NAMA",edtNama.getText().toString().toUpperCase());
            map.put("TGL_LAHIR",edtTglLahir.getTag().toString());

            mApiServiceInterface.getPasienSuggestion(map).enqueue(new Callback<getListPerson>() {
                @Override
                public void onResponse(Call<getListPerson> call, Response<getListPerson> response) {
                    if (response.code() == 200 && response.body().getMetadata().getMessage().equalsIgnoreCase("OK") && response.body().getResponse().getCount() > 0){
                        // The progress dialog is dismissed while the list is shown. Both ways out
                        // of the list show it again before calling prosesDaftar.
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                        View promptView = layoutInflater.inflate(R.layout.dialog_info_list, null);
                        ImageView btnClose = promptView.findViewById(R.id.btn_close_dialog);
                        btnClose.setVisibility(View.GONE);
                        TextView txtTitle = promptView.findViewById(R.id.title_dialog_popup);
                        txtTitle.setText("Informasi");
                        EditText edtCari = promptView.findViewById(R.id.edt_cari);
                        edtCari.setVisibility(View.GONE);
                        TextView txtPesan = promptView.findViewById(R.id.txt_pesan);
                        txtPesan.setVisibility(View.VISIBLE);
                        // The message is HTML, with <b>, <big> and <br>, so it is rendered through
                        // Html.fromHtml below.
                        String pesan = "Berdasarkan form yang Anda isi, ditemukan informasi pasien yang relevan dengan Anda.";
                        pesan += " Silahkan <b><big>konfirmasi</big></b> dan <b><big>pilih</big></b> pada hasil yang ditampilkan untuk disambungkan dengan data akun Anda jika sesuai dengan informasi diri Anda.";
                        pesan += "<br><br>Note: Jika informasi pasien yang disajikan dalam list tidak atau bukan merupakan data Anda. Silahkan pilih abaikan informasi yang ditampilkan." +
                                "<br>";
                        txtPesan.setText(Html.fromHtml(pesan));
                        ListView listView = promptView.findViewById(R.id.listView);
                        listView.setVisibility(View.VISIBLE);
                        LinearLayout vLoading = promptView.findViewById(R.id.view_loading);
                        vLoading.setVisibility(View.GONE);
                        Button btnAbaikan = promptView.findViewById(R.id.btn_abaikan);
                        btnAbaikan.setVisibility(View.VISIBLE);

                        List<PasienPerson> pasienPersonList = response.body().getResponse().getData();

                        builder.setView(promptView);
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        ArrayList<PasienPerson> pasienPersons = new ArrayList<>();
                        // The response list is copied into an ArrayList, the type the adapter
                        // constructor takes.
                        pasienPersons.addAll(pasienPersonList);

                        // Picking an entry swaps the list for a confirmation dialog with masked
                        // details. Cancel goes back to the same list. Konfirmasi puts the entry's
                        // record key on the NIK tag and its medrec, or "000000" when null, on the
                        // name tag, then registers. Those tags become RecordKey, NoMR and the
                        // price choice in prosesDaftar.
                        ListPasienSugestionAdapter adapter = new ListPasienSugestionAdapter(getContext(), R.layout.list_item_view_pasien_sugestion, pasienPersons, new ListPasienSugestionAdapter.OnPilihData() {
                            @Override
                            public void onSelected(final PasienPerson result) {
                                dialog.dismiss();
                                AlertDialog.Builder konfirmasi = new AlertDialog.Builder(getActivity());
                                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                                View promptView = layoutInflater.inflate(R.layout.dialog_konfirmasi_pasien_baru, null);
                                TextView txtTitle =  (TextView)promptView.findViewById(R.id.title_rs);
                                TextView txtMR =  (TextView)promptView.findViewById(R.id.txt_no_mr);
                                TextView txtNama =  (TextView)promptView.findViewById(R.id.txt_nama);
                                TextView txtNIK =  (TextView)promptView.findViewById(R.id.txt_nik);
                                TextView txtTempatLahir =  (TextView)promptView.findViewById(R.id.txt_tempat_lahir);
                                TextView txtTglLahir =  (TextView)promptView.findViewById(R.id.txt_tgl_lahir);
                                TextView txtAlamat =  (TextView)promptView.findViewById(R.id.txt_alamat);
                                TextView txtInfo =  (TextView)promptView.findViewById(R.id.txt_info);
                                final Button btnKonfirmasi =  (Button)promptView.findViewById(R.id.btn_konfirmasi);
                                final Button btnCancel =  (Button)promptView.findViewById(R.id.btn_cancel);
                                TextView btnTerdaftar =  (TextView)promptView.findViewById(R.id.btn_terdaftar);
                                btnTerdaftar.setVisibility(View.GONE);

                                txtTitle.setText("Data Pasien Klinik Contoh Medika");

                                SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                SimpleDateFormat sdf1   = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                                // Falls back to the form's birth date tag when the entry has no
                                // date, then reformats yyyy-MM-dd as "dd MMMM yyyy" in the default
                                // locale. For example, "1990-03-15" becomes "15 March 1990" in
                                // English. If parsing fails, the unformatted string is shown.
                                String finalDate = result.getTglLahir() != null && !result.getTglLahir().equalsIgnoreCase("") ? result.getTglLahir() : edtTglLahir.getTag().toString();
                                Date date = null ;
                                try
                                {
                                    date = sdf.parse(finalDate);
                                    finalDate = sdf1.format(date);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace() ;
                                }
                                String medrec = "-";
                                if (result.getMedrec() != null && result.getMedrec().length() >= 2){
                                    // Masks the last two characters. For example, "123456" is
                                    // shown as "1234**".
                                    medrec = result.getMedrec().substring(0, result.getMedrec().length() - 2)+"**";
                                }
                                txtMR.setText(medrec);
                                txtNama.setText(result.getNama());
                                // A non-empty NIK has its last four characters masked, so
                                // "1234567890" shows as "123456****". Without one, the NIK typed
                                // into the form is shown.
                                txtNIK.setText(result.getNik() != null && !result.getNik().equalsIgnoreCase("") ? result.getNik().substring(0, result.getNik().length() - 4)+"****" : edtNIK.getText().toString());
                                txtTempatLahir.setText(result.getTempatLahir());
                                txtTglLahir.setText(finalDate);
                                // Builds one address line, adding each part only when it is
                                // non-null: " Kel. " and the upper-cased kelurahan, " Kec. " and
                                // the upper-cased kecamatan, then the kabupaten, the province and
                                // " - " with the postal code. For example, "Jl. A" with kelurahan
                                // "b" and kecamatan "c" starts "Jl. A Kel. B Kec. C".
                                String alamat = result.getAlamat();
                                if (result.getKelurahan() != null){
                                    alamat += " Kel. "+result.getKelurahan().toUpperCase();
                                }
                                if (result.getKecamatan() != null){
                                    alamat += " Kec. "+result.getKecamatan().toUpperCase();
                                }
                                if (result.getKabupaten() != null){
                                    alamat += " "+result.getKabupaten();
                                }
                                if (result.getProvinsi() != null){
                                    alamat += " "+result.getProvinsi();
                                }
                                if (result.getKodePos() != null){
                                    alamat += " - "+result.getKodePos();
                                }
                                txtAlamat.setText(alamat);
                                txtInfo.setText("Dengan pilih tombol Konfirmasi, Anda menyetujui bahwa data pasien diatas merupakah diri Anda. Jika bukan merupakan Anda, silahkan pilih tombol Cancel.");

                                konfirmasi.setView(promptView);
                                final AlertDialog alertDialog = konfirmasi.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        dialog.show();
                                    }
                                });
                                btnKonfirmasi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();

                                        edtNIK.setTag(result.getRecordKey());
                                        // A null medrec falls back to "000000", which keeps the
                                        // new-patient price in prosesDaftar. A real medrec
                                        // switches to the old price even under radio_no.
                                        String medrec = result.getMedrec() == null ? "000000" : result.getMedrec();
                                        edtNama.setTag(medrec);
                                        // The progress dialog is shown again because prosesDaftar
                                        // dismisses it on every outcome, and ShowResultOrder
                                        // dismisses it when its own dialog appears.
                                        progressDialog.show();
                                        prosesDaftar(progressDialog);
                                    }
                                });
                            }
                        });
                        listView.setAdapter(adapter);

                        dialog.show();
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // Ignoring the suggestions registers with the tags as they are, so the
                        // name tag keeps "000000" unless a lookup changed it.
                        btnAbaikan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                progressDialog.show();
                                prosesDaftar(progressDialog);
                            }
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }else{
                        // Reached on a non-200 reply, a non-OK message or a zero count. The open
                        // progress dialog is passed on so prosesDaftar can close it.
                        prosesDaftar(progressDialog);
                    }

                }

                @Override
                public void onFailure(Call<getListPerson> call, Throwable t) {
                    progressDialog.dismiss();
                    // Only a transport failure stops registration here; the user must tap the
                    // register button again.
                    utility.showDialogInformation(getContext(),"Tejadi Kesalahan ["+t.getMessage()+"], Silahkan coba lagi beberapa saat.");
                }
            });
        }
        else {
            // radio_yes already carries the record's tags from showDialogPasien, so no suggestion
            // step is needed.
            prosesDaftar(progressDialog);
        }
    }
    private void prosesDaftar(final ProgressDialog progressDialog) {
        // edtJenisOrder must hold the ItemRapidTest chosen from the list. btn_daftar checks that it
        // is set before this runs.
        ItemRapidTest itemRapidTest = (ItemRapidTest)edtJenisOrder.getTag();
        // Uses the old price when radio_yes is checked or the name tag holds a record number other
        // than "000000", and the new price otherwise. For example, radio_no with tag "000000"
        // gives getHargaBaru, while radio_no after confirming a suggestion with medrec "123456"
        // gives getHargaLama.
        String harga = radioGroup.getCheckedRadioButtonId() == R.id.radio_yes || !edtNama.getTag().toString().equalsIgnoreCase("000000") ? itemRapidTest.getHargaLama() : itemRapidTest.getHargaBaru();

        HashMap<String, String> params = new HashMap<>();
        // A null NIK tag, meaning no record key from any lookup, is sent as an empty string.
        params.put("RecordKey",edtNIK.getTag() == null ? "" : edtNIK.getTag().toString());
        params.put("IDCardNumber",edtNIK.getText().toString());
        params.put("Nama",edtNama.getText().toString());
        params.put("NoMR",edtNama.getTag().toString());
        // Sends the General name, not the code shown in the field. That name is the list item's
        // name, "Laki-Laki"/"Perempuan" after a record lookup, or the NIK service's JENIS_KLMIN
        // label.
        params.put("Gender",((General)edtGender.getTag()).getName());
        // The tag holds whichever data-form date the last source wrote: the spinner, a lookup, or
        // btn_daftar's conversion from dd-MM-yyyy.
        params.put("BirthDate",edtTglLahir.getTag().toString());
        params.put("Phone",edtKontak.getText().toString());
        params.put("IDTestType",itemRapidTest.getID());
        params.put("Amount",harga);
        // The identity image goes in as a string from utility.bitmapToString. The drawable is a
        // BitmapDrawable because onActivityResult sets it through setImageBitmap.
        params.put("file",utility.bitmapToString(((BitmapDrawable) imgIdentitas.getDrawable()).getBitmap()));
        params.put("NoRuangApp",itemRapidTest.getNoRuangApp());
        params.put("tmptLahir",edtTempatLahir.getText().toString());
        params.put("alamat",edtAlamat.getText().toString());
        params.put("kodepos",edtKodePos.getText().toString());
        // Region codes come from each Tempat tag's getKd_disduk, while the names are taken from
        // the visible field text.
        params.put("kdpropinsi",((Tempat)edtProvinsi.getTag()).getKd_disduk());
        params.put("nmpropinsi",edtProvinsi.getText().toString());
        params.put("kdkabupaten",((Tempat)edtKabupaten.getTag()).getKd_disduk());
        params.put("nmkabupaten",edtKabupaten.getText().toString());
        params.put("kdkecamatan",((Tempat)edtKecamatan.getTag()).getKd_disduk());
        params.put("nmkecamatan",edtKecamatan.getText().toString());
        params.put("kdkelurahan",((Tempat)edtKelurahan.getTag()).getKd_disduk());
        params.put("nmkelurahan",edtKelurahan.getText().toString());

        mApiServiceInterface.orderRapidTest(params).enqueue(new Callback<getOrderRapidTest>() {
            @Override
            public void onResponse(Call<getOrderRapidTest> call, Response<getOrderRapidTest> response) {
                // The order succeeds only on HTTP 200, an "OK" message and a null info field, and
                // then the result dialog shows getMsgDesc. A non-null info, a non-OK message and a
                // non-200 code each close the progress dialog and show the reason.
                if (response.code() == 200){
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                        if (response.body().getResponse().getInfo() == null){
                            String msg = response.body().getResponse().getMsgDesc();
                            ShowResultOrder(progressDialog,msg);
                        }
                        else{
                            progressDialog.dismiss();
                            utility.showDialogInformation(getContext(),"Proses Pendaftaran Gagal ["+response.body().getResponse().getInfo()+"]");
                        }
                    }
                    else{
                        progressDialog.dismiss();
                        utility.showDialogInformation(getContext(),"Proses Pendaftaran Gagal ["+response.body().getMetadata().getMessage()+"]");
                    }
                }
                else{
                    progressDialog.dismiss();
                    utility.showDialogInformation(getContext(),"Proses Pendaftaran Gagal ["+response.message()+"].");
                }
            }

            @Override
            public void onFailure(Call<getOrderRapidTest> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(getContext(),"Tejadi Kesalahan ["+t.getMessage()+"], Silahkan coba lagi beberapa saat.");
            }
        });
    }
    /**
     * Called once from onCreateView. It expects the response info to be a yyyy-MM-dd date and
     * shows it as "dd MMMM yyyy" in the test date field. Any other info text is shown as a message
     * whose OK finishes the activity, and an HTTP error or transport failure shows a toast and
     * finishes it too. The form therefore stays open only once a test date has arrived.
     */
    private void generateTanggalTest() {
        final ProgressDialog progressDialog = utility.showProgressDialog(getContext(),"Loading...");
        mApiServiceInterface.getTestCovid().enqueue(new Callback<TestCovid>() {
            @Override
            public void onResponse(Call<TestCovid> call, Response<TestCovid> response) {
                progressDialog.dismiss();
                if (response.code() == 200){
                    // The validator confirms the string matches yyyy-MM-dd before the parse below,
                    // so a message text in info takes the else branch instead of failing to parse.
                    if (new DateValidatorUsingDateTimeFormatter("yyyy-MM-dd").isValid(response.body().getResponse().getInfo())){
                        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf1   = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        Date date = null ;
                        try
                        {
                            date = sdf.parse(response.body().getResponse().getInfo());
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace() ;
                        }
                        String finalDate = sdf1.format(date);

                        edtTglTest.setText(finalDate);
                    }else{
                        utility.showKonfirmasiDialog(getContext(), "Informasi", response.body().getResponse().getInfo(), new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog alertDialog, Object o) {
                                alertDialog.dismiss();
                                getActivity().finish();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog alertDialog) {

                            }
                        },true,true,null);
                    }
                }else {
                    Toast.makeText(getContext(), "Silahkan coba kembali beberapa saat, pastikan koneksi lancar! ", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<TestCovid> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Silahkan coba kembali beberapa saat, pastikan koneksi lancar! ", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }
    /**
     * Sends the typed NIK to the service and fills the form from its answer. A null body or a
     * non-OK message shows the reason, puts focus back on the NIK field and clears _nik. An OK
     * reply is converted into typed objects with Gson before any field is set.
     */
    private void CekDisduk(){
        final ProgressDialog progressDialog = utility.showProgressDialog(getContext(),"Loading...");
        HashMap<String, String> params = new HashMap<>();
        params.put("nik",edtNIK.getText().toString());
        mApiServiceInterface.getDataDisdukUser(params).enqueue(new Callback<getServiceDisdukNik>() {
            @Override
            public void onResponse(Call<getServiceDisdukNik> call, Response<getServiceDisdukNik> response) {
                progressDialog.dismiss();
                if (response.body() == null){
                    utility.showDialogInformation(getContext(),"Response error : "+response.message());
                    edtNIK.requestFocus();
                    _nik = "";
                }
                else if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")){
                    utility.showDialogInformation(getContext(),"Response :"+response.body().getMetadata().getMessage());
                    edtNIK.requestFocus();
                    _nik = "";
                }
                else{
                    // whole-number doubles are written as integers
                    Gson g = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                        @Override
                        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                            return (src == src.longValue()) ? new JsonPrimitive(src.longValue()) : new JsonPrimitive(src);
                        }
                    }).create();
                    // getHasil is turned into the typed Response by writing it to JSON and reading
                    // it back with the same Gson instance, so the number rule above applies on the
                    // way through.
                    getServiceDisdukNik.Response response1 = g.fromJson(g.toJson(response.body().getHasil()), getServiceDisdukNik.Response.class);
                    String convertData = g.toJson(response1.getContent());
                    // The same content JSON is read twice: first as MessageDisduk entries to spot
                    // a message, and only if the first entry has none, as ContentDisduk records.
                    List<getServiceDisdukNik.Response.MessageDisduk> messageDisduk = g.fromJson(convertData, new TypeToken<List<getServiceDisdukNik.Response.MessageDisduk>>(){}.getType());

                    // When the first entry carries a message, the service gave no data; the
                    // message is shown and the user fills the form by hand. _nik is cleared unless
                    // the entry's code is "02".
                    if (messageDisduk.get(0).getMessage() != null){
                        utility.showDialogInformation(getContext(),"Response Disduk : "+messageDisduk.get(0).getMessage()+".\nSilahkan isi form pendaftaran secara manual!");
                        if (!messageDisduk.get(0).getCode().equalsIgnoreCase("02")){
                            _nik = "";
                        }
                    }
                    else{
                        List<ContentDisduk> contentDisdukList = g.fromJson(convertData, new TypeToken<List<ContentDisduk>>(){}.getType());
                        ContentDisduk contentDisduk = contentDisdukList.get(0);
                        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf1   = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                        Date date = null ;
                        String finalDate;
                        try
                        {
                            date = sdf.parse(contentDisduk.getTGL_LAHIR());
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace() ;
                        }

                        // The NIK is set first because its watcher runs removeData. The fields
                        // filled after it keep their values, and setting an equal NIK leaves
                        // _isChangeNIK false, so leaving the field later does not repeat the
                        // lookup.
                        edtNIK.setText(contentDisduk.getNIK());
                        edtNama.setText(contentDisduk.getNAMA_LGKP());
                        // The service date is parsed as yyyy-MM-dd and shown as ddMMyyyy, while
                        // the tag keeps the service string unchanged for BirthDate.
                        finalDate = sdf1.format(date);
                        edtTglLahir.setText(finalDate);
                        edtTglLahir.setTag(contentDisduk.getTGL_LAHIR());
                        // "Laki-Laki" in any letter case maps to "M" and every other label to "F".
                        // The General keeps the service label as its name, which is what
                        // prosesDaftar sends as Gender.
                        String gender = contentDisduk.getJENIS_KLMIN().equalsIgnoreCase("Laki-Laki") ? "M" : "F";
                        General genderObject = new General(gender,contentDisduk.getJENIS_KLMIN(), null);
                        edtGender.setText(gender);
                        edtGender.setTag(genderObject);

                        edtTempatLahir.setText(contentDisduk.getTMPT_LAHIR());
                        String alamat = contentDisduk.getALAMAT();

                        // RT and RW keep only the text before the first "."; for example, "5.0"
                        // adds " No. RT 5" to the address.
                        if (contentDisduk.getNO_RT() != null){
                            int index = contentDisduk.getNO_RT().indexOf(".");
                            alamat += " No. RT "+contentDisduk.getNO_RT().substring(0, index);
                        }
                        if (contentDisduk.getNO_RW() != null){
                            int index = contentDisduk.getNO_RW().indexOf(".");
                            alamat += " No. RW "+contentDisduk.getNO_RW().substring(0, index);
                        }
                        edtAlamat.setText(alamat);
                        // Setting this flag makes onClick refuse to open the region pickers while
                        // those fields hold text, so service-filled regions stay as they are.
                        _isDisduk = true;

                        edtProvinsi.setText(contentDisduk.getPROP_NAME());
                        // The province code is cut to length minus the index of ".", and the other
                        // levels are cut at the index of ".". For "32.0" the province gives 4 − 2
                        // = 2, so "32". For "3201.0" the kabupaten cut at index 4 gives "3201".
                        Tempat provinsi = new Tempat(contentDisduk.getKdPropinsi(),contentDisduk.getPROP_NAME(), null, contentDisduk.getNO_PROP().substring(0, contentDisduk.getNO_PROP().length() - contentDisduk.getNO_PROP().indexOf(".")));
                        Tempat kabupaten = new Tempat(contentDisduk.getKdKabupaten(), contentDisduk.getKAB_NAME(), null, contentDisduk.getNO_KAB().substring(0, contentDisduk.getNO_KAB().indexOf(".")));
                        Tempat kecamatan = new Tempat(contentDisduk.getKdKecamatan(), contentDisduk.getKEC_NAME(), null, contentDisduk.getNO_KEC().substring(0, contentDisduk.getNO_KEC().indexOf(".")));
                        Tempat kelurahan = new Tempat(contentDisduk.getKdKelurahan(), contentDisduk.getKEL_NAME(), null, contentDisduk.getNO_KEL().substring(0, contentDisduk.getNO_KEL().indexOf(".")));

                        edtProvinsi.setTag(provinsi);
                        edtKabupaten.setText(contentDisduk.getKAB_NAME());
                        edtKabupaten.setTag(kabupaten);
                        edtKecamatan.setText(contentDisduk.getKEC_NAME());
                        edtKecamatan.setTag(kecamatan);
                        edtKelurahan.setText(contentDisduk.getKEL_NAME());
                        edtKelurahan.setTag(kelurahan);

                        edtKodePos.setText(contentDisduk.getKodepos());

                        ClearFocus();

                    }
                }
            }

            @Override
            public void onFailure(Call<getServiceDisdukNik> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(getContext(),"Response error : "+t.getMessage());
                edtNIK.requestFocus();
                _nik = "";
            }
        });
    }
    /**
     * Runs after every NIK text change, including the setText calls from the lookups. For radio_no
     * it clears the identity, contact and address fields and their tags and unlocks the date
     * button. For radio_yes it keeps name, birth date and gender from the record and clears only
     * the contact and address parts. The NIK, the order type and the image are never touched here.
     */
    private void removeData() {
        _isDisduk = false;
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_no){
            edtNama.setText(null);
            edtTempatLahir.setText(null);
            edtTglLahir.setText("ddMMyyyy");
            edtTglLahir.setTag(null);
            edtGender.setText(null);
            edtGender.setTag(null);

            edtAlamat.setText(null);

            // Each region field is enabled but kept non-focusable on touch, so a tap opens its
            // picker instead of a keyboard.
            edtProvinsi.setEnabled(true);
            edtProvinsi.setFocusableInTouchMode(false);
            edtProvinsi.setText(null);
            edtProvinsi.setTag(null);

            edtKabupaten.setEnabled(true);
            edtKabupaten.setFocusableInTouchMode(false);
            edtKabupaten.setText(null);
            edtKabupaten.setTag(null);

            edtKecamatan.setEnabled(true);
            edtKecamatan.setFocusableInTouchMode(false);
            edtKecamatan.setText(null);
            edtKecamatan.setTag(null);

            edtKelurahan.setEnabled(true);
            edtKelurahan.setFocusableInTouchMode(false);
            edtKelurahan.setText(null);
            edtKelurahan.setTag(null);

            edtKodePos.setText(null);

            edtKontak.setText(null);
            btnPilihTanggal.setEnabled(true);
            btnPilihTanggal.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_button_features));
        }
        else{
            edtAlamat.setText(null);

            edtProvinsi.setEnabled(true);
            edtProvinsi.setFocusableInTouchMode(false);
            edtProvinsi.setText(null);
            edtProvinsi.setTag(null);

            edtKabupaten.setEnabled(true);
            edtKabupaten.setFocusableInTouchMode(false);
            edtKabupaten.setText(null);
            edtKabupaten.setTag(null);

            edtKecamatan.setEnabled(true);
            edtKecamatan.setFocusableInTouchMode(false);
            edtKecamatan.setText(null);
            edtKecamatan.setTag(null);

            edtKelurahan.setEnabled(true);
            edtKelurahan.setFocusableInTouchMode(false);
            edtKelurahan.setText(null);
            edtKelurahan.setTag(null);

            edtKodePos.setText(null);
            edtKontak.setText(null);
        }
    }
    /**
     * Enforces the region order for a tapped lower level. Kabupaten needs a province Tempat with
     * an id, kecamatan also needs a kabupaten, and kelurahan also needs a kecamatan. Only the
     * first missing level gets a toast and focus. For example, tapping kelurahan with a province
     * set but no kabupaten tag reports the kabupaten and returns false.
     */
    private boolean ValidasiTempat(View view) {
        boolean isValid = true;
        if ((edtProvinsi.getTag() == null || ((Tempat)edtProvinsi.getTag()).getId() == null) && (view.getId() == R.id.edt_kabupaten || view.getId() == R.id.edt_kecamatan || view.getId() == R.id.edt_kelurahan)){
            Toast.makeText(getContext(), R.string.pesan_pilih_provinsi_dahulu, Toast.LENGTH_SHORT).show();
            // Focusability is switched on so requestFocus can move focus to the missing level; the
            // pickers' ClearFocus switches it off again later.
            edtProvinsi.setFocusableInTouchMode(true);
            edtProvinsi.requestFocus();
            isValid = false;
        }
        else if ((edtKabupaten.getTag() == null || ((Tempat)edtKabupaten.getTag()).getId() == null) && ((view.getId() == R.id.edt_kecamatan || view.getId() == R.id.edt_kelurahan))){
            Toast.makeText(getContext(), R.string.pesan_pilih_kabupaten_dahulu, Toast.LENGTH_SHORT).show();
            edtKabupaten.setFocusableInTouchMode(true);
            edtKabupaten.requestFocus();
            isValid = false;
        }
        else if ((edtKecamatan.getTag() == null || ((Tempat)edtKecamatan.getTag()).getId() == null) && ((view.getId() == R.id.edt_kelurahan))){
            Toast.makeText(getContext(), R.string.pesan_pilih_kecamatan_dahulu, Toast.LENGTH_SHORT).show();
            edtKecamatan.setFocusableInTouchMode(true);
            edtKecamatan.requestFocus();
            isValid = false;
        }
        return isValid;
    }
    /**
     * Region fields must stay non-focusable on touch for a tap to reach onClick. This is called
     * after every region pick and after each lookup fills the form.
     */
    private void ClearFocus(){
        edtProvinsi.setFocusableInTouchMode(false);
        edtKabupaten.setFocusableInTouchMode(false);
        edtKecamatan.setFocusableInTouchMode(false);
        edtKelurahan.setFocusableInTouchMode(false);
    }
    //endregion
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_covid_daftar_, container, false);
        ButterKnife.bind(this,view);

        btnDaftar.setText("Buat Pendaftaran");

        // The API interface is created before generateTanggalTest, the first call that uses it.
        mApiServiceInterface = APIServiceController.createService(APIServiceInterface.class);
        generateTanggalTest();

        radioGroup.setOnCheckedChangeListener(onCheckedChangedPilihan);
        // Starts with the no-record marker, so a manual registration gets the new-patient price
        // unless a lookup replaces the tag.
        edtNama.setTag("000000");
        // Gender is pick-only: with no key listener and no touch focus, a tap opens the list
        // through onClick. The focus listener resets touch focus after onClick briefly enables it
        // to show the focused indicator.
        edtGender.setFocusableInTouchMode(false);
        edtGender.setKeyListener(null);
        edtGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                edtGender.setFocusableInTouchMode(false);
                if (hasFocus){
                    edtGenderUnFocused.setVisibility(View.GONE);
                    edtGenderFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtGenderFocused.setVisibility(View.GONE);
                    edtGenderUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });
        // Order type follows the same pick-only pattern as gender; onClick opens the list and the
        // item callback stores the ItemRapidTest tag.
        edtJenisOrder.setFocusableInTouchMode(false);
        edtJenisOrder.setKeyListener(null);
        edtJenisOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                edtJenisOrder.setFocusableInTouchMode(false);
                if (hasFocus){
                    edtJenisOrderUnFocused.setVisibility(View.GONE);
                    edtJenisOrderFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtJenisOrderFocused.setVisibility(View.GONE);
                    edtJenisOrderUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });
        // beforeTextChanged saves the old text. afterTextChanged marks a real change only when the
        // new text differs ignoring case, then always calls removeData. For example, going from
        // "12" to "123" sets _isChangeNIK, while setting the same value again leaves it false.
        edtNIK.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                _isChangeNIK = false;
                _nikChange = edtNIK.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!_nikChange.equalsIgnoreCase(editable.toString())){
                    _isChangeNIK = true;
                }
                removeData();
            }
        });
        // The NIK lookup runs only when focus leaves a non-empty field whose text really changed,
        // so moving between fields without editing makes no extra request.
        edtNIK.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(edtNIK.getText()) && _isChangeNIK){
                    _nik = edtNIK.getText().toString();
                    CekDisduk();
                }
            }
        });
        // The four region fields take no typing; each opens a server-backed pick list from onClick
        // and shows its chosen name.
        edtProvinsi.setFocusableInTouchMode(false);
        edtKabupaten.setFocusableInTouchMode(false);
        edtKecamatan.setFocusableInTouchMode(false);
        edtKelurahan.setFocusableInTouchMode(false);
        edtProvinsi.setKeyListener(null);
        edtProvinsi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    edtProvinsiUnFocused.setVisibility(View.GONE);
                    edtProvinsiFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtProvinsiFocused.setVisibility(View.GONE);
                    edtProvinsiUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });
        edtKabupaten.setKeyListener(null);
        edtKabupaten.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    edtKabupatenUnFocused.setVisibility(View.GONE);
                    edtKabupatenFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtKabupatenFocused.setVisibility(View.GONE);
                    edtKabupatenUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });
        edtKecamatan.setKeyListener(null);
        edtKecamatan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    edtKecamatanUnFocused.setVisibility(View.GONE);
                    edtKecamatanFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtKecamatanFocused.setVisibility(View.GONE);
                    edtKecamatanUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });
        edtKelurahan.setKeyListener(null);
        edtKelurahan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    edtKelurahanUnFocused.setVisibility(View.GONE);
                    edtKelurahanFocused.setVisibility(View.VISIBLE);
                }
                else{
                    edtKelurahanFocused.setVisibility(View.GONE);
                    edtKelurahanUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every listed view goes through this fragment's onClick; radio changes go through
        // onCheckedChangedPilihan instead.
        btnPilihTanggal.setOnClickListener(this);
        edtGender.setOnClickListener(this);
        btnDaftar.setOnClickListener(this);
        btnKembali.setOnClickListener(this);
        btnUploadIdentitas.setOnClickListener(this);
        edtJenisOrder.setOnClickListener(this);
        edtProvinsi.setOnClickListener(this);
        edtKabupaten.setOnClickListener(this);
        edtKecamatan.setOnClickListener(this);
        edtKelurahan.setOnClickListener(this);
        // The identity preview stays hidden until an image is chosen, and btn_daftar treats a
        // hidden preview as no upload.
        viewIdentitas.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or gallery leaves the current
        // image as it is.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_TAKE_PHOTO){
                try {
                    if (mPhotoFile == null){
                        utility.showDialogInformation(getContext(),"Gagal ambil gambar. Silahkan coba kembali!");
                        return;
                    }
                    // The camera wrote into mPhotoFile, so the full image is read back through a
                    // file URI rather than from the result intent.
                    Uri path = Uri.fromFile(mPhotoFile);
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                    // Scales to 512 pixels wide and keeps the aspect ratio, working in double and
                    // truncating. For example, a 4000×3000 photo gives 3000 × 0.128 = 384, so the
                    // result is 512×384.
                    int height = (int) ( bitmap.getHeight() * (512.0 / bitmap.getWidth()) );
                    bitmap = Bitmap.createScaledBitmap(bitmap, 512, height, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imgIdentitas.setImageBitmap(bitmap);
                viewIdentitas.setVisibility(View.VISIBLE);
            }
            else if(requestCode == REQUEST_GALLERY_PHOTO){
                Uri selectedImage = data.getData();
                try {
                    // A null cursor throws NullPointerException. The catch below turns it into a
                    // toast, so no image is set. The image itself is read from the URI, so a
                    // provider that gives no file path still serves it.
                    String path = getRealPathFromUri(selectedImage);
                    // mPhotoFile tracks the resolved path, which may be null. The bitmap itself is
                    // read from the content URI either way.
                    mPhotoFile = path == null ? null : new File(path);
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    int height = (int) ( bitmap.getHeight() * (512.0 / bitmap.getWidth()) );
                    bitmap = Bitmap.createScaledBitmap(bitmap, 512, height, true);
                } catch (IOException | NullPointerException e) {
                    Toast.makeText(getContext(), "Gagal ambil file!", Toast.LENGTH_SHORT).show();
                    return;
                }
                imgIdentitas.setImageBitmap(bitmap);
                viewIdentitas.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_date: {
                // The button is disabled while the spinner is open and re-enabled by either
                // callback, so a second tap cannot stack another spinner.
                btnPilihTanggal.setEnabled(false);
                String date = edtTglLahir.getText().toString();
                // The spinner returns yyyy-MM-dd. For example, "2001-12-31" becomes the text
                // "31122001", and the tag holds the same date in utility's data format.
                utility.setDateSpinner(date, getActivity().getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String _dateResult) {
                        btnPilihTanggal.setEnabled(true);
                        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat sdf1   = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                        SimpleDateFormat sdf2 = utility.getFormatDataDate();
                        Date date = null ;
                        try
                        {
                            date = sdf.parse(_dateResult);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace() ;
                        }

                        String finalDate = sdf1.format(date);
                        String dataDate = sdf2.format(date);
                        edtTglLahir.setText(finalDate);
                        edtTglLahir.setTag(dataDate);
                        edtTglLahir.setError(null);
                    }
                }, new DatePickerSpinner.OnNegativeClickListener() {
                    @Override
                    public void onClick() {
                        btnPilihTanggal.setEnabled(true);
                    }
                }, true, false);
                break;
            }
            case R.id.edt_gender:
                // After the list opens, the field is made focusable and focused so its focused
                // indicator shows; its focus listener turns touch focus off again.
                utility.showListGender(getContext(), onGenderClicked, false, getString(R.string.hint_cari_gender));
                edtGender.setFocusableInTouchMode(true);
                edtGender.requestFocus();
                break;
            case R.id.edt_jenis_order:
                // isBaru is true unless radio_yes is checked, and it is passed as the last
                // argument of the item list request.
                final boolean isBaru = radioGroup.getCheckedRadioButtonId() != R.id.radio_yes;
                globalService.getRapidTestItemList(getContext(), new ListViewAdapter.OnItemClickedListener() {
                    @Override
                    public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
                        dialog.dismiss();
                        ItemRapidTest itemRapidTest = (ItemRapidTest)holder.text.getTag();
                        edtJenisOrder.setText(itemRapidTest.getName());
                        edtJenisOrder.setTag(itemRapidTest);
                        edtJenisOrder.setFocusableInTouchMode(true);
                        edtJenisOrder.requestFocus();
                    }
                }, false, "cari jenis pemeriksaan",isBaru);
                break;
            case R.id.btn_daftar:
                // The button is disabled first, and each failed check re-enables it before
                // returning. The checks run in order: valid(), an order type, a visible preview
                // holding a bitmap, then the birth date tag.
                btnDaftar.setEnabled(false);
                if (valid() != null){
                    utility.showDialogInformation(getContext(), valid());
                    btnDaftar.setEnabled(true);
                    return;
                }
                if (edtJenisOrder.getTag() == null){
                    utility.showDialogInformation(getContext(), "Mohon pilih jenis pemeriksaan Anda dahulu !");
                    btnDaftar.setEnabled(true);
                    return;
                }
                if (viewIdentitas.getVisibility() == View.GONE || ((BitmapDrawable) imgIdentitas.getDrawable()).getBitmap() == null){
                    utility.showDialogInformation(getContext(), "Mohon upload identitas Anda dahulu !");
                    btnDaftar.setEnabled(true);
                    return;
                }
                // A typed date with no tag is parsed as dd-MM-yyyy and stored as yyyy-MM-dd. For
                // example, "15-03-1990" becomes "1990-03-15". Text without dashes, such as
                // "15031990", throws ParseException and shows the format message.
                if (edtTglLahir.getTag() == null){
                    SimpleDateFormat sdf   = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    SimpleDateFormat sdf1   = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = null ;
                    try
                    {
                        date = sdf.parse(edtTglLahir.getText().toString());
                    }
                    catch (ParseException e)
                    {
                        utility.showDialogInformation(getContext(), "Pastikan format tanggal lahir benar !");
                        edtTglLahir.requestFocus();
                        btnDaftar.setEnabled(true);
                        return;
                    }
                    String finalDate = sdf1.format(date);
                    edtTglLahir.setTag(finalDate);
                }
                // Registration starts only after the user confirms. Both buttons re-enable the
                // register button, and the positive one calls Daftar.
                utility.showKonfirmasiDialog(getContext(), "Konfirmasi", "Pastikan Data Pendaftaran Anda Benar.<br>Apakah sudah benar ?", new Utility.onKonfirmasiDialogListener() {
                    @Override
                    public void onPositiveClicked(AlertDialog alertDialog, Object o) {
                        alertDialog.dismiss();
                        btnDaftar.setEnabled(true);
                        Daftar();
                    }

                    @Override
                    public void onNegaitveClicked(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        btnDaftar.setEnabled(true);
                    }
                },false,true,null);
                break;
            case R.id.btn_upload_ktp:
                // Uploading is allowed only once the whole form passes valid(). The button is
                // disabled until selectImage re-enables it after showing the chooser.
                if (valid() != null){
                    utility.showDialogInformation(getContext(), valid());
                    return;
                }
                btnUploadIdentitas.setEnabled(false);
                selectImage();
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.edt_provinsi:
                // When the NIK service filled the province and it has text, a tap only focuses the
                // field and opens no picker. Otherwise the province list opens.
                edtProvinsi.setFocusableInTouchMode(true);
                if (_isDisduk && !edtProvinsi.getText().toString().equalsIgnoreCase("")){
                    edtProvinsi.requestFocus();
                    edtProvinsi.setFocusableInTouchMode(false);
                    return;
                }
                globalService.getProvinsiList(getContext(), onProvinsiClicked, true, getString(R.string.hint_cari_provinsi));
                edtProvinsi.requestFocus();
                break;
            case R.id.edt_kabupaten:
                edtKabupaten.setFocusableInTouchMode(true);
                if (_isDisduk && !edtKabupaten.getText().toString().equalsIgnoreCase("")){
                    edtKabupaten.requestFocus();
                    edtKabupaten.setFocusableInTouchMode(false);
                    return;
                }
                // The parent level's tag is checked first because its getId is read on the next
                // line to load the child list.
                if (!ValidasiTempat(view)){
                    edtKabupaten.setFocusableInTouchMode(false);
                    return;
                }
                String idProvinsi = ((Tempat)edtProvinsi.getTag()).getId();
                globalService.getKabupatenByProvinsi(getContext(), idProvinsi, onKabupatenClicked, true, getString(R.string.hint_cari_kabupaten));
                edtKabupaten.requestFocus();
                break;
            case R.id.edt_kecamatan:
                edtKecamatan.setFocusableInTouchMode(true);
                if (_isDisduk && !edtKecamatan.getText().toString().equalsIgnoreCase("")){
                    edtKecamatan.requestFocus();
                    edtKecamatan.setFocusableInTouchMode(false);
                    return;
                }
                if (!ValidasiTempat(view)){
                    edtKecamatan.setFocusableInTouchMode(false);
                    return;
                }
                String idKabupaten = ((Tempat)edtKabupaten.getTag()).getId();
                globalService.getKecamatanByKabupaten(getContext(), idKabupaten, onKecamatanClicked, true, getString(R.string.hint_cari_kecamatan));
                edtKecamatan.requestFocus();
                break;
            case R.id.edt_kelurahan:
                edtKelurahan.setFocusableInTouchMode(true);
                if (_isDisduk && !edtKelurahan.getText().toString().equalsIgnoreCase("")){
                    edtKelurahan.requestFocus();
                    edtKelurahan.setFocusableInTouchMode(false);
                    return;
                }
                if (!ValidasiTempat(view)){
                    edtKelurahan.setFocusableInTouchMode(false);
                    return;
                }
                String idKecamatan = ((Tempat)edtKecamatan.getTag()).getId();
                globalService.getKelurahanByKecamatan(getContext(), idKecamatan, onKelurahanClicked, true, getString(R.string.hint_cari_kelurahan));
                edtKelurahan.requestFocus();
                break;
        }
    }

    /**
     * When the picked province's name differs from the old one, ignoring case, the kabupaten,
     * kecamatan, kelurahan and postal code are cleared because they belonged to the old province.
     * Picking the same name again keeps them.
     */
    private ListViewAdapter.OnItemClickedListener onProvinsiClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            String oldName = edtProvinsi.getText().toString();
            edtProvinsi.setText(holder.text.getText());
            edtProvinsi.setTag((Tempat)holder.text.getTag());
            edtProvinsi.setError(null);
            if (!oldName.equalsIgnoreCase(edtProvinsi.getText().toString())){
                edtKabupaten.setText(null);
                edtKabupaten.setTag(null);
                edtKecamatan.setText(null);
                edtKecamatan.setTag(null);
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }
            ClearFocus();
        }
    };
    /**
     * A changed kabupaten clears the kecamatan, kelurahan and postal code below it, using the same
     * name comparison as the province picker.
     */
    private ListViewAdapter.OnItemClickedListener onKabupatenClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            String oldName = edtKabupaten.getText().toString();
            edtKabupaten.setText(holder.text.getText());
            edtKabupaten.setTag((Tempat)holder.text.getTag());
            edtKabupaten.setError(null);
            if (!oldName.equalsIgnoreCase(edtKabupaten.getText().toString())){
                edtKecamatan.setText(null);
                edtKecamatan.setTag(null);
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }
            ClearFocus();
        }
    };
    /**
     * A changed kecamatan clears only the kelurahan and the postal code.
     */
    private ListViewAdapter.OnItemClickedListener onKecamatanClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            String oldName = edtKecamatan.getText().toString();
            edtKecamatan.setText(holder.text.getText());
            edtKecamatan.setTag((Tempat)holder.text.getTag());
            edtKecamatan.setError(null);
            if (!oldName.equalsIgnoreCase(edtKecamatan.getText().toString())){
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }
            ClearFocus();
        }
    };
    /**
     * The kelurahan is the last level, and its Tempat supplies the postal code, which replaces
     * whatever was in that field.
     */
    private ListViewAdapter.OnItemClickedListener onKelurahanClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int i, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtKelurahan.setText(holder.text.getText());
            edtKelurahan.setTag((Tempat)holder.text.getTag());
            edtKelurahan.setError(null);
            edtKodePos.setText(((Tempat)holder.text.getTag()).getKodePos());
            edtKodePos.setError(null);
            ClearFocus();
        }
    };
}
