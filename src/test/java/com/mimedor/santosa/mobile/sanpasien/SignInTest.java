/*
 * Robolectric tests of sign-in against the test server, plus the helpers that RegisterTest reuses.
 * Views are filled with type. clickTo and clickToDialog tap a view and then loop through until,
 * settling the app until the wanted screen or information dialog appears or 30 seconds pass. They
 * assert only afterwards. code reads the verification code from the server's "otp" data. The tests
 * cover resent codes, the stored session and device token, an encrypted password, refusals and the
 * forced password change.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import standin.AppDriver;
import standin.HospitalServer;

/** Sign in: GetStartedAct → SignInAct → [ForceUpdatePasswordAct] → e-mail → code → MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Phone numbers of seeded accounts; RINA's account is sent through the forced password change
     * when it signs in.
     */
    static final String BUDI = "081234567801";
    static final String RINA = "081234567804";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    // ---- helpers shared by the account tests ----

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the activity in front once the app has settled after the tap.
     */
    static Activity click(AppDriver driver, Activity screen, int id) {
        screen.findViewById(id).performClick();
        return driver.settle();
    }

    /** Lets the app run (launching what it starts) until the condition holds, at most 30 s of real time. */
    static Activity until(AppDriver driver, Predicate<Activity> condition) {
        // The limit is wall-clock time, and the last screen is returned even if the condition
        // never held, so callers must assert after it.
        long end = System.currentTimeMillis() + 30000;
        Activity screen = driver.settle();
        while (!condition.test(screen) && System.currentTimeMillis() < end) screen = driver.settle();
        return screen;
    }

    /** Taps the view, waits for the next screen and checks it is the one expected. */
    static Activity clickTo(AppDriver driver, Activity screen, int id, Class<? extends Activity> next) {
        screen.findViewById(id).performClick();
        // The null check lets a settle that has no screen keep waiting instead of throwing.
        Activity now = until(driver, a -> a != null && a.getClass() == next);
        // Comparing classes, or null, makes a failure report the screen that was actually reached.
        assertEquals(next, now == null ? null : now.getClass());
        return now;
    }

    /** Taps the view and waits for the information dialog with this message; the screen stays. */
    static Activity clickToDialog(AppDriver driver, Activity screen, int id, String message) {
        screen.findViewById(id).performClick();
        // Waits for a dialog with this exact message, then checks that the same screen is still in
        // front.
        Activity now = until(driver, a -> message.equals(dialogMessage()));
        assertEquals(message, dialogMessage());
        assertEquals(screen, now);
        return now;
    }

    /** The message of the information dialog the screen shows last (Utility.showDialogInformation). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the dialog has no txt_pesan view.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txt_pesan);
        return message == null ? null : message.getText().toString();
    }

    /** The verification code the stand-in "sent" to the number (as a person reads the SMS). */
    static String code(AppDriver driver, String hp) {
        JsonObject otp = driver.server.data.getAsJsonObject("otp");
        // Null when the server holds no "otp" object or no entry for the number, as after a code
        // has been used.
        return otp == null || !otp.has(hp) ? null : otp.get(hp).getAsString();
    }

    /** Types a 4-digit code into ConfirmationAct's boxes. */
    static void typeCode(Activity screen, String code) {
        int[] boxes = {R.id.code_1, R.id.code_2, R.id.code_3, R.id.code_4};
        // The code needs at least four characters, one per box; a shorter or null code throws.
        for (int i = 0; i < 4; i++) type(screen, boxes[i], code.substring(i, i + 1));
    }

    /** The app from its start to SignInAct. */
    static Activity signInScreen(AppDriver driver) {
        Activity start = driver.startApp();
        // The start screen must be GetStartedAct, which shows no session is stored.
        assertEquals(GetStartedAct.class, start.getClass());
        return clickTo(driver, start, R.id.btn_masuk, SignInAct.class);
    }

    static void typeLogin(Activity signIn, String hp, String password) {
        type(signIn, R.id.edt_username, hp);
        type(signIn, R.id.edt_password, password);
    }

    /** SignInAct → (login) → e-mail check → ConfirmationAct → (code) → MainActivity. */
    static Activity signInFully(AppDriver driver, Activity signIn, String hp, String password, String email) {
        typeLogin(signIn, hp, password);
        Activity screen = clickTo(driver, signIn, R.id.btn_masuk, SignInConfirmationEmailAct.class);
        type(screen, R.id.edt_email, email);
        screen = clickTo(driver, screen, R.id.btn_next, ConfirmationAct.class);
        typeCode(screen, code(driver, hp));
        return clickTo(driver, screen, R.id.btn_verification, MainActivity.class);
    }

    // ---- the job ----

    @Test
    public void signInWithResentCodeOpensMainWithStoredSession() {
        Activity screen = signInScreen(driver);
        typeLogin(screen, BUDI, "rahasia01");
        screen = clickTo(driver, screen, R.id.btn_masuk, SignInConfirmationEmailAct.class);
        type(screen, R.id.edt_email, "budi@example.com");
        screen = clickTo(driver, screen, R.id.btn_next, ConfirmationAct.class);
        // The first code is kept so the wait below can tell when the resend has taken effect.
        String first = code(driver, BUDI);

        screen.findViewById(R.id.btn_resend_code).performClick();
        // Waits until the code changes or the account's jmlLogin count reaches "2"; the assert
        // then requires the count.
        until(driver, a -> !first.equals(code(driver, BUDI)) || "2".equals(sends(driver, BUDI)));
        assertEquals("2", sends(driver, BUDI));
        typeCode(screen, code(driver, BUDI));
        screen = clickTo(driver, screen, R.id.btn_verification, MainActivity.class);

        // Waits for the home text to appear on the main screen.
        assertTrue(AppDriver.texts(until(driver, a -> AppDriver.texts(a).contains("Beranda"))).contains("Beranda"));
        assertEquals(BUDI, AppSharedPref.getInstance(driver.app).getUserLogin().getHPNumber());
        assertEquals("Budi Santoso", AppSharedPref.getInstance(driver.app).getUserLogin().getNama());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The server maps the device's messaging token to the phone number that signed in.
        assertEquals(BUDI, driver.server.deviceTokens.get(token));
        // A code is removed once it has been used.
        assertFalse(driver.server.data.getAsJsonObject("otp").has(BUDI));
    }

    // ---- the error paths and rules it rests on ----

    @Test
    public void wrongPasswordIsRefusedAndPasswordTravelsEncrypted() {
        Activity signIn = signInScreen(driver);
        typeLogin(signIn, BUDI, "salah123");
        clickToDialog(driver, signIn, R.id.btn_masuk, "No. Handphone atau password salah");

        // What the app sends is AES ciphertext that the stand-in decrypts to what was typed.
        Map<String, String> sent = new HashMap<>();
        // The login handler is replaced for any host. It keeps the request's parameters and
        // answers 401 with the message "checked", which the app shows in its dialog.
        driver.server.route("*", "POST api/v1/user/login", req -> {
            sent.putAll(req.params);
            return HospitalServer.metadata(401, "checked");
        });
        typeLogin(signIn, BUDI, "rahasia01");
        clickToDialog(driver, signIn, R.id.btn_masuk, "checked");
        // The password is sent as ciphertext that decrypts back to what was typed.
        assertNotEquals("rahasia01", sent.get("password"));
        assertEquals("rahasia01", decrypt(sent.get("password")));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), sent.get("fcm_token"));
    }

    @Test
    public void wrongEmailAndWrongCodeAreRefused() {
        Activity screen = signInScreen(driver);
        typeLogin(screen, BUDI, "rahasia01");
        screen = clickTo(driver, screen, R.id.btn_masuk, SignInConfirmationEmailAct.class);
        type(screen, R.id.edt_email, "other@example.com");
        clickToDialog(driver, screen, R.id.btn_next, "Email tidak sesuai dengan akun Anda");

        type(screen, R.id.edt_email, "budi@example.com");
        screen = clickTo(driver, screen, R.id.btn_next, ConfirmationAct.class);
        String right = code(driver, BUDI);
        // Picks a code that can never equal the right one: "1111" when the right one is "0000",
        // otherwise "0000".
        typeCode(screen, right.equals("0000") ? "1111" : "0000");
        clickToDialog(driver, screen, R.id.btn_verification, "Kode verifikasi salah");
        assertFalse(AppSharedPref.getInstance(driver.app).isLoggedIn());
        typeCode(screen, right);
        clickTo(driver, screen, R.id.btn_verification, MainActivity.class);
    }

    @Test
    public void serverAskingForNewPasswordLeadsThroughForceUpdate() {
        Activity screen = signInScreen(driver);
        typeLogin(screen, RINA, "rina5678");
        screen = clickTo(driver, screen, R.id.btn_masuk, ForceUpdatePasswordAct.class);
        type(screen, R.id.edt_new_password, "rina5678");
        type(screen, R.id.edt_new_cpassword, "rina5678");
        // A new password that equals the old one is refused before anything else happens.
        clickToDialog(driver, screen, R.id.btn_next, "Password Baru tidak boleh sama dengan sebelumnya !");

        type(screen, R.id.edt_new_password, "baru12345");
        type(screen, R.id.edt_new_cpassword, "baru12345");
        screen = clickTo(driver, screen, R.id.btn_next, SignInConfirmationEmailAct.class);
        type(screen, R.id.edt_email, "rina@example.com");
        screen = clickTo(driver, screen, R.id.btn_next, ConfirmationAct.class);
        typeCode(screen, code(driver, RINA));
        clickTo(driver, screen, R.id.btn_verification, MainActivity.class);
        JsonObject rina = HospitalServer.find(driver.server.array("users"), "HPNumber", RINA);
        assertEquals("baru12345", rina.get("Password").getAsString());
        // After the change the server holds the new password and the force flag is cleared to "0".
        assertEquals("0", rina.get("ForceUpdatePassword").getAsString());
    }

    static String sends(AppDriver driver, String hp) {
        // Reads the jmlLogin count as a string; an unknown number makes find's result null and
        // this throws.
        return HospitalServer.find(driver.server.array("users"), "HPNumber", hp).get("jmlLogin").getAsString();
    }

    static String decrypt(String s) {
        try {
            // Any exception becomes an AssertionError, as in RegisterTest.encrypt.
            return AESUtil.decrypt(s);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
