/*
 * Hands Firebase pushes straight to the app's FirebaseMessagingClass service and checks what the
 * app reports to the server, which notifications it posts and where a tap on each one leads.
 * MessageEndpoints.push creates the message on the server and returns the push's data map. deliver
 * wraps that map in a RemoteMessage, calls onMessageReceived and lets 500 ms pass. notification()
 * polls the NotificationManager shadow for a title, and tapTarget reads the intent a tap would
 * start. message() reads the server's record back by app_notif_id, exposing the fields the app
 * reported, such as IsSendOn, IsSendBy, MsgSend and IsReadOn.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.firebase.FirebaseMessagingClass;
import com.mimedor.santosa.mobile.sanpasien.component.service.UserTokenFirebaseService;
import com.mimedor.santosa.mobile.sanpasien.model.Pesan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.AppDriver;
import standin.HospitalServer;
import standin.MessageEndpoints;

/** Pushes reaching the app (FirebaseMessagingClass), their notifications and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PushTest {
    /**
     * SITI's push is delivered while BUDI is signed in, to cover the wrong-user case.
     */
    private static final String BUDI = "081234567801", SITI = "081234567802";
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
    public void transactionPushIsReportedNotifiedAndOpensThePesanTab() throws Exception {
        driver.server.signIn(driver.app, BUDI);
        driver.startApp();
        Map<String, String> push = MessageEndpoints.push(driver.server, BUDI, "1", "Tagihan rawat inap",
                "Tagihan rawat inap Anda sebesar Rp 1.250.000 sudah terbit.", 1);
        deliver(push);

        Notification notification = notification("Tagihan rawat inap");
        JsonObject sent = message(push);
        // The app reported delivery: IsSendOn is set and IsSendBy holds the signed-in number.
        assertNotNull(sent.get("IsSendOn"));
        assertEquals(BUDI, HospitalServer.str(sent, "IsSendBy"));
        // Sending the content intent acts as a tap; settle returns the activity that it opened.
        notification.contentIntent.send();
        Activity main = driver.settle();
        assertEquals(MainActivity.class, main.getClass());
        // The pushed title must appear among the messages MessagesTest.titles reads from
        // MainActivity.
        assertTrue(MessagesTest.titles(main).contains("Tagihan rawat inap"));
    }

    @Test
    public void aTapLeadsWhereTheTypeRoutesIt() throws Exception {
        driver.server.signIn(driver.app, BUDI);
        deliver(MessageEndpoints.push(driver.server, BUDI, "1", "Transaksi baru", "Ada transaksi baru.", 1));
        Intent transaction = tapTarget(notification("Transaksi baru"));
        // Type "1" routes to MainActivity with the notif extra "TRANSAKSI".
        assertEquals(MainActivity.class.getName(), transaction.getComponent().getClassName());
        assertEquals("TRANSAKSI", transaction.getStringExtra("notif"));

        deliver(MessageEndpoints.push(driver.server, BUDI, "3", "Donor darah", "Donor darah Sabtu ini di lobi utama.", null));
        Intent topic = tapTarget(notification("Donor darah"));
        JsonObject saved = HospitalServer.find(driver.server.array("messages"), "Title", "Donor darah");
        // The saved type-3 message still records type 3 and the signed-in number.
        assertEquals(Arrays.asList("3", BUDI), Arrays.asList(HospitalServer.str(saved, "TypeNotifID"), HospitalServer.str(saved, "HPNumber")));
        // Type "3" routes to PesanActivity without act_pesan, and its Pesan extra carries a null
        // type string.
        assertEquals(PesanActivity.class.getName(), topic.getComponent().getClassName());
        assertFalse(topic.hasExtra("act_pesan"));
        assertNull(((Pesan) topic.getSerializableExtra("pesan")).getStrTypeNotif());

        Map<String, String> notice = MessageEndpoints.push(driver.server, BUDI, "2", "Jadwal operasi",
                "Jadwal operasi Anda tanggal 3 Juni 2024 pukul 08.00.", 2);
        deliver(notice);
        Activity pesan = driver.launchIntent(tapTarget(notification("Jadwal operasi")));
        assertEquals(PesanActivity.class, pesan.getClass());
        assertTrue(AppDriver.texts(pesan).containsAll(Arrays.asList("Jadwal operasi", "RS. SANTOSA KOPO")));
        // Opening the message makes the app report it as read; waitFor allows time for that reply.
        assertTrue(driver.waitFor(() -> message(notice).has("IsReadOn"), AppDriver.REPLY_WAIT));
        pesan.onBackPressed();
        Activity notices = driver.settle();
        // Going back from PesanActivity lands on PesanInfoPentingAct, whose intent carries
        // call_main set to true.
        assertEquals(PesanInfoPentingAct.class, notices.getClass());
        assertTrue(notices.getIntent().getBooleanExtra("call_main", false));
    }

    @Test
    public void theOlderOfTwoNoticesOpensItsOwnMessage() {
        driver.server.signIn(driver.app, BUDI);
        deliver(MessageEndpoints.push(driver.server, BUDI, "2", "Jadwal kontrol", "Kontrol ke poli mata tanggal 5 Juni 2024.", 1));
        // Captured before the second push arrives; tapping it must show only its own message, not
        // the newer one.
        Notification older = notification("Jadwal kontrol");
        deliver(MessageEndpoints.push(driver.server, BUDI, "2", "Jadwal operasi", "Jadwal operasi Anda tanggal 3 Juni 2024 pukul 08.00.", 2));
        // Waits until the second notification is posted, so the first is tapped with both present.
        notification("Jadwal operasi");
        Activity pesan = driver.launchIntent(tapTarget(older));
        List<String> shown = AppDriver.texts(pesan);
        assertTrue(shown.toString(), shown.contains("Jadwal kontrol"));
        assertFalse(shown.toString(), shown.contains("Jadwal operasi"));
    }

    @Test
    public void aPushForAnotherUserOrNobodySignedInIsNotShown() {
        Map<String, String> toBudi = MessageEndpoints.push(driver.server, BUDI, "2", "Hasil radiologi", "Hasil radiologi sudah ada.", 1);
        deliver(toBudi);
        driver.waitFor(() -> message(toBudi).has("MsgSend"), AppDriver.REPLY_WAIT);
        // With nobody signed in, the app reports notif_user_not_login as MsgSend.
        assertEquals(driver.app.getString(R.string.notif_user_not_login), HospitalServer.str(message(toBudi), "MsgSend"));

        driver.server.signIn(driver.app, BUDI);
        Map<String, String> toSiti = MessageEndpoints.push(driver.server, SITI, "1", "Pembayaran Siti", "Pembayaran diterima.", 2);
        deliver(toSiti);
        driver.waitFor(() -> message(toSiti).has("MsgSend"), AppDriver.REPLY_WAIT);
        // The extra idle gives any late notification time to appear before the count is checked.
        driver.idle(500);
        assertEquals(driver.app.getString(R.string.notif_username_not_same), HospitalServer.str(message(toSiti), "MsgSend"));
        assertNull(message(toSiti).get("IsSendOn"));
        // Neither push was marked delivered on the server or shown as a notification.
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewPushTokenReachesTheServer() {
        driver.server.signIn(driver.app, BUDI);
        // handleIntent with ACTION_NEW_TOKEN and a token extra reaches the service's new-token
        // handling, which starts UserTokenFirebaseService.
        Robolectric.buildService(FirebaseMessagingClass.class).create().get()
                .handleIntent(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-baru"));
        Intent started = shadowOf(driver.app).getNextStartedService();
        // The started intent is run through that IntentService here, which registers the token for
        // the signed-in number.
        Robolectric.buildIntentService(UserTokenFirebaseService.class, started).create().handleIntent();
        assertEquals(BUDI, driver.server.deviceTokens.get("token-baru"));
    }

    /** The host's part: FCM hands the push, built from its data, to the app's service. */
    private void deliver(Map<String, String> data) {
        // A new service instance is created for each push.
        Robolectric.buildService(FirebaseMessagingClass.class).create().get().onMessageReceived(new RemoteMessage(data));
        driver.idle(500);
    }

    private JsonObject message(Map<String, String> push) {
        // The push data carries the server's AppNotifID under the key app_notif_id.
        return HospitalServer.find(driver.server.array("messages"), "AppNotifID", push.get("app_notif_id"));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification with this title, once the app has posted it. */
    private Notification notification(String title) {
        // The one-element array lets the lambda record a match; a later match overwrites it, so
        // the last notification with the title wins.
        Notification[] found = new Notification[1];
        driver.waitFor(() -> {
            for (Notification n : notifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) found[0] = n;
            }
            return found[0] != null;
        }, AppDriver.REPLY_WAIT);
        // Fails naming the missing title instead of returning null.
        if (found[0] == null) throw new AssertionError("no notification " + title);
        return found[0];
    }

    private static Intent tapTarget(Notification n) {
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        // A PendingIntent built from several intents starts the last one on top, so that is where
        // a tap leads.
        return intents[intents.length - 1];
    }
}
