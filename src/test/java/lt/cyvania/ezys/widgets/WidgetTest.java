/*
 * Exercises the app's home-screen widget through Robolectric's AppWidgetManager shadow and checks
 * what it draws for accounts served by AppDriver's SERVER. place creates the widget and keeps its
 * view, update runs the update service for the last start the app asked for, and refresh taps
 * reload and updates again. The same view field is read after every redraw. Between refreshes the
 * tests change account data on SERVER to steer the drawing rules: which data bar shows, the top-up
 * and order blocks, roaming, the wide voice rows, and the cached values shown during maintenance.
 */
package lt.cyvania.ezys.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import lt.cyvania.ezys.AppDriver;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.LaunchModeFourActivity;
import lt.cyvania.ezys.base.BaseApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget: placed, updated by its service from the stand-in server, refreshed, tapped. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * Set by place and read by every check; later updates redraw into the view it points to.
     */
    private View widget;

    /** Places a widget of that minimum width (dp) on the home screen; the provider's onUpdate runs. */
    private void place(int minWidth) {
        int id = shadowOf(manager).createWidget(EzysAppWidgetProvider.class, R.layout.ezys_app_widget);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth);
        // A width of 330 is what turns on the voice row in the wide-widget test, while 0 keeps the
        // narrow layout.
        manager.updateAppWidgetOptions(id, options);
        widget = shadowOf(manager).getViewFor(id);
    }

    /** Runs the update service as the system does for the last start the app asked for, until it has drawn. */
    private void update() {
        Intent start = null;
        // Drains every recorded service start and keeps only the last one for the update service,
        // so earlier starts are used up and the next update sees only new ones.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(EzysAppWidgetUpdateService.class.getName())) start = i;
        }
        // Fails if the app has asked for no update since the last drain.
        assertNotNull(start);
        // The service is built with that intent and given one start command, with flags 0 and
        // start id 1.
        Service service = Robolectric.buildService(EzysAppWidgetUpdateService.class, start).create().startCommand(0, 1).get();
        // The update is done once the service has stopped itself and the loading overlay is gone.
        AppDriver.waitUntil(() -> shadowOf(service).isStoppedBySelf() && gone(R.id.widget_rl_loading));
    }

    private boolean gone(int id) {
        return widget.findViewById(id).getVisibility() == View.GONE;
    }

    /** Visible with all its parents up to the widget's root. */
    private boolean shown(int id) {
        // Walks up from the view through the widget's root, stopping at the root's parent; any
        // level that is not VISIBLE makes the view count as hidden.
        for (View v = widget.findViewById(id); v != widget.getParent(); v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private void placeLoggedIn(String number, String password, int minWidth) {
        // Logging in before placing lets the first update draw the signed-in account.
        AppDriver.startLoggedIn(number, password);
        place(minWidth);
        update();
    }

    @Test
    public void drawsTheAccountRefreshesAndOpensTheApp() {
        place(0);
        // Drops the starts queued by placing while logged out, so update below must find a start
        // requested by the login itself.
        while (shadowOf(app).getNextStartedService() != null) { }
        AppDriver.startLoggedIn("61234567", "Password1");
        update();
        assertTrue(AppDriver.shows(widget, "LOCAL (171)"));
        assertTrue(AppDriver.shows(widget, "12,50"));
        assertTrue(AppDriver.shows(widget, "3.8"));
        assertTrue(shown(R.id.widget_tv_reloaded_value));
        assertTrue(BaseApplication.getUserDataHolder(app).getWidgetData().isDataReady());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The update is scheduled to repeat hourly through AlarmManager.
        assertEquals(AlarmManager.INTERVAL_HOUR, shadowOf(alarms).peekNextScheduledAlarm().interval);
        // the hourly start comes from the background, where only a foreground service may be started
        assertTrue(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).isForegroundService());

        // A higher balance on SERVER shows only after a refresh.
        AppDriver.SERVER.account("61234567").addProperty("balance", 20.0);
        refresh();
        assertTrue(AppDriver.shows(widget, "20,00"));

        widget.performClick();
        assertEquals(LaunchModeFourActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheLoginBlockWhenLoggedOut() {
        AppDriver.start();
        place(0);
        update();
        assertTrue(shown(R.id.widget_rl_login));
        assertTrue(gone(R.id.widget_remainders_block));
    }

    // ---- drawing rules ----

    @Test
    public void dataBarFollowsThePercentLeftAndTheBalanceItsSize() {
        placeLoggedIn("61234567", "Password1", 0);
        assertTrue(shown(R.id.widget_acc_remainder_block_big));
        assertTrue(gone(R.id.widget_acc_remainder_top_up_block));
        // With the account's starting usage, the full bar shows at 76.
        assertBar(R.id.widget_data_remainder_progress_bar_full, 76);
        // Each case sets the used data of the first ordered plan and expects the percentage left:
        // 3.5 used gives 30 on the medium bar, and 4.5 used gives 10 on the low bar.
        String[][] cases = {{"3.5", "30"}, {"4.5", "10"}};
        int[] bars = {R.id.widget_data_remainder_progress_bar_medium, R.id.widget_data_remainder_progress_bar_low};
        for (int c = 0; c < cases.length; c++) {
            AppDriver.SERVER.account("61234567").getAsJsonArray("ordered").get(0).getAsJsonObject()
                    .getAsJsonObject("used").addProperty("data", Double.parseDouble(cases[c][0]));
            refresh();
            assertBar(bars[c], Integer.parseInt(cases[c][1]));
        }
        AppDriver.SERVER.account("61234567").addProperty("balance", 0.0);
        // A zero balance with order status 2 swaps the big remainder block for the top-up block
        // and shows the order button with a remainder of 0.
        AppDriver.SERVER.account("61234567").getAsJsonArray("ordered").get(0).getAsJsonObject().addProperty("status", 2);
        refresh();
        assertTrue(shown(R.id.widget_acc_remainder_top_up_block));
        assertTrue(gone(R.id.widget_acc_remainder_block_big));
        assertTrue(AppDriver.shows(widget, "0,00"));
        assertTrue(shown(R.id.widget_data_btn_order));
        assertTrue(AppDriver.shows(widget, "0"));
        assertTrue(gone(R.id.widget_data_remainder_progress_bar_full));
    }

    private void assertBar(int id, int progress) {
        int[] all = {R.id.widget_data_remainder_progress_bar_full, R.id.widget_data_remainder_progress_bar_medium,
            R.id.widget_data_remainder_progress_bar_low};
        for (int bar : all) {
            // Exactly the expected bar is visible and the other two are hidden before its progress
            // is read.
            assertEquals(bar == id, shown(bar));
        }
        assertEquals(progress, ((ProgressBar) widget.findViewById(id)).getProgress());
    }

    private void refresh() {
        widget.findViewById(R.id.widget_btn_reload).performClick();
        // Idling first lets the reload tap's work run, so update can find the service start it
        // requested.
        AppDriver.idle();
        update();
    }

    @Test
    public void voiceShowsOnAWideWidgetUnlessRoaming() {
        // A minimum width of 330 dp is wide enough for the minute row and its unlimited mark.
        placeLoggedIn("61234567", "Password1", 330);
        assertTrue(shown(R.id.widget_min_remainder));
        assertTrue(shown(R.id.widget_min_remainder_unlimited));
        assertTrue(shown(R.id.widget_data_remainder));
        assertTrue(gone(R.id.widget_data_row_remainder));
        // Roaming hides the minutes and moves data into its row form.
        AppDriver.SERVER.account("61234567").addProperty("roaming", "on");
        refresh();
        assertTrue(AppDriver.shows(widget, "Roaming"));
        assertTrue(shown(R.id.widget_data_row_remainder));
        assertTrue(gone(R.id.widget_data_remainder));
        assertTrue(gone(R.id.widget_min_remainder));
    }

    @Test
    public void anExpiredAccountShowsTheTopUpBlock() {
        // The account of 63456789 draws the top-up block instead of any remainders.
        placeLoggedIn("63456789", "Password3", 0);
        assertTrue(shown(R.id.widget_rl_top_up));
        assertTrue(gone(R.id.widget_remainders_block));
    }

    @Test
    public void theCacheIsShownWhileTheServerFails() {
        placeLoggedIn("61234567", "Password1", 0);
        AppDriver.SERVER.account("61234567").addProperty("balance", 20.0);
        // During maintenance the server fails, so the widget keeps 12,50 from the previous update
        // instead of the new 20,00.
        AppDriver.SERVER.setMaintenance(true);
        refresh();
        assertTrue(AppDriver.shows(widget, "12,50"));
    }
}
