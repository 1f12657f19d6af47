/*
 * Checks the More tab: its roaming and notification switches and the button that logs out. openTab
 * is shared with other test classes. It waits for the consent dialog shown after login, clicks a
 * bottom tab and returns the screen that opens. The switch test clicks a switch, waits for the
 * screen to settle and then reads the account the test server stores to confirm what was sent.
 */
package lt.cyvania.ezys.more;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.dialogs.ConsentDialog;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.base.BaseApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /** The account screen of 61234567 once its dashboard has loaded (its consent prompt is up), then a tab. */
    public static <T extends Fragment> T openTab(MainActivity main, int tab, Class<T> screen) {
        await(main, ConsentDialog.class);
        click(main.findViewById(tab));
        return await(main, screen);
    }

    @Test
    public void roamingAndNotificationSwitches() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        MoreFragment f = openTab(main, R.id.moreTab, MoreFragment.class);
        // The starting state is notifications on and roaming off; the clicks below toggle each
        // one.
        waitUntil(() -> f.notificationsSwitch.isChecked() && shows(f.roamingSwitch, "Off"));
        click(f.roamingSwitch.findViewById(R.id.trackLayoutWrapper));
        // Roaming first shows a transitional "Turning on" label rather than a plain on state.
        waitUntil(() -> f.roamingSwitch.isChecked() && shows(f.roamingSwitch, "Turning on"));
        waitUntil(() -> shows(main.getWindow().getDecorView(), "Roaming is being switched on. It may take a few minutes."));
        // The server records the request as pending, under roaming_pending, rather than as active
        // roaming.
        assertEquals("on", SERVER.account("61234567").get("roaming_pending").getAsString());

        click(f.notificationsSwitch.findViewById(R.id.trackLayoutWrapper));
        waitUntil(() -> !f.notificationsSwitch.isChecked());
        // Turning notifications off is stored as a disabled flag on the account's device entry.
        assertTrue(SERVER.account("61234567").get("devices").toString().contains("\"enabled\":false"));

        // With the app's notifications off in the system, the switch opens the system settings.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        click(f.notificationsSwitch.findViewById(R.id.trackLayoutWrapper));
        // With notifications blocked at system level, the tap opens Android's app notification
        // settings instead of sending a request.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        MoreFragment f = openTab(main, R.id.moreTab, MoreFragment.class);
        // Here the logout is reached through the view with id f_pt_b_orderService.
        click(f.getView().findViewById(R.id.f_pt_b_orderService));
        await(main, AuthenticationFragment.class);
        UserDataHolder user = BaseApplication.getUserDataHolder(main);
        // Both the number and the access token must be cleared; null and empty both count.
        assertTrue(TextUtils.isEmpty(user.getNumber()) && TextUtils.isEmpty(user.getAccessToken()));
    }
}
