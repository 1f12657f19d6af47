package lt.cyvania.ezys;

import android.content.pm.ProviderInfo;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import lt.cyvania.ezys.base.BaseApplication;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's application for tests. A device starts the app once per process, Robolectric once per
 * test in one process: LeakCanary's process-wide watcher is forgotten so that each start installs it,
 * and so are the widget helper's cached AppWidgetManager and UserDataHolder of an earlier start, and
 * ButterKnife's process-wide click switch that an earlier test may have left off, and WorkManager and
 * androidx.startup of an earlier start. Like the platform, it creates the manifest's content providers
 * (Firebase's, androidx.startup's with WorkManager) before the app's onCreate.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        try {
            forget(lt.cyvania.ezys.widgets.EzysWidgetHelper.class, "appWidgetManager", "userDataHolder");
            forget(WorkManagerImpl.class, "sDelegatedInstance", "sDefaultInstance");
            forget(AppInitializer.class, "sInstance");
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo firebase = new ProviderInfo();
        firebase.authority = "lt.cyvania.ezys.firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, firebase);
        // the app runs in its default process, which WorkManager checks before it runs work here
        ShadowApplication.setProcessName(getApplicationInfo().processName);
        ProviderInfo startup = new ProviderInfo();
        startup.authority = "lt.cyvania.ezys.androidx-startup";
        new InitializationProvider().attachInfo(this, startup);
        super.onCreate();
    }

    private static void forget(Class<?> owner, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            java.lang.reflect.Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
