/*
 * Tests the invoice screen AppPembayaranPasien and the payment-method screen PaymentAct against
 * the server's invoices and bill replies. openInvoice turns server records into Hospital and
 * RiwayatAppointment objects with GSON, puts them in the "object" extra, launches the invoice and
 * waits for its payment list to fill. queryBriva selects the first payment method, presses process
 * and returns the joined texts of the result dialog. dialogTexts collects those texts by walking
 * the dialog's visible views recursively. The server's paidBriva map decides whether the bill
 * comes back paid.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimedor.santosa.mobile.sanpasien.model.Hospital;
import com.mimedor.santosa.mobile.sanpasien.model.RiwayatAppointment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/**
 * Invoice and payment: AppPembayaranPasien (nothing in the app starts it, so it opens with the
 * "object" extra its code reads: hospital and appointment) and PaymentAct (nothing starts it either;
 * it reads no extras), whose BRIVA query the billing stand-in answers unpaid unless a test sets the
 * bill paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The bill key of the server's paidBriva map; setting it to true makes the query come back
     * paid.
     */
    private static final String BRIVA = "77777123456789189";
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
    public void invoiceShowsWhatIsOwedAndTheBrivaBillIsUnpaid() {
        Activity invoice = openInvoice("SHBC-INV-0001");
        List<String> seen = AppDriver.texts(invoice);
        assertTrue(seen.toString(), seen.contains("Invoice No. SHBC-INV-0001"));
        // The listed amounts 150.000 and 50.000 add up to the 200.000 expected in jmlPembayaran
        // below.
        assertTrue(seen.toString(), seen.contains("KWT-0001-01") && seen.contains("Rp.150.000") && seen.contains("Rp.50.000"));
        assertEquals("Rp. 200.000", text(invoice, R.id.jmlPembayaran));
        assertEquals("Rp. 150.000", text(invoice, R.id.jumlah_Tagihan));

        String result = queryBriva();
        // Unpaid is the server's default; the amount comes back unformatted as 150000.
        assertTrue(result, result.contains("Hasil: 00") && result.contains("statusBayar=N") && result.contains("Amount=150000"));
        assertTrue(driver.server.requests.contains("GET /bri/v1/briva/j104408/77777/123456789189"));
        // A single stored token shows the query fetched exactly one token.
        assertEquals(1, driver.server.array("briTokens").size());
    }

    @Test
    public void brivaBillShowsPaidOnlyOnceTheBillIsPaid() {
        // Marking the bill paid before the query is the only change from the unpaid case, and it
        // turns statusBayar to Y.
        driver.server.paidBriva.put(BRIVA, true);
        String result = queryBriva();
        assertTrue(result, result.contains("statusBayar=Y"));
    }

    @Test
    public void invoiceWithoutPaymentsOwesTheWholeAmount() {
        Activity invoice = openInvoice("SHBC-INV-0002");
        // With no payments the list shows "-", the paid total is Rp. 0 and jumlah_Tagihan holds
        // the full 275.000.
        assertTrue(AppDriver.texts(invoice).contains("-"));
        assertEquals("Rp. 0", text(invoice, R.id.jmlPembayaran));
        assertEquals("Rp. 275.000", text(invoice, R.id.jumlah_Tagihan));
    }

    @Test
    public void processingWithoutAChosenMethodAsksForOneAndQueriesNothing() {
        PaymentAct payment = driver.launch(PaymentAct.class, null);
        // Waits for the method list to fill, then presses process with no method selected.
        driver.waitFor(() -> list(payment).getChildCount() > 0, AppDriver.REPLY_WAIT);
        payment.findViewById(R.id.btn_proses).performClick();
        driver.idle(500);
        assertTrue(dialogTexts().contains("Pilih Jenis Pembayaran dahulu!"));
        // No request path contains /bri/, so the app checked for a chosen method before sending
        // any query.
        assertFalse(driver.server.requests.toString().contains("/bri/"));
    }

    private Activity openInvoice(String invoiceNo) {
        HospitalServer server = driver.server;
        HashMap<String, Serializable> object = new HashMap<>();
        // Both values must be Serializable to go in the HashMap extra; GSON builds them from the
        // server's own records.
        object.put("hospital", HospitalServer.GSON.fromJson(HospitalServer.find(server.array("hospitals"), "ID", "1"), Hospital.class));
        object.put("appointment", HospitalServer.GSON.fromJson(HospitalServer.find(server.array("invoices"), "InvoiceNo", invoiceNo),
                RiwayatAppointment.class));
        Activity invoice = driver.launch(AppPembayaranPasien.class, new Intent().putExtra("object", object));
        // Payments load after the reply, so waiting for list children keeps the assertions from
        // reading an empty screen.
        driver.waitFor(() -> ((ListView) invoice.findViewById(R.id.listView_Pembayaran)).getChildCount() > 0, AppDriver.REPLY_WAIT);
        return invoice;
    }

    /** PaymentAct: choose the BRIVA method, process, and return what the result dialog says. */
    private String queryBriva() {
        PaymentAct payment = driver.launch(PaymentAct.class, null);
        driver.waitFor(() -> list(payment).getChildCount() > 0, AppDriver.REPLY_WAIT);
        assertTrue(AppDriver.texts(payment).contains("Bank BRI (BRIVA)"));
        // Clicks the item view of the first row, which is the method whose name was asserted just
        // above.
        list(payment).getChildAt(0).findViewById(R.id.item_pembayaran).performClick();
        // Gives the selection time to register before processing.
        driver.idle(300);
        payment.findViewById(R.id.btn_proses).performClick();
        // Waits for "Hasil:" so the dialog read is the result and not an earlier dialog.
        driver.waitFor(() -> dialogTexts().toString().contains("Hasil:"), AppDriver.REPLY_WAIT);
        return String.join("\n", dialogTexts());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleView_jenis_pembayaran);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog in front. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields an empty list when no dialog exists or the latest one is no longer showing, so
        // waits can poll this safely.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree; empty texts are skipped and the
        // others are trimmed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
