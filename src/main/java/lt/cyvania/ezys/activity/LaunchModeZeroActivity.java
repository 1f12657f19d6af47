/*
 * Splash entry point that marks the app initialized, sets environment 0 and initializes widgets
 * with 0 and its intent before super.onCreate runs.
 */
package lt.cyvania.ezys.activity;

import android.os.Bundle;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

public class LaunchModeZeroActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.setInitialized(this, true);
        BaseApplication.setEnvironment(this, 0);
        EzysWidgetHelper.initializeWidgets(this, 0, getIntent());

        super.onCreate(savedInstanceState);
    }
}
