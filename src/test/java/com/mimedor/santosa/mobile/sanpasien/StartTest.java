/*
 * Checks under Robolectric that a fresh start of the app opens on GetStartedAct with some text on
 * screen. Each test gets a new AppDriver in setUp, which tearDown closes.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void newInstallOpensOnGetStarted() {
        Activity screen = driver.startApp();
        assertEquals(GetStartedAct.class, screen.getClass());
        // The screen's texts are the failure message, so a failing check prints what the screen
        // did show.
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).size() > 0);
    }
}
