/*
 * Robolectric tests of taking a queue number for a patient of the signed-in account. openQueue
 * signs in, opens the queue screen from the home card, picks the hospital and a queue type and
 * presses process, which leads to the patient list. Tapping a patient brings back a new queue
 * screen whose dialog shows the issued number. Each test then checks what the test server recorded
 * in its "queueNumbers" array. The tap, click, choose, last and dialog helpers come from
 * AppointmentTest's static imports.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AppointmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static standin.HospitalServer.str;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    /**
     * A new driver for each test, holding both the app and the server it talks to.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Closed after every test so that neither server data nor app state carries into the next
        // test.
        driver.close();
    }

    @Test
    public void queueNumberForAPatientOfTheAccount() {
        Activity queue = openQueue("umum");
        // settle returns the activity now in front, which here is the patient list opened by
        // process.
        Activity patients = driver.settle();
        assertEquals(ListPasienAct.class, patients.getClass());
        tap(driver, patients, "DEWI KARTIKA");
        Activity back = driver.settle();
        assertEquals(AntrianPendaftaranAct.class, back.getClass());
        // The queue screen that comes back is a new instance, not the one that was opened.
        assertNotSame(queue, back);
        // The number comes from an asynchronous reply, so the check polls for up to REPLY_WAIT;
        // dialogTexts is the failure message.
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("A001"), AppDriver.REPLY_WAIT));
        assertTrue(dialogTexts(), dialogShowing("DEWI KARTIKA"));
        // The last entry of queueNumbers is the one made by this tap; Tanggal must equal today's
        // date in LocalDate.toString form.
        JsonObject number = last(driver.server.array("queueNumbers"));
        assertEquals("00123457", str(number, "NoRef"));
        assertEquals("A001", str(number, "Nomor"));
        assertEquals(LocalDate.now().toString(), str(number, "Tanggal"));
    }

    @Test
    public void bpjsQueueNeedsAnActiveReferral() {
        openQueue("bpjs");
        Activity patients = driver.settle();
        tap(driver, patients, "BUDI SANTOSO");
        Activity back = driver.settle();
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("B001"), AppDriver.REPLY_WAIT));
        // The bpjs queue records a different NoRef value than the umum queue does for its patient.
        assertEquals("0001234567801", str(last(driver.server.array("queueNumbers")), "NoRef"));

        // a child with a BPJS card but no referral gets no number
        ShadowDialog.getLatestDialog().dismiss();
        click(driver, back.findViewById(R.id.btn_proses));
        patients = driver.settle();
        ((RecyclerView) patients.findViewById(R.id.recycleView)).scrollToPosition(2);
        driver.idle(500);
        tap(driver, patients, "RAFI SANTOSO");
        driver.settle();
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("Tidak ditemukan rujukan"), AppDriver.REPLY_WAIT));
        // The refusal adds nothing, so only the first test's number is in the array.
        assertEquals(1, driver.server.array("queueNumbers").size());
    }

    /** Home card → AntrianPendaftaranAct: hospital 1, the queue type, "Ambil Antrian". */
    private Activity openQueue(String type) {
        // Signing in before the app starts lets startApp open the home screen that holds the queue
        // card.
        driver.server.signIn(driver.app, BUDI);
        Activity home = driver.startApp();
        click(driver, home.findViewById(R.id.btn_antrian_pendaftaran_rajal));
        Activity queue = driver.settle();
        assertEquals(AntrianPendaftaranAct.class, queue.getClass());
        // The hospital field opens a chooser, and choose picks the CENTRAL entry in it.
        click(driver, queue.findViewById(R.id.edt_rs));
        choose(driver, CENTRAL);
        // Any type other than "umum" selects the bpjs radio button.
        click(driver, queue.findViewById(type.equals("umum") ? R.id.radio_umum : R.id.radio_bpjs));
        click(driver, queue.findViewById(R.id.btn_proses));
        return queue;
    }
}
