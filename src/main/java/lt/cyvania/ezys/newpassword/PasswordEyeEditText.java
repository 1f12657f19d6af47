/*
 * EditText for passwords with an eye icon at its end; pressing the icon in a non-empty field flips
 * between masked and plain text. The passwordVisible flag drives updateIcon, which sets input
 * type, end drawable and typeface together. A touch listener installed once in init hit-tests
 * presses against the icon's bounds.
 */
package lt.cyvania.ezys.newpassword;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lt.cyvania.ezys.R;

public class PasswordEyeEditText extends EditText {
    private boolean passwordVisible;

    public PasswordEyeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Drawable loadDrawable(int resource) {
        // getDrawable with a theme argument exists from API 21; older versions use the
        // single-argument call.
        return Build.VERSION.SDK_INT >= 21
            ? getResources().getDrawable(resource, null)
            : getResources().getDrawable(resource);
    }

    private void init() {
        passwordVisible = false;
        updateIcon();
        // Created after updateIcon so the listener can capture the drawable already in place.
        setOnTouchListener(new EyeTouchListener(this));
    }

    private void setEndDrawable(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    private void updateIcon() {
        // visible password text vs. masked password text
        this.setInputType(passwordVisible ? 0x91 : 0x81);
        // The same icon is set in both states; only the input type differs.
        setEndDrawable(loadDrawable(R.drawable.ic_eye));
        // Changing to a password input type can switch the field to a monospace font, so the
        // default typeface is set again.
        setTypeface(Typeface.DEFAULT);
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        updateIcon();
    }

    private class EyeTouchListener implements OnTouchListener {
        private Drawable eyeDrawable;

        public EyeTouchListener(TextView textView) {
            Drawable[] drawables = textView.getCompoundDrawables();
            // Index 2 of the compound drawables is the right-hand one; if none is set there,
            // eyeDrawable stays null and touches are never handled.
            if (drawables.length == 4)
                eyeDrawable = drawables[2];
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Action 0 is MotionEvent.ACTION_DOWN, so the toggle happens on press rather than
            // release.
            if (motionEvent.getAction() == 0 && eyeDrawable != null) {
                int eventX = (int) motionEvent.getX();
                int eventY = (int) motionEvent.getY();
                Rect drawableBounds = eyeDrawable.getBounds();
                // Slack around the icon that widens the hit area. Example: right 500, icon width
                // 48, left and right padding 16 give an x range of 500-48-10-16-16 = 410 to
                // 500-16+10 = 494.
                int padding = 10;

                // toggle only when the touch lands on the eye icon at the end of a non-empty field
                if (
                    eventX >= view.getRight()
                        - drawableBounds.width()
                        - padding
                        - view.getPaddingLeft()
                        - view.getPaddingRight() &&
                        eventX <= view.getRight() - view.getPaddingRight() + padding &&
                        eventY >= view.getPaddingTop() - padding &&
                        eventY <= view.getHeight() + padding &&
                        getText().length() > 0
                ) {
                    PasswordEyeEditText.this.togglePasswordVisibility();
                    // Returning true consumes the press so the EditText does not handle it too.
                    return true;
                }
            }

            // Touches elsewhere fall through to the EditText's normal handling.
            return false;
        }
    }
}
