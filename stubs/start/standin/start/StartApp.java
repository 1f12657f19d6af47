package standin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.File;
import java.io.FileOutputStream;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.LaunchModeFourActivity;
import lt.cyvania.ezys.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/**
 * Not a test: the app's start. Starts the stand-in server on a free port of this machine, points the
 * JVM's proxy setting at it, runs the launcher activity (the LOCAL environment) under Robolectric,
 * plays the device's part (the splash video ends), follows the splash to MainActivity, prints the
 * texts of the screen reached and writes a PNG of it to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Activity splash = Robolectric.buildActivity(LaunchModeFourActivity.class).setup().get();
            VideoView video = splash.findViewById(R.id.vwSplashVideo);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            Intent next = null;
            for (long until = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < until; ) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
                Thread.sleep(50);
            }
            if (next == null) throw new IllegalStateException("the splash did not open the main screen");
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            for (long until = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3); System.currentTimeMillis() < until; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = main.getWindow().getDecorView();
            dump(root, "");
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/start/screen.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("START: screenshot " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("START: " + indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
