/*
 * Replacement span that draws its characters shifted right by 3dp, leaving a visible gap before
 * them. getSize reports the text width plus that padding so layout reserves the room. draw then
 * fills the widened area with a transparent background and paints the text in black after the gap.
 */
package lt.cyvania.ezys.view.phonenumberedittext;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class DigitGapSpan extends ReplacementSpan {
    private final float paddingPx;
    private final int backgroundColor;
    private final int textColor;
    /**
     * Reused on every draw rather than allocated per call.
     */
    private final RectF backgroundBounds = new RectF();

    public DigitGapSpan(final Resources resources) {
        // 3dp converted to pixels for this display, e.g. 6px at density 2.
        paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
        backgroundColor = resolveColor(resources, android.R.color.transparent);
        textColor = resolveColor(resources, android.R.color.black);
    }

    @SuppressWarnings("deprecation")
    private int resolveColor(final Resources resources, final int id) {
        // API 23 and later take the theme-aware getColor, while older versions use the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, null);
        }
        return resources.getColor(id);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {

        // Covers the measured text plus padding, from the line's top to its bottom.
        backgroundBounds.set(x, top, x + paint.measureText(text, start, end) + paddingPx, bottom);

        paint.setColor(backgroundColor);

        canvas.drawRect(backgroundBounds, paint);
        paint.setColor(textColor);
        // The text starts one padding to the right of x, truncated to a whole pixel, on baseline
        // y.
        canvas.drawText(text, start, end, (int) (x + paddingPx), y, paint);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fontMetrics) {
        // Must match the width used in draw; e.g. 10.4px of text plus 6px of padding rounds to 16.
        return Math.round(paint.measureText(text, start, end) + paddingPx);
    }
}
