/*
 * Feeds a push message to FirebaseService in the form the messaging library delivers it, then
 * checks the notification that gets posted and that a new token reaches the server.
 */
package lt.cyvania.ezys.other.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import lt.cyvania.ezys.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages through the app's messaging service, and the token's registration with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void aMessageShowsTheNotificationAndANewTokenIsRegistered() {
        AppDriver.startLoggedIn("61234567", "Password1");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds and creates the service, so its handlers are called directly by the
        // test.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();

        // The gcm.notification extras carry the title, body and click action that the notification
        // is expected to use.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("gcm.notification.title", "New promotion");
        message.putExtra("gcm.notification.body", "Unlimited data for a week");
        message.putExtra("gcm.notification.click_action", "https://www.carrier.example/akcijos");
        service.handleIntent(message);
        // Idles the main looper briefly so that any work the service posted there runs before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New promotion", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unlimited data for a week", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://www.carrier.example/akcijos", tap.getDataString());

        // The test waits for the server's devices record for the account to contain the new token,
        // rather than checking at once.
        service.onNewToken("fcm-token-2");
        AppDriver.waitUntil(() -> AppDriver.SERVER.account("61234567").getAsJsonObject("devices").toString().contains("fcm-token-2"));
    }
}
