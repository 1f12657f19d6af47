/*
 * Runs the My information screens from the More tab: viewing the user, changing the password,
 * editing the data and showing PIN/PUK codes. openMyInfo opens the tab, clicks the My information
 * button and waits until the name field is filled, since the data arrives after the screen opens.
 * Each change is confirmed first by a message in the window, then against the test server. The
 * password change is checked by logging in with the new password, and the edit by the stored first
 * name.
 */
package lt.cyvania.ezys.myinfo;

import static lt.cyvania.ezys.AppDriver.*;
import static lt.cyvania.ezys.more.MoreTest.openTab;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.more.MoreFragment;
import lt.cyvania.ezys.myinfoedit.MyInfoEditFragment;
import lt.cyvania.ezys.newpassword.NewPasswordFragment;
import lt.cyvania.ezys.pinpuk.MyPinPukFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * The result is cast to whatever view type the caller assigns it to.
     */
    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static MyInfoFragment openMyInfo(MainActivity main) {
        click(view(openTab(main, R.id.moreTab, MoreFragment.class), R.id.myInformationButton));
        MyInfoFragment f = await(main, MyInfoFragment.class);
        waitUntil(() -> f.nameTextView.length() > 0);
        return f;
    }

    private static boolean message(MainActivity main, String text) {
        // Searches the whole window rather than one fragment, since the screen changes around the
        // message.
        return shows(main.getWindow().getDecorView(), text);
    }

    @Test
    public void myInfoShowsTheUserAndChangesThePassword() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        MyInfoFragment f = openMyInfo(main);
        assertEquals("Jonas Jonaitis", f.nameTextView.getText().toString());
        assertEquals("jonas@example.com", f.emailTextView.getText().toString());
        assertTrue(f.googleSwitch.isChecked());
        assertFalse(f.facebookSwitch.isChecked());

        click(f.changePasswordTextView);
        NewPasswordFragment p = await(main, NewPasswordFragment.class);
        ((EditText) view(p, R.id.passwordEditText)).setText("NewPass123");
        click(view(p, R.id.createNewPasswordButton));
        waitUntil(() -> message(main, "Your password has been changed."));
        assertNotNull(await(main, MyInfoFragment.class));
        // A fresh login with the new password as the code proves the server accepted the change.
        assertTrue(post("login/form/", "number=61234567&code=NewPass123").get("success").getAsBoolean());
    }

    @Test
    public void editMyInfoSendsTheDataAndGoesBack() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        click(view(openMyInfo(main), R.id.changeDataButton));
        MyInfoEditFragment e = await(main, MyInfoEditFragment.class);
        waitUntil(() -> ((EditText) view(e, R.id.nameEditText)).length() > 0);
        ((EditText) view(e, R.id.nameEditText)).setText("Ąžuolas");
        ((EditText) view(e, R.id.mailEditText)).setText("bad@");
        click(view(e, R.id.changeDataButton));
        // The invalid email blocks sending and shows its message on the edit screen.
        assertTrue(shows(e.getView(), "Enter a valid email address."));
        ((EditText) view(e, R.id.mailEditText)).setText("");
        click(view(e, R.id.changeDataButton));
        waitUntil(() -> message(main, "Your data has been changed."));
        MyInfoFragment f = await(main, MyInfoFragment.class);
        assertEquals("Ąžuolas", SERVER.account("61234567").get("firstname").getAsString());
        // An empty email is shown as "-" once the screen reloads.
        waitUntil(() -> "-".equals(f.emailTextView.getText().toString()));
        assertEquals("Ąžuolas Jonaitis", f.nameTextView.getText().toString());
    }

    @Test
    public void pinPukFromTheMoreTab() {
        MainActivity main = startLoggedIn("61234567", "Password1");
        click(view(openTab(main, R.id.moreTab, MoreFragment.class), R.id.myPinPukButton));
        MyPinPukFragment p = await(main, MyPinPukFragment.class);
        // The codes load after the screen opens, so the test waits for the first one before
        // checking the rest.
        waitUntil(() -> shows(p.getView(), "1234"));
        assertTrue(shows(p.getView(), "12345678"));
        assertTrue(shows(p.getView(), "SIM card codes"));
    }
}
