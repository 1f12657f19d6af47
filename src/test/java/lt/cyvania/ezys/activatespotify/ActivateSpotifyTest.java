/*
 * Robolectric tests of the activation page opened from the My account dashboard. A logged-in user
 * gets an ordered entry added on AppDriver.SERVER and the page is opened. The test fetches the
 * page's URL itself and hands the 302 redirect to the WebView's client, as a browser would. The
 * result is either a success message and a return to My account or, when tokens expire before the
 * fetch, a return to the log-in screen.
 */
package lt.cyvania.ezys.activatespotify;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.JsonParser;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDateTime;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.dialogs.ConsentDialog;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivateSpotifyTest {
    /** The activation page opened from the dashboard; the page's redirect handed to the WebView's client as the browser would. */
    private static ActivateSpotifyFragment openAndFollowRedirect(MainActivity main, boolean expireTokens) throws Exception {
        // An end date 20 days ahead: the fraction of a second is dropped and the ISO 'T' is
        // replaced by a space.
        String until = LocalDateTime.now().plusDays(20).withNano(0).toString().replace('T', ' ');
        // The success test reads the entry at index 2 of this array after activation.
        SERVER.account("61234567").getAsJsonArray("ordered").add(JsonParser.parseString(
                "{id:9003,kind:SPOTIFY,ref_type:promo,ref:502,name:Spotify,price:4.99,until:'" + until + "',status:1,periodic:true}"));
        await(main, ConsentDialog.class);
        find(main, MyAccountFragment.class).openActivateSpotify();
        ActivateSpotifyFragment f = await(main, ActivateSpotifyFragment.class);
        String url = shadowOf(f.activateSpotifyWebView).getLastLoadedUrl();
        // The loaded address must carry a token in its query.
        assertTrue(url.startsWith(BASE + "spotify-aktyvavimas/isorinis?token="));
        // Expired after the page was loaded but before it is fetched, so following the page meets
        // a session that is no longer valid.
        if (expireTokens) SERVER.expireTokens();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        WebView web = f.activateSpotifyWebView;
        // The app's WebViewClient reacts to the redirect target as the page starts loading; no
        // favicon is passed.
        shadowOf(web).getWebViewClient().onPageStarted(web, c.getHeaderField("Location"), null);
        return f;
    }

    @Test
    public void activationSucceedsAndGoesBack() throws Exception {
        MainActivity main = startLoggedIn("61234567", "Password1");
        openAndFollowRedirect(main, false);
        // the activity's message bar gets the text at once (it slides in a moment later)
        assertEquals("Spotify Premium is activated.", ((TextView) main.findViewById(R.id.f_pt_tv_message)).getText().toString());
        assertNotNull(await(main, MyAccountFragment.class));
        // The server marks the ordered entry as activated.
        assertTrue(SERVER.account("61234567").getAsJsonArray("ordered").get(2).getAsJsonObject().has("activated"));
    }

    @Test
    public void anUnauthorizedPageEndsTheSession() throws Exception {
        MainActivity main = startLoggedIn("61234567", "Password1");
        openAndFollowRedirect(main, true);
        assertNotNull(await(main, AuthenticationFragment.class));
    }
}
