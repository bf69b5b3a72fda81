/*
 * Drives the app's BPJS booking screens end to end under Robolectric against a local hospital
 * server. Each test signs an account in, walks the screens by tapping views and dialogs, then
 * checks what the screens show and what the server recorded in its appointments, documents and
 * request log. AppDriver owns the app, the server and the waits on the main looper, and most
 * helpers idle it for a fixed time after each action so replies and dialogs settle before the next
 * step. openBpjs reaches AppBPJSAct through the real navigation, while a few tests start
 * ListActGeneral or AppResultAct directly with the same object map the app puts in its intent. The
 * dialog helpers only look at the latest dialog, so each step must leave the dialog it wants in
 * front.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.APIService;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.AppInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.component.barcode_reader.BarcodeReaderFragment;
import com.mimedor.santosa.mobile.sanpasien.component.utils.BPJSEntity;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.DataAppointment;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RelasiUser;
import com.mimedor.santosa.mobile.sanpasien.model.Rujukan;
import com.mimedor.santosa.mobile.sanpasien.model.Tempat;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.encrypted.getRujukanList;
import com.mimedor.santosa.mobile.sanpasien.model.api.bpjs.getResponseEnc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

import standin.AppDriver;
import standin.HospitalServer;

/**
 * BPJS appointments: a new referral, a control visit and a post-inpatient
 * control booked from AppBPJSAct's tabs through ListActGeneral, AppSlotAct and AppResultAct, and
 * the way to Mobile JKN; with the rules and branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BpjsAppointmentTest {
    /**
     * A referral number found in the server's seeded referrals for the first patient's card.
     * Several tests pick, type or look it up, then find it again in the booked appointment.
     */
    private static final String NEW_REFERRAL = "0301R0010526B000123";

    /**
     * Built anew before each test and closed after it, so each test starts on its own app and
     * server data.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Signs in the first account before every test; a test for another account signs in again
        // over it.
        driver.server.signIn(driver.app, "081234567801");
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * The new-referral page is the pager's default tab. The date must be picked before the lookup,
     * the lookup's card confirmation leads to the referral list dialog, and the search's second
     * card confirmation leads to the doctor list.
     */
    @Test
    public void newReferralLookedUpWithLetterPhotoIsBooked() throws Exception {
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        View form = page(bpjs, BPJSBaruFrag.class);
        LocalDate day = visitDay();

        click(form.findViewById(R.id.edt_tgl_kunjungan));
        pickDate(day);
        // The lookup asks to confirm the card number before it fetches the card's referrals.
        click(form.findViewById(R.id.btn_lookup_rujukan));
        confirmCard();
        // The card's referrals issued 1 to 89 days before the visit (three of its four), newest first.
        assertTrue(driver.waitFor(() -> shown(R.id.recycleView) != null, AppDriver.REPLY_WAIT));
        assertEquals(3, ((RecyclerView) shown(R.id.recycleView)).getAdapter().getItemCount());
        // Picking a row copies its number into the form's referral field, which is checked next.
        choose(NEW_REFERRAL);
        assertEquals(NEW_REFERRAL, text(form, R.id.edt_no_rujukan));
        // The letter photo is uploaded before the search, and the server records it in
        // bpjsDocuments.
        uploadLetter(bpjs, form);
        click(form.findViewById(R.id.edt_asal));
        choose("KOTA BANDUNG");
        click(form.findViewById(R.id.btn_cari));
        confirmCard();

        Activity doctors = next();
        assertTrue(AppDriver.texts(doctors).toString(), AppDriver.texts(doctors).containsAll(Arrays.asList("POLIKLINIK PENYAKIT DALAM",
                "Nama : dr. Andi Wijaya, Sp.PD")));
        tap(doctors, "Andi Wijaya");
        // Tapping the slot row books the appointment and leads on to the proof screen.
        tap(next(), "Slot Tersedia : 1");
        Activity proof = next();
        assertEquals(AppResultAct.class, proof.getClass());
        assertTrue(AppDriver.texts(proof).toString(), AppDriver.texts(proof).containsAll(Arrays.asList("BUDI SANTOSO", "JKN NON PBI",
                "Gastritis, unspecified", "dr. Andi Wijaya, Sp.PD", shown(day))));
        // The proof screen opens with a dialog saying the uploaded letter still waits for document
        // checks.
        assertTrue(dialogSays("menunggu proses verifikasi dokumen"));

        JsonObject booked = lastAppointment();
        // LocalDate.toString gives yyyy-MM-dd, so the stored appointment date must be in that form
        // for the last field to match.
        assertEquals(Arrays.asList("Rujukan Baru", NEW_REFERRAL, "0001234567801", "601", "00123456", day.toString()),
                fields(booked, "Type", "NoRujukan", "NoKartu", "PenjaminKey", "KD_PASIEN", "Tgl. Appointment"));
        JsonObject letter = driver.server.array("bpjsDocuments").get(0).getAsJsonObject();
        // The appointment points at the stored letter by the same path, and the stored file is not
        // empty.
        assertEquals(HospitalServer.str(letter, "path"), HospitalServer.str(booked, "PathRujDr"));
        assertTrue(letter.get("size").getAsInt() > 0);
        // VClaim was asked with encrypted replies only.
        assertTrue(driver.server.requests.contains("GET /bpjs-enc/Rujukan/" + NEW_REFERRAL));
        // The leading space ties the match to a path that starts with /bpjs/ right after the HTTP
        // method, so /bpjs-enc/ requests never match it.
        assertTrue(driver.server.requests.stream().noneMatch(r -> r.contains(" /bpjs/")));
    }

    @Test
    public void uploadStepShowsWhenTheInstalledVersionNeedsNoUpdate() {
        // Updates are required, but the installed version code (74) meets the minimum: no prompt,
        // and the update check still takes the upload-referral switch from Remote Config.
        driver.remoteConfig(Map.of("force_update_required", true, "force_update_current_version", "2.0",
                "force_update_current_version_code", "74"));
        Constans.is_feat_upload_rujukan_bpjs = false; // as the app starts, before the update check
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        View form = page(bpjs, BPJSBaruFrag.class);
        // Passes only if the update check turned the switch back on after it was forced off above;
        // the message names what a failure means.
        assertEquals("upload step hidden", View.VISIBLE, form.findViewById(R.id.view_upload_rujukan_bpjs).getVisibility());
    }

    @Test
    public void newReferralIsBookedWithoutALetterWhenTheUploadStepIsSwitchedOff() {
        // Turning this Remote Config switch off hides the upload view and lets the search run with
        // no letter.
        driver.remoteConfig(Map.of("bpjs_feature_upload_rujukan_dokumen", false));
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        View form = page(bpjs, BPJSBaruFrag.class);
        assertEquals(View.GONE, form.findViewById(R.id.view_upload_rujukan_bpjs).getVisibility());
        // No referral list dialog here: search types the number and confirms the card directly.
        fillDateAndCity(form, visitDay());
        search(form, NEW_REFERRAL);

        tap(next(), "Andi Wijaya");
        tap(next(), "Slot Tersedia : 1");
        assertEquals(AppResultAct.class, next().getClass());
        assertEquals(Arrays.asList("Rujukan Baru", NEW_REFERRAL), fields(lastAppointment(), "Type", "NoRujukan"));
    }

    @Test
    public void controlVisitOnThePreviousReferralIsBooked() {
        // With encryption off the app calls the plain VClaim paths, which the request log is
        // checked for at the end.
        driver.remoteConfig(Map.of("sanpasien_used_bpjs_url_encrypted", false));
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        // Tab 2 is the control page, and it fills the card field from the patient's record.
        View form = tab(bpjs, 2, BPJSKontrolFrag.class);
        LocalDate day = visitDay();
        assertEquals("0001234567801", text(form, R.id.edt_nobpjs));
        fillDateAndCity(form, day);
        // This page asks no card confirmation: the search goes straight to the list of earlier
        // visits.
        click(form.findViewById(R.id.btn_cari));

        Activity visits = next();
        assertTrue(AppDriver.texts(visits).toString(), AppDriver.texts(visits).containsAll(Arrays.asList("Pilih Poli/Dokter Perujuk",
                "BUDI SANTOSO (00123456)", "Dokter : dr. Andi Wijaya, Sp.PD", "Dokter : dr. Budi Santoso, Sp.JP")));
        tap(visits, "Andi Wijaya");
        Activity doctor = next();
        assertTrue(AppDriver.texts(doctor).toString(), AppDriver.texts(doctor).containsAll(Arrays.asList("Pilih Dokter Tujuan", "dr. Andi Wijaya, Sp.PD")));
        tap(doctor, "Andi Wijaya");
        // Tapping the target doctor asks for a clinic in a dialog before the slot screen opens.
        choose("Penyakit Dalam");
        tap(next(), "Slot Tersedia : 1");
        Activity proof = next();
        assertEquals(AppResultAct.class, proof.getClass());
        assertTrue(AppDriver.texts(proof).toString(), AppDriver.texts(proof).containsAll(Arrays.asList("BUDI SANTOSO", "JKN NON PBI", shown(day))));

        // NoRujukan and NoRef come from the earlier visit chosen, not from anything typed in the
        // form.
        assertEquals(Arrays.asList("Kontrol", "0301R0010226B000077", "RJ2604000123", "601", "101", day.toString()),
                fields(lastAppointment(), "Type", "NoRujukan", "NoRef", "PenjaminKey", "KD_Dokter", "Tgl. Appointment"));
        // The referral was looked up with plain VClaim replies.
        assertTrue(driver.server.requests.contains("GET /bpjs/Rujukan/0301R0010226B000077"));
    }

    /**
     * Starts the visit list directly for a patient whose card number is empty, to see that
     * choosing a visit stops until a card number is typed.
     */
    @Test
    public void controlVisitOfAPatientWithNoCardOnFileWaitsForTheCardNumber() throws Exception {
        // The main screen's update check takes the VClaim credentials from Remote Config.
        driver.startApp();
        // patient returns a fresh object from JSON on each call, so clearing its card leaves the
        // server's data as it is.
        RelasiUser noCard = patient(1, "00123456");
        noCard.setNoBPJS("");
        // As BPJSKontrolFrag opens the visits found by the card typed in its form.
        HashMap<String, Object> object = new HashMap<>();
        object.put("view", "riwayatkontrolbpjs");
        object.put("hospital", hospital(1));
        object.put("pasien", noCard);
        object.put("tglApp", shown(visitDay()));
        // Fetched synchronously with Retrofit's execute, so the visit list is ready before the
        // screen is launched.
        object.put("riwayatKunjungan", new ArrayList<>(APIServiceController.createService(APIServiceInterface.class)
                .getRiwayatKunjunganBPJSKontrolByNOKA("0001234567801").execute().body().getResponse().getData()));
        object.put("asalKota", HospitalServer.GSON.fromJson(HospitalServer.find(driver.server.array("cities"), "kode", "3273"), Tempat.class));
        object.put("IsUserAdmin", 0);
        object.put("IsUserAdminRS", 0);
        ListActGeneral visits = driver.launch(ListActGeneral.class, new Intent().putExtra("object", object));
        tap(visits, "Andi Wijaya");

        // The referral's card number is asked for, and nothing goes on before it is given.
        assertTrue(driver.waitFor(() -> shown(R.id.edt_nobpjs) != null || shadowOf(driver.app).peekNextStartedActivity() != null,
                AppDriver.REPLY_WAIT));
        // The first wait ends on either outcome; this five-second wait then shows that no screen
        // starts while the card number is missing.
        assertFalse("went on without the card number", driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null,
                Duration.ofSeconds(5)));
        assertNotNull("no card number asked for: " + dialogTexts(), shown(R.id.edt_nobpjs));
        ((EditText) shown(R.id.edt_nobpjs)).setText("0001234567801");
        // The typed number is confirmed in the same dialog, after which the target doctor screen
        // opens.
        confirmCard();
        Activity doctor = next();
        assertTrue(AppDriver.texts(doctor).toString(), AppDriver.texts(doctor).containsAll(Arrays.asList("Pilih Dokter Tujuan", "dr. Andi Wijaya, Sp.PD")));
    }

    /**
     * Holds both lookups on the server until the screen is gone, then lets them fail, to check
     * that replies reaching a destroyed screen throw nothing.
     */
    @Test
    public void lookupsAnsweredAfterTheScreenIsClosedAreDropped() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        // Blocks the server's handling until the latch opens, then throws, so neither request gets
        // its normal reply.
        HospitalServer.Handler late = req -> {
            closed.await();
            throw new IllegalStateException("answered late");
        };
        // The encrypted referral lookup and the control history under any prefix both go to the
        // blocking handler.
        driver.server.route("bpjs-enc", "GET Rujukan/{no}", late);
        driver.server.route("*", "GET Api/Pasien/riwayatkunjungan/bpjs/kontrol", late);
        // The navigated screen only lends its intent; a second AppBPJSAct built from it is the one
        // this test can pause, stop and destroy.
        Intent opened = openBpjs(1, "00123456").getIntent();
        ActivityController<AppBPJSAct> screen = Robolectric.buildActivity(AppBPJSAct.class, opened).setup();
        driver.idle(300);
        View control = tab(screen.get(), 2, BPJSKontrolFrag.class);
        fillDateAndCity(control, visitDay());
        View form = page(screen.get(), BPJSBaruFrag.class);
        // The letter goes up first, as in the other new-referral searches where the upload step
        // shows.
        uploadLetter(screen.get(), form);
        fillDateAndCity(form, visitDay());
        ((EditText) form.findViewById(R.id.edt_no_rujukan)).setText(NEW_REFERRAL);
        // Both lookups are sent, and the screen is closed before they are answered.
        click(control.findViewById(R.id.btn_cari));
        click(form.findViewById(R.id.btn_cari));
        confirmCard();

        // The screen is torn down while both handlers still hold their requests, and only then are
        // they released.
        screen.pause().stop().destroy();
        closed.countDown();
        // Waits until both held requests are in the server's log, so their failures surely arrive
        // after the destroy.
        assertTrue(driver.waitFor(() -> driver.server.requests.stream().filter(r -> r.contains("Rujukan/" + NEW_REFERRAL)
                || r.contains("bpjs/kontrol")).count() >= 2, AppDriver.REPLY_WAIT));
        // The idle gives the late failures time to reach the destroyed screen; the test passes if
        // nothing throws there.
        driver.idle(2000);
    }

    /**
     * Uses the second patient, whose card differs, on tab 3, the post-inpatient page.
     */
    @Test
    public void postInpatientControlIsBookedOnTheStay() {
        AppBPJSAct bpjs = openBpjs(1, "00123457");
        View form = tab(bpjs, 3, BPJSPostRanapFrag.class);
        // The day is limited to the weekdays passed and still skips seeded holidays.
        LocalDate day = visitDay(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY);
        assertEquals("0001234567802", text(form, R.id.edt_nobpjs));
        fillDateAndCity(form, day);
        click(form.findViewById(R.id.btn_cari));

        Activity stays = next();
        assertTrue(AppDriver.texts(stays).toString(), AppDriver.texts(stays).containsAll(Arrays.asList("Pilih Riwayat Perawatan Anda",
                "DEWI KARTIKA (00123457)", "Ruang Perawatan : Ruang Melati 3")));
        // Choosing a stay goes straight to the slot screen, with no doctor list in between.
        tap(stays, "Ruang Melati 3");
        tap(next(), "Slot Tersedia : 1");
        Activity proof = next();
        assertEquals(AppResultAct.class, proof.getClass());
        assertTrue(AppDriver.texts(proof).toString(), AppDriver.texts(proof).containsAll(Arrays.asList("DEWI KARTIKA",
                "dr. Budi Santoso, Sp.JP", "Angina pectoris, unspecified", shown(day))));

        // NoRef holds the inpatient stay's number and NoRujukan the referral tied to it.
        assertEquals(Arrays.asList("Post Ranap", "RI2605000045", "0353S5832704O731917", "103", day.toString()),
                fields(lastAppointment(), "Type", "NoRef", "NoRujukan", "KD_Dokter", "Tgl. Appointment"));
    }

    @Test
    public void mobileJknTabSendsToTheStoreWhenTheAppIsMissing() {
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        ViewPager pager = bpjs.findViewById(R.id.view_pager);
        // The pager opens on tab 1; tab 0 only asks whether to go to the BPJS app and then snaps
        // back.
        assertEquals(1, pager.getCurrentItem());
        selectTab(bpjs, 0);
        assertTrue(dialogSays("Pendaftaran Online BPJS Kesehatan dapat menggunakan aplikasi Mobile JKN. Lanjutkan ke MobileJKN ?"));
        // With no app for that package, the yes button leads to a second dialog asking to install
        // it.
        click(shown(R.id.btn_positive));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dialogSays("Silakan download dan install aplikasi Mobile JKN terlebih dahulu!"));
        // Its yes button starts the store page, restarts the home screen as a fresh task and
        // finishes this screen.
        click(shown(R.id.btn_positive));

        // Latest first: the store page, after the home screen restarted as the only task.
        Intent store = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.bpjs.mobile", store.getDataString());
        Intent home = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps just the two flags, so other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(bpjs.isFinishing());
    }

    @Test
    public void mobileJknOpensWhenInstalledFromTheTabAndFromItsPage() {
        // Registering a launcher activity for the package lets the app find a launch intent for
        // it.
        ComponentName jkn = new ComponentName("app.bpjs.mobile", "app.bpjs.mobile.MainActivity");
        ShadowPackageManager pm = shadowOf(driver.app.getPackageManager());
        pm.addActivityIfNotPresent(jkn);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(jkn, launcher);
        AppBPJSAct bpjs = openBpjs(1, "00123456");

        // From the tab, yes opens the installed app at once.
        selectTab(bpjs, 0);
        click(shown(R.id.btn_positive));
        assertEquals("app.bpjs.mobile", shadowOf(driver.app).getNextStartedActivity().getComponent().getPackageName());

        // No on the same dialog opens an in-app page instead, whose button opens the installed app
        // too.
        selectTab(bpjs, 0);
        click(shown(R.id.btn_negative));
        Activity direct = next();
        assertEquals(DirectToBPJSMobileAct.class, direct.getClass());
        // The page opens over the BPJS screen, whose pager is back on tab 1.
        assertEquals(1, ((ViewPager) bpjs.findViewById(R.id.view_pager)).getCurrentItem());
        click(direct.findViewById(R.id.btn_next));
        assertEquals("app.bpjs.mobile", shadowOf(driver.app).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Second hospital, second account and plain replies; the referral number comes from the
     * barcode reader, not from typing.
     */
    @Test
    public void hospital2ScannedReferralWithPlainRepliesListsItsDoctors() throws Exception {
        driver.remoteConfig(Map.of("sanpasien_used_bpjs_url_encrypted", false));
        // Signing in again replaces the account setUp signed in.
        driver.server.signIn(driver.app, "081234567802");
        AppBPJSAct bpjs = openBpjs(2, "20034567");
        View form = page(bpjs, BPJSBaruFrag.class);
        click(form.findViewById(R.id.edt_tgl_kunjungan));
        pickDate(visitDay(DayOfWeek.MONDAY, DayOfWeek.THURSDAY));
        click(form.findViewById(R.id.btn_scan_barcode));
        ((BarcodeReaderFragment) bpjs.getSupportFragmentManager().findFragmentById(R.id.barcode_fragment)).scan("0302R0040526B000310");
        driver.idle(300);
        assertEquals("0302R0040526B000310", text(form, R.id.edt_no_rujukan));
        uploadLetter(bpjs, form);
        click(form.findViewById(R.id.edt_asal));
        choose("KOTA BANDUNG");
        click(form.findViewById(R.id.btn_cari));
        confirmCard();

        Activity doctors = next();
        assertTrue(AppDriver.texts(doctors).toString(), AppDriver.texts(doctors).containsAll(Arrays.asList("POLIKLINIK MATA",
                "Nama : dr. Lina Marlina, Sp.M")));
        assertTrue(driver.server.requests.contains("GET /bpjs/Rujukan/0302R0040526B000310"));
        // The doctor list is asked of the second hospital's API path by the clinic code the
        // referral carries.
        assertTrue(driver.server.requests.contains("GET /shbk/Api/Dokter/bpjs/poli/MAT"));
        assertTrue(driver.server.requests.stream().noneMatch(r -> r.contains("/bpjs-enc/")));
    }

    /**
     * Three typed referrals on one form show three rules: used before, too old, and a hospital
     * referral found by a second lookup.
     */
    @Test
    public void typedReferralsFollowTheReferralRules() throws Exception {
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        View form = page(bpjs, BPJSBaruFrag.class);
        // A lookup needs the visit date first; the date field then says so.
        click(form.findViewById(R.id.btn_lookup_rujukan));
        // A dialog appears first; closing it with its positive button leaves the error on the date
        // field.
        click(shown(R.id.btn_positive));
        assertEquals("Tanggal rencana kunjungan harus diisi", String.valueOf(((EditText) form.findViewById(R.id.edt_tgl_kunjungan)).getError()));

        click(form.findViewById(R.id.edt_tgl_kunjungan));
        pickDate(visitDay(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY));
        uploadLetter(bpjs, form);
        click(form.findViewById(R.id.edt_asal));
        choose("KOTA BANDUNG");
        // Already registered at the hospital: refused.
        search(form, "0301R0010226B000077");
        assertTrue(dialogSays("Nomor rujukan ini sudah pernah digunakan untuk pendaftaran."));
        // Issued 120 days ago: past its 90 days.
        search(form, "0301R0010126B000011");
        assertTrue(dialogSays("melebihi 90 hari"));
        // A hospital's referral is not found among the first-level ones: looked up as RS referral.
        search(form, "1022R0010526V000045");
        Activity doctors = next();
        assertTrue(AppDriver.texts(doctors).toString(), AppDriver.texts(doctors).contains("POLIKLINIK JANTUNG"));
        // The RS path shows the second lookup, made after the first-level one found nothing.
        assertTrue(driver.server.requests.contains("GET /bpjs-enc/Rujukan/RS/1022R0010526V000045"));
    }

    /**
     * The control tab, the post-inpatient tab with a wrong card and a late post-inpatient control
     * each end in a refusal.
     */
    @Test
    public void controlAndPostInpatientHistoriesFollowTheirRules() {
        LocalDate day = visitDay(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY);
        AppBPJSAct bpjs = openBpjs(1, "00123456");
        // The visit whose doctor closed the referral (SELESAI) can't be followed up.
        View control = tab(bpjs, 2, BPJSKontrolFrag.class);
        fillDateAndCity(control, day);
        click(control.findViewById(R.id.btn_cari));
        tap(next(), "Budi Santoso, Sp.JP");
        assertTrue(dialogSays("Tindak Lanjut Kunjungan Terakhir Pasien dari dokter "
                + "dr. Budi Santoso, Sp.JP dengan No. Rujukan : 1022R0010526V000045 Adalah SELESAI"));

        // The stays found by a card belong to another patient.
        View postRanap = tab(bpjs, 3, BPJSPostRanapFrag.class);
        fillDateAndCity(postRanap, day);
        ((EditText) postRanap.findViewById(R.id.edt_nobpjs)).setText("0001234567802");
        click(postRanap.findViewById(R.id.btn_cari));
        EditText card = postRanap.findViewById(R.id.edt_nobpjs);
        // The error lands on the card field once the lookup answers, so it is polled rather than
        // read at once.
        assertTrue(driver.waitFor(() -> "No. Kartu BPJS tidak sesuai dengan data pasien".equals(String.valueOf(card.getError())),
                AppDriver.REPLY_WAIT));

        // A post-inpatient control more than 89 days after discharge is refused.
        AppBPJSAct dewi = openBpjs(1, "00123457");
        View stay = tab(dewi, 3, BPJSPostRanapFrag.class);
        LocalDate late = LocalDate.now().plusDays(80);
        // A Sunday is moved to Monday, keeping to the days visitDay allows by default.
        fillDateAndCity(stay, late.getDayOfWeek() == DayOfWeek.SUNDAY ? late.plusDays(1) : late);
        click(stay.findViewById(R.id.btn_cari));
        tap(next(), "Ruang Melati 3");
        assertTrue(dialogSays("sudah melebihi 89 hari sejak tanggal pulang perawatan"));
    }

    /**
     * Starts the doctor list as AppBPJSAct would, fails its first load, then retries through the
     * link in the empty view.
     */
    @Test
    public void doctorListRetryAfterANetworkFailureKeepsTheVisitDate() {
        // A deep copy, so moving its date leaves the server's array as it was; issued ten days
        // ago, it stays inside the 90-day rule.
        JsonObject r = HospitalServer.find(driver.server.array("bpjsReferrals"), "noKunjungan", NEW_REFERRAL).deepCopy();
        r.addProperty("tglKunjungan", LocalDate.now().minusDays(10).toString());
        // Attaches the card holder's participant record under peserta, the field the referral
        // model reads it from.
        r.add("peserta", HospitalServer.find(driver.server.array("bpjsParticipants"), "noKartu", "0001234567801"));
        HashMap<String, String> letter = new HashMap<>();
        // The letter map names the uploaded document under its key, as the upload step would leave
        // it.
        letter.put("rujukandokter", "dokumen/bpjs/1/081234567801_img_rujukandokter.jpg");
        LocalDate day = visitDay();
        // As AppBPJSAct.gotoAppointment opens the doctor list.
        HashMap<String, Object> object = new HashMap<>();
        object.put("view", "bpjs");
        object.put("hospital", hospital(1));
        object.put("pasien", patient(1, "00123456"));
        object.put("rujukan", HospitalServer.GSON.fromJson(r, Rujukan.class));
        object.put("tglApp", shown(day));
        object.put("riwayatdokter", null);
        object.put("asalKota", HospitalServer.GSON.fromJson(HospitalServer.find(driver.server.array("cities"), "kode", "3273"), Tempat.class));
        object.put("listdokumen", letter);

        // BASE_URL is a static that the app's calls read; pointing it at port 1 on loopback makes
        // the list's first load fail so the empty view offers a retry.
        Constans.BASE_URL = "http://127.0.0.1:1/";
        ListActGeneral list = driver.launch(ListActGeneral.class, new Intent().putExtra("object", object));
        TextView empty = list.findViewById(R.id.empty_view);
        assertTrue(driver.waitFor(() -> empty.getVisibility() == View.VISIBLE, AppDriver.REPLY_WAIT));
        assertTrue(empty.getText().toString(), empty.getText().toString().contains("coba lagi"));

        // Pointed back at the server before the retry; the first clickable span in the empty
        // view's text is the retry link.
        Constans.BASE_URL = driver.server.url("shbc");
        Spanned link = (Spanned) empty.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(empty);
        driver.idle(1000);
        tap(list, "Andi Wijaya");
        Activity slots = next();
        assertEquals(AppSlotAct.class, slots.getClass());
        // The slot screen still carries the chosen visit date after the retry.
        assertTrue(AppDriver.texts(slots).contains("Tanggal : " + shown(day)));
    }

    @Test
    public void proofOfAnInhealthAppointmentShowsItsNoteFormatted() {
        String day = shown(LocalDate.now().plusDays(3));
        // As the history's "Lihat" opens the proof.
        HashMap<String, Object> object = new HashMap<>();
        object.put("statusApp", "UNCHECK IN");
        object.put("isHistory", 1);
        object.put("hospital", hospital(1));
        object.put("pasien", new RelasiUser("BUDI SANTOSO", "1980-03-12", "00123456", null, null, "", null));
        // The first two arguments are the date and the payer name that the note repeats.
        object.put("appointment", new DataAppointment(day, "INHEALTH", "210", "Mata", "4", "dr. Sari Lestari, Sp.M", "104", null,
                "APP0001", "08:30", "08:00 - 11:00", "", "0", "1", "08:30"));
        AppResultAct proof = driver.launch(AppResultAct.class, new Intent().putExtra("object", object));
        assertEquals("Pasien INHEALTH harap datang pada tanggal " + day + " dengan membawa kartu INHEALTH dan KTP.",
                text(proof.getWindow().getDecorView(), R.id.info1));
    }

    /**
     * Checks that the encrypted call's reply, once decrypted with the key the same call hands
     * back, equals the plain reply field for field.
     */
    @Test
    public void encryptedReplyDecryptsToTheJsonOfThePlainReply() throws Exception {
        // The main screen's update check takes the VClaim credentials from Remote Config.
        driver.startApp();
        // Through the app's own encrypted call and decryption, as the referral list does.
        Object[] reply = new Object[2];
        new APIService().GETServiceBPJS(driver.app, 1, "Rujukan/List/Peserta/0001234567801", new AppInterface.retrofitBpjsCallback() {
            @Override
            public void onSuccess(Object response, BPJSEntity entity) {
                // On success the callback keeps the Retrofit response and the entity holding the
                // key; on error only the throwable is kept, so the cast below then fails the test.
                reply[0] = response;
                reply[1] = entity;
            }

            @Override
            public void onError(Throwable t, BPJSEntity entity) {
                reply[0] = t;
            }
        });
        assertTrue(driver.waitFor(() -> reply[0] != null, AppDriver.REPLY_WAIT));
        getResponseEnc sealed = ((Response<getResponseEnc>) reply[0]).body();
        assertEquals("200", sealed.getMetadata().getCode());
        // The sealed body must not contain a field name of the plain JSON, which shows it is
        // really encrypted.
        assertTrue(sealed.getResponse(), !sealed.getResponse().contains("noKunjungan"));
        // Decrypts with the key from the same call's entity, so both sides of the exchange are the
        // app's own code.
        String json = new Utility().bpjs_decrypted(sealed.getResponse(), ((BPJSEntity) reply[1]).getKey());
        List<Rujukan> opened = new Gson().fromJson(json, getRujukanList.class).getRujukanList();

        // The plain client is built straight from credentials by name and asked for the same
        // card's first-level referrals.
        List<Rujukan> plain = APIServiceController.getClientBPJS("SHBC_CONS_ID", "SHBC_SECRET_KEY").create(APIServiceInterface.class)
                .getListRujukanPCARE("0001234567801").execute().body().getResponse().getListRujukan();
        assertEquals(3, opened.size());
        // Serializing both lists with Gson compares every field of every referral, in order.
        assertEquals(new Gson().toJson(plain), new Gson().toJson(opened));
        assertEquals("BUDI SANTOSO", opened.get(0).getPeserta().getNama());
    }

    // ---- helpers ----

    /** AppBPJSAct as ListPasienAct opens it for a patient of the account (a BPJS registration). */
    /**
     * From the app's start, signed in as the record's account: Home "Pendaftaran Online" → the hospital
     * → AppointmentAct "BPJS" → ListPasienAct → the patient → AppBPJSAct.
     */
    private AppBPJSAct openBpjs(int hospitalId, String medrec) {
        // The account to navigate as uses the patient's own phone, or the family head's when the
        // record names one in FamilyOf.
        RelasiUser patient = patient(hospitalId, medrec);
        JsonObject record = HospitalServer.find(driver.server.array("patients"), "NoMR", medrec);
        String head = HospitalServer.str(record, "FamilyOf");
        String hp = HospitalServer.str(head == null ? record : HospitalServer.find(driver.server.array("patients"), "NoMR", head), "HPNumber");
        // Reuses AppointmentTest's navigation up to the appointment screen of the hospital named.
        Activity appointment = AppointmentTest.openAppointment(driver, hp, hospital(hospitalId).getNama());
        AppointmentTest.click(driver, appointment.findViewById(R.id.bpjs));
        Activity patients = driver.settle();
        AppointmentTest.tap(driver, patients, patient.getNama());
        Activity bpjs = driver.settle();
        assertEquals(AppDriver.texts(bpjs).toString(), AppBPJSAct.class, bpjs.getClass());
        // A short idle lets the tab pages create their views before page looks them up.
        driver.idle(300);
        return (AppBPJSAct) bpjs;
    }

    private Hospital hospital(int id) {
        // Finds the hospital by its ID and maps it with the server's Gson.
        return HospitalServer.GSON.fromJson(HospitalServer.find(driver.server.array("hospitals"), "ID", String.valueOf(id)), Hospital.class);
    }

    /** The patient as Api/Pasien/UserRelasiMedrec answers it (the birth date as a date-time). */
    private RelasiUser patient(int hospitalId, String medrec) {
        for (JsonElement e : driver.server.array("patients")) {
            // A deep copy, so adding the time below leaves the seeded record as it is.
            JsonObject p = e.getAsJsonObject().deepCopy();
            // Both the record number and the hospital must match, which keeps records of other
            // hospitals out.
            if (medrec.equals(HospitalServer.str(p, "NoMR")) && String.valueOf(hospitalId).equals(HospitalServer.str(p, "IDRumahSakit"))) {
                // A 10-character date in yyyy-MM-dd form gets " 00:00:00" appended, giving the
                // 19-character date-time the API returns.
                if (HospitalServer.str(p, "TglLahir").length() == 10) p.addProperty("TglLahir", HospitalServer.str(p, "TglLahir") + " 00:00:00");
                return HospitalServer.GSON.fromJson(p, RelasiUser.class);
            }
        }
        // No matching record fails the test at once, naming the number.
        throw new IllegalArgumentException(medrec);
    }

    /** Waits for the screen the app starts next and opens it. */
    private Activity next() {
        // Peek leaves the intent in place for the wait; getNextStartedActivity then takes it off,
        // so each started screen is opened once.
        assertTrue("no screen started", driver.waitFor(() -> shadowOf(driver.app).peekNextStartedActivity() != null, AppDriver.REPLY_WAIT));
        Activity screen = driver.launchIntent(shadowOf(driver.app).getNextStartedActivity());
        driver.idle(500);
        return screen;
    }

    private void selectTab(AppBPJSAct act, int index) {
        ((TabLayout) act.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // The idle lets the pager switch pages and show any dialog the tab opens.
        driver.idle(500);
    }

    /** Selects the tab and returns its page's view. */
    private View tab(AppBPJSAct act, int index, Class<? extends Fragment> type) {
        selectTab(act, index);
        // Asserting the page index catches tabs that snap back, as tab 0 does.
        assertEquals(index, ((ViewPager) act.findViewById(R.id.view_pager)).getCurrentItem());
        return page(act, type);
    }

    private void fillDateAndCity(View form, LocalDate day) {
        // Date first: the date dialog must be the latest dialog when pickDate reads it.
        click(form.findViewById(R.id.edt_tgl_kunjungan));
        pickDate(day);
        click(form.findViewById(R.id.edt_asal));
        choose("KOTA BANDUNG");
    }

    /** Types the referral number and searches (btn_cari), confirming the card number. */
    private void search(View form, String referral) {
        ((EditText) form.findViewById(R.id.edt_no_rujukan)).setText(referral);
        // The card confirmation follows every search on these forms, so it is part of this step.
        click(form.findViewById(R.id.btn_cari));
        confirmCard();
    }

    /** A date as the forms show it ("dd MMM yyyy"). */
    private static String shown(LocalDate day) {
        // Formats with the default locale, so the month abbreviation matches the app's on the same
        // machine; java.sql.Date carries the day to the old formatter at local midnight.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(java.sql.Date.valueOf(day));
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private JsonObject lastAppointment() {
        JsonArray all = driver.server.array("appointments");
        // The newest booking is the array's last; an empty array makes get(-1) throw, failing the
        // test.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static List<String> fields(JsonObject o, String... keys) {
        List<String> out = new ArrayList<>();
        // Keeps the keys' order, so the result compares against an expected list.
        for (String k : keys) out.add(HospitalServer.str(o, k));
        return out;
    }

    /** The view of the tab page showing the fragment of that class. */
    private static View page(AppBPJSAct act, Class<? extends Fragment> type) {
        // Looks only at the activity's own fragments and returns the view of the first one of the
        // class.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The next day from tomorrow on one of the days (none: any but Sunday) that is not a seeded holiday. */
    private LocalDate visitDay(DayOfWeek... days) {
        List<String> holidays = new ArrayList<>();
        // Holidays are matched by month and day only, so each seeded holiday blocks its date in
        // every year.
        for (JsonElement e : driver.server.array("holidays")) holidays.add(HospitalServer.str(e.getAsJsonObject(), "Tanggal"));
        // With no days passed, every day but Sunday counts.
        List<DayOfWeek> open = days.length > 0 ? Arrays.asList(days) : Arrays.asList(DayOfWeek.MONDAY, DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY);
        LocalDate d = LocalDate.now().plusDays(1);
        // If today is Saturday and no days are passed, Sunday is skipped and Monday returned,
        // unless Monday's month and day are a holiday, which moves it to Tuesday.
        while (!open.contains(d.getDayOfWeek()) || holidays.contains(d.format(DateTimeFormatter.ofPattern("MM-dd")))) {
            d = d.plusDays(1);
        }
        return d;
    }

    private void pickDate(LocalDate date) {
        // The latest dialog must be the picker the date field just opened; its month is
        // zero-based, hence the minus one.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button fires the app's date listener as a real tap would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
    }

    private void click(View v) {
        v.performClick();
        // Each tap is followed by a half-second idle so the app's reaction lands before the next
        // step.
        driver.idle(500);
    }

    /** Confirms the BPJS card number the app asks about (dialog_return_result). */
    private void confirmCard() {
        // Waits for the card dialog's process button, since that dialog only shows once the app's
        // earlier steps finish.
        assertTrue(driver.waitFor(() -> shown(R.id.btn_proses) != null, AppDriver.REPLY_WAIT));
        click(shown(R.id.btn_proses));
    }

    /** The view with that id in the dialog in front, if it shows one. */
    private static View shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it still shows, so a dismissed one
        // reads as absent.
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    /** Waits for the dialog in front to show the text and taps it (or its clickable parent). */
    private void choose(String text) {
        // A found content view means a dialog is showing; the text is then sought across its whole
        // window.
        assertTrue("no dialog showing " + text + ": " + dialogTexts(),
                driver.waitFor(() -> shown(android.R.id.content) != null && AppointmentTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null,
                        AppDriver.REPLY_WAIT));
        clickable(AppointmentTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Waits for the screen to show the text and taps it (or its clickable parent). */
    private void tap(Activity screen, String text) {
        // The wait's result is ignored, and the assertion below reports a failure with the
        // screen's texts.
        driver.waitFor(() -> AppointmentTest.findText(screen.getWindow().getDecorView(), text) != null, AppDriver.REPLY_WAIT);
        View v = AppointmentTest.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown in " + AppDriver.texts(screen), v);
        clickable(v);
    }

    private void clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Waits for the dialog in front to show the text. */
    private boolean dialogSays(String text) {
        // Matches against the joined dialog texts, so a piece of a longer message is enough.
        return driver.waitFor(() -> dialogTexts().toString().contains(text), AppDriver.REPLY_WAIT);
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // A view not visible is skipped with all its children, so hidden texts never match.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Uploads the referral letter: "Upload" -> "Ambil Gambar" -> the camera (here: a picture
     * written where the app asked for it) -> back to the app, which uploads it.
     */
    private void uploadLetter(AppBPJSAct act, View form) throws Exception {
        // Grants the camera permission and registers a capture activity, so the app's
        // image-capture intent resolves and is recorded.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        click(form.findViewById(R.id.btn_upload_rujukan_dokter));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        driver.idle(500);
        // The capture intent is taken off the queue and later handed back with the result.
        Intent capture = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The newest file in the app's pictures folder is taken as the capture target, with ties
        // going to the one listed later; this needs the app to create that file before sending the
        // intent.
        File newest = null;
        for (File f : driver.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        // Writes a 240x320 off-white PNG into that file as the photo the camera would have saved.
        Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(250, 250, 240));
        try (FileOutputStream out = new FileOutputStream(newest)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK to the screen as the camera's return would.
        shadowOf(act).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The button's text turning to Ganti shows the upload finished.
        assertTrue(driver.waitFor(() -> ((TextView) form.findViewById(R.id.btn_upload_rujukan_dokter)).getText().toString().equals("Ganti"),
                AppDriver.REPLY_WAIT));
    }
}
