/*
 * Runs a two-step password reset screen. The first step sends the entered username to the reset
 * endpoint. On an "OK" reply it locks the username, shows the code and new-password fields, and
 * masks the number in the info message. The second step checks the two passwords match,
 * AES-encrypts the new one, and posts username, code and password to the confirm endpoint, then
 * opens sign-in with a cleared task stack on "OK". The Next button's text holds the current step:
 * label_next means step one and label_simpan means step two, and both onClick and the Back button
 * branch on it.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.view_code_verification)
    LinearLayout viewCodeVerification;
    @BindView(R.id.edt_code_verification)
    EditText edtCodeVerification;
    @BindView(R.id.view_new_password)
    LinearLayout viewNewPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.btn_show_pass)
    View showPassword;
    @BindView(R.id.btn_hide_pass)
    View hidePassword;
    @BindView(R.id.view_new_cpassword)
    LinearLayout viewNewPasswordKonfirmasi;
    @BindView(R.id.edt_new_cpassword)
    EditText edtNewPasswordKonfirmasi;
    @BindView(R.id.btn_show_cpass)
    View showPasswordKonfirmasi;
    @BindView(R.id.btn_hide_cpass)
    View hidePasswordKonfirmasi;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.message)
    TextView txtMessage;
    /**
     * The dialog helper is shared by both requests; mApiInterface is rebuilt through
     * APIServiceController before each call rather than once in onCreate.
     */
    Utility utility = new Utility();
    APIServiceInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset_password);
        ButterKnife.bind(this);

        // Shows the toolbar title only while the app bar is fully collapsed and hides it
        // otherwise; isShow keeps the hide branch from running again on every scroll tick.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and then cached, because
                // the layout is measured by then.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the range when collapsed, so
                // with a range of 300 an offset of -300 gives 0 and the title appears.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        // Step-one state: only the username field is visible. The Back branch in onClick restores
        // this same state, so both places must change together.
        viewCodeVerification.setVisibility(View.GONE);
        viewNewPassword.setVisibility(View.GONE);
        viewNewPasswordKonfirmasi.setVisibility(View.GONE);
        txtMessage.setText(getString(R.string.message_info_permintaan_password));
        btnNext.setText(getString(R.string.label_next));

        showPassword.setOnClickListener(this);
        hidePassword.setOnClickListener(this);
        showPasswordKonfirmasi.setOnClickListener(this);
        hidePasswordKonfirmasi.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // On step one Back closes the screen; on step two it returns to step one,
                // re-enables the username and puts the cursor at its end without clearing the
                // other fields.
                if (btnNext.getText().equals(getString(R.string.label_next))) {
                    finish();
                } else {
                    appBarLayout.setExpanded(true);
                    viewCodeVerification.setVisibility(View.GONE);
                    viewNewPassword.setVisibility(View.GONE);
                    viewNewPasswordKonfirmasi.setVisibility(View.GONE);
                    txtMessage.setText(getString(R.string.message_info_permintaan_password));
                    btnNext.setText(getString(R.string.label_next));
                    edtUsername.setEnabled(true);
                    edtUsername.requestFocus();
                    edtUsername.setSelection(edtUsername.length());
                }
                break;
            case R.id.btn_next:
                // Step one only checks that the username is non-empty; step two's checks live in
                // confirmPassword.
                if (btnNext.getText().equals(getString(R.string.label_next))) {
                    if (edtUsername.getText().toString().isEmpty()) {
                        Toast.makeText(ResetPasswordAct.this, getString(R.string.pesan_nohp_harus_diisi), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    /**proses call Api*/
                    resetPassword();

                } else {
                    confirmPassword();
                }
                break;
            // Each show/hide pair swaps which of its two icons is visible and switches the field
            // between plain and masked text. The cursor is moved to the end because changing the
            // transformation method resets the selection.
            case R.id.btn_show_pass:
                showPassword.setVisibility(View.GONE);
                hidePassword.setVisibility(View.VISIBLE);
                edtNewPassword.requestFocus();
                edtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtNewPassword.setSelection(edtNewPassword.length());
                break;
            case R.id.btn_hide_pass:
                hidePassword.setVisibility(View.GONE);
                showPassword.setVisibility(View.VISIBLE);
                edtNewPassword.requestFocus();
                edtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtNewPassword.setSelection(edtNewPassword.length());
                break;
            case R.id.btn_show_cpass:
                showPasswordKonfirmasi.setVisibility(View.GONE);
                hidePasswordKonfirmasi.setVisibility(View.VISIBLE);
                edtNewPasswordKonfirmasi.requestFocus();
                edtNewPasswordKonfirmasi.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtNewPasswordKonfirmasi.setSelection(edtNewPasswordKonfirmasi.length());
                break;
            case R.id.btn_hide_cpass:
                hidePasswordKonfirmasi.setVisibility(View.GONE);
                showPasswordKonfirmasi.setVisibility(View.VISIBLE);
                edtNewPasswordKonfirmasi.requestFocus();
                edtNewPasswordKonfirmasi.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtNewPasswordKonfirmasi.setSelection(edtNewPasswordKonfirmasi.length());
                break;
        }
    }

    /**
     * Shows a progress dialog, then enqueues the request; every callback path dismisses the dialog
     * before updating the UI on the main thread.
     */
    private void resetPassword() {
        final ProgressDialog dialog = utility.showProgressDialog(ResetPasswordAct.this, getString(R.string.text_loading));
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        mApiInterface.resetPassword(edtUsername.getText().toString()).enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                dialog.dismiss();
                // Even a 200 reply is treated as success only when the metadata message is exactly
                // "OK"; any other message is shown to the user as-is.
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        viewCodeVerification.setVisibility(View.VISIBLE);
                        viewNewPassword.setVisibility(View.VISIBLE);
                        viewNewPasswordKonfirmasi.setVisibility(View.VISIBLE);

                        String msisdn;
                        if (!TextUtils.isEmpty(edtUsername.getText().toString())) {
                            // All digits except the last three are replaced with '*', and
                            // non-digit characters are kept. For example, "08123456789" becomes
                            // "********" plus "789", giving "********789".
                            String hid = edtUsername.getText().toString()
                                    .substring(0, edtUsername.getText().length() - 3)
                                    .replaceAll("[0-9]", "*");
                            msisdn = hid + edtUsername.getText().toString()
                                    .substring(edtUsername.getText().length() - 3, edtUsername.getText().length());
                        } else {
                            msisdn = "***";
                        }
                        // Disabling the username keeps the value sent in step two equal to the one
                        // the code was requested for.
                        edtUsername.setEnabled(false);
                        // The masked number replaces the {number} placeholder in the string
                        // resource, and a fixed " dan Email." suffix is appended.
                        String sMesage = getString(R.string.message_verifikasi_perubahan_password).replace("{number}", msisdn) + " dan Email.";
                        txtMessage.setText(sMesage);
                        edtCodeVerification.requestFocus();
                        // Switching the button text moves the screen into step two for the next
                        // click.
                        btnNext.setText(getString(R.string.label_simpan));
                    } else {
                        utility.showDialogInformation(ResetPasswordAct.this, response.body().getMetadata().getMessage());
                    }
                } else {
                    // The message comes from the body's metadata when a body exists and from the
                    // HTTP status text otherwise.
                    String message;
                    if (response.body() != null) {
                        message = response.body().getMetadata().getMessage();
                    } else {
                        message = response.message();
                    }
                    // For an unsuccessful reply with no parsed body, the error body is read as
                    // JSON and metadata.message is taken from it. If that read or parse throws,
                    // the status text chosen above is kept.
                    if (!response.isSuccessful() && response.body() == null) {
                        try {
                            JSONObject err = new JSONObject(response.errorBody().string());
                            message = err.getJSONObject("metadata").getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    utility.showDialogInformation(ResetPasswordAct.this, "Response :" + message);
                }

            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                dialog.dismiss();
                utility.showDialogInformation(ResetPasswordAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Validates locally before any network call: an empty new password, or a confirmation that
     * differs, shows a toast and returns without a request. An empty confirmation is caught by the
     * mismatch check.
     */
    private void confirmPassword() {
        if (edtNewPassword.getText().toString().isEmpty()) {
            Toast.makeText(ResetPasswordAct.this, getString(R.string.pesan_password_harus_diisi), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!edtNewPassword.getText().toString().equals(edtNewPasswordKonfirmasi.getText().toString())) {
            Toast.makeText(ResetPasswordAct.this, getString(R.string.pesan_konfirmasi_password_tidak_sesuai), Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = utility.showProgressDialog(ResetPasswordAct.this, getString(R.string.text_loading));
        // Starts as an empty string, and stays empty if AESUtil.encrypt throws, since the
        // exception is only printed.
        String pass = "";
        try {
            pass = AESUtil.encrypt(edtNewPassword.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The form keys "username", "code" and "newpassword" are sent as given; the password
        // travels only in its encrypted form.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", edtUsername.getText().toString());
        map.put("code", edtCodeVerification.getText().toString());
        map.put("newpassword", pass);

        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        mApiInterface.confrimPassword(map).enqueue(new Callback<getMetadata>() {
            @Override
            public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        Intent intent = new Intent(ResetPasswordAct.this, SignInAct.class);
                        // NEW_TASK together with CLEAR_TASK removes this screen and everything
                        // under it, so sign-in becomes the only activity. The username extra lets
                        // sign-in prefill the field.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("username", edtUsername.getText().toString());
                        startActivity(intent);
                        Toast.makeText(ResetPasswordAct.this, getString(R.string.pesan_perubahan_password_berhasil), Toast.LENGTH_LONG).show();
                    } else {
                        utility.showDialogInformation(ResetPasswordAct.this, response.body().getMetadata().getMessage());
                    }
                } else {
                    // Unlike resetPassword, non-200 replies here show only the HTTP status text
                    // and do not read the error body.
                    utility.showDialogInformation(ResetPasswordAct.this, "Response :" + response.message());
                }

            }

            @Override
            public void onFailure(Call<getMetadata> call, Throwable t) {
                dialog.dismiss();
                utility.showDialogInformation(ResetPasswordAct.this, "Response error " + t.getMessage());
            }
        });
    }


}
