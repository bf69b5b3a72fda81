/*
 * Collects a patient's identity and address details for registration, prefills them from intent
 * extras according to which extra is present, and on sign-up packs them into an AppPasienPerson
 * that is sent in a HashMap to RegisterKonfirmasiIdentitasAct. Choice fields cannot be typed into:
 * tapping one opens a list or date picker whose callback writes the display text and stores the
 * chosen id in the view's tag, and ValidasiData later demands those tags. In the admin and default
 * flows, leaving the NIK field runs a remote lookup (cekNikDisduk) that can fill and lock most
 * fields through setupDataDisduk. The sign-up button is enabled only while the consent checkbox is
 * checked, and onStart unchecks it each time the screen is shown. userRegistrasi and userPerson
 * are static, so every instance of the activity shares them between onCreate and the sign-up
 * click.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.mimedor.santosa.mobile.sanpasien.adapter.ListViewAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienMR;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.ContentDisduk;
import com.mimedor.santosa.mobile.sanpasien.model.General;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.PasienPerson;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.service.getServiceDisdukNik;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the picker fields and the sign-up button, and as the
 * checked-change listener of the consent checkbox; the contact switch and the NIK field use the
 * separate listener objects at the end of the class.
 */
public class RegisterDetailAccountAct extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = RegisterDetailAccountAct.class.getSimpleName();
    /**
     * Helper for dialogs, the date spinner and the data date format; each callback below that
     * formats a stored birth date goes through it.
     */
    private Utility utility = new Utility();
    /**
     * Loads the lists for the blood group, rhesus, religion and place pickers and shows them with
     * the listeners defined at the end of the class.
     */
    private APIService service = new APIService();
    /**
     * Static, so it outlives this instance; assigned at the end of onCreate in every branch except
     * the admin one and forwarded as "user" by the non-admin sign-up path.
     */
    private static AppPasienUser userRegistrasi;
    /**
     * Static; assigned only in the default onCreate branch and put into the sign-up map only when
     * Ref_registrasi is 1, which is set in the same branch.
     */
    private static AppPasienMR userPerson;

    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;
    /**
     * In the admin flow its tag holds the Hospital from the intent map, and the sign-up click
     * reads it back from there.
     */
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    /**
     * Takes focus when a field or menu action needs every input unfocused before the soft keyboard
     * is hidden with its window token.
     */
    @BindView(R.id.container_main)
    LinearLayout containerMainView;

    /**
     * NIK text; the length check in ValidasiData only requires at least 16 characters. In the
     * default branch its tag keeps the medrec value.
     */
    @BindView(R.id.edt_nik)
    EditText edtNik;
    @BindView(R.id.edt_nobpjs)
    EditText edtNoBPJS;
    @BindView(R.id.edt_nokontak)
    EditText edtNoKontak;
    @BindView(R.id.edt_nama)
    EditText edtNama;
    @BindView(R.id.edt_tempat_lahir)
    EditText edtTempatLahir;
    /**
     * Shows the birth date in dd-MM-yyyy with the mask placeholder "dd-MM-yyyy" when empty;
     * cekNikDisduk treats that placeholder text as no date entered.
     */
    @BindView(R.id.edt_tgl_lahir)
    MaskedEditText edtTglLahir;
    /**
     * Holds the gender id itself as text ("M" or "F" from the lookup mappings, the list id from
     * the picker), so, unlike the other choice fields, no tag is needed or checked.
     */
    @BindView(R.id.edt_gender)
    EditText edtGender;
    /**
     * Display name in the text, id in the tag; a text without a tag fails ValidasiData and is
     * cleared.
     */
    @BindView(R.id.edt_gol_darah)
    EditText edtGoldarah;
    /**
     * Optional: ValidasiData does not check it and sign-up sends "" when its tag is null. It is
     * emptied whenever a different blood group is picked.
     */
    @BindView(R.id.edt_rhesus)
    EditText edtRhesus;
    @BindView(R.id.edt_agama)
    EditText edtAgama;
    @BindView(R.id.edt_alamat)
    EditText edtAlamat;
    /**
     * The four place fields form a chain: each child picker queries by its parent's tag, and
     * picking a different parent clears every field below it.
     */
    @BindView(R.id.edt_provinsi)
    EditText edtProvinsi;
    @BindView(R.id.edt_kabupaten)
    EditText edtKabupaten;
    @BindView(R.id.edt_kecamatan)
    EditText edtKecamatan;
    @BindView(R.id.edt_kelurahan)
    EditText edtKelurahan;
    /**
     * Filled from the picked edtKelurahan item's postal code, or typed, and required by
     * ValidasiData.
     */
    @BindView(R.id.edt_kode_pos)
    EditText edtKodePos;

    /**
     * Its visibility decides whether ValidasiData requires edtNoKontak; it is set visible only in
     * the admin branch of onCreate and hidden in the nomedrec and default branches.
     */
    @BindView(R.id.view_nokontak)
    LinearLayout viewNoKontak;
    @BindView(R.id.label_nokontak)
    TextView labelNoKontak;
    /**
     * Only gets a listener in the admin flow; when checked it replaces the typed contact number
     * with the account's number.
     */
    @BindView(R.id.btn_gunakan_kontak_akun)
    SwitchCompat btnKontakUser;
    @BindView(R.id.txt_info_gunakan_kontak_akun)
    TextView txtInfoSwitchKontak;

    /**
     * Each picker field has a focused and an unfocused indicator view; its focus listener shows
     * exactly one of the pair.
     */
    @BindView(R.id.v_focused_gender)
    View edtGenderFocused;
    @BindView(R.id.v_unfocused_gender)
    View edtGenderUnFocused;
    @BindView(R.id.v_focused_gol_darah)
    View edtGoldarahFocused;
    @BindView(R.id.v_unfocused_gol_darah)
    View edtGoldarahUnFocused;
    @BindView(R.id.v_focused_rhesus)
    View edtRhesusFocused;
    @BindView(R.id.v_unfocused_rhesus)
    View edtRhesusUnFocused;
    @BindView(R.id.v_focused_agama)
    View edtAgamaFocused;
    @BindView(R.id.v_unfocused_agama)
    View edtAgamaUnFocused;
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
     * Disabled in onStart and toggled only by the consent checkbox handlers, so sign-up runs only
     * after consent is given.
     */
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    @BindView(R.id.cb_tos_sign_up)
    CheckBox cbSetujuPendaftaran;

    /**
     * Plain integer item ids matched in onOptionsItemSelected next to the menu resource ids; both
     * open the dialog_ambil_data layout with a different title.
     */
    private static final int MENU_ID_BPJS = 1;
    private static final int MENU_ID_DISDUKCAPIL_BDG = 2;

    /**
     * Turns off touch-mode focusability of every picker field so a tap goes straight to onClick
     * instead of first taking focus; onClick then re-enables it only on the tapped field before
     * requestFocus, so only that field's focus indicator shows.
     */
    private void clearFocus() {
        edtTglLahir.setFocusableInTouchMode(false);
        edtGender.setFocusableInTouchMode(false);
        edtGoldarah.setFocusableInTouchMode(false);
        edtRhesus.setFocusableInTouchMode(false);
        edtAgama.setFocusableInTouchMode(false);
        edtProvinsi.setFocusableInTouchMode(false);
        edtKabupaten.setFocusableInTouchMode(false);
        edtKecamatan.setFocusableInTouchMode(false);
        edtKelurahan.setFocusableInTouchMode(false);
    }

    /**
     * Blocks a child place picker until its ancestors have ids, checking from the top level down
     * so the first missing level is reported. Example: tapping edtKelurahan with a province tag
     * but no kabupaten tag shows the kabupaten toast, moves focus to edtKabupaten and returns
     * false, so onClick returns before reading a null tag.
     */
    private boolean ValidasiTempat(View v) {
        Boolean isValid = true;
        if (edtProvinsi.getTag() == null &&
                (v.getId() == R.id.edt_kabupaten || v.getId() == R.id.edt_kecamatan ||
                        v.getId() == R.id.edt_kelurahan)) {
            Toast.makeText(this, R.string.pesan_pilih_provinsi_dahulu, Toast.LENGTH_SHORT).show();
            edtProvinsi.setFocusableInTouchMode(true);
            edtProvinsi.requestFocus();
            return false;
        }

        if (edtKabupaten.getTag() == null &&
                (v.getId() == R.id.edt_kecamatan || v.getId() == R.id.edt_kelurahan)) {
            Toast.makeText(this, R.string.pesan_pilih_kabupaten_dahulu, Toast.LENGTH_SHORT).show();
            edtKabupaten.setFocusableInTouchMode(true);
            edtKabupaten.requestFocus();
            return false;
        }

        if (edtKecamatan.getTag() == null && v.getId() == R.id.edt_kelurahan) {
            Toast.makeText(this, R.string.pesan_pilih_kecamatan_dahulu, Toast.LENGTH_SHORT).show();
            edtKecamatan.setFocusableInTouchMode(true);
            edtKecamatan.requestFocus();
            return false;
        }

        return isValid;
    }

    /**
     * Checks the fields in form order and returns at the first failure, so only one error is shown
     * at a time. For list-backed fields an empty text and a text with no id tag both fail; in the
     * second case the text is wiped first, so prefilled text without a code must be picked again.
     */
    private boolean ValidasiData() {
        if (TextUtils.isEmpty(edtNik.getText())) {
            edtNik.setError(getString(R.string.pesan_nik_harus_diisi));
            return false;
        }

        // Only a minimum is enforced: 15 characters fail, while 16 or more pass.
        if (edtNik.getText().length() < 16) {
            edtNik.setError(getString(R.string.pesan_nik_tidak_sesuai_format_16));
            return false;
        }

        if (TextUtils.isEmpty(edtNama.getText())) {
            edtNama.setError(getString(R.string.pesan_nama_harus_diisi));
            edtNama.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtTempatLahir.getText())) {
            edtTempatLahir.setError(getString(R.string.pesan_tempat_lahir_harus_diisi));
            edtTempatLahir.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtTglLahir.getText())) {
            edtTglLahir.setError(getString(R.string.pesan_tgl_lahir_harus_diisi));
            return false;
        }

        if (TextUtils.isEmpty(edtGender.getText())) {
            edtGender.setError(getString(R.string.pesan_gender_harus_diisi));
            edtGender.requestFocus();
            return false;
        }

        // Blood group needs both text and tag; onClick's sign-up reads this tag with toString and
        // relies on this check.
        if (TextUtils.isEmpty(edtGoldarah.getText())) {
            edtGoldarah.setError(getString(R.string.pesan_gol_darah_harus_diisi));
            edtGoldarah.requestFocus();
            return false;
        }

        if (edtGoldarah.getTag() == null) {
            edtGoldarah.setText(null);
            edtGoldarah.setError(getString(R.string.pesan_gol_darah_harus_diisi));
            edtGoldarah.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtAgama.getText())) {
            edtAgama.setError(getString(R.string.pesan_agama_harus_diisi));
            edtAgama.requestFocus();
            return false;
        }

        // Same rule for religion, whose tag is also read directly when AppPasienPerson is built.
        if (edtAgama.getTag() == null) {
            edtAgama.setText(null);
            edtAgama.setError(getString(R.string.pesan_agama_harus_diisi));
            edtAgama.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtAlamat.getText())) {
            edtAlamat.setError(getString(R.string.pesan_alamat_harus_diisi));
            edtAlamat.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtProvinsi.getText())) {
            edtProvinsi.setError(getString(R.string.pesan_provinsi_harus_diisi));
            edtProvinsi.requestFocus();
            return false;
        }

        // The four place checks guarantee non-null tags, which the sign-up click converts to
        // strings without null checks.
        if (edtProvinsi.getTag() == null) {
            edtProvinsi.setText(null);
            edtProvinsi.setError(getString(R.string.pesan_provinsi_harus_diisi));
            edtProvinsi.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtKabupaten.getText())) {
            edtKabupaten.setError(getString(R.string.pesan_kabupaten_harus_diisi));
            edtKabupaten.requestFocus();
            return false;
        }

        if (edtKabupaten.getTag() == null) {
            edtKabupaten.setText(null);
            edtKabupaten.setError(getString(R.string.pesan_kabupaten_harus_diisi));
            edtKabupaten.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtKecamatan.getText())) {
            edtKecamatan.setError(getString(R.string.pesan_kecamatan_harus_diisi));
            edtKecamatan.requestFocus();
            return false;
        }

        if (edtKecamatan.getTag() == null) {
            edtKecamatan.setText(null);
            edtKecamatan.setError(getString(R.string.pesan_kecamatan_harus_diisi));
            edtKecamatan.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtKelurahan.getText())) {
            edtKelurahan.setError(getString(R.string.pesan_kelurahan_harus_diisi));
            edtKelurahan.requestFocus();
            return false;
        }

        if (edtKelurahan.getTag() == null) {
            edtKelurahan.setText(null);
            edtKelurahan.setError(getString(R.string.pesan_kelurahan_harus_diisi));
            edtKelurahan.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edtKodePos.getText())) {
            edtKodePos.setError(getString(R.string.pesan_kode_pos_harus_diisi));
            edtKodePos.requestFocus();
            return false;
        }

        // The contact number is required only when its row is visible, which happens only in the
        // admin flow.
        if (viewNoKontak.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edtNoKontak.getText())) {
                edtNoKontak.setError(getString(R.string.pesan_kontak_harus_diisi));
                edtNoKontak.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Looks up the NIK on the remote service asynchronously and applies the result on the main
     * thread through Retrofit's callback. The progress dialog is dismissed first in both
     * onResponse and onFailure. Every path that does not fill the form shows a confirm dialog
     * whose positive button keeps what the user typed and whose negative button empties the NIK
     * and refocuses it.
     */
    private void cekNikDisduk(final String dataNik) {
        final ProgressDialog progressDialog = utility.showProgressDialog(this, getString(R.string.text_loading));

        // The service receives the NIK as the single "nik" entry of the request map.
        HashMap<String, String> map = new HashMap<>();
        map.put("nik", dataNik);

        APIServiceInterface intf = APIServiceController.createService(APIServiceInterface.class);
        final Call<getServiceDisdukNik> call = intf.getDataDisdukUser(map);
        call.enqueue(new Callback<getServiceDisdukNik>() {
            @Override
            public void onResponse(Call<getServiceDisdukNik> call, Response<getServiceDisdukNik> response) {
                progressDialog.dismiss();
                // Retrofit yields a null body for a non-successful HTTP response or an empty body,
                // so this path covers server errors without touching metadata.
                if (response.body() == null) {
                    utility.showKonfirmasiDialog(RegisterDetailAccountAct.this, "Informasi",
                            getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)+" <br> Lanjutkan ?",
                            new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object object) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    edtNik.setText("");
                                    edtNik.requestFocus();
                                    dialog.dismiss();
                                }
                            }, false, true, null);
                } else if (!response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                    utility.showKonfirmasiDialog(RegisterDetailAccountAct.this,
                            "Informasi", response.body().getMetadata().getMessage() + " <br> Lanjutkan ?",
                            new Utility.onKonfirmasiDialogListener() {
                                @Override
                                public void onPositiveClicked(AlertDialog dialog, Object object) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog dialog) {
                                    edtNik.setText("");
                                    edtNik.requestFocus();
                                    dialog.dismiss();
                                }
                            }, false, true, null);
                } else {
                    // whole-number doubles are written as integers
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                @Override
                                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                    // Writes a whole-number Double as a long so that a value like
                                    // 3201.0 is serialized as 3201 and a string field reading it
                                    // gets "3201" instead of "3201.0"; a value like 2.5 is written
                                    // unchanged.
                                    if (src == src.longValue())
                                        return new JsonPrimitive(src.longValue());

                                    return new JsonPrimitive(src);
                                }
                            })
                            .create();

                    // The result is turned into typed objects by a JSON round trip: hasil into
                    // getServiceDisdukNik.Response, then its content into a list, read once as
                    // MessageDisduk entries and once as ContentDisduk entries.
                    String jsonDisdukList = gson.toJson(response.body().getHasil());
                    getServiceDisdukNik.Response responseDisduk = gson.fromJson(
                            jsonDisdukList, getServiceDisdukNik.Response.class);
                    String stringContent = gson.toJson(responseDisduk.getContent());

                    Type type = new TypeToken<List<getServiceDisdukNik.Response.MessageDisduk>>(){}.getType();
                    List<getServiceDisdukNik.Response.MessageDisduk> resultDisdukInfo =
                            gson.fromJson(stringContent,type);

                    // A message on the first content entry means the service returned a notice
                    // instead of person data; it is shown and no field is filled.
                    if (resultDisdukInfo.get(0).getMessage() != null) {
                        utility.showKonfirmasiDialog(RegisterDetailAccountAct.this,
                                "Informasi Disduk", resultDisdukInfo.get(0).getMessage() + ". <br> Lanjutkan ?",
                                new Utility.onKonfirmasiDialogListener() {
                                    @Override
                                    public void onPositiveClicked(AlertDialog dialog, Object object) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegaitveClicked(AlertDialog dialog) {
                                        edtNik.setText("");
                                        edtNik.requestFocus();
                                        dialog.dismiss();
                                    }
                                }, false, true, null);
                    } else {
                        Type typeData = new TypeToken<List<ContentDisduk>>(){}.getType();
                        List<ContentDisduk> resultDisdukData = gson.fromJson(stringContent,typeData);
                        // Only the first returned person is used.
                        final ContentDisduk dataPerson = resultDisdukData.get(0);

                        // The birth date is compared only when the user has already entered one
                        // other than the mask placeholder; otherwise the service data is applied
                        // directly.
                        if (!TextUtils.isEmpty(edtTglLahir.getText()) && !edtTglLahir.getText().toString()
                                .equalsIgnoreCase("dd-MM-yyyy")) {

                            SimpleDateFormat dateInput = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            SimpleDateFormat dateOutput = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                            Date dateTglLahir = null;
                            try {
                                dateTglLahir = dateInput.parse(edtTglLahir.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Converts the displayed dd-MM-yyyy date to the yyyy-MM-dd form
                            // compared against TGL_LAHIR, e.g. "17-08-1990" becomes "1990-08-17".
                            String tglLahir = dateOutput.format(dateTglLahir);

                            // On a mismatch the user may still accept the service data, which then
                            // overwrites the entered birth date and locks the field.
                            if (!dataPerson.getTGL_LAHIR().equalsIgnoreCase(tglLahir)) {
                                utility.showKonfirmasiDialog(RegisterDetailAccountAct.this, "Informasi",
                                        "Mohon periksa kembali NIK dan Tanggal lahir yang anda masukan tidak sesuai dengan data di Dinas Kependudukan.<br> Lanjutkan ?",
                                        new Utility.onKonfirmasiDialogListener() {
                                            @Override
                                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                                // Accepting despite the mismatch fills and locks the
                                                // form exactly like a matching date does.
                                                setupDataDisduk(dataPerson);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onNegaitveClicked(AlertDialog dialog) {
                                                edtNik.setText("");
                                                edtNik.requestFocus();
                                                dialog.dismiss();
                                            }
                                        }, false, true, null);
                            } else
                                setupDataDisduk(dataPerson);
                        } else
                            setupDataDisduk(dataPerson);
                    }
                }
            }

            @Override
            public void onFailure(Call<getServiceDisdukNik> call, Throwable t) {
                // A transport failure both logs the error, shows a toast and opens the same
                // continue-or-clear confirm dialog as the other error paths.
                Log.e(TAG, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(RegisterDetailAccountAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();

                utility.showKonfirmasiDialog(RegisterDetailAccountAct.this, "Informasi",
                        getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)+".<br> Lanjutkan ?",
                        new Utility.onKonfirmasiDialogListener() {
                            @Override
                            public void onPositiveClicked(AlertDialog dialog, Object object) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegaitveClicked(AlertDialog dialog) {
                                edtNik.setText("");
                                edtNik.requestFocus();
                                dialog.dismiss();
                            }
                        }, false, true, null);
            }
        });
    }

    /**
     * Copies a service record into the form and disables NIK, name, birth place, birth date,
     * gender and BPJS number so they cannot be changed; religion and the place fields stay enabled
     * but get their ids as tags, so ValidasiData accepts them without a picker. Blood group and
     * rhesus are not touched and must still be picked.
     */
    private void setupDataDisduk(ContentDisduk dataPerson) {
        edtNik.setText(dataPerson.getNIK());
        edtNik.setEnabled(false);

        edtNama.setText(dataPerson.getNAMA_LGKP());
        edtNama.setEnabled(false);

        edtTempatLahir.setText(dataPerson.getTMPT_LAHIR());
        edtTempatLahir.setEnabled(false);

        // The service gives dates as yyyy-MM-dd while the field shows dd-MM-yyyy, e.g.
        // "1990-08-17" is displayed as "17-08-1990".
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        SimpleDateFormat formatOutput = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());

        Date dateLahir = null;
        try {
            dateLahir = formatInput.parse(dataPerson.getTGL_LAHIR());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String tglLahir = formatOutput.format(dateLahir);

        edtTglLahir.setText(tglLahir);
        edtTglLahir.setEnabled(false);

        // Any value other than "Laki-Laki" (ignoring case) maps to "F".
        String genderValue = (dataPerson.getJENIS_KLMIN().equalsIgnoreCase("Laki-Laki") ? "M" : "F");
        edtGender.setText(genderValue);
        edtGender.setEnabled(false);

        edtAgama.setText(dataPerson.getAGAMA());
        edtAgama.setTag(dataPerson.getAgama_id());

        edtAlamat.setText(dataPerson.getALAMAT());

        edtProvinsi.setText(dataPerson.getPROP_NAME());
        edtProvinsi.setTag(dataPerson.getKdPropinsi());

        edtKabupaten.setText(dataPerson.getKAB_NAME());
        edtKabupaten.setTag(dataPerson.getKdKabupaten());

        edtKecamatan.setText(dataPerson.getKEC_NAME());
        edtKecamatan.setTag(dataPerson.getKdKecamatan());

        edtKelurahan.setText(dataPerson.getKEL_NAME());
        edtKelurahan.setTag(dataPerson.getKdKelurahan());

        edtKodePos.setText(dataPerson.getKodepos());

        edtNoBPJS.setText(dataPerson.getNoKartuBPJS());
        edtNoBPJS.setEnabled(false);
    }

    /**
     * Returns the form to a blank, editable state: restores the date mask placeholder and clears
     * the id tags of the place fields and religion, so the picker-backed fields must be chosen
     * again.
     */
    private void clearData() {
        edtNik.setText("");
        edtNik.setEnabled(true);

        edtNama.setText("");
        edtNama.setEnabled(true);

        edtTempatLahir.setText("");
        edtTempatLahir.setEnabled(true);

        edtTglLahir.setText("dd-MM-yyyy");
        edtTglLahir.setEnabled(true);

        edtGender.setText("");
        edtGender.setEnabled(true);

        edtGoldarah.setText("");
        edtGoldarah.setEnabled(true);

        edtRhesus.setText("");
        edtRhesus.setEnabled(true);

        edtAgama.setText("");
        edtAgama.setTag(null);
        edtAgama.setEnabled(true);

        edtAlamat.setText("");
        edtAlamat.setEnabled(true);

        edtProvinsi.setText("");
        edtProvinsi.setTag(null);
        edtProvinsi.setEnabled(true);

        edtKabupaten.setText("");
        edtKabupaten.setTag(null);
        edtKabupaten.setEnabled(true);

        edtKecamatan.setText("");
        edtKecamatan.setTag(null);
        edtKecamatan.setEnabled(true);

        edtKelurahan.setText("");
        edtKelurahan.setTag(null);
        edtKelurahan.setEnabled(true);

        edtKodePos.setText("");

        edtNoBPJS.setText("");
        edtNoBPJS.setTag(null);
        edtNoBPJS.setEnabled(true);

        edtNoKontak.setText("");
        // Reset before the switch is unchecked so that, when the contact switch listener is
        // attached, its off branch restores an empty number instead of an earlier typed one.
        NoKontakPublic = "";

        // In the admin flow this fires onKontakAkunCheck with false when the switch was on,
        // re-enabling edtNoKontak.
        btnKontakUser.setChecked(false);

        // Unchecking consent goes through onCheckedChanged and disables the sign-up button again.
        cbSetujuPendaftaran.setChecked(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_detail_account);
        ButterKnife.bind(this);
        txtTitleToolbar.setText(getString(R.string.label_detail_akun));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // widget field set not editable
        edtTglLahir.setKeyListener(null);
        edtTglLahir.setFocusableInTouchMode(false);
        edtGender.setFocusableInTouchMode(false);
        edtGoldarah.setFocusableInTouchMode(false);
        edtRhesus.setFocusableInTouchMode(false);
        edtAgama.setFocusableInTouchMode(false);
        edtProvinsi.setFocusableInTouchMode(false);
        edtKabupaten.setFocusableInTouchMode(false);
        edtKecamatan.setFocusableInTouchMode(false);
        edtKelurahan.setFocusableInTouchMode(false);

        edtGender.setKeyListener(null);
        // Every picker field uses this listener shape: reset touch focusability on all picker
        // fields, then swap the focused and unfocused indicator views of this field.
        edtGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtGenderUnFocused.setVisibility(View.GONE);
                    edtGenderFocused.setVisibility(View.VISIBLE);
                } else {
                    edtGenderFocused.setVisibility(View.GONE);
                    edtGenderUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtGoldarah.setKeyListener(null);
        // Same focus indicator swap for the blood group field.
        edtGoldarah.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtGoldarahUnFocused.setVisibility(View.GONE);
                    edtGoldarahFocused.setVisibility(View.VISIBLE);
                } else {
                    edtGoldarahFocused.setVisibility(View.GONE);
                    edtGoldarahUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtRhesus.setKeyListener(null);
        // Same swap for rhesus.
        edtRhesus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtRhesusUnFocused.setVisibility(View.GONE);
                    edtRhesusFocused.setVisibility(View.VISIBLE);
                } else {
                    edtRhesusFocused.setVisibility(View.GONE);
                    edtRhesusUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtAgama.setKeyListener(null);
        // Same swap for religion.
        edtAgama.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtAgamaUnFocused.setVisibility(View.GONE);
                    edtAgamaFocused.setVisibility(View.VISIBLE);
                } else {
                    edtAgamaFocused.setVisibility(View.GONE);
                    edtAgamaUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtProvinsi.setKeyListener(null);
        // Same swap for the first place level.
        edtProvinsi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtProvinsiUnFocused.setVisibility(View.GONE);
                    edtProvinsiFocused.setVisibility(View.VISIBLE);
                } else {
                    edtProvinsiFocused.setVisibility(View.GONE);
                    edtProvinsiUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtKabupaten.setKeyListener(null);
        // Same swap for edtKabupaten.
        edtKabupaten.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtKabupatenUnFocused.setVisibility(View.GONE);
                    edtKabupatenFocused.setVisibility(View.VISIBLE);
                } else {
                    edtKabupatenFocused.setVisibility(View.GONE);
                    edtKabupatenUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtKecamatan.setKeyListener(null);
        // Same swap for edtKecamatan.
        edtKecamatan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtKecamatanUnFocused.setVisibility(View.GONE);
                    edtKecamatanFocused.setVisibility(View.VISIBLE);
                } else {
                    edtKecamatanFocused.setVisibility(View.GONE);
                    edtKecamatanUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        edtKelurahan.setKeyListener(null);
        // Same swap for edtKelurahan.
        edtKelurahan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearFocus();
                if (hasFocus) {
                    edtKelurahanUnFocused.setVisibility(View.GONE);
                    edtKelurahanFocused.setVisibility(View.VISIBLE);
                } else {
                    edtKelurahanFocused.setVisibility(View.GONE);
                    edtKelurahanUnFocused.setVisibility(View.VISIBLE);
                }
            }
        });

        // set listener while button is clicked
        btnSignUp.setOnClickListener(this);
        edtTglLahir.setOnClickListener(this);
        edtGender.setOnClickListener(this);
        edtGoldarah.setOnClickListener(this);
        edtRhesus.setOnClickListener(this);
        edtAgama.setOnClickListener(this);
        edtProvinsi.setOnClickListener(this);
        edtKabupaten.setOnClickListener(this);
        edtKecamatan.setOnClickListener(this);
        edtKelurahan.setOnClickListener(this);
        // Consent changes go through onCheckedChanged, which enables or disables sign-up.
        cbSetujuPendaftaran.setOnCheckedChangeListener(this);

        Intent i = getIntent();
        // The "object" extra is a serialized HashMap; the nomedrec, admin and default branches
        // read entries from it, as does the final "user" lookup.
        HashMap map = (HashMap) i.getSerializableExtra("object");
        if (i.hasExtra("from")) {
            utility.showDialogInformation(this, getString(R.string.pesan_melengkapi_data));
            String format = "yyyy-MM-dd";
            String formatNew = "dd-MM-yyyy";
            SimpleDateFormat formatDdMMyyyy = new SimpleDateFormat(formatNew, Locale.getDefault());
            SimpleDateFormat formatYyyyMMdd = new SimpleDateFormat(format, Locale.getDefault());

            // Only the "disduk" source fills fields; any other "from" value only shows the
            // information dialog.
            if (i.getStringExtra("from").equalsIgnoreCase("disduk")) {
                ContentDisduk dataPerson = (ContentDisduk) i.getSerializableExtra("data");
                String tglLahir = dataPerson.getTGL_LAHIR();

                try {
                    // Converts yyyy-MM-dd to dd-MM-yyyy; if parsing fails the string is shown as
                    // received.
                    tglLahir = formatDdMMyyyy.format(formatYyyyMMdd.parse(tglLahir));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String gender = (dataPerson.getJENIS_KLMIN().equalsIgnoreCase("Laki-Laki") ? "M" : "F");
                edtNama.setText(dataPerson.getNAMA_LGKP());
                edtNik.setText(dataPerson.getNIK());
                edtTglLahir.setText(tglLahir);
                edtTempatLahir.setText(dataPerson.getTMPT_LAHIR());
                edtGender.setText(gender);
                edtAgama.setText(dataPerson.getAGAMA());
                edtAgama.setTag(dataPerson.getAgama_id());
                // RT/RW numbers arrive with a decimal part, keep only the integer part
                String noRt = dataPerson.getNO_RT();
                String noRw = dataPerson.getNO_RW();
                // Appends the RT and RW numbers to the address after cutting everything from the
                // first dot. Example: noRt "3.0" and noRw "12" give "... RT 3 RW 12".
                edtAlamat.setText(dataPerson.getALAMAT() + " RT " +
                        (noRt.indexOf(".") < 0 ? noRt : noRt.substring(0, noRt.indexOf(".")))
                        + " RW "
                        + (noRw.indexOf(".") < 0 ? noRw : noRw.substring(0, noRw.indexOf("."))));
                edtProvinsi.setText(dataPerson.getPROP_NAME());
                edtProvinsi.setTag(dataPerson.getKdPropinsi());
                edtKabupaten.setText(dataPerson.getKAB_NAME());
                edtKabupaten.setTag(dataPerson.getKdKabupaten());
                edtKecamatan.setText(dataPerson.getKEC_NAME());
                edtKecamatan.setTag(dataPerson.getKdKecamatan());
                edtKelurahan.setText(dataPerson.getKEL_NAME());
                edtKelurahan.setTag(dataPerson.getKdKelurahan());
                edtKodePos.setText(dataPerson.getKodepos());
                edtNoBPJS.setText(dataPerson.getNoKartuBPJS());

                // Locks only the identity fields; unlike setupDataDisduk, gender and the BPJS
                // number stay editable here.
                edtNik.setEnabled(false);
                edtNama.setEnabled(false);
                edtTempatLahir.setEnabled(false);
                edtTglLahir.setEnabled(false);
            }
        } else if (i.hasExtra("nik")) {
            // The "nik" branch takes NIK, birth date, birth place and name as separate string
            // extras; the date is shown as given, without format conversion, and the name stays
            // editable.
            utility.showDialogInformation(this, getString(R.string.pesan_melengkapi_data));
            String dataNik = getIntent().getStringExtra("nik");
            String dataTgl = getIntent().getStringExtra("tglLahir");
            String dataTempat = getIntent().getStringExtra("tmptLahir");
            String dataNama = getIntent().getStringExtra("nama");

            edtNama.setText(dataNama);
            edtNik.setText(dataNik);
            edtTglLahir.setText(dataTgl);
            edtTempatLahir.setText(dataTempat);

            edtNik.setEnabled(false);
            edtTempatLahir.setEnabled(false);
            edtTglLahir.setEnabled(false);

        } else if (i.hasExtra("nomedrec")) {
            // The nomedrec branch hides the contact row and copies a stored PasienPerson from the
            // map, including the codes as tags, without disabling any field.
            viewNoKontak.setVisibility(View.GONE);
            String format = "yyyy-MM-dd";
            String formatNew = "dd-MM-yyyy";
            SimpleDateFormat formatDdMMyyyy = new SimpleDateFormat(formatNew, Locale.getDefault());
            SimpleDateFormat formatYyyyMMdd = new SimpleDateFormat(format, Locale.getDefault());

            utility.showDialogInformation(this, getString(R.string.pesan_melengkapi_data));
            PasienPerson dataPerson = (PasienPerson) map.get("person");
            String tglLahir = dataPerson.getTglLahir();

            try {
                // A null birth date is left null instead of being parsed.
                if (tglLahir != null) tglLahir = formatDdMMyyyy.format(formatYyyyMMdd.parse(tglLahir));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtNik.setText(dataPerson.getNik());
            edtNama.setText(dataPerson.getNama());
            edtTempatLahir.setText(dataPerson.getTempatLahir());
            edtTglLahir.setText(tglLahir);
            edtGender.setText(dataPerson.getGender());
            edtGoldarah.setText(dataPerson.getGolDarah());
            edtGoldarah.setTag(dataPerson.getGolDarahKode());
            edtRhesus.setText(dataPerson.getRhesus());
            edtRhesus.setTag(dataPerson.getRhesusKode());
            edtAgama.setText(dataPerson.getAgama());
            edtAgama.setTag(dataPerson.getAgamaKode());
            edtAlamat.setText(dataPerson.getAlamat());
            edtProvinsi.setText(dataPerson.getProvinsi());
            edtProvinsi.setTag(dataPerson.getProvinsiKode());
            edtKabupaten.setText(dataPerson.getKabupaten());
            edtKabupaten.setTag(dataPerson.getKabupatenKode());
            edtKecamatan.setText(dataPerson.getKecamatan());
            edtKecamatan.setTag(dataPerson.getKecamatanKode());
            edtKelurahan.setText(dataPerson.getKelurahan());
            edtKelurahan.setTag(dataPerson.getKelurahanKode());
            edtKodePos.setText(dataPerson.getKodePos());
            edtNoBPJS.setText(dataPerson.getNoBPJS());

        } else if (i.hasExtra("daftarpasienbyadmin")) {
            // Keeps the chosen Hospital on the title view so the sign-up click can put it into the
            // confirmation map.
            Hospital hospital = (Hospital) map.get("hospital");
            txtTitleToolbar.setText("Pasien Baru");
            txtTitleToolbar.setTag(hospital);

            Integer dataRef = getIntent().getIntExtra("daftar", -1);
            Boolean dataAdmin = getIntent().getBooleanExtra("daftarpasienbyadmin", false);

            // Leaving the NIK field triggers the remote lookup in this flow.
            edtNik.setOnFocusChangeListener(onFocusNik);

            labelNoKontak.setText(getString(R.string.label_no_kontak_pasien));
            txtInfoSwitchKontak.setText(getString(R.string.label_gunakan_kontak_akun));
            viewNoKontak.setVisibility(View.VISIBLE);
            btnKontakUser.setOnCheckedChangeListener(onKontakAkunCheck);
            // Returns early, so userRegistrasi is not assigned here; the admin sign-up path does
            // not read it.
            return;
        } else {
            // The default branch hides the contact row, enables the NIK lookup and sets
            // Ref_registrasi to 1, so sign-up also forwards the "usermr" entry.
            viewNoKontak.setVisibility(View.GONE);
            edtNik.setOnFocusChangeListener(onFocusNik);

            Ref_registrasi = 1;
            String format = "yyyy-MM-dd";
            String formatNew = "dd-MM-yyyy";
            SimpleDateFormat formatDdMMyyyy = new SimpleDateFormat(formatNew, Locale.getDefault());
            SimpleDateFormat formatYyyyMMdd = new SimpleDateFormat(format, Locale.getDefault());

            utility.showDialogInformation(this, getString(R.string.pesan_melengkapi_data));
            PasienPerson dataPerson = (PasienPerson) map.get("person");
            // Stored in the static userPerson for the sign-up click.
            userPerson = (AppPasienMR) map.get("usermr");
            String tglLahir = dataPerson.getTglLahir();

            try {
                if (tglLahir != null) tglLahir = formatDdMMyyyy.format(formatYyyyMMdd.parse(tglLahir));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            edtNik.setTag(dataPerson.getMedrec());
            edtNik.setText(dataPerson.getNik());
            edtNama.setText(dataPerson.getNama());
            edtTempatLahir.setText(dataPerson.getTempatLahir());
            edtTglLahir.setText(tglLahir);
            edtGender.setText(dataPerson.getGender());
            edtGoldarah.setText(dataPerson.getGolDarah());
            edtGoldarah.setTag(dataPerson.getGolDarahKode());
            edtRhesus.setText(dataPerson.getRhesus());
            edtRhesus.setTag(dataPerson.getRhesusKode());
            edtAgama.setText(dataPerson.getAgama());
            edtAgama.setTag(dataPerson.getAgamaKode());
            edtAlamat.setText(dataPerson.getAlamat());
            edtProvinsi.setText(dataPerson.getProvinsi());
            edtProvinsi.setTag(dataPerson.getProvinsiKode());
            edtKabupaten.setText(dataPerson.getKabupaten());
            edtKabupaten.setTag(dataPerson.getKabupatenKode());
            edtKecamatan.setText(dataPerson.getKecamatan());
            edtKecamatan.setTag(dataPerson.getKecamatanKode());
            edtKelurahan.setText(dataPerson.getKelurahan());
            edtKelurahan.setTag(dataPerson.getKelurahanKode());
            edtKodePos.setText(dataPerson.getKodePos());
            edtNoBPJS.setText(dataPerson.getNoBPJS());
        }

        // Runs for every branch except the admin one; the account object is forwarded later as
        // "user".
        userRegistrasi = (AppPasienUser) map.get("user");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_option, menu);
        // The clear action appears only in the admin flow, where the form starts empty and can be
        // reset with clearData.
        if (getIntent().hasExtra("daftarpasienbyadmin"))
            menu.findItem(R.id.action_clear).setVisible(true);
        else
            menu.findItem(R.id.action_clear).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Hides the soft keyboard by first moving focus onto the container and then using its
            // window token.
            case R.id.action_options:
                containerMainView.requestFocus();
                InputMethodManager ic = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                ic.hideSoftInputFromWindow(containerMainView.getWindowToken(), 0);
                return true;
            case R.id.action_clear:
                clearData();
                return true;
            // Builds a custom dialog from dialog_ambil_data, substituting the title into the
            // "{value}" placeholder of the shared message.
            case MENU_ID_BPJS:
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_ambil_data,null);

                TextView txtTittle = (TextView) dialogView.findViewById(R.id.title_dialog_popup);
                TextView txtMessage = (TextView) dialogView.findViewById(R.id.message_dialog_popup);
                ImageView btnCloseDialog = (ImageView) dialogView.findViewById(R.id.btn_close_dialog);
                Button btnCariData = (Button) dialogView.findViewById(R.id.btn_cari_data);

                String textTittle = getString(R.string.label_bpjs);
                txtTittle.setText(textTittle);
                String textMessage = getString(R.string.message_ambil_data);
                txtMessage.setText(textMessage.replace("{value}",textTittle));

                dialog.setView(dialogView);
                final AlertDialog dialogBpjs = dialog.create();
                // The transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                dialogBpjs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside touches do not close the dialog; only its two buttons
                // dismiss it.
                dialogBpjs.setCancelable(false);
                dialogBpjs.setCanceledOnTouchOutside(false);
                dialogBpjs.show();

                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBpjs.dismiss();
                    }
                });

                btnCariData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBpjs.dismiss();
                    }
                });
                return true;
            // Same dialog with the other title; the two cases differ only in the title string.
            case MENU_ID_DISDUKCAPIL_BDG:
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
                View dialogView2 = getLayoutInflater().inflate(R.layout.dialog_ambil_data,null);

                TextView txtTittle2 = (TextView) dialogView2.findViewById(R.id.title_dialog_popup);
                TextView txtMessage2 = (TextView) dialogView2.findViewById(R.id.message_dialog_popup);
                ImageView btnCloseDialog2 = (ImageView) dialogView2.findViewById(R.id.btn_close_dialog);
                Button btnCariData2 = (Button) dialogView2.findViewById(R.id.btn_cari_data);

                String textTittle2 = getString(R.string.label_disdukcapil);
                txtTittle2.setText(textTittle2);
                String textMessage2 = getString(R.string.message_ambil_data);
                txtMessage2.setText(textMessage2.replace("{value}",textTittle2));

                dialog2.setView(dialogView2);
                final AlertDialog dialogDisdukcapil = dialog2.create();
                dialogDisdukcapil.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDisdukcapil.setCancelable(false);
                dialogDisdukcapil.setCanceledOnTouchOutside(false);
                dialogDisdukcapil.show();

                btnCloseDialog2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDisdukcapil.dismiss();
                    }
                });

                btnCariData2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDisdukcapil.dismiss();
                    }
                });
                return true;
            case android.R.id.home:
                // The toolbar up button closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        cbSetujuPendaftaran.setChecked(false);
        btnSignUp.setEnabled(false);
        btnSignUp.setBackground(getDrawable(R.drawable.bg_button_disable));
        btnSignUp.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000));
    }

    @Override
    public void onClick(View v) {
        clearFocus();
        containerMainView.requestFocus();
        InputMethodManager ic = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ic.hideSoftInputFromWindow(containerMainView.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.edt_tgl_lahir:
                String tanggal = edtTglLahir.getText().toString();
                // The spinner starts from the current text and returns the picked date as
                // yyyy-MM-dd. Example: "1990-08-17" sets the text to "17081990" and the tag to the
                // same date in the format utility.getFormatDataDate gives.
                utility.setDateSpinner(tanggal, getSupportFragmentManager(), new DatePickerSpinner.OnPositiveClickListener() {
                    @Override
                    public void onClick(String date) {
                        SimpleDateFormat dateInput = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat dateOutput = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                        SimpleDateFormat dateData = utility.getFormatDataDate();

                        Date dateTglLahir = null;
                        try {
                            dateTglLahir = dateInput.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String tglLahir = dateOutput.format(dateTglLahir);
                        String tglLahirData = dateData.format(dateTglLahir);

                        edtTglLahir.setText(tglLahir);
                        edtTglLahir.setTag(tglLahirData);
                        edtTglLahir.setError(null);
                    }
                }, null, true, false);
                edtTglLahir.setFocusableInTouchMode(true);
                edtTglLahir.requestFocus();
                break;
            case R.id.edt_gender:
                utility.showListGender(this, onGenderClicked, false, getString(R.string.hint_cari_gender));
                edtGender.setFocusableInTouchMode(true);
                edtGender.requestFocus();
                break;
            case R.id.edt_gol_darah:
                // Blood group, rhesus and religion share one list loader keyed by "golDarah",
                // "rhesus" or "agama".
                service.getGeneralList(this, "golDarah", onGolDarahClicked, false, getString(R.string.hint_cari_gol_darah));
                edtGoldarah.setFocusableInTouchMode(true);
                edtGoldarah.requestFocus();
                break;
            case R.id.edt_rhesus:
                service.getGeneralList(this, "rhesus", onRhesusClicked, false, getString(R.string.hint_cari_rhesus));
                edtRhesus.setFocusableInTouchMode(true);
                edtRhesus.requestFocus();
                break;
            case R.id.edt_agama:
                service.getGeneralList(this, "agama", onAgamaClicked, false, getString(R.string.hint_cari_agama));
                edtAgama.setFocusableInTouchMode(true);
                edtAgama.requestFocus();
                break;
            case R.id.edt_provinsi:
                service.getProvinsiList(this, onProvinsiClicked, true, getString(R.string.hint_cari_provinsi));
                edtProvinsi.setFocusableInTouchMode(true);
                edtProvinsi.requestFocus();
                break;
            case R.id.edt_kabupaten:
                // ValidasiTempat guarantees the province tag is non-null before it is turned into
                // the query id.
                if (!ValidasiTempat(v)) return;
                String dataIdProvinsi = edtProvinsi.getTag().toString();
                service.getKabupatenByProvinsi(this, dataIdProvinsi, onKabupatenClicked, true, getString(R.string.hint_cari_kabupaten));
                edtKabupaten.setFocusableInTouchMode(true);
                edtKabupaten.requestFocus();
                break;
            case R.id.edt_kecamatan:
                if (!ValidasiTempat(v)) return;
                // The kecamatan list is filtered by the kabupaten id.
                String dataIdKab = edtKabupaten.getTag().toString();
                service.getKecamatanByKabupaten(this, dataIdKab, onKecamatanClicked, true, getString(R.string.hint_cari_kecamatan));
                edtKecamatan.setFocusableInTouchMode(true);
                edtKecamatan.requestFocus();
                break;
            case R.id.edt_kelurahan:
                if (!ValidasiTempat(v)) return;
                // The kelurahan list is filtered by the kecamatan id; the picked item also
                // supplies the postal code.
                String dataIdKec = edtKecamatan.getTag().toString();
                service.getKelurahanByKecamatan(this, dataIdKec, onKelurahanClicked, true, getString(R.string.hint_cari_kelurahan));
                edtKelurahan.setFocusableInTouchMode(true);
                edtKelurahan.requestFocus();
                break;
            case R.id.btn_sign_up:
                // Builds the person only after validation, because most tags are read with
                // toString and would throw when null; only birth place and rhesus tags may be
                // absent and become "".
                if (!ValidasiData()) return;
                AppPasienPerson pasienPerson = new AppPasienPerson(
                        edtNama.getText().toString(),
                        edtNik.getText().toString(),
                        edtGender.getText().toString(),
                        edtTempatLahir.getText().toString(),
                        (edtTempatLahir.getTag() == null ? "" : edtTempatLahir.getTag().toString()),
                        edtTglLahir.getText().toString(),
                        edtAgama.getText().toString(),
                        edtAgama.getTag().toString(),
                        edtGoldarah.getText().toString(),
                        edtGoldarah.getTag().toString(),
                        edtRhesus.getText().toString(),
                        (edtRhesus.getTag() == null ? "" : edtRhesus.getTag().toString()),
                        edtAlamat.getText().toString(),
                        edtProvinsi.getText().toString(),
                        edtProvinsi.getTag().toString(),
                        edtKabupaten.getText().toString(),
                        edtKabupaten.getTag().toString(),
                        edtKecamatan.getText().toString(),
                        edtKecamatan.getTag().toString(),
                        edtKelurahan.getText().toString(),
                        edtKelurahan.getTag().toString(),
                        edtKodePos.getText().toString(),
                        edtNoBPJS.getText().toString(),
                        edtNoKontak.getText().toString()
                );

                // The admin flow forwards the identity and the Hospital and passes on the "daftar"
                // extra, defaulting here to 0, while the other flow forwards "ref", the identity,
                // the account and, when Ref_registrasi is 1, the stored medrec user.
                if (getIntent().hasExtra("daftarpasienbyadmin")) {

                    HashMap map = new HashMap();
                    map.put("identitas",pasienPerson);
                    map.put("hospital",(Hospital) txtTitleToolbar.getTag());

                    Integer dataRef = getIntent().getIntExtra("daftar", 0);
                    Intent konfirm = new Intent(this,RegisterKonfirmasiIdentitasAct.class);
                    konfirm.putExtra("object",map);
                    konfirm.putExtra("daftarpasienbyadmin",true);
                    konfirm.putExtra("daftar", dataRef);
                    startActivity(konfirm);
                } else {
                    HashMap map = new HashMap();
                    map.put("ref", Ref_registrasi);
                    map.put("identitas",pasienPerson);
                    map.put("user", userRegistrasi);
                    if (Ref_registrasi == 1) map.put("usermr", userPerson);

                    Intent konfirm = new Intent(this,RegisterKonfirmasiIdentitasAct.class);
                    konfirm.putExtra("object",map);
                    startActivity(konfirm);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            btnSignUp.setEnabled(true);
            btnSignUp.setBackground(getDrawable(R.drawable.bg_button_main));
            btnSignUp.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000));
        } else {
            btnSignUp.setEnabled(false);
            btnSignUp.setBackground(getDrawable(R.drawable.bg_button_disable));
            btnSignUp.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000));
        }
    }

    /**
     * Validates the form before accepting consent; on failure it shows an information dialog and
     * unchecks the box, which disables sign-up through onCheckedChanged.
     */
    public void onCheckboxClicked(View view) {
        if (!ValidasiData()) {
            utility.showDialogInformation(this, getString(R.string.pesan_pastikan_isi_semua_data));
            cbSetujuPendaftaran.setChecked(false);
            return;
        }

        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            btnSignUp.setEnabled(true);
            btnSignUp.setBackground(getDrawable(R.drawable.bg_button_main));
            btnSignUp.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000));
        } else {
            btnSignUp.setEnabled(false);
            btnSignUp.setBackground(getDrawable(R.drawable.bg_button_disable));
            btnSignUp.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000));
        }
    }

    /**
     * Builds a day/month/year string from DatePicker values, adding one because the month is
     * zero-based. Example: year 1990, month 7, day 17 gives "17/8/1990", which parses with
     * dd/MM/yyyy and is displayed as "17081990".
     */
    private DatePickerDialog.OnDateSetListener onDateSelected = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String tanggal = dayOfMonth + "/" + (month + 1) + "/" + year;
            SimpleDateFormat dateInput = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat dateOutput = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
            SimpleDateFormat dateData = utility.getFormatDataDate();

            Date dateTglLahir = null;
            try {
                dateTglLahir = dateInput.parse(tanggal);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String tglLahir = dateOutput.format(dateTglLahir);
            String tglLahirData = dateData.format(dateTglLahir);

            edtTglLahir.setText(tglLahir);
            edtTglLahir.setTag(tglLahirData);
        }
    };

    private ListViewAdapter.OnItemClickedListener onGenderClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // The gender field gets the item's id rather than its display text.
            edtGender.setText(((General) holder.text.getTag()).getId());
            edtGender.setError(null);
        }
    };

    private ListViewAdapter.OnItemClickedListener onGolDarahClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // The previous text is kept so a changed blood group can empty rhesus; picking the
            // same group again leaves rhesus as it was.
            String n = edtGoldarah.getText().toString();
            edtGoldarah.setText(holder.text.getText());
            edtGoldarah.setTag(((General) holder.text.getTag()).getId());
            edtGoldarah.setError(null);

            if (!n.equalsIgnoreCase(edtGoldarah.getText().toString())) {
                edtRhesus.setText(null);
                edtRhesus.setTag(null);
            }
        }
    };

    private ListViewAdapter.OnItemClickedListener onRhesusClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtRhesus.setText(holder.text.getText());
            // The rhesus id from the picked item goes to the tag that sign-up reads.
            edtRhesus.setTag(((General) holder.text.getTag()).getId());
            edtRhesus.setError(null);
        }
    };

    private ListViewAdapter.OnItemClickedListener onAgamaClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtAgama.setText(holder.text.getText());
            // Sets the religion tag that ValidasiData requires.
            edtAgama.setTag(((General) holder.text.getTag()).getId());
            edtAgama.setError(null);
        }
    };

    private ListViewAdapter.OnItemClickedListener onProvinsiClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // Keeps every lower place level consistent with its parent: a different province
            // empties and untags kabupaten, kecamatan and kelurahan and the postal code, while
            // picking the same name again keeps them.
            String n = edtProvinsi.getText().toString();
            edtProvinsi.setText(holder.text.getText());
            edtProvinsi.setTag(((Tempat) holder.text.getTag()).getId());
            edtProvinsi.setError(null);

            if (!n.equalsIgnoreCase(edtProvinsi.getText().toString())) {
                edtKabupaten.setText(null);
                edtKabupaten.setTag(null);
                edtKecamatan.setText(null);
                edtKecamatan.setTag(null);
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }
        }
    };

    private ListViewAdapter.OnItemClickedListener onKabupatenClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // A different kabupaten clears the two levels below it and the postal code.
            String n = edtKabupaten.getText().toString();
            edtKabupaten.setText(holder.text.getText());
            edtKabupaten.setTag(((Tempat) holder.text.getTag()).getId());
            edtKabupaten.setError(null);

            if (!n.equalsIgnoreCase(edtKabupaten.getText().toString())) {
                edtKecamatan.setText(null);
                edtKecamatan.setTag(null);
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }

        }
    };

    private ListViewAdapter.OnItemClickedListener onKecamatanClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            // A different kecamatan clears the kelurahan and the postal code.
            String n = edtKecamatan.getText().toString();
            edtKecamatan.setText(holder.text.getText());
            edtKecamatan.setTag(((Tempat) holder.text.getTag()).getId());
            edtKecamatan.setError(null);

            if (!n.equalsIgnoreCase(edtKecamatan.getText().toString())) {
                edtKelurahan.setText(null);
                edtKelurahan.setTag(null);
                edtKodePos.setText(null);
            }

        }
    };

    private ListViewAdapter.OnItemClickedListener onKelurahanClicked = new ListViewAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position, View view, ListViewAdapter.MyViewHolder holder, AlertDialog dialog) {
            dialog.dismiss();
            edtKelurahan.setText(holder.text.getText());
            edtKelurahan.setTag(((Tempat) holder.text.getTag()).getId());
            edtKelurahan.setError(null);
            // The postal code comes from the picked item, so choosing a kelurahan fills edtKodePos
            // too.
            edtKodePos.setText(((Tempat) holder.text.getTag()).getKodePos());
            edtKodePos.setError(null);
        }
    };

    /**
     * Holds the number the user typed while the switch shows the account's number, so it can be
     * put back when the switch is turned off.
     */
    private String NoKontakPublic = "";
    /**
     * On: saves the typed number, locks the field and fills in the logged-in account's HP number
     * from AppSharedPref. Off: unlocks the field and restores the saved number, using "" when none
     * was saved.
     */
    private CompoundButton.OnCheckedChangeListener onKontakAkunCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            edtNoKontak.setError(null);
            if (isChecked) {
                edtNoKontak.setEnabled(false);
                NoKontakPublic = edtNoKontak.getText().toString();

                edtNoKontak.setText(AppSharedPref.getInstance(RegisterDetailAccountAct.this)
                        .getUserLogin().getHPNumber());
                utility.showDialogInformation(RegisterDetailAccountAct.this,
                        "Kontak pasien untuk pendaftaran telah Anda ubah menggunakan kontak akun Anda.");
            } else {
                edtNoKontak.setEnabled(true);
                NoKontakPublic = (NoKontakPublic == null ? "" : NoKontakPublic);
                edtNoKontak.setText(NoKontakPublic);
            }
        }
    };

    /**
     * 0 unless the default onCreate branch sets it to 1; sent as "ref" and decides whether
     * "usermr" is added on sign-up.
     */
    private int Ref_registrasi = 0;
    /**
     * Each time the NIK field loses focus the current text is looked up, even when it is empty or
     * unchanged, so moving from NIK to another field can start a new request and progress dialog.
     */
    private View.OnFocusChangeListener onFocusNik = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String dataNik = edtNik.getText().toString();
                cekNikDisduk(dataNik);
            }
        }
    };
}
