/*
 * Drives the app's forgotten-password and change-password screens under Robolectric, acting on
 * views as a user would and reusing the typing, clicking and waiting helpers from SignInTest. Each
 * test gets a new AppDriver in setUp and closes it in tearDown, so the HospitalServer's stored
 * users start from the same data in every test. After each step the tests check what the screen
 * shows and what the server now holds, read back through password(). The refusal paths also
 * compare the server's request count before and after a step, which shows that a rejected step
 * sent nothing to the server.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.SignInTest.BUDI;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.clickTo;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.clickToDialog;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.code;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.decrypt;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.type;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.typeLogin;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.HospitalServer;

/** Forgot password (SignInAct → ResetPasswordAct → SignInAct) and change password (Akun → UbahPasswordAct). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Built again before every test, so no activity or server state carries over from one test to
     * the next.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After whether the test passed or failed, so the driver is closed either way.
        driver.close();
    }

    private String password(String hp) {
        // Looks up the user whose HPNumber equals hp in the server's "users" array and returns the
        // password stored there, so assertions check the server's copy and not what the app holds.
        return HospitalServer.find(driver.server.array("users"), "HPNumber", hp).get("Password").getAsString();
    }

    /** The app's start, signed in, to UbahPasswordAct through the Akun tab. */
    private Activity changePasswordScreen() {
        // The session is written before startApp, so the app starts already signed in and goes
        // straight to home.
        driver.server.signIn(driver.app, BUDI);
        driver.startApp();
        // Waits until MainSessionTest.showsHome matches and keeps that main activity to switch its
        // tab.
        Activity main = until(driver, MainSessionTest::showsHome);
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.akun_menu);
        driver.settle();
        // clickTo clicks the button and hands back the UbahPasswordAct that the click opens.
        return clickTo(driver, main, R.id.btn_ubah_password, UbahPasswordAct.class);
    }

    /** Step one of UbahPasswordAct with the old password, answered "Lanjut" in the dialog that follows. */
    private void askChange(Activity screen, String oldPassword) {
        type(screen, R.id.edt_old_password, oldPassword);
        screen.findViewById(R.id.btn_next).performClick();
        // The wait requires a dialog that has btn_positive, so an earlier dialog without that
        // button does not end it.
        until(driver, a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Lets the app handle the answer before the caller inspects the screen.
        driver.settle();
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        Activity signIn = SignInTest.signInScreen(driver);
        Activity reset = clickTo(driver, signIn, R.id.btn_lupa_password, ResetPasswordAct.class);
        type(reset, R.id.edt_username, BUDI);
        reset.findViewById(R.id.btn_next).performClick();
        // The code field appears only after the first step has been answered, and the button's
        // label then changes to the label_simpan text, which is checked next.
        until(driver, a -> reset.findViewById(R.id.view_code_verification).getVisibility() == View.VISIBLE);
        assertEquals(driver.app.getString(R.string.label_simpan), ((TextView) reset.findViewById(R.id.btn_next)).getText());

        // code(driver, BUDI) reads the verification code issued for this user, so the test types
        // the correct one.
        type(reset, R.id.edt_code_verification, code(driver, BUDI));
        type(reset, R.id.edt_new_password, "lupa2024");
        type(reset, R.id.edt_new_cpassword, "lupa2024");
        // With a matching code and confirmation, saving returns to SignInAct with the number
        // already filled in and the new password stored on the server.
        Activity back = clickTo(driver, reset, R.id.btn_next, SignInAct.class);
        assertEquals(driver.app.getString(R.string.pesan_perubahan_password_berhasil), ShadowToast.getTextOfLatestToast());
        assertEquals(BUDI, ((TextView) back.findViewById(R.id.edt_username)).getText().toString());
        assertEquals("lupa2024", password(BUDI));

        // The old password is refused now, the new one accepted.
        typeLogin(back, BUDI, "rahasia01");
        // The seeded old password "rahasia01" must now get the error dialog.
        clickToDialog(driver, back, R.id.btn_masuk, "No. Handphone atau password salah");
        typeLogin(back, BUDI, "lupa2024");
        // The new password gets past the sign-in check to SignInConfirmationEmailAct.
        clickTo(driver, back, R.id.btn_masuk, SignInConfirmationEmailAct.class);
    }

    @Test
    public void wrongResetCodeAndMismatchedConfirmationAreRefused() {
        // Launched directly, without going through sign-in, because only the reset screen is under
        // test here.
        Activity reset = driver.launch(ResetPasswordAct.class, null);
        type(reset, R.id.edt_username, BUDI);
        reset.findViewById(R.id.btn_next).performClick();
        until(driver, a -> reset.findViewById(R.id.view_code_verification).getVisibility() == View.VISIBLE);
        String right = code(driver, BUDI);
        // The count is taken after the code was requested; the mismatch below must not add a
        // single request.
        int asked = driver.server.requests.size();
        type(reset, R.id.edt_code_verification, right);
        type(reset, R.id.edt_new_password, "lupa2024");
        // The confirmation differs by one character, so the app has to refuse the change itself
        // and show a toast.
        type(reset, R.id.edt_new_cpassword, "lupa2025");
        reset.findViewById(R.id.btn_next).performClick();
        driver.settle();
        assertEquals(driver.app.getString(R.string.pesan_konfirmasi_password_tidak_sesuai), ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that the mismatch was caught in the app and never reached the
        // server.
        assertEquals(asked, driver.server.requests.size());
        assertEquals("rahasia01", password(BUDI));

        // Picks a code that cannot be the issued one: "1111" when the right code is "0000",
        // otherwise "0000". For example, a right code of "4821" gives "0000".
        type(reset, R.id.edt_code_verification, right.equals("0000") ? "1111" : "0000");
        // The confirmation matches again, so the wrong code is the only reason left for a refusal.
        type(reset, R.id.edt_new_cpassword, "lupa2024");
        clickToDialog(driver, reset, R.id.btn_next, "Kode verifikasi salah");
        assertEquals("rahasia01", password(BUDI));
    }

    @Test
    public void signedInUserChangesPasswordFromTheAccountTab() {
        Activity screen = changePasswordScreen();
        askChange(screen, "rahasia01");
        // The new-password section appears only after the old password was accepted and the dialog
        // was answered with Lanjut.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_new_password).getVisibility());

        type(screen, R.id.edt_code_verification, code(driver, BUDI));
        type(screen, R.id.edt_new_password, "gantiBaru1");
        type(screen, R.id.edt_new_cpassword, "gantiBaru1");
        screen.findViewById(R.id.btn_next).performClick();
        // The change completes only after the server replies, so the test waits for the success
        // text in the dialog.
        until(driver, a -> "Perubahan Password Berhasil!".equals(popupMessage()));
        assertEquals("Perubahan Password Berhasil!", popupMessage());
        assertEquals("gantiBaru1", password(BUDI));
        // The saved login is updated as well; its password is stored encrypted and read back with
        // decrypt.
        assertEquals("gantiBaru1", decrypt(AppSharedPref.getInstance(driver.app).getUserLogin().getPassword()));
        assertEquals(BUDI, AppSharedPref.getInstance(driver.app).getUserLogin().getHPNumber());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Confirming the success dialog finishes UbahPasswordAct; until returns the activity that
        // is current once the screen is finishing, and that must be MainActivity.
        assertTrue(until(driver, a -> screen.isFinishing()).getClass() == MainActivity.class);
    }

    @Test
    public void wrongOldPasswordAndMismatchedConfirmationAreRefused() {
        Activity screen = changePasswordScreen();
        type(screen, R.id.edt_old_password, "salah123");
        // A wrong old password gets the error dialog and leaves the new-password section hidden.
        clickToDialog(driver, screen, R.id.btn_next, "Password lama tidak sesuai");
        assertEquals(View.GONE, screen.findViewById(R.id.view_new_password).getVisibility());

        // The right old password then opens step two; the count is taken only after this, so the
        // mismatch below is shown to send nothing.
        askChange(screen, "rahasia01");
        int asked = driver.server.requests.size();
        type(screen, R.id.edt_code_verification, code(driver, BUDI));
        type(screen, R.id.edt_new_password, "gantiBaru1");
        type(screen, R.id.edt_new_cpassword, "gantiBaru2");
        clickToDialog(driver, screen, R.id.btn_next, "Konfirmasi Password Baru tidak sesuai!");
        assertEquals(asked, driver.server.requests.size());
        assertEquals("rahasia01", password(BUDI));
    }

    /** The message of the confirmation dialog in front (Utility.showKonfirmasiDialog). */
    private static String popupMessage() {
        // Returns null when there is no dialog yet or it has no message view, so until can poll
        // this before the popup exists without throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message_dialog_popup);
        return message == null ? null : message.getText().toString();
    }
}
