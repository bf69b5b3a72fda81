/*
 * Runs the first registration screen. It collects a phone number, email, password and a
 * confirmation of the password, and the first three can be prefilled from a user passed in the
 * "object" extra. When the next button is pressed, ValidasiData checks every field locally.
 * cekUserRegistrasi then sends the number and email to the server's isUserRegister call. If the
 * server replies "OK", the password is encrypted and packed with the phone and email into an
 * AppPasienUser. A yes/no dialog then chooses which of two follow-up activities receives it, in
 * the same "object" map shape.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.getUserRegister;

import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for its own clicks, so the single onClick below handles all six buttons by view id.
 */
public class RegisterAct extends BaseActivity implements View.OnClickListener {

    /**
     * The bound fields stay package-visible because RegisterAct_ViewBinding assigns them directly.
     * They are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_cpassword)
    EditText edtCPassword;
    /**
     * The show and hide buttons come in pairs, one pair per password field. onClick swaps which
     * button of each pair is visible.
     */
    @BindView(R.id.btn_show_pass)
    View btnShowPass;
    @BindView(R.id.btn_hide_pass)
    View btnHidePass;
    @BindView(R.id.btn_show_cpass)
    View btnShowCPass;
    @BindView(R.id.btn_hide_cpass)
    View btnHideCPass;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_back)
    Button btnBack;

    /**
     * Created in onCreate after the views are bound, and used only by cekUserRegistrasi.
     */
    private APIServiceInterface mApiInterface;
    private Utility utility = new Utility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        // Must follow setContentView, because the binding looks up the views in the window and
        // throws if a required one is missing.
        ButterKnife.bind(this);
        // Prefill path: the extra holds a HashMap whose "user" entry is an AppPasienUser. This is
        // the same shape this screen sends forward in cekUserRegistrasi.
        if (getIntent().hasExtra("object")){
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getSerializableExtra("object");
            AppPasienUser appPasienUser = (AppPasienUser) map.get("user");
            edtUsername.setText(appPasienUser.getHpnumber());
            edtEmail.setText(appPasienUser.getEmail());
            String passDesc = "";
            // The stored password is AES-encrypted. If decryption throws, the trace is printed and
            // the field is left blank. Only the password field is filled; the confirmation field
            // stays empty and must still match before validation passes.
            try {
                passDesc = AESUtil.decrypt(appPasienUser.getPassword());
            }catch (Exception e){
                e.printStackTrace();
            }
            edtPassword.setText(passDesc);
        }
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        // show the toolbar title only when the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title was last made visible, so the hide call runs once
            // per collapse rather than on every scroll tick. scrollRange is cached from the first
            // callback.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when the bar is expanded down to minus the total
                // scroll range when it is collapsed. With a range of 300, an offset of -300 sums
                // to 0 and shows the title, while -120 hides it.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnShowPass.setOnClickListener(this);
        btnHidePass.setOnClickListener(this);
        btnShowCPass.setOnClickListener(this);
        btnHideCPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each show/hide case swaps which button of its pair is visible and changes the field's
        // transformation. PasswordTransformationMethod masks the text;
        // HideReturnsTransformationMethod shows it plainly.
        switch (view.getId()) {
            case R.id.btn_hide_cpass:
                btnHideCPass.setVisibility(View.GONE);
                btnShowCPass.setVisibility(View.VISIBLE);
                // Focusing the field and setting the selection to its length keeps the cursor at
                // the end of the text after the transformation changes.
                edtCPassword.requestFocus();
                edtCPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtCPassword.setSelection(edtCPassword.length());
                break;
            case R.id.btn_hide_pass:
                btnHidePass.setVisibility(View.GONE);
                btnShowPass.setVisibility(View.VISIBLE);
                edtPassword.requestFocus();
                edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtPassword.setSelection(edtPassword.length());
                break;
            case R.id.btn_next:
                // Local validation must pass before any network call. On failure, the per-field
                // errors set by ValidasiData stay on the fields and a general dialog is also
                // shown.
                if (!ValidasiData()) {
                    utility.showDialogInformation(this, getString(R.string.pesan_pastikan_isi_semua_data));
                } else {
                    cekUserRegistrasi();
                }
                break;
            case R.id.btn_back:
                // Closes this screen without sending anything.
                finish();
                break;
            case R.id.btn_show_cpass:
                btnShowCPass.setVisibility(View.GONE);
                btnHideCPass.setVisibility(View.VISIBLE);
                edtCPassword.requestFocus();
                edtCPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtCPassword.setSelection(edtCPassword.length());
                break;
            case R.id.btn_show_pass:
                btnShowPass.setVisibility(View.GONE);
                btnHidePass.setVisibility(View.VISIBLE);
                edtPassword.requestFocus();
                edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtPassword.setSelection(edtPassword.length());
                break;
        }
    }

    /**
     * Checks all four fields without stopping at the first failure, so every bad field gets its
     * own error. Within one field, only the first failing rule sets the message. The phone number
     * must be 10 to 13 characters inclusive (9 fails, 13 passes, 14 fails), and the password must
     * be 6 to 15 characters.
     */
    private boolean ValidasiData() {
        Boolean result = true;
        if (TextUtils.isEmpty(edtUsername.getText())) {
            edtUsername.setError(getString(R.string.pesan_hp_harus_diisi));
            result = false;
        } else if (edtUsername.getText().length() < 10 || edtUsername.getText().length() > 13)  {
            edtUsername.setError(getString(R.string.pesan_hp_tidak_sesuai_format));
            result = false;
        }
        if (TextUtils.isEmpty(edtPassword.getText())) {
            edtPassword.setError(getString(R.string.pesan_password_harus_diisi));
            result = false;
        } else if (utility.isNoSpecialChar(edtPassword.getText().toString())) {
            edtPassword.setError(getString(R.string.pesan_password_hanya_boleh_huruf_angka));
            result = false;
        } else if (edtPassword.getText().length() < 6) {
            edtPassword.setError(getString(R.string.pesan_password_min_6));
            result = false;
        } else if (edtPassword.getText().length() > 15) {
            edtPassword.setError(getString(R.string.pesan_password_max_15));
            result = false;
        }
        if (TextUtils.isEmpty(edtCPassword.getText())) {
            edtCPassword.setError(getString(R.string.pesan_konfirmasi_password_harus_diisi));
            result = false;
        } else if (!edtCPassword.getText().toString().equals(edtPassword.getText().toString())) {
            edtCPassword.setError(getString(R.string.pesan_konfirmasi_password_tidak_sesuai));
            result = false;
        }
        if (TextUtils.isEmpty(edtEmail.getText())) {
            edtEmail.setError(getString(R.string.pesan_konfirmasi_email_harus_diisi));
            result = false;
        } else if (!utility.isValidEmail(edtEmail.getText().toString())) {
            edtEmail.setError(getString(R.string.pesan_konfirmasi_format_email_salah));
            result = false;
        }
        return result;
    }

    /**
     * Sends the phone number and email to isUserRegister asynchronously. Retrofit delivers the
     * callbacks on the main thread, so they can touch views and dialogs directly. Both callbacks
     * dismiss the progress dialog first, so it closes on every outcome.
     */
    private void cekUserRegistrasi() {
        final ProgressDialog loading = utility.showProgressDialog(this, getString(R.string.text_loading));
        final HashMap<String, String> values = new HashMap<>();
        values.put("HPNumber", edtUsername.getText().toString());
        // Email is added only when it is non-empty; otherwise the map is sent with HPNumber alone.
        if (!TextUtils.isEmpty(edtEmail.getText().toString())){
            values.put("Email", edtEmail.getText().toString());
        }
        mApiInterface.isUserRegister(values).enqueue(new Callback<getUserRegister>() {
            @Override
            public void onResponse(Call<getUserRegister> call, Response<getUserRegister> response) {
                loading.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Success means the metadata message text equals "OK". Any other message is
                    // shown to the user verbatim in the else branch.
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        // The fields are read again when the response arrives, so edits made while
                        // the request was in flight are what gets forwarded.
                        String strUsn = edtUsername.getText().toString();
                        String strPsw = edtPassword.getText().toString();
                        String strEml = edtEmail.getText().toString();
                        // strPsw starts as the plain password. If encryption throws, it keeps the
                        // plain text, and the length check below runs against that.
                        try {
                            strPsw = AESUtil.encrypt(edtPassword.getText().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Rejects an empty result or one longer than 50 characters, and returns
                        // focus to the password field without leaving the screen.
                        if (TextUtils.isEmpty(strPsw) || strPsw.length() > 50){
                            utility.showDialogInformation(RegisterAct.this, "Password tidak diperbolehkan. Silahkan ganti password Anda!");
                            edtPassword.requestFocus();
                        } else {
                            // The user object carries the encrypted password. The same map goes to
                            // whichever activity the dialog picks, and this screen stays on the
                            // back stack because it is not finished.
                            AppPasienUser appPasienUser = new AppPasienUser(strUsn, strPsw, strEml);
                            final HashMap<String, Object> object = new HashMap<>();
                            object.put("user", appPasienUser);
                            utility.showKonfirmasiDialog(
                                    RegisterAct.this,
                                    "Konfirmasi",
                                    "Apakah Anda sudah pernah terdaftar sebagai pasien di salah satu rumah sakit kami ?",
                                    new Utility.onKonfirmasiDialogListener() {
                                        @Override
                                        public void onPositiveClicked(AlertDialog dialog, Object obj) {
                                            dialog.dismiss();
                                            Intent i = new Intent(RegisterAct.this, RegisterPasienAccountAct.class);
                                            i.putExtra("object", object);
                                            startActivity(i);
                                        }

                                        @Override
                                        public void onNegaitveClicked(AlertDialog dialog) {
                                            dialog.dismiss();
                                            Intent i = new Intent(RegisterAct.this, RegisterNikDetailAccountAct.class);
                                            i.putExtra("object", object);
                                            startActivity(i);
                                        }
                                    },
                                    false,
                                    false,
                                    null
                            );
                        }
                    } else {
                        utility.showDialogInformation(RegisterAct.this, response.body().getMetadata().getMessage());
                    }
                } else {
                    // Any status other than 200 shows the HTTP reason phrase.
                    utility.showDialogInformation(RegisterAct.this, "Response " + response.message());
                }
            }

            @Override
            public void onFailure(Call<getUserRegister> call, Throwable t) {
                loading.dismiss();
                utility.showDialogInformation(
                        RegisterAct.this,
                        getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi) +
                                "\n" +
                                "Response error" + t.getMessage()
                );
            }
        });
    }
}
