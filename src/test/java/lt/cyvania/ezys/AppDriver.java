package lt.cyvania.ezys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import lt.cyvania.ezys.activity.LaunchModeFourActivity;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** Starts the app as its launcher does, against the stand-in server, and drives its screens. */
public final class AppDriver {
    public static final StandInServer SERVER = StandInServer.start(0);
    /** The LOCAL environment's base URL (the launcher's). */
    public static final String BASE = "http://dev-tunnel.example/www.carrier.example/web/";

    static {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(SERVER.port()));
    }

    /** The main screen's controller of the last start. */
    public static ActivityController<MainActivity> mainController;

    private AppDriver() {}

    /** The launcher activity, the splash video ended as the device would, then the main screen it opens. */
    public static MainActivity start() {
        SERVER.reset();
        return launch();
    }

    private static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(LaunchModeFourActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.vwSplashVideo);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = mainController.get();
        idle();
        return main;
    }

    /**
     * The app's start with a user stored as a log-in leaves it: the number and the tokens that the
     * stand-in server gives for that number and password.
     */
    public static MainActivity startLoggedIn(String number, String password) {
        SERVER.reset();
        JsonObject token = post("login/form/", "number=" + number + "&code=" + password).getAsJsonObject("data");
        UserDataHolder user = BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication());
        user.setNumber(number);
        user.setToken(new Token(token.get("access").getAsString(), token.get("refresh").getAsString()));
        return launch();
    }

    /** A form POST to the stand-in server's api, as the app sends it. */
    public static JsonObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the looper runs: ButterKnife's debouncing (static) takes taps again only after that. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** A finger's tap where the view lies on the laid-out screen, delivered to the window. */
    public static void tap(Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Whether some of the view is drawn on the laid-out screen (shown, with a height that its parents leave it). */
    public static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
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
