/*
 * Splash entry point that marks the app initialized, sets environment 1 and initializes widgets
 * with 1 and its intent before super.onCreate runs.
 */
package lt.cyvania.ezys.activity;

import android.os.Bundle;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

public class LaunchModeOneActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.setInitialized(this, true);
        BaseApplication.setEnvironment(this, 1);
        EzysWidgetHelper.initializeWidgets(this, 1, getIntent());

        super.onCreate(savedInstanceState);
    }
}
