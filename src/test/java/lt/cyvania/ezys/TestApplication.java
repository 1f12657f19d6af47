package lt.cyvania.ezys;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import lt.cyvania.ezys.base.BaseApplication;

/**
 * The app's application for tests. A device starts the app once per process, Robolectric once per
 * test in one process: LeakCanary's process-wide watcher is forgotten so that each start installs it,
 * and so are the widget helper's cached AppWidgetManager and UserDataHolder of an earlier start.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
