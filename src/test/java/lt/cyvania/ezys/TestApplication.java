package lt.cyvania.ezys;

import android.content.pm.ProviderInfo;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import lt.cyvania.ezys.base.BaseApplication;

/**
 * The app's application for tests. A device starts the app once per process, Robolectric once per
 * test in one process: LeakCanary's process-wide watcher is forgotten so that each start installs it,
 * and so are the widget helper's cached AppWidgetManager and UserDataHolder of an earlier start, and
 * ButterKnife's process-wide click switch that an earlier test may have left off. Like the platform,
 * it creates the manifest's Firebase content provider before the app's onCreate.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        try {
            for (String name : new String[] {"appWidgetManager", "userDataHolder"}) {
                java.lang.reflect.Field f = lt.cyvania.ezys.widgets.EzysWidgetHelper.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo firebase = new ProviderInfo();
        firebase.authority = "lt.cyvania.ezys.firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, firebase);
        super.onCreate();
    }
}
