/*
 * Drives the rapid-test screens end to end through AppDriver and checks what lands in
 * HospitalServer's data. It covers registering by medical record or by ID number, the saved
 * order's fields and price, and sending a transfer proof for paid and unpaid orders. setUp grants
 * the picture permissions and makes the image-capture intent resolve to an activity. takePhoto
 * then answers that request by writing a JPEG into the empty file in the app's pictures folder and
 * returning RESULT_OK. Screens are reached by clicking a button and launching the intent the app
 * queued, and dialog contents are read through PaymentTest.dialogTexts.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.DatePickerSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

/**
 * COVID-19 rapid test: Covid19Act (nothing in the app starts it: the home tile its code waits for
 * is not in the menu, so it opens when started; it reads no extras) → Covid19ProsesAct with the
 * register, payment-confirmation and reschedule fragments. The camera is played by the test: it
 * writes the picture into the file the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CovidTest {
    /**
     * Created in setUp and closed in tearDown, so each test works with its own AppDriver.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Camera and storage permissions are granted before any screen opens, because every test
        // attaches pictures through the camera or the gallery.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's package manager resolves no activity for ACTION_IMAGE_CAPTURE unless one
        // is registered. Only the match to the intent matters here; the package and class names
        // are arbitrary.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void registerByMedicalRecordSaveTheOrderThenSendTheTransferProof() throws Exception {
        // Launched with no extras. The expandable list has no children until its content arrives,
        // which is why the wait checks the child count.
        Covid19Act info = driver.launch(Covid19Act.class, null);
        ExpandableListView groups = info.findViewById(R.id.expandList);
        driver.waitFor(() -> groups.getChildCount() > 0, AppDriver.REPLY_WAIT);
        // Only groups whose title starts with ALUR are expanded, so their child rows, including
        // the numbered first step, are added to the list.
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            if (groups.getExpandableListAdapter().getGroup(i).toString().startsWith("ALUR")) groups.expandGroup(i);
        }
        driver.idle(300);
        assertTrue(AppDriver.texts(info).contains("1. Lakukan pendaftaran melalui tombol DAFTAR SEKARANG."));

        // At this point the register screen shows its title and a date that is already filled in,
        // before the user types anything.
        Activity daftar = open(info, R.id.btn_daftar);
        assertEquals("Pendaftaran Rapid Test", text(daftar, R.id.txt_tittle_toolbar));
        assertTrue(text(daftar, R.id.edt_tgl_test).length() > 0);
        // Choosing radio_yes opens the lookup dialog, which is then taken as the latest dialog.
        daftar.findViewById(R.id.radio_yes).performClick();
        driver.idle(300);
        Dialog lookup = ShadowDialog.getLatestDialog();
        // Dewi has no entry in the civil registry: the region numbers come from her record alone.
        ((EditText) lookup.findViewById(R.id.edt_medrec)).setText("00123457");
        lookup.findViewById(R.id.edt_dob).performClick();
        pickDate(driver, daftar, 1983, 7, 5);
        lookup.findViewById(R.id.btn_cari_data).performClick();
        // Waiting for edt_nama to hold the looked-up name ensures the record has been applied
        // before a test type is chosen.
        driver.waitFor(() -> text(daftar, R.id.edt_nama).equals("DEWI KARTIKA"), AppDriver.REPLY_WAIT);
        chooseTestAndRegister(daftar, "Rapid Test Antibodi (Rp. 150.000)");

        // lastOrder is the newest entry in covidOrders, which is the order this registration has
        // just added.
        JsonObject order = lastOrder();
        String noOrder = order.get("NoOrder").getAsString();
        assertEquals("00123457", order.get("NoMR").getAsString());
        JsonObject record = HospitalServer.find(driver.server.array("patients"), "NoMR", "00123457");
        // Each pair is an order field followed by the patient record field. For example,
        // kdkelurahan must equal the record's NO_KEL, and the same holds for the other three
        // pairs.
        for (String[] region : new String[][]{{"kdpropinsi", "NO_PROP"}, {"kdkabupaten", "NO_KAB"}, {"kdkecamatan", "NO_KEC"},
                {"kdkelurahan", "NO_KEL"}}) {
            assertEquals(HospitalServer.str(record, region[1]), HospitalServer.str(order, region[0]));
        }
        // The amount is stored without separators, so the label's Rp. 150.000 becomes 150000.
        assertEquals("150000", order.get("Amount").getAsString());
        assertEquals("RT01", order.get("IDTestType").getAsString());
        // The order dialog must show the same NoOrder that the server stored. The dialog texts
        // serve as the failure message.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Nomor Order: " + noOrder));
        // Tapping txt_simpan_file finishes the register screen and starts an activity whose intent
        // type is image/png.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_simpan_file).performClick();
        driver.idle(300);
        assertTrue(daftar.isFinishing());
        assertEquals("image/png", shadowOf(driver.app).getNextStartedActivity().getType());

        // The confirmation screen is opened from the same info activity, which stays alive after
        // the register screen finishes.
        Activity konfirmasi = open(info, R.id.btn_konfirmasi);
        sendProof(konfirmasi, noOrder);
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("telah diterima"));
        // These checks read the object fetched before the upload, so they hold only if the server
        // updates that entry in place. Sending a proof leaves IsPaid at 0.
        assertFalse(order.get("imgBukti").isJsonNull());
        assertEquals(0, order.get("IsPaid").getAsInt());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(konfirmasi.isFinishing());

        // For the reschedule screen, only its title is checked.
        Activity reschedule = open(info, R.id.btn_reschedule);
        assertEquals("Reschedule Pendaftaran", text(reschedule, R.id.txt_tittle_toolbar));
    }

    @Test
    public void registerByNikAsANewPatientPaysTheNewPatientPrice() throws Exception {
        // The registry RW is set to 12.0 so the address check below can see it shown as 12,
        // without the decimal part.
        JsonObject record = HospitalServer.find(driver.server.array("disduk"), "NIK", "3273091505950006");
        record.addProperty("NO_RW", "12.0");
        // The view extra DAFTAR opens the register fragment directly, skipping the info screen.
        Activity daftar = driver.launchIntent(new Intent(driver.app, Covid19ProsesAct.class).putExtra("view", "DAFTAR"));
        driver.idle(1000);
        // Focus goes into edt_nik, and after the number is typed it moves to edt_kontak. The name
        // is awaited only after that second requestFocus, because the lookup is expected once the
        // NIK field loses focus.
        daftar.findViewById(R.id.edt_nik).requestFocus();
        ((EditText) daftar.findViewById(R.id.edt_nik)).setText("3273091505950006");
        daftar.findViewById(R.id.edt_kontak).requestFocus();
        driver.waitFor(() -> text(daftar, R.id.edt_nama).equals("YUDI PRATAMA"), AppDriver.REPLY_WAIT);
        // The address is built from ALAMAT followed by RT and RW. With the RW of 12.0 set above,
        // this ends in "No. RT 2 No. RW 12".
        assertEquals(HospitalServer.str(record, "ALAMAT") + " No. RT 2 No. RW 12", text(daftar, R.id.edt_alamat));
        assertEquals(HospitalServer.str(record, "KEL_NAME"), text(daftar, R.id.edt_kelurahan));

        // Without a test type the registration is refused and nothing is ordered.
        int orders = driver.server.array("covidOrders").size();
        ((EditText) daftar.findViewById(R.id.edt_kontak)).setText("081234567801");
        // A contact number and an ID photo are supplied, so the only missing part of the form is
        // the test type.
        daftar.findViewById(R.id.btn_upload_ktp).performClick();
        takePhoto(daftar);
        daftar.findViewById(R.id.btn_daftar).performClick();
        driver.idle(300);
        // the user confirms the registration if the app asks
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        // The confirm step is optional. If the refusal comes before any confirm dialog, the latest
        // dialog has no btn_positive and confirm is null.
        if (confirm != null) confirm.performClick();
        driver.idle(1000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Mohon pilih jenis pemeriksaan Anda dahulu !"));
        // orders was counted before the attempt, so an equal size means covidOrders gained no
        // entry.
        assertEquals(orders, driver.server.array("covidOrders").size());
        // The refusal dialog is dismissed so that clickInDialog, which reads the latest dialog,
        // finds the test-type list next.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_ok).performClick();

        // This is the same test type as in the first scenario, but this patient's label shows the
        // price 175.000.
        chooseTestAndRegister(daftar, "Rapid Test Antibodi (Rp. 175.000)");

        JsonObject order = lastOrder();
        assertEquals("3273091505950006", order.get("IDCardNumber").getAsString());
        // A patient found only in the registry is ordered with NoMR 000000 and at the price shown
        // in the chosen label.
        assertEquals("000000", order.get("NoMR").getAsString());
        assertEquals("175000", order.get("Amount").getAsString());
        // The registry holds NO_KEL with a decimal part, and the order carries it with ".0"
        // removed; for example, a stored 5.0 is sent as 5.
        assertEquals(HospitalServer.str(record, "NO_KEL").replace(".0", ""), order.get("kdkelurahan").getAsString());
    }

    @Test
    public void transferProofOfUnpaidOrderMayBeSentAgainPaidOrderShowsConfirmed() throws Exception {
        // The first order number sent gets the SUDAH TERKONFIRMASI reply, while the second gets
        // the konfirmasi pembayaran reply without it.
        Activity konfirmasi = driver.launchIntent(new Intent(driver.app, Covid19ProsesAct.class).putExtra("view", "KONFIRMASI"));
        sendProof(konfirmasi, "RT2401160002");
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("SUDAH TERKONFIRMASI"));
        // After tapping the dialog's btn_upload_bukti, the screen's button keeps the label
        // KONFIRMASI for the confirmed order, whereas for the unpaid order below it becomes
        // KONFIRMASI ULANG.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_bukti).performClick();
        assertEquals("KONFIRMASI", text(konfirmasi, R.id.btn_konfirmasi));

        JsonObject unpaid = HospitalServer.find(driver.server.array("covidOrders"), "NoOrder", "RT2401160001");
        // The previous proof is kept so the test can show that the resend replaced imgBukti on the
        // same server entry.
        String oldProof = unpaid.get("imgBukti").getAsString();
        sendProof(konfirmasi, "RT2401160001");
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Anda telah melakukan konfirmasi pembayaran"));
        assertFalse(dialogTexts().toString().contains("SUDAH TERKONFIRMASI"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_bukti).performClick();
        assertEquals("KONFIRMASI ULANG", text(konfirmasi, R.id.btn_konfirmasi));
        // The proof sent again is picked from a gallery that gives no file path.
        konfirmasi.findViewById(R.id.btn_upload_bukti).performClick();
        pickFromPathlessGallery(konfirmasi);
        // This second click on btn_konfirmasi sends the gallery picture. The earlier sendProof
        // only reached the dialog about the existing confirmation.
        konfirmasi.findViewById(R.id.btn_konfirmasi).performClick();
        driver.waitFor(() -> dialogTexts().toString().contains("telah diterima"), AppDriver.REPLY_WAIT);
        // The wait's result is not checked, so this assertion repeats the condition and, on a
        // timeout, fails with the dialog texts as its message.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("telah diterima"));
        assertNotEquals(oldProof, unpaid.get("imgBukti").getAsString());
        // Resending a proof still leaves IsPaid at 0.
        assertEquals(0, unpaid.get("IsPaid").getAsInt());
    }

    /** Chooses the test type, takes the ID photo, registers and confirms; waits for the order dialog. */
    private void chooseTestAndRegister(Activity daftar, String testType) throws IOException {
        daftar.findViewById(R.id.edt_jenis_order).performClick();
        clickInDialog(testType);
        // The contact is filled in only when it is empty, so a number already typed earlier in the
        // test is kept.
        if (text(daftar, R.id.edt_kontak).isEmpty()) ((EditText) daftar.findViewById(R.id.edt_kontak)).setText("081234567801");
        daftar.findViewById(R.id.btn_upload_ktp).performClick();
        takePhoto(daftar);
        daftar.findViewById(R.id.btn_daftar).performClick();
        driver.idle(300);
        // The register button asks for confirmation first, and this taps yes on that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Here the wait's result is asserted, so a missing order dialog fails at this point rather
        // than in the later order checks.
        assertTrue(driver.waitFor(() -> dialogTexts().contains("Bukti Order Rapid Test"), AppDriver.REPLY_WAIT));
    }

    /**
     * Types the order number, attaches a camera photo and sends it, then waits for whichever reply
     * dialog appears.
     */
    private void sendProof(Activity konfirmasi, String noOrder) throws IOException {
        ((EditText) konfirmasi.findViewById(R.id.edt_no_order)).setText(noOrder);
        konfirmasi.findViewById(R.id.btn_upload_bukti).performClick();
        takePhoto(konfirmasi);
        konfirmasi.findViewById(R.id.btn_konfirmasi).performClick();
        // The pattern accepts either reply text. The (?s) flag lets .* span the line breaks of the
        // joined dialog texts.
        driver.waitFor(() -> dialogTexts().toString().matches("(?s).*(Nomor Order|konfirmasi pembayaran).*"), AppDriver.REPLY_WAIT);
    }

    private JsonObject lastOrder() {
        JsonArray orders = driver.server.array("covidOrders");
        // Throws if covidOrders is empty, since size - 1 is then -1.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Clicks a button of the info screen and opens the screen it starts. */
    private Activity open(Activity from, int button) {
        from.findViewById(button).performClick();
        // Robolectric only records a started intent. launchIntent runs that queued intent as a
        // real activity, and the result is returned after an idle.
        Activity next = driver.launchIntent(shadowOf(driver.app).getNextStartedActivity());
        driver.idle(1000);
        return next;
    }

    /** Sets the birth-date spinner the app opened and confirms it. */
    static void pickDate(AppDriver driver, Activity host, int year, int month, int day) {
        driver.idle(300);
        // If the click opened no fragment tagged "dialog", spinner is null and the next line
        // throws a NullPointerException.
        DatePickerSpinner spinner = (DatePickerSpinner) ((AppCompatActivity) host).getSupportFragmentManager().findFragmentByTag("dialog");
        spinner.datePicker.updateDate(year, month, day);
        ((androidx.appcompat.app.AlertDialog) spinner.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle(300);
    }

    /** Chooses "Ambil Gambar" in the app's picture chooser and answers the camera request with a picture. */
    private void takePhoto(Activity host) throws IOException {
        driver.idle(300);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        driver.idle(300);
        // The camera intent is recorded, not run. receiveResult later answers it with that same
        // intent, so the result matches the request that was made.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        File shot = null;
        // The loop picks an empty file in the pictures folder, taking the last one listed if there
        // are several. If none is empty, shot stays null and FileOutputStream throws.
        for (File f : host.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (f.length() == 0) shot = f;
        }
        // A solid 640 by 400 bitmap, compressed as JPEG at quality 90, gives the file real image
        // bytes.
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent carries no data, so the picture exists only in the file written above.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        driver.idle(300);
    }

    /** Chooses "Buka Galeri" in the app's picture chooser and answers with a picture of PathlessGallery. */
    private void pickFromPathlessGallery(Activity host) {
        Robolectric.setupContentProvider(PathlessGallery.class, "gallery");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        driver.idle(300);
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        // The gallery choice must send ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The answer is a content URI of PathlessGallery, whose rows hold a display name but no
        // path column.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        driver.idle(300);
    }

    /** A gallery that serves its pictures but names no file path for them. */
    public static class PathlessGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, gets one row containing only
            // DISPLAY_NAME.
            MatrixCursor rows = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            rows.addRow(new Object[]{"bukti.jpg"});
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each call rewrites the picture in the cache directory. An IOException is rethrown as
            // FileNotFoundException, the only checked exception that openFile declares.
            File picture = new File(getContext().getCacheDir(), "bukti.jpg");
            Bitmap image = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(200, 90, 30));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            // The descriptor is read-only, so the caller can read the picture but not change it.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // The same type is returned for any URI.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void clickInDialog(String text) {
        // Waits until the latest dialog holds a view whose text equals the target in full, such as
        // a whole price label, then clicks that view.
        driver.waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, AppDriver.REPLY_WAIT);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        driver.idle(300);
    }

    private static View find(View v, String text) {
        // Matching uses contentEquals on the whole text and ignores visibility. This differs from
        // DoctorScheduleTest.find, which matches on contains and skips invisible views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Throws a NullPointerException if the activity has no view with that id, and a
        // ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        // Delegates to PaymentTest so that both tests read dialog texts the same way.
        return PaymentTest.dialogTexts();
    }
}
