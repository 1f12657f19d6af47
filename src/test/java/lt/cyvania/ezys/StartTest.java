package lt.cyvania.ezys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheLoginScreenWhenNoUserIsStored() {
        MainActivity main = AppDriver.start();
        assertNotNull(AppDriver.await(main, AuthenticationFragment.class));
        assertNull(AppDriver.find(main, AccountFragment.class));
    }

    @Test
    public void splashOpensTheAccountScreenWhenAUserIsStored() {
        MainActivity main = AppDriver.startLoggedIn("61234567", "Password1");
        assertNotNull(AppDriver.await(main, AccountFragment.class));
        assertNull(AppDriver.find(main, AuthenticationFragment.class));
    }

    /** Recreated, as on a rotation: the account screen again, and "onAuthFailed" heard by that screen alone. */
    @Test
    public void aRecreatedMainScreenShowsTheAccountAgain() {
        AppDriver.startLoggedIn("61234567", "Password1");
        MainActivity main = AppDriver.mainController.recreate().get();
        assertNotNull(AppDriver.await(main, AccountFragment.class));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("onAuthFailed")).size());
    }
}
