/*
 * Drives the visit-history screen RiwayatKunjunganAct through an AppDriver and checks both what it
 * shows and which requests reach driver.server. The first test opens it from PatientSummary and
 * checks the default period and the token-then-encounter request pair. It then opens a visit's
 * invoice in DocViewer, reads the PDF's text and shares the file. The second test narrows the
 * period to one day, refreshes and reopens the filter dialog. The third empties the server's
 * gateway clients so the token step fails, puts them back and refreshes.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.assertShared;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.choose;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.click;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.dialogShowing;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.find;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.next;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.patientIntent;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.pdfText;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.setPeriod;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.tap;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/** The visit history on the gateway (a token first) and a visit's invoice PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitHistoryTest {
    /**
     * Day and month are two digits and the year is four, with dashes; the screen's period label
     * and the filter dialog's fields are compared in this form.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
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
    public void visitsOfThePeriodAndAVisitsInvoicePdf() throws Exception {
        Activity summary = driver.launch(PatientSummary.class, patientIntent(driver, 1, "00123456"));
        tap(driver, summary, "Riwayat Kunjungan");
        Activity screen = driver.settle();
        assertEquals(RiwayatKunjunganAct.class, screen.getClass());
        LocalDate today = LocalDate.now();
        List<String> shown = AppDriver.texts(screen);
        // The default period runs from 90 days before today through today, joined by " s/d ".
        // RJ2300990 must fall outside it, while the other two visits fall inside.
        assertTrue(shown.toString(), shown.contains(today.minusDays(90).format(SHOWN) + " s/d " + today.format(SHOWN))
                && shown.contains("No Reg. RJ2400731") && shown.contains("No Reg. RJ2400512") && !shown.contains("No Reg. RJ2300990"));
        // The last two requests, in this order, must be the access token and then the patient's
        // encounter list.
        assertEquals("POST /gateway/oauth/access_token", driver.server.requests.get(driver.server.requests.size() - 2));
        assertEquals("POST /gateway/1/encounter/patient", driver.server.requests.get(driver.server.requests.size() - 1));

        tap(driver, screen, "No Reg. RJ2400731");
        choose(driver, "Lihat Invoice");
        Activity viewer = next(driver);
        assertEquals(DocViewer.class, viewer.getClass());
        assertEquals("No.Reg: RJ2400731", ((TextView) viewer.findViewById(R.id.txt_tittle_toolbar)).getText().toString());
        assertTrue(driver.server.requests.contains("POST /gateway/1/encounter/patient/invoice"));
        // The invoice PDF is looked up under the registration number plus ".pdf".
        File pdf = temp(driver, "RJ2400731.pdf");
        String text = pdfText(pdf);
        // The hospital name is read from the server's hospital record with ID 1, so this check
        // follows whatever that record holds.
        for (String s : new String[]{"INVOICE", HospitalServer.str(find(driver, "hospitals", "ID", "1"), "Name"), "RJ2400731", "BUDI SANTOSO (00123456)",
                "Konsultasi Dokter Spesialis", "Rp 250.000", "TOTAL", "Rp 577.500"}) {
            assertTrue(s + " missing in\n" + text, text.contains(s));
        }
        // The invoice fits on one page, so the viewer's page label must read 1 OF 1.
        assertTrue(AppDriver.texts(viewer).contains("1 OF 1"));
        click(driver, viewer.findViewById(R.id.buttonSendEmail));
        assertShared(driver, pdf, "BUDI SANTOSO (00123456)");
    }

    @Test
    public void aSingleDayPeriodCanBeRefreshedAndFilteredAgain() {
        Activity screen = driver.launch(RiwayatKunjunganAct.class, patientIntent(driver, 1, "00123456"));
        // A BPJS visit offers no invoice.
        tap(driver, screen, "No Reg. RJ2400512");
        assertFalse(dialogShowing("Lihat Invoice"));

        // Start and end are the same day, so the screen shows that single date and not a range.
        LocalDate day = LocalDate.now().minusDays(12);
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        setPeriod(driver, day, day);
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains(day.format(SHOWN)) && shown.contains("No Reg. RJ2400731")
                && !shown.contains("No Reg. RJ2400512"));

        int before = driver.server.requests.size();
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // idle(1500) gives the reload time to finish before the request count and the texts are
        // read.
        driver.idle(1500);
        // A refresh must add exactly two requests and keep the chosen day instead of going back to
        // the default period.
        assertEquals(before + 2, driver.server.requests.size());
        shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains(day.format(SHOWN)) && shown.contains("No Reg. RJ2400731"));

        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Reopening the filter shows the kept period, with both ends on the same day.
        assertEquals(day.format(SHOWN) + " s/d " + day.format(SHOWN), ((TextView) filter.findViewById(R.id.view_filter)).getText().toString());
        assertEquals(day.format(SHOWN), ((TextView) filter.findViewById(R.id.edt_tgl_awal)).getText().toString());
    }

    @Test
    public void afterATokenErrorRefreshLoadsTheDefaultPeriod() {
        // A deep copy of the client list is kept so the same entries can be restored before the
        // refresh.
        JsonArray clients = driver.server.array("gatewayClients");
        JsonArray saved = clients.deepCopy();
        while (clients.size() > 0) clients.remove(0);
        Activity screen = driver.launch(RiwayatKunjunganAct.class, patientIntent(driver, 2, "20012345"));
        assertTrue(driver.waitFor(() -> "Gagal terhubung ke service gateway! Code: 500".equals(ShadowToast.getTextOfLatestToast()),
                AppDriver.REPLY_WAIT));
        // The failed load must leave the screen open so the refresh below has something to retry.
        assertFalse(screen.isFinishing());

        clients.addAll(saved);
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_refresh);
        driver.idle(1500);
        LocalDate today = LocalDate.now();
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains(today.minusDays(90).format(SHOWN) + " s/d " + today.format(SHOWN))
                && shown.contains("No Reg. KRJ240077"));
        // The gateway path carries the 2 that was passed to patientIntent.
        assertTrue(driver.server.requests.contains("POST /gateway/2/encounter/patient"));
    }
}
