/*
 * Robolectric tests of the radiology results list and the web viewer each order opens. A results
 * screen lists a patient's radiology orders, fetched by record number from a path that depends on
 * the hospital. Tapping an order opens WebViewRadiologiPasien. viewerUrl checks that screen and
 * reads the URL its WebView last loaded, which is a base constant plus one query parameter. The
 * tall qualifier on the class gives the list room to lay out enough rows for tap to find them.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.openResults;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.resultsIntent;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.AppDriver;

/** Radiology results: the order list of the period and the viewer each order opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RadiologyTest {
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
    public void radiologyOrderFromHomeOpensInTheViewer() throws Exception {
        // Signs the app in by phone number before it starts, so startApp opens the home screen.
        driver.server.signIn(driver.app, "081234567801");
        // openResults, shared from LabResultTest, goes from home to the results for this hospital
        // and category and returns the patient list.
        Activity screen = openResults(driver, driver.startApp(), "Bandung Central", "Radiologi");
        tap(driver, screen, "BUDI SANTOSO");
        screen = driver.settle();
        assertEquals(HasilPemeriksaanListActivity.class, screen.getClass());
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("Pemeriksaan Radiologi") && shown.contains("No. Order: RO-RAD24001")
                && shown.contains("Ket: Thorax PA") && shown.contains("Dokter Perujuk: dr. Hendra Gunawan, Sp.PD"));
        // The order list is fetched with the patient's record number at the end of the path.
        assertTrue(driver.server.requests.contains("GET /localrest/Dokter/PemeriksaanRadiologiWithModality/00123456"));

        tap(driver, screen, "Thorax PA");
        // The order number loses its "RO-" prefix in the link, so RO-RAD24001 becomes AN=RAD24001
        // appended to the base URL.
        assertEquals(Constans.LINK_VIEW_RADIOLOGI_ALL + "&AN=RAD24001", viewerUrl(driver.settle()));
    }

    @Test
    public void theViewerLinkFollowsTheHospitalAndTheModality() {
        // Launching with 2 as resultsIntent's first number makes the app fetch from the
        // localrest-kopo path and link to the KOPO viewer with ris_exam_id.
        Activity screen = driver.launch(HasilPemeriksaanListActivity.class, resultsIntent(driver, 2, 1, "20012345"));
        tap(driver, screen, "CT Scan Kepala");
        assertTrue(driver.server.requests.contains("GET /localrest-kopo/Dokter/PemeriksaanRadiologiWithModality/20012345"));
        assertEquals(Constans.LINK_VIEW_RADIOLOGI_KOPO + "&ris_exam_id=KRAD2401", viewerUrl(driver.settle()));

        screen = driver.launch(HasilPemeriksaanListActivity.class, resultsIntent(driver, 1, 1, "00123456"));
        tap(driver, screen, "Echocardiography");
        // With 1 as the first number, this order gets STUID on the same base link where the first
        // test's order got AN.
        assertEquals(Constans.LINK_VIEW_RADIOLOGI_ALL + "&STUID=ECH24002", viewerUrl(driver.settle()));
    }

    /**
     * The class is checked first, so a wrong screen fails here rather than at findViewById.
     */
    private static String viewerUrl(Activity viewer) {
        assertEquals(WebViewRadiologiPasien.class, viewer.getClass());
        WebView web = viewer.findViewById(R.id.webview);
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }
}
