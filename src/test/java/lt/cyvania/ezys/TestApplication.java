package lt.cyvania.ezys;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import lt.cyvania.ezys.base.BaseApplication;

/**
 * The app's application for tests. A device starts the app once per process, Robolectric once per
 * test in one process: LeakCanary's process-wide watcher is forgotten so that each start installs it.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
