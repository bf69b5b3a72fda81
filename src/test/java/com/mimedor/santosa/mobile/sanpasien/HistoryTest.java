/*
 * Tests the appointment history screen, reached from AppointmentAct for one account at Central. It
 * covers the period dialog, the name search, the appointment proof, cancelling with a reason, and
 * the BPJS referral note and re-upload. The tests check both what the screen shows and what the
 * server stored in its appointments and bpjsDocuments arrays. Dialog, tap and photo helpers and
 * the BUDI and CENTRAL constants come from AppointmentTest's wildcard import. Each list reload
 * needs a new search, because the search helper only filters on a change.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AppointmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.HospitalServer.find;
import static standin.HospitalServer.str;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import standin.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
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
    public void historyByPeriodAndSearchOpensTheProofAndCancels() {
        Activity history = openHistory();
        // a past period: the server answers for it
        click(driver, history.findViewById(R.id.txt_date));
        // The period dialog is the latest dialog shown. Its date fields are written directly with
        // viewDate text instead of going through a picker.
        Dialog range = ShadowDialog.getLatestDialog();
        ((TextView) range.findViewById(R.id.txt_startdate_date)).setText(viewDate(LocalDate.now().minusDays(20)));
        ((TextView) range.findViewById(R.id.txt_enddate_date)).setText(viewDate(LocalDate.now().minusDays(1)));
        click(driver, range.findViewById(R.id.btn_ok));
        // Gives the server's reply for the new period time to fill the list.
        driver.idle(1000);
        // The past period holds a cancelled appointment, while the upcoming APP-S001 is not in it.
        assertTrue(AppDriver.texts(history).toString(), AppDriver.texts(history).contains("DIBATALKAN"));
        assertNull(findText(history.getWindow().getDecorView(), "APP-S001"));
        // Narrowing by doctor name brings out the row with the checked-in status.
        search(history, "Andi Wijaya");
        assertTrue(AppDriver.texts(history).toString(), AppDriver.texts(history).contains("CHECK IN"));

        // back to the coming weeks: open the proof of the eye appointment, then cancel it
        click(driver, history.findViewById(R.id.txt_date));
        range = ShadowDialog.getLatestDialog();
        ((TextView) range.findViewById(R.id.txt_startdate_date)).setText(viewDate(LocalDate.now()));
        ((TextView) range.findViewById(R.id.txt_enddate_date)).setText(viewDate(LocalDate.now().plusDays(20)));
        click(driver, range.findViewById(R.id.btn_ok));
        driver.idle(1000);
        // Filters to the eye doctor so the APP-S001 row is on screen to tap.
        search(history, "Sari Lestari");
        tap(driver, history, "APP-S001");
        choose(driver, "Lihat");
        Activity proof = driver.settle();
        assertEquals(AppResultAct.class, proof.getClass());
        // The proof shows a code that contains the appointment number; the message lists all shown
        // texts if the code is not found.
        assertTrue(AppDriver.texts(proof).toString(), findText(proof.getWindow().getDecorView(), "-APP-S001-4") != null);
        assertTrue(AppDriver.texts(proof).contains("dr. Sari Lestari, Sp.M"));
        proof.onBackPressed();
        // Going back returns to the same history screen instead of starting a new one.
        assertEquals(history, driver.settle());

        tap(driver, history, "APP-S001");
        choose(driver, "Cancel/Batalkan");
        // The confirmation asks for a reason in edtAlasan; the test waits until that dialog is
        // showing.
        assertTrue(driver.waitFor(() -> dialogShowing("membatalkan"), AppDriver.REPLY_WAIT));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.edtAlasan)).setText("Ada keperluan keluarga");
        click(driver, confirm.findViewById(R.id.btn_positive));
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("berhasil dibatalkan"), AppDriver.REPLY_WAIT));
        // The cancel must reach the server: the stored appointment gets the cancelled status and
        // the typed reason.
        JsonObject cancelled = find(driver.server.array("appointments"), "NO_APP", "APP-S001");
        assertEquals("DIBATALKAN", str(cancelled, "Status"));
        assertEquals("Ada keperluan keluarga", str(cancelled, "Alasan"));
        // The list reloads after the cancel, so the row is searched for again before its new
        // status is read.
        driver.settle(); // the list reloads after the cancel
        search(history, "Sari Lestari");
        assertTrue(AppDriver.texts(history).toString(), AppDriver.texts(history).contains("DIBATALKAN"));
    }

    @Test
    public void bpjsDocumentNoteAndReupload() {
        Activity history = openHistory();
        // the newest row is the BPJS referral whose document the verifier turned down
        tap(driver, history, "Lihat Catatan Verifikasi");
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("Foto surat rujukan tidak terbaca"), AppDriver.REPLY_WAIT));
        // Closes the note before tapping the row behind it.
        ShadowDialog.getLatestDialog().dismiss();

        tap(driver, history, "APP-S003");
        choose(driver, "Upload Ulang Dokumen");
        // Starts the photo capture from the re-upload choice, then hands back a successful result
        // with no data, as a camera would.
        Intent capture = takePhoto(driver, history, 0);
        Shadows.shadowOf(history).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("Berhasil Di Upload Ulang"), AppDriver.REPLY_WAIT));

        JsonObject appointment = find(driver.server.array("appointments"), "NO_APP", "APP-S003");
        // A new upload sets the verification flag back to "0", so the verifier checks the document
        // again.
        assertEquals("0", str(appointment, "IsVerifDoc"));
        // The stored path begins with the account's number and the referral-image name.
        assertTrue(str(appointment, "PathRujDr").startsWith("dokumen/bpjs/" + BUDI + "_img_rujukandokter"));
        assertFalse(str(last(driver.server.array("bpjsDocuments")), "file_dok").isEmpty());
        driver.idle(1000);
        // After the reload, the row shows that the document is being checked.
        assertTrue(AppDriver.texts(history).toString(), findText(history.getWindow().getDecorView(), "Dokumen Dalam Proses Pemeriksaan") != null);
    }

    /**
     * Opens AppointmentAct for BUDI at Central, then its history button, and asserts that the
     * history screen is in front.
     */
    private Activity openHistory() {
        Activity appointment = openAppointment(driver, BUDI, CENTRAL);
        click(driver, appointment.findViewById(R.id.riwayat_appointment));
        Activity history = driver.settle();
        assertEquals(AppointmentHistoryAct.class, history.getClass());
        return history;
    }

    /** Types in the search box (a fresh list needs a change to filter). */
    private void search(Activity history, String text) {
        ((TextView) history.findViewById(R.id.edt_cari)).setText("");
        ((TextView) history.findViewById(R.id.edt_cari)).setText(text);
        driver.idle(500);
    }

    /**
     * Text written straight into the period fields. It uses the pattern "dd MMM yyyy" with the
     * month abbreviation of the default locale, and the tests rely on the app reading that text
     * back.
     */
    private static String viewDate(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
    }
}
