package lt.cyvania.ezys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.function.BooleanSupplier;
import lt.cyvania.ezys.activity.LaunchModeFourActivity;
import lt.cyvania.ezys.activity.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** Starts the app as its launcher does, against the stand-in server, and drives its screens. */
public final class AppDriver {
    public static final StandInServer SERVER = StandInServer.start(0);

    static {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(SERVER.port()));
    }

    private AppDriver() {}

    /** The launcher activity, the splash video ended as the device would, then the main screen it opens. */
    public static MainActivity start() {
        installProviders();
        Activity splash = Robolectric.buildActivity(LaunchModeFourActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.vwSplashVideo);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idle();
        return main;
    }

    /** The platform creates the manifest's content providers before the app runs; Robolectric leaves that to the test. */
    public static void installProviders() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "lt.cyvania.ezys.firebaseinitprovider");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the io threads run until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > until) throw new AssertionError("the screen did not change in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible fragment of that type anywhere in the activity, or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The visible fragment of that type, waiting for it. */
    public static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> find(activity, type) != null);
        return find(activity, type);
    }

    /** Whether a visible text view under the root shows exactly that text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
