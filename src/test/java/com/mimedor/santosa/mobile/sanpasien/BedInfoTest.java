/*
 * Checks the bed-availability screens of both hospitals. The tests start either from Home or by
 * launching BedInfoAct with a hospital in its "object" extra, then wait for the server reply. They
 * read the screen texts in layout order to check class totals and ward lists, and they check the
 * request log to show which server answered. Taps and hospital picking reuse DoctorScheduleTest's
 * tap and choose, applied to a view rather than an activity.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/** Bed availability: BedInfoAct (the classes of a hospital) and BedInfoDetailAct (a class's wards). */
@RunWith(RobolectricTestRunner.class)
public class BedInfoTest {
    /**
     * Built anew before each test and closed after it.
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
    public void bedsOfAClassFromHome() {
        driver.server.signIn(driver.app, "081234567801");
        Activity screen = driver.startApp();
        // The Home tile opens a hospital picker first; choosing a hospital opens BedInfoAct.
        DoctorScheduleTest.tap(driver, screen.getWindow().getDecorView(), "Informasi Kamar");
        DoctorScheduleTest.choose(driver, "Bandung Central");
        screen = driver.settle();
        assertEquals(BedInfoAct.class, screen.getClass());
        Activity classes = screen;
        // The wait's result is not asserted; if the list never arrives, the text checks below fail
        // instead.
        driver.waitFor(() -> AppDriver.texts(classes).contains("VIP"), AppDriver.REPLY_WAIT);

        // Each class with its capacity, free and used beds, summed over its wards.
        List<String> texts = AppDriver.texts(screen);
        // The header joins a fixed title and the first seeded hospital's name in upper case.
        String hospital = HospitalServer.str(driver.server.array("hospitals").get(0).getAsJsonObject(), "Name");
        assertTrue(texts.toString(), texts.contains("KETERSEDIAAN TEMPAT TIDUR\n" + hospital.toUpperCase()));
        // A class row's texts come in the order name, capacity, free, used; for Kelas 1 that is
        // 22, 4 and 18, and 4 + 18 = 22.
        assertEquals(List.of("Kelas 1", "22", "4", "18"), texts.subList(texts.indexOf("Kelas 1"), texts.indexOf("Kelas 1") + 4));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("(waktu server)")));

        DoctorScheduleTest.tap(driver, screen.getWindow().getDecorView(), "Kelas 1");
        Activity detail = driver.settle();
        assertEquals(BedInfoDetailAct.class, detail.getClass());
        driver.waitFor(() -> AppDriver.texts(detail).contains("Ruang Mawar"), AppDriver.REPLY_WAIT);
        texts = AppDriver.texts(detail);
        // The detail screen lists only that class's wards, with their last-update time, and is
        // loaded by class name.
        assertTrue(texts.toString(), texts.containsAll(List.of("Ruang Melati", "Ruang Mawar", "Update Terakhir 02/05/2024 07:30:00")));
        assertFalse(texts.toString(), texts.contains("Ruang Dahlia"));
        assertTrue(driver.server.requests.contains("GET /shbc/Api/Bed/InfoBed_Detail/kelas/Kelas 1"));

        // The ward search filters by name; no match hides the list.
        search(detail, "mawar");
        assertTrue(AppDriver.texts(detail).contains("Ruang Mawar"));
        assertFalse(AppDriver.texts(detail).contains("Ruang Melati"));
        search(detail, "anggrek");
        // With no match the list itself is hidden rather than shown empty.
        assertEquals(View.GONE, detail.findViewById(R.id.recycleView).getVisibility());
    }

    @Test
    public void hospital2BedsComeFromItsServer() {
        HashMap<String, Object> extras = new HashMap<>();
        // The second seeded hospital is read from the server data and passed as the app's Hospital
        // model.
        extras.put("hospital", HospitalServer.GSON.fromJson(driver.server.array("hospitals").get(1), Hospital.class));
        Activity screen = driver.launch(BedInfoAct.class, new Intent().putExtra("object", extras));
        driver.waitFor(() -> AppDriver.texts(screen).contains("VIP"), AppDriver.REPLY_WAIT);
        List<String> texts = AppDriver.texts(screen);
        // Same row order as in the first test: capacity 6 with 2 free and 4 used.
        assertEquals(List.of("VIP", "6", "2", "4"), texts.subList(texts.indexOf("VIP"), texts.indexOf("VIP") + 4));
        assertFalse(texts.toString(), texts.contains("ICU"));

        DoctorScheduleTest.tap(driver, screen.getWindow().getDecorView(), "VIP");
        Activity detail = driver.settle();
        driver.waitFor(() -> AppDriver.texts(detail).contains("Paviliun Cempaka"), AppDriver.REPLY_WAIT);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("Paviliun Cempaka"));
        // Both the class list and the detail come from hospital 2's /shbk path.
        assertTrue(driver.server.requests.containsAll(List.of("GET /shbk/Api/Bed/InfoBed", "GET /shbk/Api/Bed/InfoBed_Detail/kelas/VIP")));
    }

    private void search(Activity detail, String query) {
        // The search view is the action view of the toolbar's search item; setQuery without submit
        // filters as the text changes, and 500 ms of idle lets the filter apply.
        SearchView search = (SearchView) ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery(query, false);
        driver.idle(500);
    }
}
