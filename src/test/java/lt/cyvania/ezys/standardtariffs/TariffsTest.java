/*
 * Logs in, opens plan info from the account screen and checks that the tariffs web view was told
 * to load the international tariffs page under BASE. The shadow WebView only records that URL, so
 * the page is then read directly from it as a stream. Its UTF-8 text is checked for the page
 * heading.
 */
package lt.cyvania.ezys.standardtariffs;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.dialogs.ConsentDialog;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TariffsTest {
    @Test
    public void planInfoOpensTheInternationalTariffsPage() throws Exception {
        MainActivity main = startLoggedIn("61234567", "Password1");
        await(main, ConsentDialog.class);
        find(main, MyAccountFragment.class).openPlanInfo();
        TariffsWebViewFragment f = await(main, TariffsWebViewFragment.class);
        String url = shadowOf(f.webViewTariffs).getLastLoadedUrl();
        assertTrue(url.startsWith(BASE + "planai/tarptautiniai-tarifai"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>International tariffs</h1>"));
        }
    }
}
