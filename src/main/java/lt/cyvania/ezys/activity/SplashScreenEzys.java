/*
 * Splash entry point that marks the app not initialized, sets environment 3 and initializes
 * widgets with 3 and its intent before super.onCreate runs.
 */
package lt.cyvania.ezys.activity;

import android.os.Bundle;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

public class SplashScreenEzys extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.setInitialized(this, false);
        BaseApplication.setEnvironment(this, 3);
        EzysWidgetHelper.initializeWidgets(this, 3, getIntent());

        super.onCreate(savedInstanceState);
    }
}
