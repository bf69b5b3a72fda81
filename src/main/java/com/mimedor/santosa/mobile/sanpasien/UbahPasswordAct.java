/*
 * Runs a two-step password change for the logged-in user, keyed by the phone number saved in
 * AppSharedPref. Step one sends that number and the AES-encrypted old password to
 * AskChangePassword. An OK reply stores the returned user info, sets isFirst to false and reveals
 * the code, new password and confirmation fields. Step two validates those fields, encrypts the
 * new password, gets the FCM token and sends all of it to ChangePassword. Success saves the
 * returned login locally and closes the screen. The isFirst flag decides whether the Next and Back
 * buttons act for step one or step two.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.UserInfo;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;
import com.mimedor.santosa.mobile.sanpasien.model.api.getChangePassword;
import com.mimedor.santosa.mobile.sanpasien.model.api.getMetadata;
import com.mimedor.santosa.mobile.sanpasien.model.api.getResultChangePassword;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick method serves all eight clickable views,
 * dispatching by view id.
 */
public class UbahPasswordAct extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    /**
     * Each password field has a show/hide icon pair; onClick keeps exactly one icon of a pair
     * visible after each tap.
     */
    @BindView(R.id.btn_show_old_pass)
    View showOldPassword;
    @BindView(R.id.btn_hide_old_pass)
    View hideOldPassword;
    @BindView(R.id.btn_show_pass)
    View showPassword;
    @BindView(R.id.btn_hide_pass)
    View hidePassword;
    @BindView(R.id.btn_show_cpass)
    View showPasswordKonfirmasi;
    @BindView(R.id.btn_hide_cpass)
    View hidePasswordKonfirmasi;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Row groups toggled as a whole to switch the form between step one and step two.
     */
    @BindView(R.id.view_username)
    LinearLayout viewUsername;
    @BindView(R.id.view_old_password)
    LinearLayout viewOldPassword;
    @BindView(R.id.view_code_verification)
    LinearLayout viewCodeVerification;
    @BindView(R.id.view_new_password)
    LinearLayout viewNewPassword;
    @BindView(R.id.view_new_cpassword)
    LinearLayout viewNewPasswordKonfirmasi;

    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;
    @BindView(R.id.edt_code_verification)
    EditText edtCodeVerification;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_new_cpassword)
    EditText edtNewPasswordKonfirmasi;

    /**
     * Instruction text at the top of the form, swapped between two string resources as the step
     * changes.
     */
    @BindView(R.id.message)
    TextView txtMessage;

    Utility utility = new Utility();
    /**
     * Reassigned with a fresh service instance before each request rather than built once.
     */
    APIServiceInterface mApiInterface;
    /**
     * Root decor view, passed to hideSoftKeyboard before each request.
     */
    private View _view;
    /**
     * True while the form is on step one; only the confirmation dialog after a successful
     * AskChangePassword reply sets it to false.
     */
    private boolean isFirst = true;
    /**
     * Holds the user info from the step-one reply; showNext(false) clears it.
     */
    private UserInfo _userInfo;

    /**
     * Builds the form in its step-one state, or starts a logout when no phone number is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_password);

        // Must follow setContentView, because binding looks the views up in the layout it
        // installed.
        ButterKnife.bind(this);

        _view = this.getWindow().getDecorView().getRootView();

        // Shows the toolbar title only while the app bar is fully collapsed and hides it
        // otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, and cached for later
                // ones.
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();

                // Full collapse is when the offset equals minus the range: with a range of 200, an
                // offset of -200 gives 0 and shows the title, while -150 gives 50 and hides it.
                // The isShow flag stops GONE from being set again on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        // Step-two rows start hidden, so only the old password row and the message show at first.
        viewCodeVerification.setVisibility(View.GONE);
        viewNewPassword.setVisibility(View.GONE);
        viewNewPasswordKonfirmasi.setVisibility(View.GONE);

        // The stored phone number serves as the username for both requests.
        String phoneNumber = AppSharedPref.getInstance(UbahPasswordAct.this).getUserLogin().getHPNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            // Without a phone number the user is logged out, and the return skips the listener
            // wiring below.
            LogOut(null);
            return;
        } else {
            // The username row is hidden, but the field is still filled and disabled so
            // cekUbahPassword can read it from there.
            viewUsername.setVisibility(View.GONE);
            edtUsername.setText(phoneNumber);
            edtUsername.setEnabled(false);
            txtMessage.setText(getString(R.string.message_ubah_password_1));
            btnNext.setText(getString(R.string.label_next));
        }

        // All clicks go to onClick below.
        showOldPassword.setOnClickListener(this);
        hideOldPassword.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        hidePassword.setOnClickListener(this);
        showPasswordKonfirmasi.setOnClickListener(this);
        hidePasswordKonfirmasi.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Switching on view ids needs the ids to be compile-time constants in this module.
        switch (view.getId()) {
            case R.id.btn_back:
                // On step one Back just closes. On step two it asks for confirmation first: the
                // positive button dismisses and finishes, the negative one only dismisses.
                if (isFirst)
                    finish();
                else {
                    utility.showKonfirmasiDialog(UbahPasswordAct.this, "Konfirmasi",
                            "Apakah Anda akan membatalkan proses permintaan perubahan password akun ?",
                            new Utility.onKonfirmasiDialogListener() {
                        @Override
                        public void onPositiveClicked(AlertDialog alertDialog, Object value) {
                            alertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegaitveClicked(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    }, false, true, null);
                }
                break;
            case R.id.btn_next:
                // Next sends the old password on step one and submits the code and new password on
                // step two.
                if (isFirst)
                    cekUbahPassword();
                else
                    updatePassword();
                break;


            // Shows the old password as plain text and swaps the icon to its hide twin. The caret
            // goes back to the end so typing continues after the last character.
            case R.id.btn_show_old_pass:
                showOldPassword.setVisibility(View.GONE);
                hideOldPassword.setVisibility(View.VISIBLE);
                edtOldPassword.requestFocus();
                edtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtOldPassword.setSelection(edtOldPassword.length());
                break;
            // Same as the old password case, applied to the new password field.
            case R.id.btn_show_pass:
                showPassword.setVisibility(View.GONE);
                hidePassword.setVisibility(View.VISIBLE);
                edtNewPassword.requestFocus();
                edtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtNewPassword.setSelection(edtNewPassword.length());
                break;
            // Same as the old password case, applied to the confirmation field.
            case R.id.btn_show_cpass:
                showPasswordKonfirmasi.setVisibility(View.GONE);
                hidePasswordKonfirmasi.setVisibility(View.VISIBLE);
                edtNewPasswordKonfirmasi.requestFocus();
                edtNewPasswordKonfirmasi.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtNewPasswordKonfirmasi.setSelection(edtNewPasswordKonfirmasi.length());
                break;
            // Masks the old password again with dots and brings back the show icon; the caret
            // stays at the end.
            case R.id.btn_hide_old_pass:
                hideOldPassword.setVisibility(View.GONE);
                showOldPassword.setVisibility(View.VISIBLE);
                edtOldPassword.requestFocus();
                edtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtOldPassword.setSelection(edtOldPassword.length());
                break;
            // Masks the new password again.
            case R.id.btn_hide_pass:
                hidePassword.setVisibility(View.GONE);
                showPassword.setVisibility(View.VISIBLE);
                edtNewPassword.requestFocus();
                edtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtNewPassword.setSelection(edtNewPassword.length());
                break;
            // Masks the confirmation field again.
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
     * When next is true, switches to step two: it reveals the code and new password rows, hides
     * the username and old password rows, and relabels Back. When false, it returns to step one:
     * it hides those rows, clears all four inputs, masks the old password and drops _userInfo.
     */
    private void showNext(boolean next) {
        if (next) {
            viewCodeVerification.setVisibility(View.VISIBLE);
            viewNewPassword.setVisibility(View.VISIBLE);
            viewNewPasswordKonfirmasi.setVisibility(View.VISIBLE);

            txtMessage.setText(getString(R.string.message_ubah_password_2));
            viewUsername.setVisibility(View.GONE);
            viewOldPassword.setVisibility(View.GONE);
            btnBack.setText("BATAL");
        } else {
            viewCodeVerification.setVisibility(View.GONE);
            viewNewPassword.setVisibility(View.GONE);
            viewNewPasswordKonfirmasi.setVisibility(View.GONE);

            // Clearing here means a return to step one never carries over a code or password typed
            // earlier.
            edtCodeVerification.setText(null);
            edtNewPassword.setText(null);
            edtNewPasswordKonfirmasi.setText(null);
            edtOldPassword.setText(null);

            // Going through performClick runs the btn_hide_old_pass case in onClick, so the icons,
            // masking and focus are reset exactly as for a user tap.
            hideOldPassword.performClick();

            txtMessage.setText(getString(R.string.message_ubah_password_1));
            viewOldPassword.setVisibility(View.VISIBLE);
            btnBack.setText(getString(R.string.label_back));

            _userInfo = null;
        }
    }

    /**
     * Validates step one, then asks the server to start a password change. The checks run in
     * order: encryption result first, then username length; only when both pass is a request sent.
     */
    private void cekUbahPassword() {
        utility.hideSoftKeyboard(UbahPasswordAct.this, _view);
        String username, oldPassword, encryptOldPass;
        username = edtUsername.getText().toString().trim();
        // The old password is not trimmed, so leading or trailing spaces stay part of it.
        oldPassword = edtOldPassword.getText().toString();

        // Encryption errors are logged and turned into an empty string, which the next check then
        // reports.
        try {
            encryptOldPass = AESUtil.encrypt(oldPassword);
        } catch (Exception e) {
            e.printStackTrace();
            encryptOldPass = "";
        }

        // An empty ciphertext shows an error. It then reveals the old password and selects all of
        // it so the user can retype it.
        if (TextUtils.isEmpty(encryptOldPass)) {
            utility.showDialogInformation(UbahPasswordAct.this, "Pastikan password yang dimasukan adalah benar!");
            showOldPassword.performClick();
            edtOldPassword.selectAll();
            edtOldPassword.requestFocus();
        } else if (TextUtils.isEmpty(username) || username.length() < 6) {
            utility.showDialogInformation(UbahPasswordAct.this, "Pastikan No. Hanphone yang Anda masukan benar!");
            edtUsername.requestFocus();
        } else {
            // Request body: the username and the encrypted old password.
            HashMap<String, String> param = new HashMap<>();
            param.put("username", username);
            param.put("password", encryptOldPass);

            // The progress dialog is dismissed in both onResponse and onFailure, so it never
            // outlives the call.
            final ProgressDialog progressDialog = utility.showProgressDialog(UbahPasswordAct.this, getString(R.string.text_loading));
            mApiInterface = APIServiceController.createService(APIServiceInterface.class);
            Call<getChangePassword> getUserInfoCall = mApiInterface.AskChangePassword(param);
            getUserInfoCall.enqueue(new Callback<getChangePassword>() {
                @Override
                public void onResponse(Call<getChangePassword> call, Response<getChangePassword> response) {
                    progressDialog.dismiss();
                    // Only HTTP 200 reads the body. Its metadata message must equal "OK",
                    // case-insensitively. Any other message is shown to the user as-is, and a
                    // non-200 status shows the HTTP reason phrase instead.
                    if (response.code() == 200) {
                        if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                            // The returned user info is kept in _userInfo.
                            _userInfo = response.body().getResponse();
                            utility.showKonfirmasiDialog(UbahPasswordAct.this, "Konfirmasi",
                                    "Silakan verifikasi permintaan perubahan password yang telah dikirim ke No. Handphone atau Email Anda.",
                                    new Utility.onKonfirmasiDialogListener() {
                                // Both dialog buttons do the same thing: leave step one and show
                                // the step-two fields.
                                @Override
                                public void onPositiveClicked(AlertDialog alertDialog, Object strValue) {
                                    alertDialog.dismiss();
                                    isFirst = false;
                                    showNext(true);
                                }

                                @Override
                                public void onNegaitveClicked(AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    isFirst = false;
                                    showNext(true);
                                }
                            }, true, true, null);
                        } else
                            utility.showDialogInformation(UbahPasswordAct.this, response.body().getMetadata().getMessage());
                    } else
                        utility.showDialogInformation(UbahPasswordAct.this, "Response error : " + response.message());
                }

                // On a network failure a short toast appears and the form stays on step one, so
                // Next can be pressed again.
                @Override
                public void onFailure(Call<getChangePassword> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(UbahPasswordAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Validates step two and submits the code with the encrypted new password. The checks run in
     * order: all three fields filled, new password at least eight characters, confirmation equal
     * to it, ciphertext at most 50 characters. The first failing check shows its message and
     * stops.
     */
    private void updatePassword() {
        utility.hideSoftKeyboard(UbahPasswordAct.this, _view);
        String Otp, newPassword, R_NewPassword, encryptNewPass;

        Otp = edtCodeVerification.getText().toString();
        newPassword = edtNewPassword.getText().toString();
        R_NewPassword = edtNewPasswordKonfirmasi.getText().toString();

        if (TextUtils.isEmpty(Otp) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(R_NewPassword)) {
            utility.showDialogInformation(UbahPasswordAct.this, "Pastikan sudah terisi semua!");
        } else {
            // Length counts characters before encryption: "abc1234" (7) fails and "abc12345" (8)
            // passes.
            if (newPassword.length() < 8) {
                utility.showDialogInformation(UbahPasswordAct.this, "Password Minimal 8 Karakter!");
                showPassword.performClick();
                edtNewPassword.selectAll();
                edtNewPassword.requestFocus();
            } else if (!newPassword.equals(R_NewPassword)) {
                utility.showDialogInformation(UbahPasswordAct.this, "Konfirmasi Password Baru tidak sesuai!");
                // On a mismatch the confirmation field is unmasked and selected so the user can
                // see and retype it.
                showPasswordKonfirmasi.performClick();
                edtNewPasswordKonfirmasi.selectAll();
                edtNewPasswordKonfirmasi.requestFocus();
            } else {
                // As in step one, encryption errors are logged and replaced by an empty string.
                try {
                    encryptNewPass = AESUtil.encrypt(newPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                    encryptNewPass = "";
                }
                // A ciphertext longer than 50 characters is refused: both new password fields are
                // cleared and focus goes back to the first one.
                if (encryptNewPass.length() > 50) {
                    utility.showDialogInformation(UbahPasswordAct.this, "Password tidak diperbolehkan. Silakan Ubah Password Baru Anda!");
                    edtNewPassword.setText(null);
                    edtNewPasswordKonfirmasi.setText(null);
                    edtNewPassword.requestFocus();
                } else {
                    // A final copy lets the anonymous listener below capture the ciphertext.
                    final String fencryptNewPass = encryptNewPass;
                    // The FCM token is fetched before the request because it travels in the body
                    // as deviceFcmToken. If the token cannot be obtained, a toast is shown and the
                    // user is logged out.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Toast.makeText(UbahPasswordAct.this, "Terjadi kesalahan!", Toast.LENGTH_SHORT).show();
                                LogOut(null);
                            } else {
                                HashMap<String, String> param = new HashMap<>();
                                // The username comes again from the stored login, not from the
                                // edit field.
                                param.put("username", AppSharedPref.getInstance(UbahPasswordAct.this).getUserLogin().getHPNumber());
                                param.put("password", fencryptNewPass);
                                // The verification code is sent exactly as typed, untrimmed, under
                                // the key kode.
                                param.put("kode", Otp);
                                param.put("deviceFcmToken", task.getResult());

                                final ProgressDialog progressDialog = utility.showProgressDialog(UbahPasswordAct.this, getString(R.string.text_loading));
                                mApiInterface = APIServiceController.createService(APIServiceInterface.class);
                                Call<getResultChangePassword> getUserInfoCall = mApiInterface.ChangePassword(param);
                                getUserInfoCall.enqueue(new Callback<getResultChangePassword>() {
                                    @Override
                                    public void onResponse(Call<getResultChangePassword> call, Response<getResultChangePassword> response) {
                                        progressDialog.dismiss();
                                        // Same success rule as step one: HTTP 200 and a metadata
                                        // message equal to "OK", case-insensitively.
                                        if (response.code() == 200) {
                                            if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                                                // The returned UserLogin is copied field by field
                                                // into a UserRegister and saved as the current
                                                // login, replacing what AppSharedPref held.
                                                final UserLogin info = response.body().getResponse();
                                                UserRegister d = new UserRegister(info.getUsername(), info.getEmail(), info.getPassword(), info.getLastLogin(), info.getFullName());
                                                AppSharedPref.getInstance(UbahPasswordAct.this).userLogin(d);

                                                // Either button on the success dialog closes the
                                                // screen.
                                                utility.showKonfirmasiDialog(UbahPasswordAct.this, "Informasi", "Perubahan Password Berhasil!",
                                                        new Utility.onKonfirmasiDialogListener() {
                                                    @Override
                                                    public void onPositiveClicked(AlertDialog alertDialog, Object strValue) {
                                                        alertDialog.dismiss();
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onNegaitveClicked(AlertDialog alertDialog) {
                                                        alertDialog.dismiss();
                                                        finish();
                                                    }
                                                }, true, true, null);
                                            } else
                                                utility.showDialogInformation(UbahPasswordAct.this, response.body().getMetadata().getMessage());
                                        } else
                                            utility.showDialogInformation(UbahPasswordAct.this, "Response error : " + response.message());
                                    }

                                    // On a network failure a toast appears and the screen stays on
                                    // step two, with the inputs intact for another try.
                                    @Override
                                    public void onFailure(Call<getResultChangePassword> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(UbahPasswordAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Ends the session on the server using the stored phone number and the device FCM token. It
     * reuses the given progress dialog, or shows a new one when progressDialog is null, as in the
     * shown call from onCreate. The dialog is dismissed on every path.
     */
    private void LogOut(ProgressDialog progressDialog) {
        // The final copy lets the nested callbacks dismiss the same dialog.
        final ProgressDialog progressDialog_ = (progressDialog == null) ? utility.showProgressDialog(UbahPasswordAct.this, getString(R.string.text_loading)) : progressDialog;

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // If the token fetch fails, no request is sent; the dialog closes and an error is
                // shown.
                if (!task.isSuccessful()) {
                    progressDialog_.dismiss();
                    utility.showDialogInformation(UbahPasswordAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("username", AppSharedPref.getInstance(UbahPasswordAct.this).getUserLogin().getHPNumber());
                    // Sent under the key fcm_token here, unlike deviceFcmToken in updatePassword.
                    param.put("fcm_token", task.getResult());

                    APIServiceInterface logoutApi = APIServiceController.createService(APIServiceInterface.class);
                    Call<getMetadata> call = logoutApi.AppLogout(param);
                    call.enqueue(new Callback<getMetadata>() {
                        @Override
                        public void onResponse(Call<getMetadata> call, Response<getMetadata> response) {
                            progressDialog_.dismiss();
                            // Only HTTP 200 clears local state: it cancels all app notifications
                            // through MyApplication, then calls AppSharedPref.logout. Any other
                            // status leaves the session stored and shows an error.
                            if (response.code() == 200) {
                                ((MyApplication) UbahPasswordAct.this.getApplication()).getNotificationManager().cancelAllNotification();
                                AppSharedPref.getInstance(UbahPasswordAct.this).logout();
                            } else {
                                utility.showDialogInformation(UbahPasswordAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                            }
                        }

                        // On a network failure the stored login is kept and an error dialog is
                        // shown.
                        @Override
                        public void onFailure(Call<getMetadata> call, Throwable t) {
                            progressDialog_.dismiss();
                            utility.showDialogInformation(UbahPasswordAct.this, getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi));
                        }
                    });
                }
            }
        });
    }
}
