/*
 * Robolectric tests of account creation through the app's screens, checked against the users and
 * patients the test server holds. A person is found either by hospital, record number and birth
 * date or by a typed NIK, then agrees and saves. They enter the code the server stored for the
 * number. pick, typeAccount and agreeAndSave are helpers for these steps, and they use
 * SignInTest's click-and-wait helpers. Other tests cover refusals, restoring the birth date picker
 * after the screen turns, and signing in with the new account.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.SignInTest.clickTo;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.clickToDialog;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.code;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.type;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.typeCode;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.utils.AESUtil;
import com.mimedor.santosa.mobile.sanpasien.model.AppPasienUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import standin.AppDriver;
import standin.HospitalServer;

/** Create an account: RegisterAct → patient record or NIK → details → confirm → code → MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A number that is not among the seeded users, so registering with it is accepted.
     */
    private static final String NEW_HP = "081298765432";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** Waits for the list dialog (Utility.showDialogList) and taps its row with this text. */
    static void pick(AppDriver driver, String text) {
        // pick waits until the latest dialog has the list view, because it appears only after the
        // app settles.
        until(driver, a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // Rows are matched on their exact text, and the first match is clicked and the app
        // settled; if no row matches, an AssertionError names the text.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = adapter.getView(i, null, list).findViewById(android.R.id.text1);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void typeAccount(Activity register, String hp, String password, String confirm) {
        type(register, R.id.edt_username, hp);
        // The e-mail is always the same address, and signInFully later checks against it.
        type(register, R.id.edt_email, "baru@example.com");
        type(register, R.id.edt_password, password);
        type(register, R.id.edt_cpassword, confirm);
    }

    /** RegisterDetailAccountAct → agree → sign up → RegisterKonfirmasiIdentitasAct → save → ConfirmationAct. */
    static Activity agreeAndSave(AppDriver driver, Activity detail) {
        // Ticking the terms box first is needed because the sign-up button stays disabled while it
        // is unticked.
        detail.findViewById(R.id.cb_tos_sign_up).performClick();
        Activity confirm = clickTo(driver, detail, R.id.btn_sign_up, RegisterKonfirmasiIdentitasAct.class);
        return clickTo(driver, confirm, R.id.btn_save_registrasi, ConfirmationAct.class);
    }

    @Test
    public void existingPatientCreatesAccountAndCanSignInWithIt() {
        Activity screen = clickTo(driver, driver.startApp(), R.id.btn_daftar, RegisterAct.class);
        typeAccount(screen, NEW_HP, "lestari99", "lestari99");
        screen.findViewById(R.id.btn_next).performClick();
        // Next opens a question dialog, and its positive button leads on to the patient record
        // screen.
        until(driver, a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        screen = until(driver, a -> a instanceof RegisterPasienAccountAct);
        assertEquals(RegisterPasienAccountAct.class, screen.getClass());
        screen.findViewById(R.id.edt_rs).performClick();
        pick(driver, "Santosa Hospital Bandung Central");
        type(screen, R.id.edt_medrec, "00200001");
        type(screen, R.id.edt_tgl_lahir, "21-07-1992");
        screen = clickTo(driver, screen, R.id.btn_next, RegisterDetailAccountAct.class);
        // The name comes from the patient record that the hospital, record number and birth date
        // find, and it is shown in upper case.
        assertEquals("LESTARI PUSPITA", ((TextView) screen.findViewById(R.id.edt_nama)).getText().toString());

        screen = agreeAndSave(driver, screen);
        // code reads the number the server stored for the phone, the way a person reads the SMS.
        typeCode(screen, code(driver, NEW_HP));
        clickTo(driver, screen, R.id.btn_verification, MainActivity.class);
        assertEquals(NEW_HP, AppSharedPref.getInstance(driver.app).getUserLogin().getHPNumber());

        JsonObject user = HospitalServer.find(driver.server.array("users"), "HPNumber", NEW_HP);
        // The server's users row holds the password as it was typed.
        assertEquals("lestari99", user.get("Password").getAsString());
        assertEquals("LESTARI PUSPITA", user.get("FullName").getAsString());
        // The new number is also written onto the patient record that was found.
        assertEquals(NEW_HP, HospitalServer.find(driver.server.array("patients"), "NoMR", "00200001")
                .get("HPNumber").getAsString());

        // The new account signs in like a seeded one.
        AppSharedPref.getInstance(driver.app).logout();
        // Logging out returns the app to the start screen, from which the new account signs in
        // fully.
        Activity start = until(driver, a -> a instanceof GetStartedAct);
        Activity signIn = clickTo(driver, start, R.id.btn_masuk, SignInAct.class);
        SignInTest.signInFully(driver, signIn, NEW_HP, "lestari99", "baru@example.com");
    }

    @Test
    public void newPersonRegistersByNikFromThePopulationRecord() {
        HashMap<String, Object> object = new HashMap<>();
        // The user object carries the password encrypted, in the same form the account screen
        // would pass it on.
        object.put("user", new AppPasienUser(NEW_HP, encrypt("yudi1234"), "yudi@example.com"));
        Activity screen = driver.launch(RegisterNikDetailAccountAct.class,
                new Intent().putExtra("object", object));
        type(screen, R.id.edt_nik, "3273091505950006");
        type(screen, R.id.edt_nama, "Yudi Pratama");
        type(screen, R.id.edt_tempat_lahir, "BANDUNG");
        type(screen, R.id.edt_tgl_lahir, "15-05-1995");
        screen = clickTo(driver, screen, R.id.btn_next, RegisterDetailAccountAct.class);
        // The typed name is shown in upper case on the details screen.
        assertEquals("YUDI PRATAMA", ((TextView) screen.findViewById(R.id.edt_nama)).getText().toString());
        // The agreement needs a complete form: without the blood group it is refused and unticked.
        CheckBox agree = screen.findViewById(R.id.cb_tos_sign_up);
        agree.performClick();
        // Ticking with the blood group missing shows the fill-all-fields message, leaves the box
        // unticked and keeps sign-up disabled.
        assertTrue(AccountTest.dialogShows(driver, getString(R.string.pesan_pastikan_isi_semua_data)));
        assertFalse(agree.isChecked());
        assertFalse(screen.findViewById(R.id.btn_sign_up).isEnabled());
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.edt_gol_darah).performClick();
        pick(driver, "O");
        type(screen, R.id.edt_nokontak, NEW_HP);
        agreeAndSave(driver, screen);
        JsonObject user = HospitalServer.find(driver.server.array("users"), "HPNumber", NEW_HP);
        assertEquals("3273091505950006", user.get("NIK").getAsString());
        // The chosen blood group is stored as its code, so "O" becomes "4".
        assertEquals("4", user.get("GolDarah_Kode").getAsString());
        // The birth date is typed day-month-year but stored year-month-day.
        assertEquals("1995-05-15", user.get("TglLahir").getAsString());
        assertEquals("0", user.get("Ref_AkunPendaftaran").getAsString());
    }

    @Test
    public void birthDatePickerOpenAsTheScreenTurnsIsNotBroughtBackAndOpensAgainOnTheNewScreen() {
        HashMap<String, Object> object = new HashMap<>();
        object.put("user", new AppPasienUser(NEW_HP, encrypt("yudi1234"), "yudi@example.com"));
        Intent intent = new Intent(driver.app, RegisterNikDetailAccountAct.class).putExtra("object", object);
        // buildActivity is used instead of the driver so the test can drive the lifecycle itself.
        ActivityController<RegisterNikDetailAccountAct> screen = Robolectric.buildActivity(RegisterNikDetailAccountAct.class, intent).setup();
        screen.get().findViewById(R.id.edt_tgl_lahir).performClick();
        driver.idle(300);
        // The screen is turned: its date would go to the old screen.
        Bundle state = new Bundle();
        // Pause, stop, saving state and destroy act out a configuration change while the picker is
        // open.
        screen.pause().stop().saveInstanceState(state).destroy();
        AppCompatActivity turned = Robolectric.buildActivity(RegisterNikDetailAccountAct.class, intent).setup(state).get();
        driver.idle(300);
        // No fragment tagged "dialog" is restored, so the old picker cannot write its date to the
        // destroyed screen.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));

        turned.findViewById(R.id.edt_tgl_lahir).performClick();
        // The month argument is one below the month shown in the field, as 4 becomes 05.
        CovidTest.pickDate(driver, turned, 1995, 4, 15);
        assertEquals("15-05-1995", ((TextView) turned.findViewById(R.id.edt_tgl_lahir)).getText().toString());
    }

    @Test
    public void takenNumberMismatchedConfirmationAndWrongCodeAreRefused() {
        Activity register = driver.launch(RegisterAct.class, null);
        typeAccount(register, "081234567801", "budi1234", "budi1234");
        // A seeded number is refused with a dialog while the screen stays.
        clickToDialog(driver, register, R.id.btn_next, "No. Handphone sudah terdaftar");

        // The request count is recorded so the next assert proves the mismatch is caught without
        // calling the server.
        int asked = driver.server.requests.size();
        typeAccount(register, NEW_HP, "budi1234", "budi4321");
        register.findViewById(R.id.btn_next).performClick();
        driver.settle();
        // A mismatched confirmation shows as an error on the confirmation field, not as a dialog.
        assertEquals(getString(R.string.pesan_konfirmasi_password_tidak_sesuai),
                ((TextView) register.findViewById(R.id.edt_cpassword)).getError().toString());
        assertEquals(asked, driver.server.requests.size());

        // A registration waiting for its code refuses a wrong one.
        HashMap<String, Object> object = new HashMap<>();
        object.put("user", new AppPasienUser(NEW_HP, encrypt("budi1234"), "baru@example.com"));
        Activity confirm = driver.launch(ConfirmationAct.class,
                new Intent().putExtra("object", object).putExtra("jmlLogin", "0"));
        // A pending user row and a stored code of "1234" are written straight into server data, so
        // ConfirmationAct has a code to check against.
        JsonObject pending = new JsonObject();
        pending.addProperty("HPNumber", NEW_HP);
        driver.server.array("users").add(pending);
        driver.server.data.add("otp", new JsonObject());
        driver.server.data.getAsJsonObject("otp").addProperty(NEW_HP, "1234");
        // The code typed differs from the stored one, so it is refused and no session is stored.
        typeCode(confirm, "4321");
        clickToDialog(driver, confirm, R.id.btn_verification, "Kode verifikasi salah");
        assertFalse(AppSharedPref.getInstance(driver.app).isLoggedIn());
    }

    private String getString(int id) {
        return driver.app.getString(id);
    }

    static String encrypt(String s) {
        try {
            // Any exception becomes an AssertionError, so callers can use encrypt inside
            // expressions without declaring throws.
            return AESUtil.encrypt(s);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
