/*
 * Checks the patient summary and the screens it opens (medicines, drug allergies, post-operation
 * procedures and inpatient tracking) against the data the HospitalServer serves. Two tests enter
 * from Home through the hospital chooser and the patient list. The others use open(), which
 * launches PatientSummary with patientIntent's extras for a hospital id and a medical record
 * number, taps a menu text and asserts the class of the activity that opens. Assertions read every
 * visible text through AppDriver.texts. Period labels are built with PERIOD from LocalDate.now(),
 * so the date windows move with the day the tests run. The tall w400dp-h1600dp screen lets more
 * list rows be laid out and read without scrolling.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.choose;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.dialogShowing;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.patientIntent;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.setPeriod;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.shows;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.tap;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.tapHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import standin.AppDriver;

/**
 * The patient summary and the screens it opens: medicines, drug allergies, operations and the
 * inpatient tracking (also opened from Home).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PatientSummaryTest {
    /**
     * Uses the default locale, so the expected month abbreviations follow the same locale the
     * screens run under.
     */
    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault());
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void patientSummaryFromHomeShowsThePatientAndItsMenu() throws Exception {
        // Signs in with this number before startApp, so the app starts on Home with its menu.
        driver.server.signIn(driver.app, "081234567801");
        tapHome(driver, driver.startApp(), "Patient Summary");
        // Tapping the Home item brings up a hospital chooser; choosing one leads to the patient
        // list that is asserted next.
        choose(driver, "Bandung Central");
        Activity screen = driver.settle();
        assertEquals(ListPasienAct.class, screen.getClass());
        tap(driver, screen, "BUDI SANTOSO");
        screen = driver.settle();
        assertEquals(PatientSummary.class, screen.getClass());
        List<String> shown = AppDriver.texts(screen);
        for (String s : new String[]{"BUDI SANTOSO", "00123456", "Laki-Laki", "RS. Santosa Central", "Obat", "Alergi",
                "Prosedur Setelah Operasi", "Tracking Rawat Inap", "Riwayat Kunjungan", "Dokumen Medis Pasien"}) {
            // Each string must appear as a whole text on its own; the message prints everything
            // shown when one is missing.
            assertTrue(s + " not in " + shown, shown.contains(s));
        }
    }

    @Test
    public void medicinesOfThePeriodAndByName() {
        Activity screen = open("daftar obat pasien", ObatSummaryAct.class, 1, "00123456");
        LocalDate today = LocalDate.now();
        List<String> shown = AppDriver.texts(screen);
        // The default window runs from six months ago to today, joined by " s/d ".
        assertTrue(shown.toString(), shown.contains(today.minusMonths(6).format(PERIOD) + " s/d " + today.format(PERIOD)));
        // AMOXICILLIN lies outside the default window while the other three lie inside it; the
        // next period brings it in.
        assertTrue(shown.toString(), shown.contains("METFORMIN 500 MG TAB") && shown.contains("AMLODIPINE 5 MG TAB")
                && shown.contains("PARACETAMOL 500 MG TAB") && !shown.contains("AMOXICILLIN 500 MG CAPS"));
        assertTrue(shown.contains("Dokter : dr. Hendra Gunawan, Sp.PD"));

        // Opens the period picker through the options menu item, as a tap on it would.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // The window from 300 to 200 days ago contains AMOXICILLIN and leaves out AMLODIPINE.
        setPeriod(driver, today.minusDays(300), today.minusDays(200));
        shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("AMOXICILLIN 500 MG CAPS") && !shown.contains("AMLODIPINE 5 MG TAB"));
        assertTrue(shown.contains(today.minusDays(300).format(PERIOD) + " s/d " + today.minusDays(200).format(PERIOD)));

        EditText search = screen.findViewById(R.id.edt_search_obat);
        search.setText("am");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two letters bring up the minimum-length dialog instead of a search; it is dismissed so
        // it does not cover the next result.
        assertTrue(dialogShowing("Pencarian MIN 3 Karakter!"));
        ShadowDialog.getLatestDialog().dismiss();
        // A search looks in the default period.
        search.setText("amlo");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(driver, screen, "AMLODIPINE 5 MG TAB"));
        shown = AppDriver.texts(screen);
        // Only AMLODIPINE matches "amlo", so METFORMIN must be gone even though it lies in the
        // default period.
        assertTrue(shown.toString(), shown.contains("AMLODIPINE 5 MG TAB") && !shown.contains("METFORMIN 500 MG TAB"));
    }

    @Test
    public void drugAllergiesByDate() {
        Activity screen = open("Alergi", ObatAllergiesSummaryAct.class, 1, "00123456");
        List<String> shown = AppDriver.texts(screen);
        // The record dated 400 days ago must show with its date formatted the same way as the
        // period labels.
        assertTrue(shown.toString(), shown.contains("AMOXICILLIN") && shown.contains("CEFADROXIL") && shown.contains("IBUPROFEN")
                && shown.contains(LocalDate.now().minusDays(400).format(PERIOD)));
    }

    @Test
    public void operationsOfThePeriodAndItsLabelAfterAnEmptyOne() {
        Activity screen = open("Prosedur Setelah Operasi", PostOPSummaryAct.class, 1, "00123456");
        List<String> shown = AppDriver.texts(screen);
        // The default window lists the lipoma operation only; Appendektomi is older and shows only
        // with the later period.
        assertTrue(shown.toString(), shown.contains("Eksisi Lipoma Punggung") && shown.contains("Ruang : OK 2")
                && !shown.contains("Appendektomi"));

        LocalDate today = LocalDate.now();
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // The window from 100 to 60 days ago holds no operation, so the app shows the not-found
        // dialog.
        setPeriod(driver, today.minusDays(100), today.minusDays(60));
        // waitFor polls for up to REPLY_WAIT, because the dialog follows the server's reply.
        assertTrue(driver.waitFor(() -> dialogShowing("Data tindakan operasi tidak ditemukan"), AppDriver.REPLY_WAIT));
        ShadowDialog.getLatestDialog().dismiss();
        // The period label is hidden after an empty result; the next block checks that it returns.
        assertEquals(View.GONE, screen.findViewById(R.id.subtitle).getVisibility());

        // The period label shows again with the next period's operations.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // The window from 330 to 250 days ago holds Appendektomi but not the lipoma operation.
        setPeriod(driver, today.minusDays(330), today.minusDays(250));
        shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("Appendektomi") && !shown.contains("Eksisi Lipoma Punggung"));
        assertTrue(shown.contains(today.minusDays(330).format(PERIOD) + " s/d " + today.minusDays(250).format(PERIOD)));
    }

    @Test
    public void inpatientTrackingFromHomeAndAStaysSteps() throws Exception {
        driver.server.signIn(driver.app, "081234567801");
        tapHome(driver, driver.startApp(), "Tracking Rawat Inap");
        choose(driver, "Bandung Central");
        Activity screen = driver.settle();
        assertEquals(ListPasienAct.class, screen.getClass());
        tap(driver, screen, "BUDI SANTOSO");
        screen = driver.settle();
        assertEquals(TrackingRanapAct.class, screen.getClass());
        List<String> shown = AppDriver.texts(screen);
        // The room is matched inside the joined list string because it sits within a longer text,
        // not as a text of its own.
        assertTrue(shown.toString(), shown.contains("BUDI SANTOSO (00123456)") && shown.contains("RI2400581")
                && shown.toString().contains("Ruang Perawatan Melati 301"));

        tap(driver, screen, "RI2400581");
        // Lets 1.5 s of scheduler time pass so the stay's detail is shown before the texts are
        // read.
        driver.idle(1500);
        shown = AppDriver.texts(screen);
        // The step names are matched as substrings because each one is part of a longer text.
        assertTrue(shown.toString(), shown.contains("Tutup detail") && shown.toString().contains("Pendaftaran Rawat Inap")
                && shown.toString().contains("Pemeriksaan IGD") && shown.toString().contains("Rencana Pulang"));
    }

    @Test
    public void aBookedStayAndNoStayAtAll() {
        // Record 00123458 has a booked room and 00123457 has no stay, as the test name states.
        Activity screen = driver.launch(TrackingRanapAct.class, patientIntent(driver, 1, "00123458"));
        assertTrue(shows(driver, screen, "BK2400112"));
        tap(driver, screen, "BK2400112");
        driver.idle(1500);
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).toString().contains("Booking Kamar"));

        screen = driver.launch(TrackingRanapAct.class, patientIntent(driver, 1, "00123457"));
        // With no stay the app shows a dialog, and pressing OK finishes the screen with
        // RESULT_CANCELED.
        choose(driver, "OK");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void kopoSummariesComeFromTheKopoEndpoints() {
        // Hospital id 2 takes each summary down its Kopo path, and each one must still list its
        // expected item.
        assertTrue(AppDriver.texts(open("daftar obat pasien", ObatSummaryAct.class, 2, "20012345")).contains("ASPILET 80 MG TAB"));
        assertTrue(AppDriver.texts(open("Alergi", ObatAllergiesSummaryAct.class, 2, "20012345")).contains("ASAM MEFENAMAT"));
        assertTrue(AppDriver.texts(open("Prosedur Setelah Operasi", PostOPSummaryAct.class, 2, "20012345")).contains("Kateterisasi Jantung"));
        for (String s : new String[]{"GetObatPatient", "ObatAllergiesPatient", "PastOP"}) {
            // Each summary must have requested the Kopo path and never the default Pasien path of
            // the same name.
            assertTrue(driver.server.requests.toString(), driver.server.requests.contains("POST /shbc/Api/Kopo/Pasien/" + s));
            assertFalse(driver.server.requests.contains("POST /shbc/Api/Pasien/" + s));
        }
    }

    /** Opens a patient's summary as ListPasienAct does and taps one of its menu items. */
    private Activity open(String menu, Class<? extends Activity> expected, int hospitalId, String medrec) {
        // Launched with the same extras that ListPasienAct passes; settle returns whatever
        // activity the tap opened.
        Activity summary = driver.launch(PatientSummary.class, patientIntent(driver, hospitalId, medrec));
        tap(driver, summary, menu);
        Activity screen = driver.settle();
        assertEquals(expected, screen.getClass());
        return screen;
    }
}
