/*
 * Drives the appointment flows end to end under Robolectric. Each test signs an account in on the
 * server that AppDriver holds, then reaches screens either by tapping visible texts or by
 * launching an activity with a built intent. It then checks what the screens show and what the
 * server recorded in its JSON arrays and request log. The helpers at the bottom do the UI work:
 * tap and choose find a view by text with findText and click it or its nearest clickable ancestor,
 * and click and pickDate run the looper through driver.idle after acting. dialogShowing and
 * dialogTexts read only the newest dialog from ShadowDialog.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static standin.HospitalServer.find;
import static standin.HospitalServer.str;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import standin.AppDriver;
import standin.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * Holds the app, its server and the looper controls for one test; setUp builds a new one
     * before every test and tearDown closes it.
     */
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
    public void generalAppointmentBooksAFreeSlotAndGivesTheProof() {
        // BUDI gets the quota check hidden, while RINA sees it in
        // adminBooksForAnyPatientWithoutTheLinkDialog.
        Activity appointment = openAppointment(driver, BUDI, CENTRAL);
        assertEquals(View.GONE, appointment.findViewById(R.id.cek_kuota_appointment).getVisibility());
        click(driver, appointment.findViewById(R.id.umum));
        Activity patients = driver.settle();
        assertEquals(ListPasienAct.class, patients.getClass());
        // Tapping a patient row in the list is what opens the general form for that patient.
        tap(driver, patients, "DEWI KARTIKA");
        Activity form = driver.settle();
        assertEquals(AppUmumAct.class, form.getClass());

        // Three days ahead, pushed past Sundays and seeded holidays, so the chosen date is one the
        // clinic data does not exclude.
        LocalDate day = visitDay(3);
        fillForm(driver, form, day, "Penyakit Dalam", "Andi Wijaya", "INHEALTH", "Hipertensi", "KOTA CIMAHI");
        // the card number the hospital knows for this guarantor is filled in
        assertEquals("INH1002003004", ((TextView) form.findViewById(R.id.edt_no_penjamin)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_no_rujukan)).setText("RJK-778");
        // btn_daftar only fetches the day's slots; nothing is booked until a slot is tapped on
        // AppSlotAct.
        click(driver, form.findViewById(R.id.btn_daftar));
        Activity slots = driver.settle();
        assertEquals(AppSlotAct.class, slots.getClass());
        // findText matches by substring, so this finds the slot row whose text contains the 08:00
        // practice time.
        tap(driver, slots, "Jam Praktek : 08:00");

        Activity proof = driver.settle();
        assertEquals(AppResultAct.class, proof.getClass());
        assertTrue(dialogShowing("Pendaftaran Anda berhasil"));
        // The final element of the server's appointments array is read as the booking just made.
        JsonObject booked = last(driver.server.array("appointments"));
        String texts = AppDriver.texts(proof).toString();
        // Each value must appear somewhere in the proof's texts, including the QR code value
        // stored with the booking.
        for (String shown : new String[]{"DEWI KARTIKA", "00123457", "Penyakit Dalam", "dr. Andi Wijaya, Sp.PD", "INHEALTH",
                "Hipertensi esensial (primer)", "Jam 08:00", str(booked, "QRCode")}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Guards that bold markup is rendered rather than shown as literal text.
        assertFalse(texts, texts.contains("<b>"));
        // The stored booking holds codes and keys rather than the labels picked in the form: the
        // guarantor, diagnosis and city are checked by their stored values.
        assertEquals(day.toString(), str(booked, "Tgl. Appointment"));
        assertEquals("210", str(booked, "PenjaminKey"));
        assertEquals("INH1002003004", str(booked, "NoKartu"));
        assertEquals("RJK-778", str(booked, "NoRujukan"));
        assertEquals("I10", str(booked, "KD. DIAGNOSA"));
        assertEquals("3277", str(booked, "kdAsal"));
        assertEquals("08:00", str(booked, "Jam"));

        // save the proof to the gallery, then share it
        ShadowDialog.getLatestDialog().dismiss();
        // Granting storage permissions on the shadow application lets the save run without a
        // permission prompt.
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(driver, proof.findViewById(R.id.txt_simpan_file));
        assertTrue(dialogTexts(), dialogShowing("Simpan Bukti Pendaftaran/Appointment BERHASIL"));
        ShadowDialog.getLatestDialog().dismiss();
        click(driver, proof.findViewById(R.id.view_share));
        // Share starts a chooser, so the actual SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(driver.app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("DEWI KARTIKA (00123457)"));

        // the appointment shows in the history
        proof.onBackPressed();
        // Back from the proof lands on Home rather than on the slot screen.
        Activity home = driver.settle();
        assertEquals(MainActivity.class, home.getClass());
        // Same wall-clock wait as in openAppointment, because Home was just rebuilt and its tiles
        // ignore taps for 500 ms.
        sleep(600);
        tap(driver, home, "Pendaftaran Online");
        choose(driver, CENTRAL);
        click(driver, driver.settle().findViewById(R.id.riwayat_appointment));
        Activity history = driver.settle();
        assertEquals(AppointmentHistoryAct.class, history.getClass());
        ((TextView) history.findViewById(R.id.edt_cari)).setText("Andi Wijaya");
        // The history filters after typing, so the looper runs 500 ms before the list is searched.
        driver.idle(500);
        // The booking's number must be visible in the filtered history; on failure the message
        // lists every text on the screen.
        assertNotNull(AppDriver.texts(history).toString(), findText(history.getWindow().getDecorView(), str(booked, "NO_APP")));
    }

    @Test
    public void fullSlotIsRefusedAndATakenSlotTurnsFull() {
        // AppUmumAct as ListPasienAct opens it; the day of a seeded booking at 08:30 with the eye doctor
        JsonObject seeded = find(driver.server.array("appointments"), "NO_APP", "APP-S001");
        // The day of seeded booking APP-S001, whose 08:30 slot is therefore already taken.
        LocalDate day = LocalDate.parse(str(seeded, "Tgl. Appointment"));
        driver.server.signIn(driver.app, BUDI);
        // Launches the form directly with the intent formIntent builds for hospital 1, skipping
        // Home and the patient list.
        Activity form = driver.launch(AppUmumAct.class, formIntent(1, "00123457"));
        // Passing null skips the diagnosis picker, which fillForm opens only for a non-null
        // diagnosis.
        fillForm(driver, form, day, "Mata", "Sari Lestari", "UMUM", null, "KOTA BANDUNG");
        click(driver, form.findViewById(R.id.btn_daftar));
        Activity slots = driver.settle();
        assertTrue(AppDriver.texts(slots).toString(), AppDriver.texts(slots).contains("Penuh"));

        // Counted first so the end of the test can check that exactly one booking was added.
        int before = driver.server.array("appointments").size();
        tap(driver, slots, "Jam Praktek : 08:30");
        // The app itself refuses the full slot: it shows a dialog and never sends the booking
        // POST.
        assertTrue(dialogTexts(), dialogShowing("PENUH!"));
        assertFalse(driver.server.requests.contains("POST /shbc/Api/Pasien/Appointment/Buat2"));

        ShadowDialog.getLatestDialog().dismiss();
        // After dismissing, a free slot on the same screen still books, which opens the proof.
        tap(driver, slots, "Jam Praktek : 08:00");
        assertEquals(AppResultAct.class, driver.settle().getClass());
        assertEquals(before + 1, driver.server.array("appointments").size());

        // searching again, the slot just taken is full too
        click(driver, form.findViewById(R.id.btn_daftar));
        Activity again = driver.settle();
        // A new search opens a new slot screen instead of updating the old one.
        assertNotSame(slots, again);
        // Two "Penuh" labels now: the seeded 08:30 booking and the 08:00 slot booked a moment ago.
        assertEquals(AppDriver.texts(again).toString(), 2, Collections.frequency(AppDriver.texts(again), "Penuh"));
    }

    @Test
    public void secondHospitalIsServedByItsOwnServer() {
        driver.server.signIn(driver.app, BUDI);
        // Hospital 2 with one of its own patients; formIntent looks up RecordKey "2-20012345".
        Activity form = driver.launch(AppUmumAct.class, formIntent(2, "20012345"));
        click(driver, form.findViewById(R.id.edt_poliklinik));
        // The poli picker appears only after the server replies, so it is waited for up to
        // REPLY_WAIT.
        assertTrue(driver.waitFor(() -> dialogShowing("Penyakit Dalam"), AppDriver.REPLY_WAIT));
        // The list is hospital 2's own, so a poli offered elsewhere must be missing.
        assertFalse(dialogShowing("Bedah"));
        choose(driver, "Penyakit Dalam");
        click(driver, form.findViewById(R.id.edt_dokter));
        assertFalse(dialogShowing("Andi Wijaya"));
        choose(driver, "Dewi Anggraini");
        // Each reference request goes to hospital 2's /shbk path, and none goes to the /shbc path
        // used for hospital 1.
        assertTrue(driver.server.requests.contains("GET /shbk/Referensi/Poli"));
        assertTrue(driver.server.requests.contains("GET /shbk/Referensi/Dokter/Poli/All/1"));
        assertFalse(driver.server.requests.contains("GET /shbc/Referensi/Poli"));
    }

    @Test
    public void accountWithoutRecordLinksOneWhileBooking() {
        Activity appointment = openRecordSearchOfAnUnlinkedAccount();
        // The medical record number with all eight birth-date digits finds the record and opens
        // the confirm screen.
        Activity confirm = searchRecord(driver, "00200001", "21071992");
        assertEquals(KonfirmasiUserPasienAct.class, confirm.getClass());
        assertTrue(AppDriver.texts(confirm).contains("LESTARI PUSPITA"));

        click(driver, confirm.findViewById(R.id.btn_konfirmasi));
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("berhasil disambungkan"), AppDriver.REPLY_WAIT));
        // Confirming stores ANDI's phone number on that patient record, which is how the link
        // shows on the server.
        assertEquals(ANDI, str(find(driver.server.array("patients"), "NoMR", "00200001"), "HPNumber"));

        // with the record linked, the booking goes on to the patient list
        choose(driver, "OK");
        // "OK" closes the success dialog; with a record now linked, umum goes to the patient list
        // instead of the link dialog.
        click(driver, appointment.findViewById(R.id.umum));
        Activity patients = driver.settle();
        assertEquals(ListPasienAct.class, patients.getClass());
        assertTrue(AppDriver.texts(patients).toString(), AppDriver.texts(patients).contains("Nama : LESTARI PUSPITA"));
    }

    @Test
    public void partlyTypedBirthDateInTheRecordSearchShowsAnError() {
        openRecordSearchOfAnUnlinkedAccount();
        // With only four birth-date digits the app stays on AppointmentAct and shows its general
        // error message instead of searching.
        assertEquals(AppointmentAct.class, searchRecord(driver, "00200001", "2107").getClass());
        assertTrue(dialogTexts(), dialogShowing(driver.app.getString(R.string.pesan_error_terjadi_kesalahan_coba_lagi)));
    }

    @Test
    public void adminBooksForAnyPatientWithoutTheLinkDialog() {
        // RINA gets the quota check shown, and the patient list opens without the account-relation
        // request that BUDI's flow uses.
        Activity appointment = openAppointment(driver, RINA, CENTRAL);
        assertEquals(View.VISIBLE, appointment.findViewById(R.id.cek_kuota_appointment).getVisibility());
        click(driver, appointment.findViewById(R.id.umum));
        Activity patients = driver.settle();
        assertEquals(ListPasienAct.class, patients.getClass());
        assertFalse(driver.server.requests.contains("GET /shbc/Api/Pasien/UserRelasiMedrec"));
        // The add-patient item is read from the toolbar menu and must be visible for this account.
        MenuItem add = ((Toolbar) patients.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add_patient);
        assertTrue(add.isVisible());

        // Selecting it opens the record search dialog; idle lets the dialog show before
        // searchRecord reads it.
        patients.onOptionsItemSelected(add);
        driver.idle(300);
        Activity confirm = searchRecord(driver, "00123458", "17012010");
        assertEquals(KonfirmasiUserPasienAct.class, confirm.getClass());
        click(driver, confirm.findViewById(R.id.btn_konfirmasi));
        Activity form = driver.settle();
        assertEquals(AppUmumAct.class, form.getClass());
        // The form header shows the found patient as name followed by medical record number in
        // brackets.
        assertTrue(AppDriver.texts(form).contains("RAFI SANTOSO (00123458)"));
        // the admin does not link the record to the account
        assertFalse(driver.server.requests.contains("POST /shbc/Api/User/AddMedrec"));
    }

    @Test
    public void adminRegistersANewPatientWhileBooking() {
        Activity appointment = openAppointment(driver, RINA, CENTRAL);
        click(driver, appointment.findViewById(R.id.umum));
        Activity patients = driver.settle();
        patients.onOptionsItemSelected(((Toolbar) patients.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add_patient));
        driver.idle(300);
        // btn_pasien_baru in the add-patient dialog starts registration of a new patient instead
        // of a record search.
        click(driver, ShadowDialog.getLatestDialog().findViewById(R.id.btn_pasien_baru));
        Activity identity = driver.settle();
        assertEquals(RegisterDetailAccountAct.class, identity.getClass());

        // the population record fills the identity from the NIK
        TextView nik = identity.findViewById(R.id.edt_nik);
        // Focus goes to the NIK field and then moves to the name field after the number is typed;
        // the test relies on this sequence for the lookup, then waits for the name to be filled
        // from the server reply.
        nik.requestFocus();
        nik.setText("3273091505950006");
        identity.findViewById(R.id.edt_nama).requestFocus();
        assertTrue(driver.waitFor(() -> ((TextView) identity.findViewById(R.id.edt_nama)).length() > 0, AppDriver.REPLY_WAIT));
        driver.settle();
        // A dialog may or may not be up after the lookup, so it is dismissed only when one exists.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        click(driver, identity.findViewById(R.id.edt_gol_darah));
        choose(driver, "O");
        ((TextView) identity.findViewById(R.id.edt_nokontak)).setText("081298700011");
        ((CheckBox) identity.findViewById(R.id.cb_tos_sign_up)).setChecked(true);
        // Blood group, contact number and the ticked terms box are filled first, so the sign-up
        // goes on to the identity confirm screen.
        click(driver, identity.findViewById(R.id.btn_sign_up));
        Activity confirm = driver.settle();
        assertEquals(RegisterKonfirmasiIdentitasAct.class, confirm.getClass());

        // the ID card photo, taken with the camera
        Intent capture = takePhoto(driver, confirm, R.id.btn_choose_file);
        // The camera result goes to the confirm screen by hand, with the capture intent takePhoto
        // returned and no data.
        Shadows.shadowOf(confirm).receiveResult(capture, Activity.RESULT_OK, null);
        driver.idle(500);
        click(driver, confirm.findViewById(R.id.btn_upload_file));
        Activity form = driver.settle();
        assertEquals(AppUmumAct.class, form.getClass());
        // A new patient appears with medical record number "000000" in the form header.
        assertTrue(AppDriver.texts(form).toString(), AppDriver.texts(form).contains("YUDI PRATAMA (000000)"));
        // The contact number row is hidden on the form for this newly registered patient.
        assertEquals(View.GONE, form.findViewById(R.id.view_nokontakmain).getVisibility());
    }

    // ---- helpers shared by the appointment, quota, history and queue tests ----

    static final String BUDI = "081234567801", ANDI = "081234567803", RINA = "081234567804";
    /**
     * Hospital names as the hospital picker lists them; the phone numbers above are the accounts
     * passed to signIn.
     */
    static final String CENTRAL = "Bandung Central", KOPO = "Bandung Kopo";

    /** The intent ListPasienAct opens AppUmumAct with, for a seeded patient of the hospital. */
    Intent formIntent(int hospital, String medrec) {
        // The map goes in the "object" extra; its keys and the values 1 and 0 are the ones
        // ListPasienAct puts, and AppUmumAct reads them back.
        HashMap<String, Object> object = new HashMap<>();
        // The seeded hospital JSON is turned into the app's Hospital model with the server's Gson,
        // so field names map the same way the app maps them.
        object.put("hospital", HospitalServer.GSON.fromJson(find(driver.server.array("hospitals"), "ID", String.valueOf(hospital)), Hospital.class));
        object.put("daftar", 1);
        // Patients are keyed by hospital and number joined with a dash, so formIntent(1,
        // "00123457") finds RecordKey "1-00123457".
        object.put("pasien", HospitalServer.GSON.fromJson(find(driver.server.array("patients"), "RecordKey", hospital + "-" + medrec), RelasiUser.class));
        object.put("isDaftar", 0);
        return new Intent().putExtra("object", object);
    }

    /** Fills AppUmumAct: date, poli, doctor, guarantor, diagnosis (when asked) and city. */
    static void fillForm(AppDriver driver, Activity form, LocalDate day, String poli, String doctor, String guarantor,
                         String diagnosis, String city) {
        // Each picker is opened by clicking its field, then the date picker or choose answers the
        // dialog that appears.
        click(driver, form.findViewById(R.id.edt_tgl_kunjungan));
        pickDate(driver, day);
        click(driver, form.findViewById(R.id.edt_poliklinik));
        choose(driver, poli);
        click(driver, form.findViewById(R.id.edt_dokter));
        choose(driver, doctor);
        click(driver, form.findViewById(R.id.edt_penjamin));
        choose(driver, guarantor);
        // The guarantor choice can bring server replies, such as the card number filled in, so the
        // looper runs 500 ms before the next picker.
        driver.idle(500);
        // A null diagnosis skips that picker, for guarantors whose form does not ask for one.
        if (diagnosis != null) {
            click(driver, form.findViewById(R.id.edt_diagnosa));
            choose(driver, diagnosis);
        }
        click(driver, form.findViewById(R.id.edt_asal));
        choose(driver, city);
    }

    /**
     * Books a general appointment as ANDI, whose account has no record linked, and answers the link
     * dialog "was a patient": the medical-record search opens. Returns AppointmentAct.
     */
    private Activity openRecordSearchOfAnUnlinkedAccount() {
        Activity appointment = openAppointment(driver, ANDI, CENTRAL);
        click(driver, appointment.findViewById(R.id.umum));
        // The not-linked dialog comes after a server reply, so it is waited for up to REPLY_WAIT.
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("belum tersambung"), AppDriver.REPLY_WAIT));
        click(driver, ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        return appointment;
    }

    /** Fills the medical-record search dialog (number, birth date as typed) and follows the app. */
    static Activity searchRecord(AppDriver driver, String medrec, String birthDigits) {
        // Reads the newest dialog, so it must be called right after the search dialog opened and
        // before any other dialog shows.
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.edt_medrec)).setText(medrec);
        ((TextView) search.findViewById(R.id.edt_dob)).setText(birthDigits);
        click(driver, search.findViewById(R.id.btn_cari_data));
        // Returns whatever activity is in front afterwards, which stays AppointmentAct when the
        // search fails.
        return driver.settle();
    }

    /**
     * Taps the button that offers camera or gallery, picks the camera and lets a stand-in camera
     * write a photo where the app asked; returns the capture intent, for the result.
     */
    static Intent takePhoto(AppDriver driver, Activity screen, int button) {
        // Camera and storage permissions are granted up front so the app starts the capture
        // without asking.
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the app a camera to resolve;
        // without it no capture intent would start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        Shadows.shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Passing 0 skips the tap, for screens where the camera-or-gallery choice is already
        // showing.
        if (button != 0) click(driver, screen.findViewById(button));
        choose(driver, "Ambil Gambar");
        // The capture intent the app started; the assertion checks it is a camera capture and not
        // a gallery pick.
        Intent capture = Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file the app prepared for the capture is taken to be the most recently modified one
        // in its external Pictures dir.
        File[] photos = driver.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Arrays.sort(photos, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // A 40 by 60 grey bitmap written as PNG into that file, so the app reads a real image back
        // when the result arrives.
        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photos[photos.length - 1])) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write fails the test instead of continuing with an empty photo.
            throw new AssertionError(e);
        }
        return capture;
    }

    /**
     * Sleeps in real time rather than looper time, for app checks based on the wall clock; an
     * interrupt is re-flagged instead of swallowed.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Index size minus one is the final element; an empty array throws instead of returning null.
     */
    static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** Starts signed in and opens Home "Pendaftaran Online" for the hospital: AppointmentAct. */
    static Activity openAppointment(AppDriver driver, String hp, String hospital) {
        // Signing in on the server before start makes the app open on Home, which the next
        // assertion checks.
        driver.server.signIn(driver.app, hp);
        Activity home = driver.startApp();
        assertEquals(AppDriver.texts(home).toString(), MainActivity.class, home.getClass());
        // the home tiles take no tap within 500 ms (of the wall clock) of being built
        sleep(600);
        tap(driver, home, "Pendaftaran Online");
        choose(driver, hospital);
        Activity screen = driver.settle();
        assertEquals(AppointmentAct.class, screen.getClass());
        return screen;
    }

    /** A day at least the given days ahead that is neither a Sunday nor a seeded holiday. */
    static LocalDate visitDay(int daysAhead) {
        // For example, if today plus three falls on a Sunday, Monday is tried next, and a seeded
        // holiday pushes it one more day.
        LocalDate d = LocalDate.now().plusDays(daysAhead);
        while (d.getDayOfWeek() == DayOfWeek.SUNDAY || holiday(d)) d = d.plusDays(1);
        return d;
    }

    /** Whether the day is one of the holidays seeded in 30-clinic.json. */
    static boolean holiday(LocalDate d) {
        // Compares month and day only, so each listed day counts in every year; 17 August formats
        // as "08-17".
        return Arrays.asList("01-01", "05-01", "06-01", "08-17", "12-25").contains(String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()));
    }

    /** Sets the date on the date picker the app opened and confirms it. */
    static void pickDate(AppDriver driver, LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so LocalDate's March (3) is set as 2; the positive
        // button then applies the date.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
    }

    /** The first visible view showing a text that contains the given one. */
    static TextView findText(View v, String text) {
        // An invisible view hides its whole subtree; children are searched depth first in order,
        // so the first match in layout order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matching is by substring, so a longer text containing the given one also counts.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest parent of it that takes clicks. */
    static void tap(AppDriver driver, Activity screen, String text) {
        // Searches the whole window, then climbs from the matched label to the nearest ancestor
        // with a click listener, since the row often holds the listener rather than the label.
        View v = findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown in " + AppDriver.texts(screen), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(driver, v);
    }

    static void click(AppDriver driver, View v) {
        // Every click is followed by 300 ms of looper time so the work it posted runs before the
        // next step.
        v.performClick();
        driver.idle(300);
    }

    /** Waits for a dialog listing the text (a picker answered by the server) and taps that row. */
    static void choose(AppDriver driver, String text) {
        // waitFor polls until the newest dialog shows the text or REPLY_WAIT passes; the failure
        // message lists the dialog texts and the server requests.
        assertTrue("no dialog showing " + text + ": " + dialogTexts() + " " + driver.server.requests,
                driver.waitFor(() -> dialogShowing(text), AppDriver.REPLY_WAIT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = findText(dialog.getWindow().getDecorView(), text);
        // a row of an AlertDialog's item list is picked through its list
        for (View p = v; p.getParent() instanceof View && !p.hasOnClickListeners(); p = (View) p.getParent()) {
            // performItemClick with the row's list position fires the list's item listener, which
            // a performClick on the row would not reach.
            if (p.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) p.getParent();
                list.performItemClick(p, list.getPositionForView(p), 0);
                driver.idle(300);
                return;
            }
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(driver, v);
    }

    /** The texts of the dialog in front, if one shows. */
    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "(no dialog)" when none is up or the newest one is dismissed, so failure
        // messages stay readable.
        if (d == null || !d.isShowing()) return "(no dialog)";
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Collects texts depth first in layout order, skipping invisible subtrees and empty texts.
     */
    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Whether the dialog in front shows the text. */
    static boolean dialogShowing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the newest dialog counts, and only while it is showing, so a dismissed dialog never
        // matches.
        return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), text) != null;
    }
}
