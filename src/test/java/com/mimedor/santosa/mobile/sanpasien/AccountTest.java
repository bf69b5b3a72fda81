/*
 * Drives the real screens under Robolectric against a scripted hospital server. Each test signs in
 * a phone number, opens the account tab, and follows taps from screen to screen using the driver's
 * settle and waitFor. After each step it checks both the visible texts and the server's request
 * log or stored patients. The static helpers below encode how the app's dialogs are reached: the
 * newest dialog is found through ShadowDialog, and a server reply is waited for with REPLY_WAIT.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/** The account screen, linking a medical record, and the patient card. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone number signed in by the first two tests. The first test also expects it as the
     * HPNumber of the newly linked record.
     */
    static final String SITI = "081234567802";
    /**
     * Both the row text matched with equals in the hospital list and the name shown after linking,
     * so any change in case or spacing breaks pickInList.
     */
    static final String CENTRAL = "Santosa Hospital Bandung Central";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Each test builds its own driver, and tearDown closes it even when a test fails.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void linkRecordAtAnotherHospitalThenShowItsCard() throws Exception {
        MainActivity main = startSignedIn(driver, SITI);
        openTab(driver, main, R.id.akun_menu);
        Activity account = clickThrough(driver, main.findViewById(R.id.btn_lihat_detail_akun));
        assertEquals(AccountAct.class, account.getClass());
        // Her own record at Kopo fills the card, through the Kopo server.
        List<String> texts = AppDriver.texts(account);
        // containsAll ignores order and position. The failure message prints every text on the
        // screen to help find a mismatch.
        assertTrue(texts.toString(), texts.containsAll(List.of("Santosa Hospital Bandung Kopo", "SITI AMINAH", "20034567")));
        // The /shbk/ prefix matches the Kopo short code SHBK from Hospital, which shows that the
        // record was fetched from the Kopo server.
        assertTrue(driver.server.requests.contains("GET /shbk/Api/User/akunmedrec"));

        // Central: no record there yet, so no card.
        account.findViewById(R.id.edt_rs).performClick();
        // The wait lets the list dialog open, so pickInList reads this dialog rather than an older
        // one.
        driver.idle(500);
        pickInList(driver, CENTRAL);
        // The visibility flips only after the server replies, so the check is polled up to
        // REPLY_WAIT instead of read once.
        assertTrue(driver.waitFor(() -> account.findViewById(R.id.view_no_card).getVisibility() == View.VISIBLE,
                AppDriver.REPLY_WAIT));

        // The birth date is typed as ddMMyyyy. "21071992" later shows as "21 July 1992" on the
        // confirm screen and as "21 Jul 1992" on the account screen.
        syncDialog(driver, account, "00200001", "21071992");
        Activity confirm = driver.settle();
        assertEquals(KonfirmasiUserPasienAct.class, confirm.getClass());
        assertTrue(AppDriver.texts(confirm).containsAll(List.of("00200001", "LESTARI PUSPITA", "21 July 1992")));
        confirm.findViewById(R.id.btn_konfirmasi).performClick();
        // The confirm screen finishing is the sign that the link was accepted. The next assertion
        // expects the same account screen instance to be back in front.
        assertTrue(driver.waitFor(confirm::isFinishing, AppDriver.REPLY_WAIT));

        assertEquals(account, driver.current());
        texts = AppDriver.texts(account);
        assertTrue(texts.toString(), texts.containsAll(List.of(CENTRAL, "LESTARI PUSPITA", "21 Jul 1992", "00200001")));
        // Reads the server's stored patient to show that the link was saved there, not only on
        // screen: its HPNumber now equals the signed-in number.
        JsonObject record = HospitalServer.find(driver.server.array("patients"), "NoMR", "00200001");
        assertEquals(SITI, HospitalServer.str(record, "HPNumber"));

        Activity card = clickThrough(driver, account.findViewById(R.id.view_kartu));
        assertEquals(KartuPasienAct.class, card.getClass());
        assertTrue(AppDriver.texts(card).containsAll(List.of("Kartu Pasien", CENTRAL, "LESTARI PUSPITA", "21 Jul 1992", "00200001")));
        // The QR image must decode to exactly the record number.
        assertEquals("00200001", readQrCode(card.findViewById(R.id.img_qrcode)));
    }

    @Test
    public void syncDialogChecksTheNumberAndTheServerFindsNoOneOnAWrongBirthDate() {
        MainActivity main = startSignedIn(driver, SITI);
        openTab(driver, main, R.id.akun_menu);
        Activity account = clickThrough(driver, main.findViewById(R.id.btn_lihat_detail_akun));

        // A four-digit number is refused on the phone. The format message appears and no Person
        // request goes out.
        syncDialog(driver, account, "2003", "15061990");
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("No. Rekam Medis tidak sesuai format!"));
        // The check runs against the whole request log as one string, so any logged path
        // containing Api/Pasien/Person fails it.
        assertFalse(driver.server.requests.toString(), driver.server.requests.toString().contains("Api/Pasien/Person"));

        // Clearing the shadow records keeps the earlier format dialog from answering the next
        // dialogShows.
        ShadowDialog.reset();
        syncDialog(driver, account, "20034567", "16061990");
        assertTrue(dialogShows(driver, "Data pasien tidak ditemukan"));
        // This test changes no hospital, so the search still goes to the Kopo prefix.
        assertTrue(driver.server.requests.contains("GET /shbk/Api/Pasien/Person"));
        // A failed search opens no confirm screen, so the account screen stays in front.
        assertEquals(account, driver.settle());
    }

    @Test
    public void userWithNoOwnRecordSeesTheIdentityOfRegistrationAndARefusedLinkSaysWhy() {
        // This number has no record of its own, so the account screen shows the registration
        // identity, with the birth place and date written as "CIMAHI, 14 Aug 1988".
        MainActivity main = startSignedIn(driver, "081234567803");
        openTab(driver, main, R.id.akun_menu);
        Activity account = clickThrough(driver, main.findViewById(R.id.btn_lihat_detail_akun));
        assertEquals(AccountAct.class, account.getClass());
        List<String> texts = AppDriver.texts(account);
        assertTrue(texts.toString(), texts.containsAll(List.of("Andi Wijaya", "CIMAHI, 14 Aug 1988")));

        // Budi's record is linked to his own account: the server says so.
        account.findViewById(R.id.edt_rs).performClick();
        driver.idle(500);
        pickInList(driver, CENTRAL);
        syncDialog(driver, account, "00123456", "12031980");
        Activity confirm = driver.settle();
        assertEquals(KonfirmasiUserPasienAct.class, confirm.getClass());
        // The search itself succeeds for a record owned by another account; the refusal arrives
        // only after the confirm tap.
        confirm.findViewById(R.id.btn_konfirmasi).performClick();
        assertTrue(dialogShows(driver, "Data pasien sudah tersambung dengan akun lain"));
        // The stored HPNumber still belongs to the other account, which shows the refused link
        // changed nothing on the server.
        assertEquals("081234567801", HospitalServer.str(HospitalServer.find(driver.server.array("patients"), "NoMR", "00123456"), "HPNumber"));
    }

    // ---- helpers shared by this package's job tests ----

    static MainActivity startSignedIn(AppDriver driver, String hp) {
        // Signing in on the server before startApp makes the app open straight to MainActivity
        // instead of a sign-in screen.
        driver.server.signIn(driver.app, hp);
        Activity screen = driver.startApp();
        assertEquals(MainActivity.class, screen.getClass());
        return (MainActivity) screen;
    }

    /** Taps a bottom navigation tab. */
    static void openTab(AppDriver driver, MainActivity main, int menuId) {
        main.findViewById(menuId).performClick();
        // The failure message lists the screen texts and requests, so a tab that shows nothing can
        // be diagnosed.
        driver.idle(1000);
        assertNotNull("tab " + menuId + " on " + AppDriver.texts(main) + " " + driver.server.requests,
                main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Taps a view and follows the app to the screen it opens. */
    static Activity clickThrough(AppDriver driver, View view) {
        view.performClick();
        return driver.settle();
    }

    /** Picks the row with the text in the list dialog in front (Utility.showDialogList). */
    static void pickInList(AppDriver driver, String text) {
        // Each row is built fresh with getView and a null convertView. The first row whose text1
        // equals the text is clicked, and if no row matches the test fails.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                driver.idle(1000);
                return;
            }
        }
        fail("no " + text + " in the list");
    }

    /** AccountAct's "Sinkronisasi": types the record number and birth date (ddMMyyyy) and searches. */
    static void syncDialog(AppDriver driver, Activity account, String medrec, String dob) {
        account.findViewById(R.id.btn_sinkronisasi).performClick();
        driver.idle(300);
        // The newest dialog is the sync dialog opened just above, which is why the idle before
        // this line is needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_medrec)).setText(medrec);
        ((EditText) dialog.findViewById(R.id.edt_dob)).setText(dob);
        dialog.findViewById(R.id.btn_cari_data).performClick();
        driver.idle(1000);
    }

    /** Waits until the dialog in front shows the text (it may come with a server reply). */
    static boolean dialogShows(AppDriver driver, String text) {
        // Polls for up to REPLY_WAIT. The null check covers the time before any dialog has opened.
        return driver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && dialogTexts(ShadowDialog.getLatestDialog()).contains(text), AppDriver.REPLY_WAIT);
    }

    static List<String> dialogTexts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped along with its whole subtree, so text in a GONE or INVISIBLE
        // child is never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out and the rest are trimmed, so an exact contains check ignores
        // padding around the text.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String readQrCode(ImageView image) throws Exception {
        // The cast throws ClassCastException if the image holds anything other than a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The ARGB pixels become luminance, are binarized, and are decoded. decode throws if no QR
        // code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
