/*
 * Collects an email address, checks it on the device, then sends it to the ConfirmEmail endpoint
 * through Retrofit together with the username and FCM token of the UserLogin that arrived in the
 * launching Intent. The "act" extra picks the mode. When it equals "reset_password", onCreate
 * stores the "password_baru" extra in _passwordbaru, and the success path later writes that
 * password into the confirmed user. On an "OK" reply the activity packs an AppPasienUser and the
 * UserLogin into a HashMap and starts ConfirmationAct, marking the flow with "login_reset" or
 * "login". Any other reply is shown as a toast or an information dialog.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.AppGeneral;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInConfirmationEmailAct extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SignInConfirmationEmailAct";
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.btn_back)
    Button btnBack;

    @BindView(R.id.message)
    TextView txtMessage;

    @BindView(R.id.edt_email)
    EditText edtEmail;

    /**
     * Shows the information and progress dialogs for every branch of ConfirmEmail.
     */
    private Utility utils = new Utility();
    /**
     * Stays null unless the Intent carries a "user" extra; ConfirmEmail closes the activity while
     * it is still null.
     */
    private UserLogin _user = null;
    /**
     * Set only in reset_password mode, so it is null in the plain login flow.
     */
    private String _passwordbaru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_confirmation_email);
        ButterKnife.bind(this);

        txtMessage.setText("Silahkan masukan EMAIL Anda untuk konfirmasi proses login.");

        if (getIntent().hasExtra("user"))
            _user = (UserLogin) getIntent().getSerializableExtra("user");

        // The comparison ignores case, so "RESET_PASSWORD" also selects reset mode.
        if (getIntent().hasExtra("act"))
            if (getIntent().getStringExtra("act").equalsIgnoreCase("reset_password"))
                _passwordbaru = getIntent().getStringExtra("password_baru");

        // Shows the toolbar title only while the app bar is fully collapsed. For example, with a
        // total range of 300, an offset of -300 sums to 0 and shows the title, while -120 hides
        // it. isShow keeps repeated callbacks from hiding the title again.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read lazily on the first callback, once layout has given the app
                // bar its size, and then cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Disabled to block repeated submits. ConfirmEmail enables it again when
                // validation fails and once the request is about to be sent.
                btnNext.setClickable(false);
                if (getIntent().hasExtra("act")) {
                    if (getIntent().getStringExtra("act").equalsIgnoreCase("reset_password")) {
                        // Passes the extra exactly as received, whatever its case. The callback
                        // again compares it without regard to case.
                        ConfirmEmail(getIntent().getStringExtra("act"));
                    }
                } else {
                    ConfirmEmail("");
                }
                break;
        }
    }

    /**
     * act is either the "reset_password" extra or "", and it decides how the confirmed user is
     * handed to ConfirmationAct.
     */
    private void ConfirmEmail(String act) {
        String email = edtEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            utils.showDialogInformation(SignInConfirmationEmailAct.this, "Silahkan masukan email!");
            btnNext.setClickable(true);
            edtEmail.requestFocus();
            return;
        } else {
            Pattern pattern;
            Matcher matcher;
            final String EMAIL_PATTERN = "^[\\w!#$%&’*+/=?`{|}~^-]+(?:\\.[\\w!#$%&’*+/=?`{|}~^-]+)*@"
                    + "(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                utils.showDialogInformation(SignInConfirmationEmailAct.this, "Format email tidak sesuai!");
                btnNext.setClickable(true);
                edtEmail.selectAll();
                edtEmail.requestFocus();
                return;
            }
        }

        // The request needs the username and token from _user, so without it the screen reports an
        // error and closes.
        if (_user == null) {
            Toast.makeText(SignInConfirmationEmailAct.this,
                    "Terjadi kesalahan!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("username", _user.getUsername());
        params.put("fcm_token", _user.getDeviceFcmToken());

        final ProgressDialog dialog = utils
                .showProgressDialog(SignInConfirmationEmailAct.this, getString(R.string.text_loading));
        // Enabled again before the call is queued, so a later tap sends a fresh request.
        btnNext.setClickable(true);

        APIServiceInterface service = APIServiceController.createService(APIServiceInterface.class);
        Call<AppGeneral> call = service.ConfirmEmail(params);
        call.enqueue(new Callback<AppGeneral>() {
            @Override
            public void onResponse(Call<AppGeneral> call, Response<AppGeneral> response) {

                // Dismissed first so that every response branch below runs with the loading dialog
                // gone.
                dialog.dismiss();

                // Only HTTP 200 takes the body path. Any other code, including other 2xx codes,
                // goes to the else branch.
                if (response.code() == 200) {
                    // The metadata message picks the outcome: "OK" continues to confirmation, "Not
                    // Found" closes the screen, and anything else shows the server's msgDesc.
                    if (response.body().getMetadata().getMessage().equalsIgnoreCase("OK")) {

                        // Falls back to the UserLogin received from the Intent when the server
                        // sends no user back.
                        UserLogin userLogin = _user;

                        if (response.body().getResponse().getUserLogin() != null)
                            userLogin = response.body().getResponse().getUserLogin();

                        if (act.equalsIgnoreCase("reset_password")) {
                            // In reset mode the new password replaces whatever password the server
                            // returned, in both the UserLogin and the AppPasienUser.
                            userLogin.setPassword(_passwordbaru);

                            AppPasienUser appPasienUser = new AppPasienUser(
                                    userLogin.getUsername(), _passwordbaru, userLogin.getEmail());

                            Map<String, Object> map = new HashMap<>();
                            map.put("user", appPasienUser);
                            map.put("userLogin", userLogin);

                            Intent intent = new Intent(SignInConfirmationEmailAct.this, ConfirmationAct.class);
                            // The cast selects the Serializable overload of putExtra for the map.
                            intent.putExtra("object", (HashMap<String, Object>) map);
                            // "is" tells ConfirmationAct which flow started it, and jmlLogin
                            // travels as a separate extra.
                            intent.putExtra("is", "login_reset");
                            intent.putExtra("jmlLogin", userLogin.getJmlLogin());
                            SignInConfirmationEmailAct.this.startActivity(intent);
                        } else {
                            AppPasienUser appPasienUser = new AppPasienUser(
                                    userLogin.getUsername(), userLogin.getPassword(), userLogin.getEmail());

                            Map<String, Object> map = new HashMap<>();
                            map.put("user", appPasienUser);
                            map.put("userLogin", userLogin);

                            Intent intent = new Intent(SignInConfirmationEmailAct.this, ConfirmationAct.class);
                            intent.putExtra("object", (HashMap<String, Object>) map);
                            intent.putExtra("is", "login");
                            intent.putExtra("jmlLogin", userLogin.getJmlLogin());
                            SignInConfirmationEmailAct.this.startActivity(intent);
                        }
                    } else if (response.body().getMetadata().getMessage().equalsIgnoreCase("Not Found")) {
                        // Shows the server's msgDesc and closes this screen, returning to the
                        // previous one.
                        Toast.makeText(SignInConfirmationEmailAct.this,
                                response.body().getResponse().getMsgDesc(), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    } else {
                        utils.showDialogInformation(SignInConfirmationEmailAct.this,
                                response.body().getResponse().getMsgDesc());
                        return;
                    }

                } else {
                    // Prefers the metadata message of a parsed body and otherwise uses the HTTP
                    // reason phrase. For example, a 401 with error body
                    // {"metadata":{"message":"X"}} and no parsed body ends up showing "Response :
                    // X".
                    String message = (response.body() != null)
                            ? response.body().getMetadata().getMessage() : response.message();
                    if (!response.isSuccessful() && response.body() == null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            message = jObjError.getJSONObject("metadata").getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    utils.showDialogInformation(SignInConfirmationEmailAct.this,
                            "Response : " + message);
                }
            }

            @Override
            public void onFailure(Call<AppGeneral> call, Throwable t) {
                // Runs when no HTTP response arrives, and appends the throwable's message to the
                // generic error text.
                dialog.dismiss();
                String message = getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)
                        + "\n\n Error:" + t.getMessage();

                utils.showDialogInformation(SignInConfirmationEmailAct.this, message);
            }
        });
    }

}
