/*
 * Shows a full-screen maintenance notice whose title, text and update-button visibility come from
 * the starting intent, with back navigation disabled. The update button opens the app's store
 * page, trying the market scheme first and the web page second. Creating the fragment after the
 * delay starts status polling, and onDestroy undoes whichever of those steps has happened, so
 * polling ends with the screen.
 */
package lt.cyvania.ezys.maintenance;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseActivity;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class MaintenanceActivity extends BaseActivity {
    @BindView(R.id.updateButton) Button updateButton;
    @BindView(R.id.maintenanceText) TextView textView;
    @BindView(R.id.maintenanceTitle) TextView titleView;
    /**
     * Read by the delayed Runnable in onCreate, where this would mean the Runnable; assigned at
     * the start of onCreate.
     */
    public Context context;
    /**
     * Created in onCreate on the main thread, so its delayed posts run there.
     */
    private Handler handler;
    /**
     * Set only when the delayed Runnable runs, so it stays null if the activity is destroyed
     * within the first minute.
     */
    private MaintenanceFragment maintenanceFragment;

    @Override
    public void onBackPressed() { /* back navigation is disabled */ }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending Runnable so no fragment or checker is created after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Both checks are needed: the fragment is null before the delay fires, and statusChecker
        // stays null if its construction threw.
        if (maintenanceFragment != null && maintenanceFragment.statusChecker != null) {
            maintenanceFragment.statusChecker.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggingHelper.AddCLDebugInfo("MaintenanceActivity", "onCreate()");
        context=this;

        Intent intent = getIntent();
        setContentView(R.layout.layout_maintenance);
        // The layout must be set before binding, and binding must come before the view calls
        // below, or the bound fields are null.
        ButterKnife.bind(this);

        // A missing extra gives null, which setText shows as empty text.
        titleView.setText(intent.getStringExtra("title"));
        textView .setText(intent.getStringExtra("text"));
        updateButton.setText(ResourcesHandler.getResource("update application button"));
        // The extra must be one of View.VISIBLE, INVISIBLE or GONE; without it the button stays
        // hidden.
        updateButton.setVisibility(intent.getIntExtra("button_visibility", View.GONE));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    // ActivityNotFoundException means no installed app handles the market scheme,
                    // so the same package id is opened as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // After 60000 ms (one minute), a MaintenanceFragment is built only for its constructor,
        // which starts the status check with this activity as context; onDestroy stops it.
        final long delay = 60000;
        handler = new Handler();
        handler.postDelayed(new Runnable() { @Override public void run() { maintenanceFragment = new MaintenanceFragment(context); }}, delay);
    }
}
