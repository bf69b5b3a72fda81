package standin;

import android.app.Activity;

import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the hospital server stand-in, launches the app's launcher
 * activity under Robolectric, lets the clock run, prints what the screen shows and saves a PNG of it
 * under target/start/. Not a test: Surefire runs it only when asked by name (-Dtest=AppStart).
 * -Dstart.user=PHONE signs in first as that seeded user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) driver.server.signIn(driver.app, user);
            Activity screen = driver.startApp();
            System.out.println("== Screen: " + screen.getClass().getSimpleName()
                    + (AppSharedPref.getInstance(driver.app).isLoggedIn() ? " (signed in)" : ""));
            for (String text : AppDriver.texts(screen)) System.out.println("   " + text);
            File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
            AppDriver.screenshot(screen, png);
            System.out.println("== Screenshot: " + png.getAbsolutePath());
        } finally {
            driver.close();
        }
    }
}
