package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AppDriver;
import standin.HospitalServer;

/**
 * Lab results: from Home "Hasil Pemeriksaan" to the report PDF and its share; the medical-record
 * link path, the Kopo hospital, results not yet validated and the period filter. The static helpers
 * here serve the other result, summary, visit and document tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabResultTest {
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
    public void labReportFromHomeIsAPdfWithTheResultsAndIsShared() throws Exception {
        driver.server.signIn(driver.app, "081234567801");
        Activity screen = openResults(driver, driver.startApp(), "Bandung Central", "Laboratorium");
        assertEquals(ListPasienAct.class, screen.getClass());
        tap(driver, screen, "BUDI SANTOSO");
        screen = driver.settle();
        assertEquals(HasilPemeriksaanListActivity.class, screen.getClass());
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("No. LAB: L2400012") && !shown.contains("No. LAB: L2300877"));

        tap(driver, screen, "L2400012");
        assertTrue(driver.waitFor(() -> Shadows.shadowOf(driver.app).peekNextStartedActivity() != null, AppDriver.REPLY_WAIT));
        screen = driver.settle();
        assertEquals(ClinicalLabReportAct.class, screen.getClass());
        assertTrue(AppDriver.texts(screen).contains("1 OF 1"));
        File pdf = temp(driver, "CLINICAL-2400012.pdf");
        String text = pdfText(pdf);
        for (String s : new String[]{"BUDI SANTOSO (00123456)", "L2400012", "dr. Hendra Gunawan, Sp.PD", "HEMATOLOGI",
                "Hemoglobin", "11.2", "13.0 - 17.0", "Glukosa Puasa", "128", "Sampel lipemik ringan", "Authorized",
                "dr. Andi Pratama, SpPK"}) {
            assertTrue(s + " missing in\n" + text, text.contains(s));
        }

        click(driver, screen.findViewById(R.id.buttonSendEmail));
        assertShared(driver, pdf, "BUDI SANTOSO");
    }

    @Test
    public void linkingARecordFirstLeadsToItsResultsAndNoneFoundIsSaid() throws Exception {
        driver.server.signIn(driver.app, "081234567803");
        Activity home = driver.startApp();
        openResults(driver, home, "Bandung Central", "Laboratorium");
        choose(driver, "Ya");
        Dialog sync = ShadowDialog.getLatestDialog();
        ((EditText) sync.findViewById(R.id.edt_medrec)).setText("00200001");
        ((EditText) sync.findViewById(R.id.edt_dob)).setText("21/07/1992");
        click(driver, sync.findViewById(R.id.btn_cari_data));
        Activity screen = driver.settle();
        assertEquals(KonfirmasiUserPasienAct.class, screen.getClass());
        click(driver, screen.findViewById(R.id.btn_konfirmasi));
        choose(driver, "OK");
        screen = driver.settle();
        assertEquals(ListPasienAct.class, screen.getClass());
        assertEquals("081234567803", HospitalServer.str(find(driver, "patients", "NoMR", "00200001"), "HPNumber"));

        tap(driver, screen, "LESTARI PUSPITA");
        screen = driver.settle();
        assertEquals(HasilPemeriksaanListActivity.class, screen.getClass());
        assertTrue(dialogShowing("Data Pemeriksaan Tidak Ditemukan!"));
        assertTrue(AppDriver.texts(screen).contains("Data Pemeriksaan Tidak Ditemukan."));
    }

    @Test
    public void kopoResultsComeFromItsServerWithItsSignatureSetting() throws Exception {
        driver.server.signIn(driver.app, "081234567801");
        Activity screen = openResults(driver, driver.startApp(), "Bandung Kopo", "Laboratorium");
        tap(driver, screen, "BUDI SANTOSO");
        screen = driver.settle();
        assertEquals(HasilPemeriksaanListActivity.class, screen.getClass());
        tap(driver, screen, "LK240007");
        assertTrue(driver.waitFor(() -> Shadows.shadowOf(driver.app).peekNextStartedActivity() != null, AppDriver.REPLY_WAIT));
        assertEquals(ClinicalLabReportAct.class, driver.settle().getClass());
        assertTrue(driver.server.requests.contains("POST /localrest-kopo/ranap/clinical/20012345"));
        assertTrue(driver.server.requests.contains("GET /web/ttd/doctor-three.png"));
        String text = pdfText(temp(driver, "CLINICAL-K240007.pdf"));
        assertTrue(text, text.contains("Troponin I") && text.contains("CK-MB") && text.contains("Instalasi Gawat Darurat"));
        // show_ttd_lab_clinical_shbk is off: the report carries no signature part.
        assertFalse(text, text.contains("Authorized") || text.contains("dr. Dewi Lestari"));
    }

    @Test
    public void pendingResultsPeriodFilterAndRefreshKeepToTheShownPeriod() {
        Activity screen = driver.launch(HasilPemeriksaanListActivity.class, resultsIntent(driver, 1, 0, "00123456"));
        tap(driver, screen, "L2400031");
        assertTrue(driver.waitFor(() -> dialogShowing("Hasil Belum Tersedia!"), AppDriver.REPLY_WAIT));
        ShadowDialog.getLatestDialog().dismiss();

        // An earlier period shows the older order only.
        LocalDate today = LocalDate.now();
        click(driver, screen.findViewById(R.id.txt_change));
        setPeriod(driver, today.minusDays(200), today.minusDays(100));
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("No. LAB: L2300877") && !shown.contains("No. LAB: L2400012"));
        assertTrue(shown.contains(slashes(today.minusDays(200)) + " - " + slashes(today.minusDays(100))));

        // A period ending before it starts is refused; Refresh asks again for the period shown.
        click(driver, screen.findViewById(R.id.txt_change));
        Dialog filter = ShadowDialog.getLatestDialog();
        click(driver, filter.findViewById(R.id.edt_tgl_awal));
        pickDate(driver, today.minusDays(10));
        click(driver, filter.findViewById(R.id.btn_simpan));
        assertTrue(driver.waitFor(() -> dialogShowing("Tanggal awal melebihi tanggal akhir"), AppDriver.REPLY_WAIT));
        ShadowDialog.getLatestDialog().dismiss();
        String label = slashes(today.minusDays(10)) + " - " + slashes(today.minusDays(100));
        assertTrue(AppDriver.texts(screen).contains(label));
        int asked = driver.server.requests.size();
        click(driver, screen.findViewById(R.id.btn_refresh));
        assertTrue(driver.waitFor(() -> dialogShowing("Tanggal awal melebihi tanggal akhir"), AppDriver.REPLY_WAIT));
        assertEquals(asked + 1, driver.server.requests.size());
        shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains(label) && !shown.contains("No. LAB: L2400012"));
    }

    // ---- helpers (also used by the radiology, summary, visit and document tests) ----

    /** Home "Hasil Pemeriksaan": picks the hospital and the kind of result, then "Pilih". */
    static Activity openResults(AppDriver driver, Activity home, String hospital, String kind) throws InterruptedException {
        tapHome(driver, home, "Hasil Pemeriksaan");
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(driver, sheet.findViewById(R.id.edt_rs));
        choose(driver, hospital);
        click(driver, sheet.findViewById(R.id.edt_pemeriksaan));
        choose(driver, kind);
        click(driver, sheet.findViewById(R.id.btn_pilih));
        return driver.settle();
    }

    /**
     * Launches the screen the app started last and lets its requests run; for screens that may
     * close themselves at once (settle() returns the screen in front).
     */
    static Activity next(AppDriver driver) {
        assertTrue(driver.waitFor(() -> Shadows.shadowOf(driver.app).peekNextStartedActivity() != null, AppDriver.REPLY_WAIT));
        Activity screen = driver.launchIntent(Shadows.shadowOf(driver.app).getNextStartedActivity());
        driver.idle(1500);
        return screen;
    }

    /** The seeded hospital as the app gets it from Referensi/Hospital. */
    static Hospital hospital(AppDriver driver, int id) {
        return HospitalServer.GSON.fromJson(find(driver, "hospitals", "ID", String.valueOf(id)), Hospital.class);
    }

    static JsonObject find(AppDriver driver, String key, String field, String value) {
        return HospitalServer.find(driver.server.array(key), field, value);
    }

    /** The extras ListPasienAct gives a patient's screen (results, summary, tracking). */
    static Intent patientIntent(AppDriver driver, int hospitalId, String medrec) {
        JsonObject patient = null;
        for (JsonElement e : driver.server.array("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (medrec.equals(HospitalServer.str(p, "NoMR")) && String.valueOf(hospitalId).equals(HospitalServer.str(p, "IDRumahSakit"))) {
                patient = p;
            }
        }
        HashMap<String, Object> object = new HashMap<>();
        object.put("hospital", hospital(driver, hospitalId));
        return new Intent().putExtra("medrec", medrec).putExtra("nama", HospitalServer.str(patient, "FullName"))
                .putExtra("dob", HospitalServer.str(patient, "TglLahir")).putExtra("sex", HospitalServer.str(patient, "Gender"))
                .putExtra("object", object);
    }

    static Intent resultsIntent(AppDriver driver, int hospitalId, int tipe, String medrec) {
        return patientIntent(driver, hospitalId, medrec).putExtra("tipe", tipe);
    }

    /** A file in the PDF library's temp folder, where the app writes its PDFs (waits a while for it). */
    static File temp(AppDriver driver, String name) {
        File file = new File(new File(driver.app.getExternalFilesDir(null), "temp"), name);
        driver.waitFor(file::exists, AppDriver.REPLY_WAIT);
        return file;
    }

    static String pdfText(File pdf) throws Exception {
        assertTrue(pdf + " not written", pdf.exists());
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        assertEquals(text, 0, p.waitFor());
        return text;
    }

    /**
     * The share the app started: a chooser over ACTION_SEND of the file through the FileProvider,
     * its text naming the patient (when given).
     */
    static void assertShared(AppDriver driver, File pdf, String patient) {
        Intent chooser = Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(driver.app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/" + pdf.getName()));
        if (patient != null) assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(patient));
    }

    static String slashes(LocalDate date) {
        return String.format("%02d/%02d/%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }

    /** In the period filter dialog in front: "other dates", both dates from the pickers, Simpan. */
    static void setPeriod(AppDriver driver, LocalDate from, LocalDate to) {
        Dialog filter = ShadowDialog.getLatestDialog();
        click(driver, filter.findViewById(R.id.filter_tanggal));
        click(driver, filter.findViewById(R.id.edt_tgl_awal));
        pickDate(driver, from);
        click(driver, filter.findViewById(R.id.edt_tgl_akhir));
        pickDate(driver, to);
        click(driver, filter.findViewById(R.id.btn_simpan));
        driver.idle(1500);
    }

    /** Sets the date on the app's date picker (DatePickerSpinner) in front and confirms it. */
    static void pickDate(AppDriver driver, LocalDate date) {
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker spinner = picker.findViewById(R.id.dialog_date_datePicker);
        spinner.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
    }

    /** Taps a Home menu tile; the menu ignores taps in the first 500 ms (wall clock) after it is built. */
    static void tapHome(AppDriver driver, Activity home, String text) throws InterruptedException {
        Thread.sleep(600);
        tap(driver, home, text);
    }

    /** Taps the view showing the text (waiting for it a while), or the nearest parent of it that takes clicks. */
    static void tap(AppDriver driver, Activity screen, String text) {
        driver.waitFor(() -> AppointmentTest.findText(screen.getWindow().getDecorView(), text) != null, AppDriver.REPLY_WAIT);
        View v = AppointmentTest.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown in " + AppDriver.texts(screen), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(driver, v);
    }

    static void click(AppDriver driver, View v) {
        v.performClick();
        driver.idle(300);
    }

    /** Waits for a dialog showing the text and taps it (or the row holding it). */
    static void choose(AppDriver driver, String text) {
        assertTrue("no dialog showing " + text, driver.waitFor(() -> dialogShowing(text), AppDriver.REPLY_WAIT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = AppointmentTest.findText(dialog.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                driver.idle(300);
                return;
            }
            v = (View) v.getParent();
        }
        click(driver, v);
    }

    /** Waits a while for the screen to show the text; whether it does. */
    static boolean shows(AppDriver driver, Activity screen, String text) {
        return driver.waitFor(() -> AppDriver.texts(screen).contains(text), AppDriver.REPLY_WAIT);
    }

    /** Whether the dialog in front is showing the text. */
    static boolean dialogShowing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppointmentTest.findText(d.getWindow().getDecorView(), text) != null;
    }
}
