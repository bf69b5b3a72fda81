/*
 * Checks the doctor-schedule screens against the seeded clinic data in driver.server. It covers
 * the weekly schedule reached from Home or built directly, and how that schedule survives a save,
 * parcel and restore of its state. It also covers the schedule on a chosen date, including leave
 * and holiday cases. day() scans forward from today past the seeded holidays and cuti entries, so
 * results do not depend on the date the tests run. Each test also checks the request log, where
 * the path prefix shbc or shbk shows which hospital's server was asked.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.AppDriver;

/**
 * Doctor schedules: the weekly schedule (DoctorScheduleFullAct, as the Home tile "Jadwal Dokter"
 * opens it) and the schedule on a date (DoctorScheduleAct), against the stand-in's clinic seed.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorScheduleTest {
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
    public void weeklyScheduleOfASpecialisationFromHome() {
        // Sign-in happens before startApp, so the app starts already signed in.
        driver.server.signIn(driver.app, "081234567801");
        tap(driver.startApp(), "Jadwal Dokter");
        // settle returns the activity that the tap led to, and it must be the weekly screen.
        Activity screen = driver.settle();
        assertEquals(DoctorScheduleFullAct.class, screen.getClass());
        searchWeekly(screen, "Bandung Central", "Penyakit Dalam", "dr. Andi Wijaya, Sp.PD");

        // The general weekly hours, one line per practice; leave days are not part of it.
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("dr. Andi Wijaya, Sp.PD"));
        // Child 1 of the Senin row holds the hours, and this doctor's seeded practice shows 16:00
        // - 18:00.
        TextView senin = (TextView) ((ViewGroup) screen.findViewById(R.id.view_jadwal_senin)).getChildAt(1);
        assertEquals("16:00 - 18:00", senin.getText().toString());
        // This find matches on contains, so part of the note is enough, and the note must be
        // visible.
        assertTrue(texts.toString(), find(screen.getWindow().getDecorView(), "tidak termasuk ketika dokter tidak praktek") != null);
        assertTrue(driver.server.requests.contains("GET /shbc/Api/Dokter/JadwalDokter/SpesialisID/1"));
    }

    @Test
    public void weeklyScheduleAtHospital2SurvivesLeavingTheApp() {
        // Built with setup() directly, without going through Home.
        ActivityController<DoctorScheduleFullAct> controller = Robolectric.buildActivity(DoctorScheduleFullAct.class).setup();
        searchWeekly(controller.get(), "Bandung Kopo", "Anak", "dr. Yusuf Hidayat, Sp.A");
        assertTrue(AppDriver.texts(controller.get()).contains("dr. Yusuf Hidayat, Sp.A"));
        // A doctor of the same specialisation at the other hospital must be absent, which shows
        // the list is filtered by hospital.
        assertFalse(AppDriver.texts(controller.get()).contains("dr. Maya Kartika, Sp.A"));
        assertTrue(driver.server.requests.contains("GET /shbk/Api/Dokter/JadwalDokter/SpesialisID/2"));

        // Home pressed: the state is saved and parcelled, then the screen is made again from it.
        Bundle state = new Bundle();
        // pause and stop come before saveInstanceState, following the order Android uses when an
        // app goes to the background.
        controller.pause().stop().saveInstanceState(state);
        // Writing the bundle to a Parcel and reading it back fails if the saved state holds
        // anything unparcelable, which an in-memory Bundle would not reveal.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is used so that any app Parcelable in the state can be
        // recreated.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        controller.destroy();
        // setup(restored) passes the bundle to a fresh instance. The doctor row must appear again,
        // whether it comes from the restored state or from a new request.
        ActivityController<DoctorScheduleFullAct> again = Robolectric.buildActivity(DoctorScheduleFullAct.class).setup(restored);
        driver.waitFor(() -> AppDriver.texts(again.get()).contains("dr. Yusuf Hidayat, Sp.A"), AppDriver.REPLY_WAIT);
        assertTrue(AppDriver.texts(again.get()).toString(), AppDriver.texts(again.get()).contains("dr. Yusuf Hidayat, Sp.A"));
        // The second activity is taken down through its own controller.
        again.pause().stop().destroy();
    }

    @Test
    public void scheduleOfAPoliOnADate() {
        // The first day at least one day ahead that is not a Sunday, not a holiday and nobody's
        // leave day.
        LocalDate day = day(1, null);
        Activity screen = driver.launch(DoctorScheduleAct.class, null);
        fillDateForm(screen, day, "Bandung Central", R.id.radio_poliklinik, "Penyakit Dalam");
        click(screen.findViewById(R.id.btn_cek_jadwal));
        driver.waitFor(() -> find(screen.findViewById(R.id.list_jadwal), "Andi Wijaya") != null, AppDriver.REPLY_WAIT);

        List<String> result = AppDriver.texts(screen);
        assertTrue(result.toString(), result.contains("dr. Andi Wijaya, Sp.PD"));
        assertTrue(result.toString(), result.contains("08:00 - 10:00"));
        // No doctor is on leave that day, so the leave link must be absent.
        assertFalse(result.toString(), result.contains("Lihat tanggal cuti"));
        assertTrue(driver.server.requests.contains("POST /shbc/Api/Dokter/JadwalDokterPoli"));
    }

    @Test
    public void doctorOnLeaveAtHospital1() {
        // The first qualifying day at least a week ahead on which record 101 is on leave.
        LocalDate day = day(7, "101");
        Activity screen = driver.launch(DoctorScheduleAct.class, null);
        fillDateForm(screen, day, "Bandung Central", R.id.radio_dokter, "Andi Wijaya");
        click(screen.findViewById(R.id.btn_cek_jadwal));
        driver.waitFor(() -> find(screen.findViewById(R.id.list_jadwal), "CUTI") != null, AppDriver.REPLY_WAIT);

        List<String> result = AppDriver.texts(screen);
        assertTrue(result.toString(), result.contains("Keterangan: CUTI"));
        assertTrue(result.toString(), result.contains("Lokasi: Penyakit Dalam"));
        assertTrue(result.toString(), result.contains("CUTI"));

        click(screen.findViewById(R.id.txt_detail_keterangan));
        // The dialog's list must equal the seeded leave days for record 101 at hospital 1, in seed
        // order, because List.equals compares item by item.
        assertEquals(leaveDays("101", 1), leaveDialog());
        assertTrue(driver.server.requests.contains("GET /shbc/Api/Dokter/Cuti/101"));
    }

    @Test
    public void doctorOnLeaveAtHospital2() {
        // Two weeks ahead, the first qualifying day on which record 201 is on leave.
        LocalDate day = day(14, "201");
        Activity screen = driver.launch(DoctorScheduleAct.class, null);
        fillDateForm(screen, day, "Bandung Kopo", R.id.radio_poliklinik, "Penyakit Dalam");
        click(screen.findViewById(R.id.btn_cek_jadwal));
        driver.waitFor(() -> find(screen.findViewById(R.id.list_jadwal), "Dewi Anggraini") != null, AppDriver.REPLY_WAIT);

        List<String> result = AppDriver.texts(screen);
        assertTrue(result.toString(), result.contains("CUTI"));
        // The leave link is tapped through the nearest ancestor of that text that has a click
        // listener.
        tap(screen, "Lihat tanggal cuti");
        // Hospital 2's leave days, asked from hospital 2's server.
        assertEquals(leaveDays("201", 2), leaveDialog());
        assertTrue(driver.server.requests.toString(), driver.server.requests.contains("GET /shbk/Api/Dokter/Cuti/201"));
    }

    @Test
    public void holidayShowsNoSchedule() {
        // Month 12, day 25 of the current year, used even if that day has already passed. Unlike
        // the other tests, it does not go through day().
        LocalDate christmas = LocalDate.of(LocalDate.now().getYear(), 12, 25);
        Activity screen = driver.launch(DoctorScheduleAct.class, null);
        fillDateForm(screen, christmas, "Bandung Central", R.id.radio_poliklinik, "Penyakit Dalam");
        click(screen.findViewById(R.id.btn_cek_jadwal));
        // A fixed idle is used instead of a wait, because the last check is for a request that
        // must never be made.
        driver.idle(1500);

        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull(find(info.getWindow().getDecorView(), "HARI LIBUR"));
        assertNotNull(find(info.getWindow().getDecorView(), "Hari Raya Natal"));
        // For a holiday, the poli schedule request is never sent.
        assertFalse(driver.server.requests.contains("POST /shbc/Api/Dokter/JadwalDokterPoli"));
    }

    // ---- the screens' steps ----

    /** Searches the weekly schedule and waits for the doctor's row. */
    private void searchWeekly(Activity screen, String hospital, String spesialis, String doctor) {
        click(screen.findViewById(R.id.edt_rs));
        choose(hospital);
        click(screen.findViewById(R.id.edt_spesialisasi));
        choose(spesialis);
        click(screen.findViewById(R.id.txt_cari_jadwal));
        // The search counts as done only once the doctor's name appears among the screen's texts.
        driver.waitFor(() -> AppDriver.texts(screen).contains(doctor), AppDriver.REPLY_WAIT);
    }

    private void fillDateForm(Activity screen, LocalDate day, String hospital, int radio, String choice) {
        click(screen.findViewById(R.id.txt_pilih_tanggal));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, while LocalDate counts from one. So month 3 is
        // set as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.findViewById(R.id.edt_rs));
        choose(hospital);
        click(screen.findViewById(radio));
        // The radio decides which field opens the list: edt_dokter for radio_dokter, otherwise
        // edt_poliklinik.
        click(screen.findViewById(radio == R.id.radio_dokter ? R.id.edt_dokter : R.id.edt_poliklinik));
        choose(choice);
    }

    /** The dates the leave dialog lists, once loaded. */
    private List<String> leaveDialog() {
        // listView becoming visible marks the leave dates as loaded.
        driver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listView).getVisibility() == View.VISIBLE,
                AppDriver.REPLY_WAIT);
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        // Items are turned into strings with toString so they can be compared with leaveDays.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getItem(i).toString());
        return out;
    }

    /** A seeded doctor's leave days at a hospital, as the leave dialog shows them. */
    private List<String> leaveDays(String recordKey, int hospital) {
        // Each matching seed date is formatted as a two-digit day, full month name and four-digit
        // year in the default locale, the same form the dialog's items take.
        List<String> out = new ArrayList<>();
        for (JsonElement e : driver.server.data.getAsJsonArray("cuti")) {
            JsonObject cuti = e.getAsJsonObject();
            // Both RecordKey and IDRumahSakit must match, so a doctor's leave at the other
            // hospital is left out.
            if (cuti.get("RecordKey").getAsString().equals(recordKey) && cuti.get("IDRumahSakit").getAsInt() == hospital) {
                out.add(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(toDate(seeded(cuti))));
            }
        }
        return out;
    }

    /**
     * The first day from today + offset that is neither a Sunday nor a holiday and that is (when a
     * doctor is given) or is not (when null) one of the doctors' seeded leave days.
     */
    private LocalDate day(int offset, String onLeave) {
        // The loop has no end condition and returns the first day that qualifies. With onLeave
        // given, it needs a seeded leave day for that record on or after today + offset.
        for (LocalDate d = LocalDate.now().plusDays(offset); ; d = d.plusDays(1)) {
            boolean holiday = false, leave = false;
            for (JsonElement e : driver.server.data.getAsJsonArray("holidays")) {
                // Tanggal is matched as a suffix of the ISO date, so a value holding only month
                // and day matches in every year, while a full date matches only its own day.
                holiday |= d.toString().endsWith(e.getAsJsonObject().get("Tanggal").getAsString());
            }
            for (JsonElement e : driver.server.data.getAsJsonArray("cuti")) {
                JsonObject cuti = e.getAsJsonObject();
                // With onLeave null, any doctor's leave on d counts. With a key, only that
                // record's leave counts.
                leave |= seeded(cuti).equals(d) && (onLeave == null || cuti.get("RecordKey").getAsString().equals(onLeave));
            }
            // The comparison leave == (onLeave != null) means a doctor's day must be one of that
            // record's leave days, while a null doctor's day must be nobody's leave day.
            if (d.getDayOfWeek() != DayOfWeek.SUNDAY && !holiday && leave == (onLeave != null)) return d;
        }
    }

    private static LocalDate seeded(JsonObject cuti) {
        String t = cuti.get("TANGGAL").getAsString();
        // TANGGAL is either +N, meaning N days after today, or an ISO date. For example, +3 gives
        // today plus three days.
        return t.startsWith("+") ? LocalDate.now().plusDays(Long.parseLong(t.substring(1))) : LocalDate.parse(t);
    }

    private static Date toDate(LocalDate d) {
        // Uses the start of the day in the system zone, so the default-locale formatter in
        // leaveDays prints the same calendar day.
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    // ---- helpers shared with BedInfoTest ----

    /** The first visible view showing a text that contains the given one. */
    static TextView find(View v, String text) {
        // Invisible views and their whole subtrees are skipped, and matching uses contains, so a
        // part of the shown text is enough.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest parent of it that takes clicks. */
    static void tap(AppDriver driver, View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(driver, v);
    }

    static void click(AppDriver driver, View v) {
        v.performClick();
        driver.idle(300);
    }

    /** Waits for a dialog listing the text (a picker answered by the server) and taps that row. */
    static void choose(AppDriver driver, String text) {
        // The latest dialog must be showing and must contain the text. The wait's result is
        // asserted, so a missing choice fails with a message that names it.
        assertTrue("no dialog showing " + text, driver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, AppDriver.REPLY_WAIT));
        tap(driver, ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * These three instance shortcuts pass this test's driver to the static helpers.
     */
    private void tap(Activity screen, String text) {
        tap(driver, screen.getWindow().getDecorView(), text);
    }

    private void click(View v) {
        click(driver, v);
    }

    private void choose(String text) {
        choose(driver, text);
    }
}
