/*
 * Tests the Home tab and the account actions: the about-us hospital list and address, logging out,
 * rating and sharing, the tiles and queue card with the intents they start, the banner, and the
 * patient-summary rule for accounts with no linked record. Robolectric records started activities
 * instead of launching them, so most checks read the next started Intent and its extras. tile
 * finds a grid cell by its label. tap waits out the tiles' 500 ms guard on the wall clock, then
 * clicks. started combines a tap, an optional hospital pick, and a wait for the started Intent.
 * Each started call takes one Intent off the queue, so the checks must follow the order of the
 * taps.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AccountTest.CENTRAL;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.clickThrough;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.dialogShows;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.dialogTexts;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.openTab;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.pickInList;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import standin.AppDriver;

/** Jobs 6, 7 and 8: about us, log out, rate and share, and the Home tab itself. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Its record is 00123456 at Central and 20012345 at Kopo, as the tracking and summary extras
     * below show.
     */
    static final String BUDI = "081234567801";
    /**
     * The name as the hospital picker lists it, also compared with the Hospital name passed in the
     * extras.
     */
    static final String KOPO = "Santosa Hospital Bandung Kopo";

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
    public void aboutUsListsTheHospitalsAndOpensOnesAddress() {
        MainActivity main = startSignedIn(driver, BUDI);
        Activity about = clickThrough(driver, tile(main, "Tentang Kami"));
        assertEquals(AboutUsAct.class, about.getClass());
        Activity list = clickThrough(driver, about.findViewById(R.id.btn_rumah_sakit_kami));
        assertEquals(ListAct.class, list.getClass());
        // The list must hold exactly these texts in this order, with the title first.
        assertEquals(List.of("Rumah Sakit Kami", "RS. Santosa Bandung Central", "RS. Santosa Bandung Kopo"),
                AppDriver.texts(list));

        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The second row is Kopo, as the address texts then show.
        Activity address = clickThrough(driver, rows.getChildAt(1));
        assertEquals(HospitalAddressAct.class, address.getClass());
        assertTrue(AppDriver.texts(address).containsAll(List.of("RS. Santosa Bandung Kopo", "Jl. Contoh Kopo No. 2, Bandung",
                "022-5550200")));
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndShowsGetStarted() throws Exception {
        MainActivity main = startSignedIn(driver, BUDI);
        // The device token is read before logout so the server's token map can be checked for it
        // afterwards.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        openTab(driver, main, R.id.akun_menu);
        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(dialogShows(driver, "Apakah Anda yakin ingin keluar dari akun ini?"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();

        assertEquals(GetStartedAct.class, driver.settle().getClass());
        assertTrue(driver.server.requests.contains("POST /shbc/api/v1/user/logout"));
        // Logout removes this device's token on the server, not only the local session flag
        // checked next.
        assertNull(driver.server.deviceTokens.get(token));
        assertFalse(AppSharedPref.getInstance(driver.app).isLoggedIn());
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsTheStoreLink() {
        MainActivity main = startSignedIn(driver, BUDI);
        openTab(driver, main, R.id.akun_menu);
        main.findViewById(R.id.btn_rate_app).performClick();
        driver.idle(300);
        // The rate dialog's positive button is what starts the store intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // getNextStartedActivity removes the intent it returns, so the share check below reads the
        // next one.
        Intent rate = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + driver.app.getPackageName()), rate.getData());

        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Santosa Pasien", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void homeTilesAndTheQueueCardOpenTheirScreens() throws Exception {
        MainActivity main = startSignedIn(driver, BUDI);

        tap(tile(main, "Hasil Pemeriksaan"));
        // This tile opens a dialog fragment instead of a screen, so it is found by its tag and
        // dismissed before the next tile is tapped.
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MenuHasilPemeriksaanDialogFragment");
        assertNotNull(menu);
        menu.dismiss();

        // A null hospital means the tile starts its screen at once, with no picker.
        assertEquals(DoctorScheduleFullAct.class.getName(), started(tile(main, "Jadwal Dokter"), null).getComponent().getClassName());
        assertEquals(AboutUsAct.class.getName(), started(tile(main, "Tentang Kami"), null).getComponent().getClassName());
        assertEquals(AntrianPendaftaranAct.class.getName(),
                started(main.findViewById(R.id.btn_antrian_pendaftaran_rajal), null).getComponent().getClassName());

        // The hospital-based tiles pass the picked hospital, and what the server says of the user there.
        Intent appointment = started(tile(main, "Pendaftaran Online"), CENTRAL);
        assertEquals(AppointmentAct.class.getName(), appointment.getComponent().getClassName());
        // The hospital tiles put a HashMap under "object", holding the picked Hospital and the
        // server's answer about the user.
        HashMap<?, ?> object = (HashMap<?, ?>) appointment.getSerializableExtra("object");
        assertEquals(1, ((Hospital) object.get("hospital")).getID().intValue());
        // "0" is this account's IsDaftar at Central; the admin account later gets 1 as an int
        // extra.
        assertEquals("0", object.get("IsDaftar"));

        Intent bed = started(tile(main, "Informasi Kamar"), KOPO);
        assertEquals(BedInfoAct.class.getName(), bed.getComponent().getClassName());
        assertEquals(KOPO, ((Hospital) ((HashMap<?, ?>) bed.getSerializableExtra("object")).get("hospital")).getNama());

        Intent summary = started(tile(main, "Patient Summary"), CENTRAL);
        assertEquals(ListPasienAct.class.getName(), summary.getComponent().getClassName());
        assertEquals("patientsummary", summary.getStringExtra("View"));
        // Patient summary passes the user's record number at the picked hospital; the tracking
        // tile below passes the Kopo one.
        assertEquals("00123456", summary.getStringExtra("medrec"));

        Intent tracking = started(tile(main, "Tracking Rawat Inap"), KOPO);
        assertEquals("trackingranap", tracking.getStringExtra("View"));
        assertEquals("20012345", tracking.getStringExtra("medrec"));
        assertEquals(KOPO, ((Hospital) tracking.getSerializableExtra("hospital")).getNama());

        // A long press tells what a tile is for.
        tile(main, "Tentang Kami").performLongClick();
        driver.idle(300);
        // The long press shows a dialog describing the tile instead of opening it.
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Informasi kontak kami"));
    }

    @Test
    public void bannerShowsTheCodesOwnSlideWhichOpensTheSite() {
        MainActivity main = startSignedIn(driver, BUDI);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The banner has exactly one slide here, built from a drawable resource and not from an
        // image loaded off the network.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView slide = pager.getChildAt(0).findViewById(R.id.imgBanner);
        assertEquals(R.drawable.gohospital, shadowOf(slide.getDrawable()).getCreatedFromResId());

        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.medical-center.example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the site's view intent in Robolectric's package manager, so the
        // intent resolves to an activity.
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(site, browser);
        slide.performClick();
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a view intent for the same site address.
        assertEquals(site.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void patientSummaryWithoutALinkedRecordAsksAndAnAdminGetsTheEmptyList() {
        // This account has no patient record linked at Central.
        MainActivity main = startSignedIn(driver, "081234567803");
        tap(tile(main, "Patient Summary"));
        pickInList(driver, CENTRAL);
        assertTrue(dialogShows(driver, "Akun Anda belum tersambung dengan data pasien di " + CENTRAL
                + ".\nApakah Anda pernah terdaftar menjadi pasien di " + CENTRAL + " ?"));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.btn_negative)).performClick();
        driver.idle(300);
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Mohon Maaf Informasi Hanya Dapat Diperoleh Pasien Terdaftar."));
        // Neither answer path has started any screen.
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        // An account that may register patients (isAkses 1) signs in on this device instead.
        driver.server.signIn(driver.app, "081234567804");
        Intent list = started(tile(main, "Patient Summary"), CENTRAL);
        assertEquals(ListPasienAct.class.getName(), list.getComponent().getClassName());
        // This account has no record of its own, so medrec is empty and IsDaftar is 1, and the
        // list still opens.
        assertEquals("", list.getStringExtra("medrec"));
        assertEquals(1, list.getIntExtra("IsDaftar", 0));
    }

    /** The Home grid's tile with this label (tiles ignore a second tap within 500 ms). */
    private View tile(MainActivity main, String label) {
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // Only cells the RecyclerView has laid out are searched, so a tile off screen is reported
        // missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.menu_name)).getText().toString().equals(label)) return row;
        }
        fail("no tile " + label + " in " + AppDriver.texts(main));
        // Never reached, because fail throws; it only satisfies the return type.
        return null;
    }

    private void tap(View view) {
        try {
            // A real wall-clock sleep: driver.idle would not pass the tiles' 500 ms guard, which
            // reads the wall clock, and 600 ms clears it.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Rethrows the interrupt as an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        view.performClick();
        driver.idle(1000);
    }

    /** Taps, picks the hospital when one is asked for, and returns the screen the app then starts. */
    private Intent started(View view, String hospital) {
        tap(view);
        if (hospital != null) pickInList(driver, hospital);
        // A one-element array lets the lambda store the Intent it took off the queue, since a
        // local variable captured by a lambda cannot be assigned.
        Intent[] next = new Intent[1];
        // The Intent is taken inside the poll because getNextStartedActivity removes it. The
        // assertion fails if nothing starts within REPLY_WAIT.
        assertTrue(driver.waitFor(() -> (next[0] = shadowOf(driver.app).getNextStartedActivity()) != null, AppDriver.REPLY_WAIT));
        return next[0];
    }
}
