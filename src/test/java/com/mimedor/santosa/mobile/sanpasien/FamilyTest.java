/*
 * Drives the signed-in app from the account tab's family button, through a hospital pick, to the
 * family list and then one member's card. It checks the texts each screen shows, the requests
 * logged by the driver's server, and the dialogs shown when a record has no family or the user has
 * no record at the chosen hospital. Each test gets a new AppDriver in setUp that tearDown closes.
 * Sign-in, tab switching and list picking come from AccountTest's static helpers.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AccountTest.CENTRAL;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.dialogTexts;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.openTab;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.pickInList;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AppDriver;

/** The family members' cards (Akun → Keluarga → hospital → ListFamiliesAct → KartuPasienAct). */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /**
     * Holds the app, its server with the request log, and the idle and settle calls that every
     * step here goes through.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next test's setUp always starts from a
        // new driver.
        driver.close();
    }

    @Test
    public void familyOfTheRecordAtTheChosenHospitalAndAMembersCard() throws Exception {
        // This account's Central record has a wife and a child as family, as the list assertions
        // below show.
        MainActivity main = startSignedIn(driver, "081234567801");
        openTab(driver, main, R.id.akun_menu);
        main.findViewById(R.id.btn_family).performClick();
        // Gives the hospital picker time to appear before pickInList looks for the Central entry.
        driver.idle(1000);
        pickInList(driver, CENTRAL);
        Activity list = driver.settle();
        assertEquals(ListFamiliesAct.class, list.getClass());
        List<String> texts = AppDriver.texts(list);
        // The message is the whole list of shown texts, so a failure shows what the screen held
        // instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("Anggota Keluarga", CENTRAL, "ISTRI", "Nama : DEWI KARTIKA",
                "ANAK", "Nama : RAFI SANTOSO", "No. RM : 00123458", "Tgl Lahir : 17 JANUARY 2010")));
        // The Central family query has no hospital segment in its path; the Kopo query in the next
        // test has /Kopo/.
        assertTrue(driver.server.requests.contains("GET /shbc/Api/Pasien/Families"));

        RecyclerView rows = list.findViewById(R.id.recycleView);
        Activity card = null;
        // Only rows the RecyclerView has laid out are searched; the loop stops at the first row
        // whose name contains RAFI.
        for (int i = 0; i < rows.getChildCount() && card == null; i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.txtNama);
            if (name.getText().toString().contains("RAFI")) card = AccountTest.clickThrough(driver, rows.getChildAt(i));
        }
        // Fails here with a clear message instead of a null pointer on the next line.
        if (card == null) fail("no row for RAFI SANTOSO");
        assertEquals(KartuPasienAct.class, card.getClass());
        // The card writes the birth date as "17 Jan 2010", while the list row wrote "17 JANUARY
        // 2010".
        assertTrue(AppDriver.texts(card).containsAll(List.of(CENTRAL, "RAFI SANTOSO", "17 Jan 2010", "00123458")));
        // The QR image decodes to the same record number shown on the list row.
        assertEquals("00123458", AccountTest.readQrCode(card.findViewById(R.id.img_qrcode)));
    }

    @Test
    public void noFamilyClosesTheListAndNoRecordSaysToAddItFirst() {
        MainActivity main = startSignedIn(driver, AccountTest.SITI);
        openTab(driver, main, R.id.akun_menu);
        // Her Kopo record has no family: the list screen says so and closes.
        main.findViewById(R.id.btn_family).performClick();
        driver.idle(1000);
        pickInList(driver, "Santosa Hospital Bandung Kopo");
        Activity list = driver.settle();
        assertEquals(ListFamiliesAct.class, list.getClass());
        // The dialog shown by the list screen itself, since settle returned that screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(dialog).toString(), dialogTexts(dialog).contains("Data keluarga tidak ditemukan. Jika ingin "
                + "menambahkan anggota keluarga, saat ini silakan mendatangi bagian pendaftaran rumah sakit. Terimakasih"));
        dialog.findViewById(R.id.btn_positive).performClick();
        // Tapping the positive button both closes the dialog and finishes the list screen.
        assertTrue(list.isFinishing());
        assertTrue(driver.server.requests.contains("GET /shbc/Api/Kopo/Pasien/Families"));

        // No record of hers at Central: the account tab says to add one first, and opens nothing.
        main.findViewById(R.id.btn_family).performClick();
        driver.idle(1000);
        pickInList(driver, CENTRAL);
        // settle still returns the main screen, so no list screen was started for a hospital where
        // she has no record.
        assertEquals(main, driver.settle());
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Nomor Rekam Medis untuk akun Anda di " + CENTRAL
                + " belum ditambahkan. Silahkan tambahkan Nomor Rekam Medis Anda terlebih dahulu dibagian detail akun."));
    }
}
