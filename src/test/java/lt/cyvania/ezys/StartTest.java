/*
 * Robolectric tests of how the app starts. Each test launches MainActivity through AppDriver and
 * checks which screen fragment ends up showing: with or without a stored user, and after the
 * activity is recreated. The last test builds a ResourcesHandler by hand around a ResourcesModel
 * whose first getResources call fails, so it tests the resend without the UI. It needs the
 * environment on BaseApplication and NetworkManager.isConnected set before the handler runs.
 */
package lt.cyvania.ezys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.io.IOException;
import java.util.List;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.Resource;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.resources.ResourcesModel;
import lt.cyvania.ezys.other.resources.ResourcesModelImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheLoginScreenWhenNoUserIsStored() {
        MainActivity main = AppDriver.start();
        assertNotNull(AppDriver.await(main, AuthenticationFragment.class));
        // The account fragment must be absent while the log-in screen is up, so the splash opened
        // only one of the two.
        assertNull(AppDriver.find(main, AccountFragment.class));
    }

    @Test
    public void splashOpensTheAccountScreenWhenAUserIsStored() {
        // The same number and password the other tests log in with.
        MainActivity main = AppDriver.startLoggedIn("61234567", "Password1");
        assertNotNull(AppDriver.await(main, AccountFragment.class));
        assertNull(AppDriver.find(main, AuthenticationFragment.class));
    }

    /** Recreated, as on a rotation: the account screen again, and "onAuthFailed" heard by that screen alone. */
    @Test
    public void aRecreatedMainScreenShowsTheAccountAgain() {
        AppDriver.startLoggedIn("61234567", "Password1");
        // recreate() rebuilds the activity as a configuration change would, and get() returns the
        // new instance, which is the one checked below.
        MainActivity main = AppDriver.mainController.recreate().get();
        assertNotNull(AppDriver.await(main, AccountFragment.class));
        // One receiver for the "onAuthFailed" action. A count of two would mean the destroyed
        // screen's registration outlived it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("onAuthFailed")).size());
    }

    /** A translations load that fails is sent again, and the screen waiting for it is told when they are in. */
    @Test
    public void aFailedTranslationsLoadIsSentAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.SERVER.reset();
        BaseApplication.setEnvironment(app, 4); // the launcher's
        // The real model over the app's NetworkManager; the wrapper below hands every call to it
        // except the first resources load.
        ResourcesModel server = new ResourcesModelImpl(BaseApplication.getNetworkManager(app));
        int[] counts = new int[2]; // loads asked for, reports to the screen
        ResourcesModel model = new ResourcesModel() {
            @Override
            public Observable<NetworkResponse<List<Resource>>> getResources(String authHeader) {
                // counts[0]++ == 0 is true only on the first call, which emits an IOException.
                // Later calls go to the real server. For example, the first call moves counts[0]
                // from 0 to 1 and fails, and the resend moves it from 1 to 2 and succeeds, hence
                // the 2 asserted below.
                return counts[0]++ == 0 ? Observable.error(new IOException("timeout")) : server.getResources(authHeader);
            }

            @Override
            public Observable<NetworkResponse> addResource(String authHeader, String resource, String translation) {
                return server.addResource(authHeader, resource, translation);
            }

            @Override
            public Observable<NetworkResponse> updateResource(String authHeader, String resource, String translation) {
                return server.updateResource(authHeader, resource, translation);
            }
        };
        // A static flag, so it is set here before the handler starts rather than left to whatever
        // an earlier test set.
        NetworkManager.isConnected = true;
        // Results are observed on the main-thread scheduler, and the last argument counts the
        // reports the screen would get in counts[1].
        new ResourcesHandler(app, model, AndroidSchedulers.mainThread(), BaseApplication.getUserDataHolder(app),
                () -> counts[1]++).updateResources();
        AppDriver.waitUntil(() -> counts[1] == 1);
        // After one report, exactly two loads were asked for: the failed one and its resend.
        assertEquals(2, counts[0]);
    }
}
