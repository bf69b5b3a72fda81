package standin;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.mimedor.santosa.mobile.sanpasien.component.MyApplication;

/**
 * The host's part of starting the app, for Robolectric (robolectric.properties names it): as a device
 * does, it installs the manifest's content providers (FirebaseInitProvider, which initialises
 * FirebaseApp, among them) before the app's Application.onCreate runs. Robolectric leaves them out.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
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
}
