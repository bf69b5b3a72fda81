/*
 * Runs the screen where a user types a four-part verification code and sends it to the server. The
 * code is then checked for registration, for login, or for a forced password update. The launching
 * intent carries a serialized HashMap under "object" holding the user, plus an optional "is"
 * extra. That extra picks the flow and the titles, and decides whether a UserLogin is also read.
 * Each request shows a progress dialog and builds a fresh API service. The reply is handled in a
 * Retrofit callback. On an "OK" reply the returned user is stored through AppSharedPref and
 * MainActivity starts on a cleared task. Status 203 or 401 sends the user to the sign-in or splash
 * screen.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;
import com.mimedor.santosa.mobile.sanpasien.model.api.getVerificationCode;
import com.mimedor.santosa.mobile.sanpasien.model.api.getVerifikasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the verify and resend buttons itself, and is registered as the touch listener
 * on all four code fields.
 */
public class ConfirmationAct extends BaseActivity implements
        View.OnClickListener,
        View.OnTouchListener {

    private static final String TAG = "ConfirmationAct";
    /**
     * The four code fields are read in order code1 to code4 and joined into one code string. Each
     * later field is enabled and focused only after the one before it gets text.
     */
    @BindView(R.id.code_1)
    EditText code1;
    @BindView(R.id.code_2)
    EditText code2;
    @BindView(R.id.code_3)
    EditText code3;
    @BindView(R.id.code_4)
    EditText code4;
    /**
     * Shows the confirmation message; its "{hp}" placeholder is replaced in onCreate depending on
     * the jmlLogin count.
     */
    @BindView(R.id.textView5)
    TextView txtMessageConfirmation;
    @BindView(R.id.btn_resend_code)
    TextView btnResend;
    @BindView(R.id.info_resend_code)
    TextView txtInfoResend;
    @BindView(R.id.btn_verification)
    Button btnVerificationCode;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.txt_tittle_collapse)
    TextView txtTitleCollapse;

    /**
     * Supplies the phone number and email for every request. It is read from the intent map key
     * "user" and rebuilt from the saved state bundle after recreation.
     */
    AppPasienUser appPasienUser;

    /**
     * Reassigned by each request method through APIServiceController.createService before the call
     * is made.
     */
    APIServiceInterface mApiInterface;

    Utility utility = new Utility<>();

    /**
     * Set only when the intent has the "is" extra. The two methods that read it, verifikasiLoginV1
     * and forceupdatepasswordloginv1, are reached only on that same condition.
     */
    UserLogin _userLogin;


    /**
     * Holds the jmlLogin count parsed from the launching intent.
     */
    private int iresend = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirmation);
        ButterKnife.bind(this);

        // Tracks whether the app bar is fully collapsed. scrollRange is captured on the first
        // callback, and collapse means scrollRange plus the negative offset equals zero. For
        // example, a range of 300 and an offset of -300 give 0, so isShow becomes true. Any other
        // offset clears it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });

        btnVerificationCode.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        // Only the first field is enabled here. The watchers below enable each next field as soon
        // as the one before it has text.
        code1.setEnabled(true);
        code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end before an edit, so typed input goes after any
                // character already in the field.
                code1.setSelection(code1.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // code1 has no backward step because it is the first field; entering text moves
                // focus forward to code2.
                if (s.length() > 0) {
                    code2.setEnabled(true);
                    code2.requestFocus();

                }
            }
        });

        code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                code2.setSelection(code2.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entering text moves focus forward to code3. Clearing the field sends focus back
                // to code1, so backspace walks toward the start.
                if (s.length() > 0) {
                    code3.setEnabled(true);
                    code3.requestFocus();
                } else {
                    code1.requestFocus();
                }
            }
        });

        code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                code3.setSelection(code3.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same forward and backward focus pattern as code2, between code2 and code4.
                if (s.length() > 0) {
                    code4.setEnabled(true);
                    code4.requestFocus();
                } else {
                    code2.requestFocus();
                }
            }
        });

        code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                code4.setSelection(code4.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the last field has text, focus moves to the verify button. Clearing it
                // returns focus to code3.
                if (s.length() > 0) {
                    btnVerificationCode.requestFocus();
                } else {
                    code3.requestFocus();
                }
            }
        });

        // The shared onTouch returns false, so touches are not consumed and the fields keep their
        // normal tap behaviour.
        code1.setOnTouchListener(this);
        code2.setOnTouchListener(this);
        code3.setOnTouchListener(this);
        code4.setOnTouchListener(this);

        Intent getIntentExtra = getIntent();
        // The launching screen must supply a HashMap under "object" with an AppPasienUser under
        // "user". Without it, object or appPasienUser is null and the next dereference throws.
        HashMap<String, Object> object = (HashMap<String, Object>) getIntentExtra.getSerializableExtra("object");
        appPasienUser = (AppPasienUser) object.get("user");

        // The string resource is a template containing "{hp}", filled below with where the code
        // was sent.
        String mes = getString(R.string.pesan_konfirmasi_verifikasi_akun);
        String data = appPasienUser.getHpnumber();
        utility.maskingWithStar(data);
        String tx = mes;

        // The "is" extra marks a login flow rather than registration. The titles switch to the
        // login label and the UserLogin is taken from the same map.
        if (getIntentExtra.hasExtra("is")) {
            txtTitleToolbar.setText(
                    getString(R.string.label_verifikasi_login)
            );

            txtTitleCollapse.setText(
                    getString(R.string.label_verifikasi_login)
            );

            _userLogin = (UserLogin) object.get("userLogin");
        }
        // jmlLogin must be a numeric string, or parseInt throws NumberFormatException. A value
        // below 4 means the code went to both phone and email; 4 or more means email only. For
        // example, "3" fills "{hp}" with the phone-or-email text, and "4" fills it with the
        // email-only text.
        String jmlLogin = getIntentExtra.getStringExtra("jmlLogin");
        iresend = Integer.parseInt(jmlLogin);
        if (Integer.parseInt(jmlLogin) < 4) {
            String message = "Kode Verifikasi telah TERKIRIM" +
                    " melalui Handphone dan Email yang Anda daftarkan. Silahkan untuk mengeceknya!";
            utility.showDialogInformation(this, message);
            tx = tx.replace("{hp}", "Handphone atau Email Anda.");
        } else {
            String message = "Kode Verifikasi telah TERKIRIM" +
                    " melalui Email yang Anda daftarkan. Silahkan untuk mengeceknya!";
            utility.showDialogInformation(this, message);
            tx = tx.replace("{hp}", "Email Anda.");
        }
        txtMessageConfirmation.setText(tx);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the same map shape the intent uses, with keys "user" and optionally "userLogin".
        // onRestoreInstanceState can then read it with the same keys.
        super.onSaveInstanceState(outState);
        HashMap<String, Object> object = new HashMap<>();
        object.put("user", appPasienUser);
        if (getIntent().hasExtra("is")) object.put("userLogin", _userLogin);
        outState.putSerializable("object", object);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the map written in onSaveInstanceState. "userLogin" is restored only when the
        // intent has "is", matching how it was saved.
        HashMap<String, Object> object = (HashMap<String, Object>) savedInstanceState.getSerializable("object");
        appPasienUser = (AppPasienUser) object.get("user");
        if (getIntent().hasExtra("is")) _userLogin = (UserLogin) object.get("userLogin");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id, so both buttons share this one listener.
        switch (v.getId()) {
            case R.id.btn_verification:
                // Every field must be non-empty before any request is sent. The content itself is
                // not checked here; the server judges the code.
                if (TextUtils.isEmpty(code1.getText().toString()) ||
                        TextUtils.isEmpty(code2.getText().toString()) ||
                        TextUtils.isEmpty(code3.getText().toString()) ||
                        TextUtils.isEmpty(code4.getText().toString())) {
                    utility.showDialogInformation(this, "Silahkan masukan kode yang benar! ");
                } else {
                    if (getIntent().hasExtra("is")) {

                        // "login_reset" is matched without regard to case and leads to the forced
                        // password update. Any other "is" value goes to login verification.
                        if (getIntent().getStringExtra("is").equalsIgnoreCase("login_reset")) {
                            forceupdatepasswordloginv1();
                        } else {
                            verifikasiLoginV1();
                        }

                    } else {
                        // Registration first needs the device's FCM token. If getting the token
                        // fails, a toast is shown and no verification request is sent.
                        FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (!task.isSuccessful()) {
                                            Toast.makeText(ConfirmationAct.this,
                                                    getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                                                    Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        String token = task.getResult();
                                        verifikasiRegisterV1(token);
                                    }
                                });
                    }
                }
                break;
            case R.id.btn_resend_code:
                resendVerifikasiKode();
                break;
        }
    }

    /**
     * Sends the phone number and joined code to the verifikasi endpoint. It handles the reply with
     * the same branches as verifikasiRegisterV1: 200 with "OK" logs in, 203 goes to sign-in, 401
     * goes to splash, and other replies show a dialog.
     */
    private void verifikasiUser() {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        String data1 = code1.getText().toString();
        String data2 = code2.getText().toString();
        String data3 = code3.getText().toString();
        String data4 = code4.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", data);
        // Joins the four fields in order; for example "1", "2", "3", "4" become "1234".
        params.put("Code", data1 + "" + data2 + "" + data3 + "" + data4);
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerifikasiUser> call = mApiInterface.verifikasi(params);
        call.enqueue(new Callback<getVerifikasiUser>() {
            @Override
            public void onResponse(Call<getVerifikasiUser> call, Response<getVerifikasiUser> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // On status 200 the body and its metadata are dereferenced without a null
                    // check. Any message other than "OK" is shown to the user as is.
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        // Only the first entry of the returned data list is stored as the
                        // logged-in user.
                        UserRegister userRegister = response.body().getResponse().getData().get(0);
                        AppSharedPref.getInstance(ConfirmationAct.this).userLogin(userRegister);
                        Intent i = new Intent(ConfirmationAct.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // MainActivity cannot return to this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else if (response.code() == 203 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SignInAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else if (response.code() == 401 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SplashAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    String message = "";
                    // Uses the HTTP reason phrase when there is no body or metadata, otherwise the
                    // server's metadata message.
                    if (response.body() == null || response.body().getMetadata() == null) message = response.message();
                    else message = response.body().getMetadata().getMessage();
                    utility.showDialogInformation(ConfirmationAct.this, "Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getVerifikasiUser> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Same request shape as verifikasiUser, but sent to the verifikasiLogin endpoint. There is no
     * 203 branch, and a 401 goes to sign-in rather than splash.
     */
    private void verifikasiLogin() {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        String data1 = code1.getText().toString();
        String data2 = code2.getText().toString();
        String data3 = code3.getText().toString();
        String data4 = code4.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", data);
        params.put("Code", data1 + "" + data2 + "" + data3 + "" + data4);
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerifikasiUser> call = mApiInterface.verifikasiLogin(params);
        call.enqueue(new Callback<getVerifikasiUser>() {
            @Override
            public void onResponse(Call<getVerifikasiUser> call, Response<getVerifikasiUser> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        UserRegister userRegister = response.body().getResponse().getData().get(0);
                        AppSharedPref.getInstance(ConfirmationAct.this).userLogin(userRegister);
                        Intent i = new Intent(ConfirmationAct.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else if (response.code() == 401 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SignInAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    String message = "";
                    if (response.body() == null || response.body().getMetadata() == null) message = response.message();
                    else message = response.body().getMetadata().getMessage();
                    utility.showDialogInformation(ConfirmationAct.this, "Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getVerifikasiUser> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Asks the server to resend a code for the user's phone number. The code fields are left as
     * they are.
     */
    private void resendVerifikasiKode() {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerificationCode> call = mApiInterface.resendKode(data);
        call.enqueue(new Callback<getVerificationCode>() {
            @Override
            public void onResponse(Call<getVerificationCode> call, Response<getVerificationCode> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // On "OK" a toast confirms the resend, and the server's jmlLogin count decides
                    // whether the email-only notice is shown.
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        Toast.makeText(ConfirmationAct.this, R.string.pesan_kode_berhasil_dikirim_ulang, Toast.LENGTH_SHORT).show();
                        // The count in the response must parse as an integer. For example, 4 or
                        // more shows the email dialog and replaces the instruction text, while 3
                        // shows only the toast.
                        int nl = Integer.parseInt(response.body().getResponse().getJmlLogin());
                        if (nl >= 4) {
                            String message = "Kode Verifikasi dikirim ulang ke Email Anda. Silahkan cek!";
                            utility.showDialogInformation(ConfirmationAct.this, message);
                            txtMessageConfirmation.setText("Masukan Kode Verifikasi");
                        }
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else {
                    // Non-200 replies show only the HTTP reason phrase; the body is not read on
                    // this path.
                    utility.showDialogInformation(ConfirmationAct.this, "Response :" + response.message());
                }
            }

            @Override
            public void onFailure(Call<getVerificationCode> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Login verification used when "is" is present but not "login_reset". It sends lower-case
     * keys, puts the phone number under "username", and carries both FCM tokens from the
     * UserLogin. Reply handling matches verifikasiLogin: 401 leads to sign-in and there is no 203
     * branch.
     */
    private void verifikasiLoginV1() {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        String email = appPasienUser.getEmail();

        // TextUtils.isEmpty treats null as empty, so a missing FCM token is sent as an empty
        // string. deviceFcmToken on the next line is passed on unchanged.
        String data5 = TextUtils.isEmpty(_userLogin.getFcmToken()) ? "" : _userLogin.getFcmToken();
        String data6 = _userLogin.getDeviceFcmToken();
        String data1 = code1.getText().toString();
        String data2 = code2.getText().toString();
        String data3 = code3.getText().toString();
        String data4 = code4.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("username", data);
        params.put("email", email);
        params.put("fcmToken", data5);
        params.put("deviceFcmToken", data6);
        // Same ordered join of the four fields as the other requests, sent under the lower-case
        // key "code".
        params.put("code", data1 + "" + data2 + "" + data3 + "" + data4);
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerifikasiUser> call = mApiInterface.VerifLogin(params);
        call.enqueue(new Callback<getVerifikasiUser>() {
            @Override
            public void onResponse(Call<getVerifikasiUser> call, Response<getVerifikasiUser> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        UserRegister userRegister = response.body().getResponse().getData().get(0);
                        AppSharedPref.getInstance(ConfirmationAct.this).userLogin(userRegister);
                        Intent i = new Intent(ConfirmationAct.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else if (response.code() == 401 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SignInAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    String message = "";
                    // Same fallback as the other requests: the reason phrase when there is no body
                    // or metadata, otherwise the metadata message.
                    if (response.body() == null || response.body().getMetadata() == null) {
                        message = response.message();
                    } else {
                        message = response.body().getMetadata().getMessage();
                    }
                    utility.showDialogInformation(ConfirmationAct.this, "Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getVerifikasiUser> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Registration verification, called only from the FCM token callback in onClick with the token
     * just fetched. The token is sent as "fcm_token" next to the upper-case "HPNumber" and "Code"
     * keys. The reply branches match verifikasiUser, including 203 to sign-in and 401 to splash.
     */
    private void verifikasiRegisterV1(String fcmToken) {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        String data1 = code1.getText().toString();
        String data2 = code2.getText().toString();
        String data3 = code3.getText().toString();
        String data4 = code4.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("HPNumber", data);
        params.put("Code", data1 + "" + data2 + "" + data3 + "" + data4);
        params.put("fcm_token", fcmToken);
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerifikasiUser> call = mApiInterface.VerifRegistration(params);
        call.enqueue(new Callback<getVerifikasiUser>() {
            @Override
            public void onResponse(Call<getVerifikasiUser> call, Response<getVerifikasiUser> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        // A successful registration check also logs the user in straight away. The
                        // returned user is stored and the task is cleared into MainActivity.
                        UserRegister userRegister = response.body().getResponse().getData().get(0);
                        AppSharedPref.getInstance(ConfirmationAct.this).userLogin(userRegister);
                        Intent i = new Intent(ConfirmationAct.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else if (response.code() == 203 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SignInAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else if (response.code() == 401 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SplashAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    String message = "";
                    if (response.body() == null || response.body().getMetadata() == null) message = response.message();
                    else message = response.body().getMetadata().getMessage();
                    utility.showDialogInformation(ConfirmationAct.this, "Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getVerifikasiUser> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Used for the "login_reset" flow. Besides the code, it sends the password held in the
     * UserLogin together with the phone number, email and both FCM tokens.
     */
    private void forceupdatepasswordloginv1() {
        final ProgressDialog progressDialog = utility.showProgressDialog(this,
                getString(R.string.text_loading));
        String data = appPasienUser.getHpnumber();
        String data7 = _userLogin.getPassword();
        String email = appPasienUser.getEmail();

        String data5 = TextUtils.isEmpty(_userLogin.getFcmToken()) ? "" : _userLogin.getFcmToken();
        String data6 = _userLogin.getDeviceFcmToken();
        String data1 = code1.getText().toString();
        String data2 = code2.getText().toString();
        String data3 = code3.getText().toString();
        String data4 = code4.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("username", data);
        params.put("password", data7);
        params.put("email", email);
        // This request sends the FCM token under "fcm_token", whereas verifikasiLoginV1 uses
        // "fcmToken". The key each endpoint expects is set by the server.
        params.put("fcm_token", data5);
        params.put("deviceFcmToken", data6);
        params.put("code", data1 + "" + data2 + "" + data3 + "" + data4);
        mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        Call<getVerifikasiUser> call = mApiInterface.ForceUpdatePassword(params);
        call.enqueue(new Callback<getVerifikasiUser>() {
            @Override
            public void onResponse(Call<getVerifikasiUser> call, Response<getVerifikasiUser> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getMetadata().getMessage().equals("OK")) {
                        UserRegister userRegister = response.body().getResponse().getData().get(0);
                        AppSharedPref.getInstance(ConfirmationAct.this).userLogin(userRegister);
                        Intent i = new Intent(ConfirmationAct.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        utility.showDialogInformation(ConfirmationAct.this, response.body().getMetadata().getMessage());
                    }
                } else if (response.code() == 401 && response.body() != null) {
                    Toast.makeText(ConfirmationAct.this, response.body().getMetadata().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    Intent i = new Intent(ConfirmationAct.this, SignInAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    String message = "";
                    if (response.body() == null || response.body().getMetadata() == null) {
                        message = response.message();
                    } else {
                        message = response.body().getMetadata().getMessage();
                    }
                    utility.showDialogInformation(ConfirmationAct.this, "Response " + message);
                }
            }

            @Override
            public void onFailure(Call<getVerifikasiUser> call, Throwable t) {
                progressDialog.dismiss();
                utility.showDialogInformation(ConfirmationAct.this, "Response error " + t.getMessage());
            }
        });
    }

    /**
     * Returning false leaves the touch unconsumed, so the EditText still handles focus and the
     * cursor normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
