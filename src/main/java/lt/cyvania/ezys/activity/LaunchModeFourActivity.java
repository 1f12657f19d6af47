/*
 * Splash entry point that marks the app initialized, sets environment 4 and initializes widgets
 * with 4 and its intent before super.onCreate runs.
 */
package lt.cyvania.ezys.activity;

import android.os.Bundle;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

public class LaunchModeFourActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.setInitialized(this, true);
        BaseApplication.setEnvironment(this, 4);
        EzysWidgetHelper.initializeWidgets(this, 4, getIntent());

        super.onCreate(savedInstanceState);
    }
}
