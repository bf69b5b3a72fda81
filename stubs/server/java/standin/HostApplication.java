package standin;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;
import com.mimedor.santosa.mobile.sanpasien.component.NotificationManagerBase;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part of starting the app, for Robolectric (robolectric.properties names it). A device
 * starts each run in a new process that runs on Android; Robolectric keeps one JVM for all tests. So
 * before the app's Application.onCreate runs, this
 * - tells Retrofit it runs on Android (it checks the VM's name), so that replies reach the app on the
 *   main thread as on a device;
 * - clears the process-wide state a new process would not have (the app's notification manager, the
 *   FileProvider's cached folders of an earlier run);
 * - installs the manifest's content providers (FirebaseInitProvider, which initialises FirebaseApp,
 *   among them), which Robolectric leaves out.
 */
public class HostApplication extends MyApplication {
    static {
        // Before MyApplication's fields build their first Retrofit client.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    public void onCreate() {
        try {
            clear(NotificationManagerBase.class, "instance");
            clear(FileProvider.class, "sCache");
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Sets a static field to null, or empties it where it is a map. */
    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof Map) ((Map<?, ?>) value).clear();
        else field.set(null, null);
    }
}
