/*
 * Checks the two inputs locally, encrypts the password and then chains two asynchronous steps:
 * fetching the FCM token and posting the login. signIn makes the sign-in button unclickable, and
 * each ending of either step makes it clickable again, so a second tap cannot start a parallel
 * login. The reply's metadata code and message choose one of three outcomes: the forced password
 * change, the email confirmation step or an information dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.BaseActivity;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.AppLogin;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with the phone number and password. The password leaves this screen only in its
 * AES-encrypted form. The session is not stored here: an accepted login goes on to
 * SignInConfirmationEmailAct (or first to ForceUpdatePasswordAct when the server asks for a new
 * password), and ConfirmationAct stores the user once the code is verified.
 */
public class SignInAct extends BaseActivity implements View.OnClickListener {

    /**
     * metadata code of a login reply that is accepted but requires a new password first.
     */
    private static final String CODE_FORCE_UPDATE_PASSWORD = "201";

    EditText edtUsername;
    EditText edtPassword;
    /**
     * The two toggle views swap visibility in onClick, so only one of them shows at a time.
     */
    View btnShowPass;
    View btnHidePass;
    Button btnMasuk;
    Button btnBack;
    TextView btnLupaPassword;
    TextView btnDaftar;

    /**
     * Provides the keyboard hiding, the progress dialog and the information dialogs used on this
     * screen.
     */
    private Utility utility = new Utility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sign_in);

        edtUsername = findViewById(R.id.edt_username);
        edtPassword = findViewById(R.id.edt_password);
        btnShowPass = findViewById(R.id.btn_show_pass);
        btnHidePass = findViewById(R.id.btn_hide_pass);
        btnMasuk = findViewById(R.id.btn_masuk);
        btnBack = findViewById(R.id.btn_back);
        btnLupaPassword = findViewById(R.id.btn_lupa_password);
        btnDaftar = findViewById(R.id.btn_daftar);

        // ResetPasswordAct passes the number the password was just reset for.
        if (getIntent().hasExtra("username")) {
            edtUsername.setText(getIntent().getStringExtra("username"));
            // The number is already filled in, so focus moves straight to the password.
            edtPassword.requestFocus();
        }

        btnShowPass.setOnClickListener(this);
        btnHidePass.setOnClickListener(this);
        btnMasuk.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnLupaPassword.setOnClickListener(this);
        btnDaftar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_pass:
                btnShowPass.setVisibility(View.GONE);
                btnHidePass.setVisibility(View.VISIBLE);
                edtPassword.requestFocus();
                edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text.
                edtPassword.setSelection(edtPassword.length());
                break;
            case R.id.btn_hide_pass:
                btnHidePass.setVisibility(View.GONE);
                btnShowPass.setVisibility(View.VISIBLE);
                edtPassword.requestFocus();
                edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtPassword.setSelection(edtPassword.length());
                break;
            case R.id.btn_masuk:
                utility.hideSoftKeyboard(this, v);
                // The checks run in order and stop at the first empty field, which then takes
                // focus. Only emptiness is checked, not the number's format.
                if (TextUtils.isEmpty(edtUsername.getText().toString())) {
                    Toast.makeText(this, getString(R.string.pesan_nohp_harus_diisi), Toast.LENGTH_SHORT).show();
                    edtUsername.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    Toast.makeText(this, getString(R.string.pesan_password_harus_diisi), Toast.LENGTH_SHORT).show();
                    edtPassword.requestFocus();
                    return;
                }
                String password;
                try {
                    // If encryption throws anything, the user sees a retry message and no request
                    // is sent.
                    password = AESUtil.encrypt(edtPassword.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Silakan ulangi kembali !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number is sent exactly as typed. Only the password is encrypted.
                signIn(edtUsername.getText().toString(), password);
                break;
            case R.id.btn_lupa_password:
                startActivity(new Intent(this, ResetPasswordAct.class));
                break;
            case R.id.btn_daftar:
                startActivity(new Intent(this, RegisterAct.class));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The login request carries this device's FCM token, so it waits for the token task; the
     * server hands the token back as the user's deviceFcmToken, which the next screens send on.
     */
    private void signIn(final String username, final String password) {
        // The button becomes clickable again on every ending: a failed token task, any reply, or a
        // network failure.
        btnMasuk.setClickable(false);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Without a token, the login request is never made.
                        if (!task.isSuccessful()) {
                            btnMasuk.setClickable(true);
                            Toast.makeText(SignInAct.this,
                                    getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // getResult is read only after isSuccessful has returned true, so it does
                        // not throw here.
                        appLogin(username, password, task.getResult());
                    }
                });
    }

    private void appLogin(final String username, final String password, String fcmToken) {
        // Both callbacks dismiss this dialog first, before they handle anything else.
        final ProgressDialog dialog = utility.showProgressDialog(this, getString(R.string.text_loading));
        // These are the three keys the login call sends, and the password here is the encrypted
        // one.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("fcm_token", fcmToken);

        // Login always uses the default service, with no choice of backend.
        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        service.AppLogin(params).enqueue(new Callback<AppLogin>() {
            @Override
            public void onResponse(Call<AppLogin> call, Response<AppLogin> response) {
                dialog.dismiss();
                btnMasuk.setClickable(true);
                if (response.code() == 200) {
                    // user is null when the reply has no response part. The first branch below
                    // needs a user, while the second branch checks only the message.
                    UserLogin user = response.body().getResponse() != null
                            ? response.body().getResponse().getUserLogin() : null;
                    // "201" is compared with the body's metadata code, not the HTTP status, which
                    // is 200 here. This test comes before the message test, so a 201 reply whose
                    // message is "OK" still goes to the password change.
                    if (user != null && CODE_FORCE_UPDATE_PASSWORD.equals(response.body().getMetadata().getCode())) {
                        Intent intent = new Intent(SignInAct.this, ForceUpdatePasswordAct.class);
                        intent.putExtra("user", user);
                        // The encrypted password and the typed number are passed on together with
                        // the user.
                        intent.putExtra("password", password);
                        intent.putExtra("username", username);
                        startActivity(intent);
                    } else if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {
                        Intent intent = new Intent(SignInAct.this, SignInConfirmationEmailAct.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    } else {
                        // Any other message in a 200 reply is shown to the user as it is.
                        utility.showDialogInformation(SignInAct.this, response.body().getMetadata().getMessage());
                    }
                } else {
                    // Same precedence as the sibling screens: body metadata, else the HTTP reason
                    // phrase, else metadata.message from the error body.
                    String message = (response.body() != null)
                            ? response.body().getMetadata().getMessage() : response.message();
                    // The error body is parsed only when the status is not 2xx and no body was
                    // parsed. If the error body is not JSON or lacks these keys, the message keeps
                    // the reason phrase.
                    if (!response.isSuccessful() && response.body() == null) {
                        try {
                            JSONObject err = new JSONObject(response.errorBody().string());
                            message = err.getJSONObject("metadata").getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    utility.showDialogInformation(SignInAct.this, "Response :" + message);
                }
            }

            @Override
            public void onFailure(Call<AppLogin> call, Throwable t) {
                dialog.dismiss();
                btnMasuk.setClickable(true);
                // A transport failure shows the exception's message and keeps the user on this
                // screen so they can retry.
                utility.showDialogInformation(SignInAct.this, "Response error " + t.getMessage());
            }
        });
    }
}
