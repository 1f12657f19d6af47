/*
 * Drives a login against a test server set to a maintenance or mandatory-update state and checks
 * the MaintenanceActivity that results. logInDuring starts the app and sets the server state only
 * after the login screen is up. It then submits the credentials, catches the started intent that
 * names MaintenanceActivity and builds that activity from it. The tests then change the server
 * state and advance the main looper's clock so the screen's delayed checks run. Finally they see
 * which activity, if any, starts next.
 */
package lt.cyvania.ezys.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import lt.cyvania.ezys.AppDriver;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.login.LoginFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A call answered 503 opens the maintenance screen, which polls the server and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    /**
     * The shadow of this application records started activity intents, which is how the tests see
     * where the app navigates.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in from the start while the server answers 503; the maintenance screen that opens. */
    private ActivityController<MaintenanceActivity> logInDuring(Runnable serverState) {
        View login = AppDriver.await(AppDriver.start(), LoginFragment.class).getView();
        // Setting the state after the login screen is up means only calls from the login onward
        // meet the maintenance or update answer.
        serverState.run();
        ((TextView) login.findViewById(R.id.numberEditText)).setText("61234567");
        ((TextView) login.findViewById(R.id.passwordEditText)).setText("Password1");
        login.findViewById(R.id.loginButton).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it read. Each read removes one
        // intent, so intents for other screens are passed over until one names
        // MaintenanceActivity.
        AppDriver.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MaintenanceActivity.class.getName()));
        // Robolectric does not launch the started intent itself. Building the activity from the
        // captured intent and calling setup takes it through create, start and resume.
        return Robolectric.buildActivity(MaintenanceActivity.class, next[0]).setup();
    }

    @Test
    public void maintenanceScreenReturnsToTheMainScreenWhenMaintenanceIsOver() {
        MaintenanceActivity m = logInDuring(() -> AppDriver.SERVER.setMaintenance(true)).get();
        View root = m.getWindow().getDecorView();
        assertTrue(AppDriver.shows(root, "Maintenance"));
        assertTrue(AppDriver.shows(root, "We are improving our systems. Please come back soon."));
        // In plain maintenance the update button stays hidden.
        assertEquals(View.GONE, m.findViewById(R.id.updateButton).getVisibility());

        AppDriver.SERVER.setMaintenance(false);
        // Advancing the paused main looper by 60 seconds runs the delayed tasks due in that
        // minute, so a check now finds the server out of maintenance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Closed while its check is under way: the check ends there, and no main screen opens later. */
    @Test
    public void aClosedMaintenanceScreenChecksNoMore() throws InterruptedException {
        ActivityController<MaintenanceActivity> m = logInDuring(() -> AppDriver.SERVER.setMaintenance(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        m.pause().stop().destroy();
        AppDriver.SERVER.setMaintenance(false);
        // Real sleeps let background work finish, and each simulated minute runs any delayed
        // check. A check still alive would now find the server up and start the main screen.
        for (int minute = 0; minute < 2; minute++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        }
        Thread.sleep(1000);
        AppDriver.idle();
        // The maintenance intent was already taken in logInDuring, so anything found here would
        // come from a check after destroy.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mandatoryUpdateOpensTheStorePage() {
        MaintenanceActivity m = logInDuring(() -> AppDriver.SERVER.setMandatoryUpdate(true)).get();
        assertTrue(AppDriver.shows(m.getWindow().getDecorView(), "Update needed"));
        m.findViewById(R.id.updateButton).performClick();
        // Reads the intent started by the activity itself when the button is clicked.
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package id through the market scheme.
        assertEquals("market://details?id=lt.cyvania.ezys", store.getDataString());
    }
}
