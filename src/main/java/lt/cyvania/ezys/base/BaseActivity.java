/*
 * Wraps the base context of every subclass with ViewPump, so views inflated there pass through the
 * interceptors configured in ViewPump.init.
 */
package lt.cyvania.ezys.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
