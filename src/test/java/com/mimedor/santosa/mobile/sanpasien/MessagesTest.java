/*
 * Robolectric tests of the message tab and of the notice and other-information lists, against the
 * server's "messages" array. Each test signs a user in, starts the app and opens the message tab
 * through openPesanTab, then reads list rows by walking the visible view tree for R.id.title
 * texts. row climbs from a title to its R.id.main row for taps. Reads and deletes are checked in
 * two places: on the list, and as IsReadOn or IsDeletedOn on the server's message object fetched
 * through message.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.AppDriver;
import standin.HospitalServer;

/** The Pesan tab and the notice / other-information lists, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MessagesTest {
    /**
     * Phone number of the user whose messages the tests seed and open.
     */
    static final String BUDI = "081234567801";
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
    public void pesanTabReadsAndDeletesMessagesAndTheNextLoadKeepsThat() {
        Activity main = openPesanTab();
        assertEquals(Arrays.asList("Pendaftaran berhasil", "Pembayaran diterima", "Hasil laboratorium tersedia"),
                titles(main, 3));
        // Each of the two counters shows 2.
        assertEquals("2", text(main, R.id.text_number_notification_pemberitahuan));
        assertEquals("2", text(main, R.id.text_number_notification_promo));
        // Rows are grouped under month headers, and both months must be shown.
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("May 2024", "April 2024")));

        row(main, "Pendaftaran berhasil").performClick();
        Activity pesan = driver.settle();
        assertEquals(PesanActivity.class, pesan.getClass());
        assertTrue(AppDriver.texts(pesan).containsAll(Arrays.asList("Pendaftaran berhasil", "RS. SANTOSA CENTRAL",
                "Pendaftaran poli Penyakit Dalam tanggal 20 Mei 2024 berhasil. Nomor antrian Anda A-012.")));
        // Opening a message records the read on the server as IsReadOn on message 101.
        assertNotNull(message(101).get("IsReadOn"));
        pesan.onBackPressed();

        // In edit mode a tap ticks the row instead of opening it, and delete removes the ticked
        // row from the list and marks message 103 deleted on the server.
        main.findViewById(R.id.btn_edit).performClick();
        row(main, "Hasil laboratorium tersedia").performClick();
        main.findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("Pendaftaran berhasil", "Pembayaran diterima"), titles(main, 2));
        assertNotNull(message(103).get("IsDeletedOn"));

        // The refresh reloads from the server: the deleted row stays gone, and the read row now
        // has the white background.
        main.findViewById(R.id.btn_refresh).performClick();
        driver.idle(500);
        assertEquals(Arrays.asList("Pendaftaran berhasil", "Pembayaran diterima"), titles(main, 2));
        assertEquals(ContextCompat.getColor(main, R.color.md_white_1000),
                ((ColorDrawable) row(main, "Pendaftaran berhasil").getBackground()).getColor());
    }

    @Test
    public void noticeHospitalTabsShowOnlyThatHospitalsNotices() {
        Activity main = openPesanTab();
        main.findViewById(R.id.btnPemberitahuan).performClick();
        Activity notices = driver.settle();
        assertEquals(PesanInfoPentingAct.class, notices.getClass());
        // The first tab is SEMUA, followed by one tab per hospital.
        assertEquals(Arrays.asList("SEMUA", "RS. SANTOSA CENTRAL", "RS. SANTOSA KOPO"), tabs(notices));
        assertEquals(Arrays.asList("Jadwal dokter berubah", "Pengingat kontrol", "Kartu pasien aktif"), titles(notices, 3));

        // Tab index 2 is the second hospital, so only its two notices remain.
        selectTab(notices, 2);
        assertEquals(Arrays.asList("Pengingat kontrol", "Kartu pasien aktif"), titles(notices, 2));
        selectTab(notices, 1);
        assertEquals(Arrays.asList("Jadwal dokter berubah"), titles(notices, 1));

        row(notices, "Jadwal dokter berubah").performClick();
        Activity pesan = driver.settle();
        assertTrue(AppDriver.texts(pesan).containsAll(Arrays.asList("Jadwal dokter berubah", "RS. SANTOSA CENTRAL")));
        assertNotNull(message(104).get("IsReadOn"));
    }

    @Test
    public void otherInformationTabsFollowTheTypesAndEditModeReadsAndDeletes() {
        Activity main = openPesanTab();
        main.findViewById(R.id.btnInfoPenting).performClick();
        Activity info = driver.settle();
        assertEquals(Arrays.asList("SEMUA", "PENGUMUMAN", "PROMOSI", "LAINNYA"), tabs(info));
        assertEquals(Arrays.asList("Libur Idul Adha", "Paket medical check up", "Survei kepuasan pasien"), titles(info, 3));

        editMode(info);
        row(info, "Libur Idul Adha").performClick();
        info.findViewById(R.id.btn_read).performClick();
        // Marking as read goes through the server, so the test waits until message 107 has
        // IsReadOn.
        assertTrue(driver.waitFor(() -> message(107).has("IsReadOn"), AppDriver.REPLY_WAIT));
        driver.settle(); // the list reloads after the read
        // The result is ignored, and the call only waits for the reloaded list to show three rows
        // again.
        titles(info, 3);

        editMode(info);
        row(info, "Survei kepuasan pasien").performClick();
        info.findViewById(R.id.btn_delete).performClick();
        titles(info, 2);
        // Only the ticked message 109 is deleted, and message 108 stays untouched.
        assertNotNull(message(109).get("IsDeletedOn"));
        assertNull(message(108).get("IsDeletedOn"));

        selectTab(info, 2);
        assertEquals(Arrays.asList("Paket medical check up"), titles(info, 1));
        selectTab(info, 3);
        // The last tab has no messages, so the error view with its text replaces the rows and the
        // title list is empty.
        driver.waitFor(() -> info.findViewById(R.id.view_error_list).getVisibility() == View.VISIBLE, AppDriver.REPLY_WAIT);
        assertEquals("Pesan tidak ditemukan", text(info, R.id.txt_error));
        assertEquals(new ArrayList<String>(), titles(info));
    }

    @Test
    public void loadMoreAddsTheNextRows() {
        // 62 extra messages with IDs 1001 to 1062. SendOn days come from 1 + i % 28: i = 1 gives
        // day 02, i = 27 gives day 28 and i = 28 gives day 01.
        for (int i = 1; i <= 62; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("ID", 1000 + i);
            m.addProperty("TypeNotifID", "1");
            m.addProperty("HPNumber", BUDI);
            m.addProperty("Title", "Antrian " + i);
            m.addProperty("Message", "Nomor antrian Anda A-" + i);
            m.addProperty("SendOn", String.format("2024-03-%02d 08:00:00", 1 + i % 28));
            driver.server.array("messages").add(m);
        }
        Activity main = openPesanTab();
        StickyListHeadersListView list = main.findViewById(R.id.list);
        driver.waitFor(() -> list.getAdapter() != null, AppDriver.REPLY_WAIT);
        // The first load shows 60 rows and offers load more, because 62 seeded messages plus the
        // user's 3 existing ones make 65.
        assertEquals(60, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_load_more).getVisibility());

        main.findViewById(R.id.btn_load_more).performClick();
        // Load more adds the remaining 5 rows, 60 + 5 = 65, and then hides its button.
        driver.waitFor(() -> list.getAdapter().getCount() == 65, AppDriver.REPLY_WAIT);
        assertEquals(65, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_load_more).getVisibility());
    }

    /**
     * Signs the user in, starts the app, asserts MainActivity is in front, then taps the message
     * tab and idles so the list can load.
     */
    private Activity openPesanTab() {
        driver.server.signIn(driver.app, BUDI);
        Activity main = driver.startApp();
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.pesan_menu).performClick();
        driver.idle(500);
        return main;
    }

    private JsonObject message(int id) {
        // This is the object the server holds for the message, so tests read the read and delete
        // marks from it.
        return HospitalServer.find(driver.server.array("messages"), "ID", String.valueOf(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The titles of the message rows shown, once there are this many (or ten seconds passed). */
    List<String> titles(Activity a, int count) {
        // waitFor's result is ignored: on a timeout the current titles are still returned, and the
        // caller's assertEquals then shows the actual list.
        driver.waitFor(() -> titles(a).size() == count, AppDriver.REPLY_WAIT);
        // The short idle after the count matches lets pending layout finish before the titles are
        // read again.
        driver.idle(200);
        return titles(a);
    }

    /** The titles of the message rows shown, in order. */
    static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        // No row views are gathered here (null), only the texts.
        collect(a.findViewById(R.id.list), R.id.title, out, null);
        return out;
    }

    /** The row (R.id.main) of the message with this title; a tap opens or, when editing, ticks it. */
    static View row(Activity a, String title) {
        List<View> found = new ArrayList<>();
        collect(a.findViewById(R.id.list), R.id.title, new ArrayList<>(), found);
        // The first match in view order wins, so with duplicate titles the upper row is returned.
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(title)) {
                while (v.getId() != R.id.main) v = (View) v.getParent();
                return v;
            }
        }
        // The error lists the titles present, to show what was found instead.
        throw new AssertionError("no row " + title + " in " + titles(a));
    }

    /**
     * Depth-first walk in view order that skips any view not VISIBLE together with its whole
     * subtree. It adds the text of each TextView with the given id, and the view itself only when
     * views is not null.
     */
    private static void collect(View v, int id, List<String> texts, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
            if (views != null) views.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts, views);
        }
    }

    private static List<String> tabs(Activity a) {
        TabLayout tabs = a.findViewById(R.id.tabs);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    private void selectTab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        // The idle lets the reload for the selected tab run before the rows are read.
        driver.idle(300);
    }

    /** Taps the toolbar's Edit item, as the user does. */
    private void editMode(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        // The idle lets the list switch to edit mode before the next tap ticks a row.
        driver.idle(200);
    }
}
