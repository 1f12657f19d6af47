/*
 * TextView that, after normal measuring, narrows its width to its widest laid-out line, removing
 * the empty space a wrapped line leaves on the right.
 */
package lt.cyvania.ezys.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class WrapWidthTextView extends TextView {

    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float measureMaxLineWidth(Layout layout) {
        final int lineCount = layout.getLineCount();
        float textWidth = 0;
        for (int i = 0; i < lineCount; i++) {
            if (layout.getLineWidth(i) > textWidth) {
                textWidth = layout.getLineWidth(i);
            }
        }
        return textWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Before any text layout exists, the size from normal measuring is kept.
        if (layout != null) {
            float maxTextWidth = measureMaxLineWidth(layout);
            // The width is the widest line rounded up plus the compound padding on both sides:
            // lines of 100.2 and 87.5 px with 8 px padding each give 101 + 16 = 117. The height
            // stays as measured.
            setMeasuredDimension((int)Math.ceil(maxTextWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight(),
                    getMeasuredHeight());
        }
    }
}
