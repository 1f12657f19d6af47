/*
 * FrameLayout that takes every touch away from its children until touch is turned on through
 * setEnabled.
 */
package lt.cyvania.ezys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    private boolean touchEnabled = false;

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is false this returns true, so no child receives the touch; once enabled,
        // FrameLayout's own rule decides.
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the touch flag changes here; the view's own enabled state is left as it was.
        touchEnabled = enabled;
    }
}
