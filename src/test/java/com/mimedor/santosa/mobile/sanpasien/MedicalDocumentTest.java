/*
 * Robolectric tests of medical documents, run on a tall screen with native graphics so that
 * bitmaps and PDFs are really drawn. The tests reuse LabResultTest's helpers: they tap texts,
 * choose dialog entries and follow the next activity. They also find server records to build
 * intents, read a written PDF through temp and pdfText, and check a share with assertShared. Some
 * screens are reached the way the app reaches them. Others get an intent built by hand with the
 * extras they read, and each test checks the PDF text and the share or its absence.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.assertShared;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.choose;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.click;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.dialogShowing;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.find;
import static com.mimedor.santosa.mobile.sanpasien.LabResultTest.hospital;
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mimedor.santosa.mobile.sanpasien.component.pdfviewer.PdfViewerActivity;
import com.mimedor.santosa.mobile.sanpasien.model.ClinicalDetail;
import com.mimedor.santosa.mobile.sanpasien.model.Mst_Form;
import com.mimedor.santosa.mobile.sanpasien.model.Tra_MstForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/**
 * Medical documents: the form types, a form's documents of the period (at most 90 days) and one
 * document's PDF with its preview and share; and the PDF screens nothing in the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicalDocumentTest {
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
    public void aDocumentOfAFormTypeIsDownloadedAsPdf() throws Exception {
        // PatientSummary for hospital 1 and this medical record number is the entry point, as the
        // app opens it.
        Activity summary = driver.launch(PatientSummary.class, patientIntent(driver, 1, "00123456"));
        tap(driver, summary, "Dokumen Medis Pasien");
        // The form-type dialog is recognised by one of its entries, and waitFor gives the server
        // reply up to REPLY_WAIT.
        assertTrue(driver.waitFor(() -> dialogShowing("Surat Keterangan Sehat"), AppDriver.REPLY_WAIT));
        // Choosing the SKDP form type leaves the dialog and opens FormMedisAct.
        choose(driver, "Surat Keterangan Dalam Perawatan (SKDP)");
        Activity screen = driver.settle();
        assertEquals(FormMedisAct.class, screen.getClass());
        List<String> shown = AppDriver.texts(screen);
        // The default period is the last 90 days: SKDP/2400731 falls inside it and SKDP/2300990
        // does not, which the period test below reaches by choosing older dates. The message
        // prints every shown text if this fails.
        assertTrue(shown.toString(), shown.contains("SKDP") && shown.contains("90 Hari Terakhir")
                && shown.contains("SKDP/2400731") && !shown.contains("SKDP/2300990"));

        tap(driver, screen, "SKDP/2400731");
        Activity document = next(driver);
        assertEquals(DocMedisPasienAct.class, document.getClass());
        // The toolbar title joins the form name and the document number with ": ".
        assertEquals("SKDP: SKDP/2400731", ((TextView) document.findViewById(R.id.txt_tittle_toolbar)).getText().toString());
        // The PDF for this document is written to a temp file, and the same file is later expected
        // in the share.
        File pdf = temp(driver, "DOC-501.pdf");
        String text = pdfText(pdf);
        for (String s : new String[]{"SURAT KETERANGAN DALAM PERAWATAN", "SKDP/2400731", "BUDI SANTOSO (00123456)",
                "Diabetes Melitus tipe 2", "dr. Hendra Gunawan, Sp.PD"}) {
            assertTrue(s + " missing in\n" + text, text.contains(s));
        }
        // The page indicator reads "1 OF 1" for this one-page document.
        assertTrue(AppDriver.texts(document).contains("1 OF 1"));
        click(driver, document.findViewById(R.id.buttonSendEmail));
        // The share must carry this same PDF, with the patient label that assertShared expects.
        assertShared(driver, pdf, "BUDI SANTOSO (00123456)");
    }

    @Test
    public void periodLimitsAndTheLabelAfterAnEmptyPeriod() {
        Activity screen = driver.launch(FormMedisAct.class, formIntent(11));
        LocalDate today = LocalDate.now();
        int before = driver.server.requests.size();
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // From 200 to 109 days ago is a span of 200 - 109 = 91 days, one over the limit, so the
        // 90-day error shows.
        setPeriod(driver, today.minusDays(200), today.minusDays(109));
        assertTrue(dialogShowing("Periode lebih dari 90 hari! Maksimal periode tidak boleh lebih dari 90 hari."));
        ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // The start falls after the end (10 days ago, then 20 days ago), which gives the
        // period-order error instead.
        setPeriod(driver, today.minusDays(10), today.minusDays(20));
        assertTrue(dialogShowing("Pastikan periode tanggal yang dipilih sesuai!"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(before, driver.server.requests.size());

        // Exactly 90 days is allowed.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // From 180 to 90 days ago spans exactly 90 days and is accepted, and it shows
        // SKDP/2300990, which the default period leaves out.
        setPeriod(driver, today.minusDays(180), today.minusDays(90));
        assertTrue(AppDriver.texts(screen).contains("SKDP/2300990"));

        Shadows.shadowOf(screen).clickMenuItem(R.id.action_date);
        // No document falls between 60 and 40 days ago, so the not-found dialog shows and the
        // period subtitle is hidden.
        setPeriod(driver, today.minusDays(60), today.minusDays(40));
        assertTrue(dialogShowing("Data dokumen tidak ditemukan"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, screen.findViewById(R.id.subtitle).getVisibility());
        // The period label shows again with the next list.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // The idle gives the refreshed list time to arrive before the texts are read.
        driver.idle(1500);
        List<String> shown = AppDriver.texts(screen);
        // After the refresh the default label and SKDP/2400731 are back, so the refresh returns to
        // the default 90 days.
        assertTrue(shown.toString(), shown.contains("90 Hari Terakhir") && shown.contains("SKDP/2400731"));
    }

    @Test
    public void aFormThatMayNotBeSharedOffersNoShare() throws Exception {
        // DocMedisPasienAct is opened directly with the four extras it reads: the document record,
        // form 12, hospital 1 and the patient map.
        JsonObject document = find(driver, "medicalDocuments", "IDTra_Form", "502");
        HashMap<String, String> pasien = new HashMap<>();
        pasien.put("medrec", "00123456");
        pasien.put("nama", "BUDI SANTOSO");
        Intent intent = new Intent().putExtra("obj", HospitalServer.GSON.fromJson(document, Tra_MstForm.class))
                .putExtra("form", HospitalServer.GSON.fromJson(find(driver, "medicalForms", "ID", "12"), Mst_Form.class))
                .putExtra("hospital", hospital(driver, 1)).putExtra("pasien", pasien);
        Activity screen = driver.launch(DocMedisPasienAct.class, intent);
        // Form 12 does not allow sharing, so the share button is gone while the PDF is still
        // written.
        assertEquals(View.GONE, screen.findViewById(R.id.buttonSendEmail).getVisibility());
        assertEquals("Surat Keterangan Sehat: SKS/2400211", ((TextView) screen.findViewById(R.id.txt_tittle_toolbar)).getText().toString());
        String text = pdfText(temp(driver, "DOC-502.pdf"));
        assertTrue(text, text.contains("SURAT KETERANGAN SEHAT") && text.contains("sehat jasmani"));
    }

    @Test
    public void thePdfScreensNothingStartsMakeTheirPdf() throws Exception {
        // FormSKDP is launched without extras and must stay open and still write its PDF.
        Activity skdp = driver.launch(FormSKDP.class, null);
        assertFalse(skdp.isFinishing());
        String text = pdfText(temp(driver, "SKDP-.pdf"));
        assertTrue(text, text.contains("Andi Pratama") && text.contains("391073"));

        // ClinicalLabReportActivity with the extras HasilPemeriksaanListActivity.getReportLab puts,
        // for a lab order the stand-in holds.
        JsonObject order = find(driver, "labOrders", "ID", "2400012");
        // The order's Results array is a generic list, so Gson needs the TypeToken to build
        // ClinicalDetail items.
        ArrayList<ClinicalDetail> results = HospitalServer.GSON.fromJson(order.get("Results"), new TypeToken<ArrayList<ClinicalDetail>>() { }.getType());
        // A white 100x100 bitmap compressed to PNG serves as the signature bytes passed as
        // ttd_doctor, with is_show_ttd_shbc set.
        Bitmap sign = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sign.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent().putExtra("hospital", hospital(driver, 1)).putExtra("medrec", "00123456")
                .putExtra("nama", "BUDI SANTOSO").putExtra("clinician", HospitalServer.str(order, "CLINICIAN_NM"))
                .putExtra("location", HospitalServer.str(order, "SOURCE_NM")).putExtra("labno", "L2400012")
                .putExtra("date_ordered", HospitalServer.str(order, "REQUEST_DT")).putExtra("nolab", "2400012")
                .putExtra("DATA", results).putExtra("is_show_ttd_shbc", true).putExtra("ttd_doctor", png.toByteArray())
                .putExtra("name_doctor", "dr. Andi Pratama, SpPK");
        Activity report = driver.launch(ClinicalLabReportActivity.class, intent);
        assertFalse(report.isFinishing());
        // The report's PDF file is named from the lab number, here 2400012.
        File pdf = temp(driver, "CLINICAL-2400012.pdf");
        text = pdfText(pdf);
        assertTrue(text, text.contains("LAB CLINICAL REPORT") && text.contains("BUDI SANTOSO") && text.contains("Hemoglobin")
                && text.contains("Glukosa Puasa") && text.contains("dr. Andi Pratama, SpPK"));

        // ClinicalLabReportActivity.onNextClicked would open the file in PdfViewerActivity.
        Activity viewer = driver.launch(PdfViewerActivity.class, new Intent().putExtra("pdfFileUri", Uri.fromFile(pdf)));
        assertFalse(viewer.isFinishing());
        // The viewer lays out this PDF as one child in layoutPdfPages.
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.layoutPdfPages)).getChildCount());
        click(driver, viewer.findViewById(R.id.buttonSharePdf));
        // The viewer's share must send the same file, and assertShared gets no expected text for
        // it.
        assertShared(driver, pdf, null);
    }

    /** FormMedisAct as PatientSummary opens it for a form type. */
    private Intent formIntent(int formId) {
        // The patient intent already holds the "object" map, and the form record is added to it
        // under "form".
        Intent intent = patientIntent(driver, 1, "00123456");
        // getSerializableExtra returns a Serializable, hence the unchecked cast to the map type.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> object = (HashMap<String, Object>) intent.getSerializableExtra("object");
        object.put("form", HospitalServer.GSON.fromJson(find(driver, "medicalForms", "ID", String.valueOf(formId)), Mst_Form.class));
        // The map is put back under "object" so the returned intent carries the added form.
        return intent.putExtra("object", object);
    }
}
