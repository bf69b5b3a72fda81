/*
 * Runs a screen where the user must set a new password before going on. It reads the user and the
 * old password from the launching intent and checks the two typed passwords. It then encrypts the
 * new one with AESUtil and passes it, with the user, to SignInConfirmationEmailAct under the
 * action "reset_password". onCreate binds the views through ButterKnife and sends every button
 * click to onClick, which switches on the view id. Validation stops at the first rule that fails,
 * shows a dialog and focuses the field concerned.
 */
package com.mimedor.santosa.mobile.sanpasien;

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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.api.v1.UserLogin;

public class ForceUpdatePasswordAct extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;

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
     * Helper that hides the keyboard and shows the validation dialogs.
     */
    Utility utility = new Utility();
    /**
     * Root view of the window, captured in onCreate and passed to hideSoftKeyboard.
     */
    private View _view;
    APIServiceInterface mApiInterface;
    private String _username;
    /**
     * Previous password from the "password" extra; onClick compares it with the new password after
     * encryption, so reuse is caught only when this string equals the encrypted new one exactly.
     */
    private String _password;
    /**
     * Passed on unchanged to the next screen; it is null when the intent carries no "user" extra.
     */
    private UserLogin _user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update_password);
        // Must follow setContentView so the views exist; it fills every @BindView field through
        // ForceUpdatePasswordAct_ViewBinding.
        ButterKnife.bind(this);

        _view = getWindow().getDecorView().getRootView();
        _username = getIntent().getStringExtra("username");
        _password = getIntent().getStringExtra("password");
        _user = (UserLogin) getIntent().getSerializableExtra("user");

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is shown, so the hide call is made once per
            // transition rather than on every offset change.
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read once, on the first callback, and reused afterwards.
                if (scrollRange == -1) scrollRange = appBarLayout.getTotalScrollRange();
                // Offsets run from 0 when expanded to -scrollRange when collapsed; with a range of
                // 300, an offset of -300 sums to 0, so the title appears only when fully
                // collapsed.
                if (scrollRange + verticalOffset == 0) {
                    txtTitleToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if(isShow) {
                    txtTitleToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });

        // The layout also holds a verification-code input, which this screen does not ask for.
        viewCodeVerification.setVisibility(View.GONE);

        txtMessage.setText(getString(R.string.message_reset_password_1) + "\nMasukan dan konfirmasi password baru Anda.");
        btnNext.setText(getString(R.string.label_next));

        showPassword.setOnClickListener(this);
        hidePassword.setOnClickListener(this);
        showPasswordKonfirmasi.setOnClickListener(this);
        hidePasswordKonfirmasi.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; any other id falls through with no effect.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Each eye toggle swaps which icon of its pair is visible and switches its field
            // between plain and masked text. The selection is then moved to the end so the cursor
            // sits after the last character.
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

            case R.id.btn_next:

                // Menyembunyikan SoftKeyboard pada smartphone
                utility.hideSoftKeyboard(this, _view);

                String passwordB = edtNewPassword.getText().toString();
                String passwordK = edtNewPasswordKonfirmasi.getText().toString();

                // proses validasi data --------------------------------------------------------------------------------

                if (TextUtils.isEmpty(passwordB)){
                    utility.showDialogInformation(this, "Password Baru Harus Diisi !");
                    edtNewPassword.requestFocus();
                    return;
                }

                // Password harus terdiri dari minimal 8 karakter
                if (passwordB.length() < 8){
                    utility.showDialogInformation(this, "Password Baru MIN 8 Karakter !");
                    edtNewPassword.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(passwordK)){
                    utility.showDialogInformation(this, "Konfirmasi Password Baru Harus Diisi !");
                    edtNewPasswordKonfirmasi.requestFocus();
                    return;
                }

                // Reached only when both fields are non-empty, so an empty confirmation gets its
                // own message instead.
                if (!passwordK.equals(passwordB)){
                    utility.showDialogInformation(this, "Konfirmasi Password Baru Tidak Sama !");
                    edtNewPasswordKonfirmasi.requestFocus();
                    return;
                }
                // -----------------------------------------------------------------------------------------------------

                // Enkripsi AES untuk membungkus password --------------------------------------------------------------
                try {
                    // Encryption comes before the reuse and length checks because both compare the
                    // encrypted string, not the typed one.
                    passwordB = AESUtil.encrypt(passwordB);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any encryption error becomes null, so it takes the same retry branch as a
                    // null result from encrypt.
                    passwordB = null;
                }

                // Both fields are cleared so the user types the password again from scratch.
                if (passwordB == null){
                    Toast.makeText(this, "Silakan ulangi kembali !", Toast.LENGTH_SHORT).show();
                    edtNewPassword.setText(null);
                    edtNewPasswordKonfirmasi.setText(null);
                    edtNewPassword.requestFocus();
                    return;
                }
                // -----------------------------------------------------------------------------------------------------

                // Proses Cek Password Baru tidak boleh sama dengan password lama -------------------------------------
                if (passwordB.equals(_password)) {
                    utility.showDialogInformation(this, "Password Baru tidak boleh sama dengan sebelumnya !");
                    edtNewPassword.requestFocus();
                    return;
                }
                // -----------------------------------------------------------------------------------------------------

                // Memastikan password hasil enkripsi tidak melebihi 50 karakter
                if (passwordB.length() > 50) {
                    // Reached when the encrypted string is longer than 50 characters, even though
                    // the typed password passed every earlier check; both fields are cleared.
                    utility.showDialogInformation(this, "Password tidak diperbolehkan. Silahkan ganti password baru Anda !");
                    edtNewPassword.setText(null);
                    edtNewPasswordKonfirmasi.setText(null);
                    edtNewPassword.requestFocus();
                    return;
                }
                // -----------------------------------------------------------------------------------------------------

                // proses selanjutnya ada di SignInConfirmationEmailAct
                Intent goSignInConfirmationEmail = new Intent(this, SignInConfirmationEmailAct.class);
                // The next screen receives the encrypted password and the user; the "act" extra
                // tells it which flow it is serving.
                goSignInConfirmationEmail.putExtra("act", "reset_password");
                goSignInConfirmationEmail.putExtra("user", _user);
                goSignInConfirmationEmail.putExtra("password_baru", passwordB);
                // This activity is not finished here, so it stays beneath the next screen.
                startActivity(goSignInConfirmationEmail);

                break;

            case R.id.btn_back:
                // Closes the screen without changing the password.
                finish();
                break;
        }
    }

}
