/*
 * Robolectric tests of the appointment quota search. A search screen takes a date, a poli or a
 * doctor, and a hospital, and on search it either refuses the day with a dialog or opens the
 * result screen. The test checks the labelled texts shown there. The first test reaches the search
 * through the appointment screen. The second launches it directly with an intent built the way the
 * appointment screen builds one, and it reads the seeded appointments so its expected counts
 * follow the server data.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AppointmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.HospitalServer.find;
import static standin.HospitalServer.str;

import android.app.Activity;
import android.content.Intent;

import com.mimedor.santosa.mobile.sanpasien.model.Hospital;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import standin.AppDriver;
import standin.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class QuotaTest {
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
    public void quotaShowsEachDoctorsPlacesForAPoli() {
        // openAppointment signs the account in and opens the appointment screen for the CENTRAL
        // hospital.
        Activity appointment = openAppointment(driver, RINA, CENTRAL);
        click(driver, appointment.findViewById(R.id.cek_kuota_appointment));
        Activity search = driver.settle();
        assertEquals(AppointmentKuotaAct.class, search.getClass());
        click(driver, search.findViewById(R.id.edt_date));
        // visitDay comes from AppointmentTest, and the day it gives must be open for the search.
        pickDate(driver, visitDay(2));
        click(driver, search.findViewById(R.id.edt_poliklinik));
        choose(driver, "Penyakit Dalam");
        click(driver, search.findViewById(R.id.btn_cari));

        Activity result = driver.settle();
        assertEquals(AppointmentKuotaResultAct.class, result.getClass());
        // texts collects the strings shown on the screen, and the asserts compare whole strings,
        // so a change to a label's format breaks them.
        List<String> texts = AppDriver.texts(result);
        assertTrue(texts.toString(), texts.contains("Poliklinik : Penyakit Dalam"));
        assertTrue(texts.toString(), texts.contains("Dokter : dr. Andi Wijaya, Sp.PD"));
        assertTrue(texts.toString(), texts.contains("Jumlah Kuota : 4"));
        // requests logs each call as method, a space and the path, so this proves the search went
        // to the poli quota endpoint.
        assertTrue(driver.server.requests.contains("POST /shbc/Api/Pasien/Appointment/Kuota/Poli"));
    }

    @Test
    public void holidayIsRefusedAndBookingsLowerADoctorsQuota() {
        // Launching directly skips sign-in and the appointment screen, and the intent carries
        // hospital 1.
        Activity search = driver.launch(AppointmentKuotaAct.class, kuotaIntent(1));
        click(driver, search.findViewById(R.id.edt_date));
        pickDate(driver, nextHoliday());
        click(driver, search.findViewById(R.id.edt_poliklinik));
        choose(driver, "Mata");
        click(driver, search.findViewById(R.id.btn_cari));
        // A holiday date is refused with a dialog rather than by opening the result screen.
        assertTrue(dialogTexts(), driver.waitFor(() -> dialogShowing("HARI LIBUR"), AppDriver.REPLY_WAIT));
        // The search screen is still in front after the refusal.
        assertEquals(search, driver.settle());

        // the day of the seeded 08:30 booking with the eye doctor: 1 of her 6 places is taken
        ShadowDialog.getLatestDialog().dismiss();
        // The date is read from the seeded appointment APP-S001, so the expected counts match its
        // day whatever today is.
        LocalDate day = LocalDate.parse(str(find(driver.server.array("appointments"), "NO_APP", "APP-S001"), "Tgl. Appointment"));
        click(driver, search.findViewById(R.id.edt_date));
        pickDate(driver, day);
        // Switching to the doctor radio button is done before the doctor field is used.
        click(driver, search.findViewById(R.id.radio_dokter));
        click(driver, search.findViewById(R.id.edt_dokter));
        choose(driver, "Sari Lestari");
        click(driver, search.findViewById(R.id.btn_cari));
        Activity result = driver.settle();
        assertEquals(AppointmentKuotaResultAct.class, result.getClass());
        List<String> texts = AppDriver.texts(result);
        assertTrue(texts.toString(), texts.contains("Poliklinik : Mata"));
        assertTrue(texts.toString(), texts.contains("Jumlah Kuota : 6"));
        // The 6 places less the 1 seeded booking give 5. The label and the number share one text
        // view across two lines.
        assertTrue(texts.toString(), texts.contains("Jumlah Tersedia\n5"));
    }

    /** The intent AppointmentAct opens AppointmentKuotaAct with. */
    private Intent kuotaIntent(int hospital) {
        // The "object" extra is a HashMap, which is Serializable, holding a Hospital that Gson
        // builds from the seeded hospitals row whose ID matches the number as a string.
        HashMap<String, Object> object = new HashMap<>();
        object.put("hospital", HospitalServer.GSON.fromJson(find(driver.server.array("hospitals"), "ID", String.valueOf(hospital)), Hospital.class));
        return new Intent().putExtra("object", object);
    }

    /** The first seeded holiday from today on that is not a Sunday. */
    private static LocalDate nextHoliday() {
        // The loop has no end condition, so it returns only if a seeded holiday falls on a day
        // other than Sunday from today on. holiday comes from AppointmentTest.
        for (LocalDate d = LocalDate.now(); ; d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SUNDAY && holiday(d)) return d;
        }
    }
}
