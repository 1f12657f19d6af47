/*
 * Keeps the window manager and the display density taken from a context at construction and
 * reports the default display's width in pixels. The width is 0 when the context returned no
 * window manager.
 */
package lt.cyvania.ezys.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenMetrics {
    /**
     * Display density from the context's resources, set once when the object is built.
     */
    private float density = 0.f;

    private WindowManager windowManager;

    /*
    init the metrics
     */
    public ScreenMetrics(Context context){
        init(context);
    }

    /*
    init all the metrics
     */
    private void init(Context context) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        density = context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("NewApi")
    public int getScreenWidth() {
        int width = 0;

        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            // Newer releases fill a Point through getSize, while older ones read the width
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point point = new Point();
                display.getSize(point);
                width = point.x;
            } else {
                width = display.getWidth();
            }
        }

        return width;
    }
}
