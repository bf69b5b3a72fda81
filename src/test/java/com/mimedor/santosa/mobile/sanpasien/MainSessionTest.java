/*
 * Robolectric tests of the main screen, run against the in-process server that AppDriver holds.
 * Each test gets its own driver in setUp, which tearDown closes. A test seeds server data and
 * signs a user in on the server before startApp, then waits with until for the wanted screen. It
 * then checks the views, the server's request log and the login stored by AppSharedPref. showsHome
 * is the shared test for a ready home screen, and the last test sets Remote Config defaults to
 * reach the update dialog.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.SignInTest.BUDI;
import static com.mimedor.santosa.mobile.sanpasien.SignInTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.AppDriver;

/** The main screen: its session check, tabs and message badge. */
@RunWith(RobolectricTestRunner.class)
public class MainSessionTest {
    /**
     * Phone number used both as HPNumber on the seeded messages and for the sign-in, so both
     * unread messages belong to the user who opens the app.
     */
    private static final String ANDI = "081234567803";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * The instanceof check comes first, so other activities that until passes in never reach the
     * lookup of R.id.view_data, which only MainActivity's layout is relied on to have. Home counts
     * as ready only when that view is visible and "Beranda" is among the shown texts.
     */
    static boolean showsHome(Activity a) {
        return a instanceof MainActivity && a.findViewById(R.id.view_data).getVisibility() == View.VISIBLE
                && AppDriver.texts(a).contains("Beranda");
    }

    @Test
    public void signedInUserPassesSessionCheckSeesTabsAndBadge() {
        // Two unread messages of type "1" for the same user, which the message tab badge must
        // count as 2.
        for (int i = 0; i < 2; i++) {
            JsonObject unread = new JsonObject();
            unread.addProperty("HPNumber", ANDI);
            unread.addProperty("TypeNotifID", "1");
            driver.server.array("messages").add(unread);
        }
        // The server must know the signed-in user before startApp, because the app's session check
        // runs at start.
        driver.server.signIn(driver.app, ANDI);
        driver.startApp();
        Activity screen = until(driver, MainSessionTest::showsHome);
        assertTrue(showsHome(screen));
        // The session check reaches the server as this POST, and the request log records it.
        assertTrue(driver.server.requests.contains("POST /shbc/api/v1/user/cektokenuser"));
        BottomNavigationView tabs = screen.findViewById(R.id.navigationView);
        BadgeDrawable badge = tabs.getBadge(R.id.pesan_menu);
        assertEquals(2, badge.getNumber());
        assertTrue(badge.isVisible());

        // Selecting the tab only queues the fragment change, so settle runs it before the
        // container is checked.
        tabs.setSelectedItemId(R.id.akun_menu);
        driver.settle();
        assertTrue(((MainActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NavAccountFragment);
    }

    @Test
    public void sessionSurvivesRestartAndEndsWhenTheTokenIsAnotherUsers() {
        driver.server.signIn(driver.app, BUDI);
        driver.startApp();
        assertTrue(showsHome(until(driver, MainSessionTest::showsHome)));

        // A restart of the app finds the stored session and passes the check again.
        driver.startApp();
        assertTrue(showsHome(until(driver, MainSessionTest::showsHome)));
        // The stored login still holds the same phone number after the restart, so the first
        // session was kept.
        assertEquals(BUDI, AppSharedPref.getInstance(driver.app).getUserLogin().getHPNumber());

        // The server now ties this device's token to another user: the check ends the session.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Binding this device's messaging token to another phone number makes the next session
        // check fail for the stored user.
        driver.server.deviceTokens.put(token, "081234567802");
        driver.startApp();
        Activity screen = until(driver, a -> a instanceof GetStartedAct);
        assertEquals(GetStartedAct.class, screen.getClass());
        assertFalse(AppSharedPref.getInstance(driver.app).isLoggedIn());

        // After that logout a restart stays on the start screen.
        assertEquals(GetStartedAct.class, driver.startApp().getClass());
    }

    @Test
    public void forceUpdateStillAsksAndItsRefusalLogsOut() {
        // Remote Config defaults apply when nothing has been fetched, so these keys are what the
        // app's update check reads.
        Map<String, Object> config = new HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_versi", true);
        config.put("force_update_current_version", "9.0.0");
        config.put("force_update_current_version_code", "90");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        driver.server.signIn(driver.app, BUDI);
        driver.startApp();
        // The wait needs the latest dialog to contain btn_no_update, so any other dialog shown
        // first does not count as the update dialog.
        until(driver, a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());

        // Refusing the update must both open GetStartedAct and clear the stored login.
        update.findViewById(R.id.btn_no_update).performClick();
        assertEquals(GetStartedAct.class, until(driver, a -> a instanceof GetStartedAct).getClass());
        assertFalse(AppSharedPref.getInstance(driver.app).isLoggedIn());
    }
}
