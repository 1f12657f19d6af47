/*
 * Draws a horizontal bar whose foreground child is set to a fraction of the view's width:
 * currentValue divided by maxValue, capped at 1. The colours follow the rollover flag, or else
 * whether the fraction is above 0.2. Starting values come from XML attributes (max 100, current 0
 * by default). onMeasure records the width and redraws when it changes, while the setters force a
 * redraw. getBarForegroundColor reports the last foreground colour chosen.
 */
package lt.cyvania.ezys.myaccount.gainbarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.StyleableAttrs;

public class GainBarView extends RelativeLayout {

    public GainBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.view_gain_bar_view, this);
        ButterKnife.bind(this);

        if (attrs != null) {
            // Attribute index 1 holds the max value (default 100) and index 0 the current value
            // (default 0).
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.Styleable.GainBarView, 0, 0);

            try {
                if (!maxValueSet) {
                    maxValue = array.getInt(1, 100);
                }
                if (! currentValueSet) {
                    currentValue = array.getInt(0, 0);
                }

            } finally {
                array.recycle();
            }

        } else {
            if (!maxValueSet) {
                maxValue = 100;
            }
            if (!currentValueSet) {
                currentValue = 0;
            }
        }

        defaultBackgroundColor = ContextCompat.getColor(context, R.color.gbv_background_default);
        lowBackgroundColor = ContextCompat.getColor(context, R.color.gbv_background_low);
        fullColor = ContextCompat.getColor(context, R.color.gbv_full);
        fullBackgroundColor = ContextCompat.getColor(context, R.color.gbv_full_background);
        lowColor = ContextCompat.getColor(context, R.color.gbv_low);
        yellowGreenColor = ContextCompat.getColor(context, R.color.yellow_green_accent);

        // During construction measuredWidth is still 0, so this call returns at once; the first
        // real draw happens in onMeasure.
        updateBar(false);
    }

    private void updateBar(boolean force) {

        // An unforced update needs a measured width; a forced one with zero width sets the
        // foreground width to 0 but still applies colours.
        if (measuredWidth <= 0 && force == false) {
            return;
        }

        // Example: current 30 and max 100 give 0.3, so a 200 px width gives a 60 px foreground. A
        // current value of 150 is capped to 1, which fills the whole width.
        double percentage = currentValue / maxValue;
        if (percentage >= 1) {
            percentage = 1;
        }
        double fractionalWidth = measuredWidth * percentage;


        RelativeLayout.LayoutParams foreground = (LayoutParams) vForeground.getLayoutParams();

        foreground.width = (int) fractionalWidth;


        vForeground.setLayoutParams(foreground);

        // Rollover overrides the threshold colours, whatever the fraction.
        if (isRollover) {
            setBackgroundColor(defaultBackgroundColor);

            vForeground.setBackgroundColor(yellowGreenColor);
            barForegroundColor = yellowGreenColor;
        } else {
            // The comparison is strict: 20 of 100 gives exactly 0.2 and so gets the low colours.
            if (percentage > 0.2d) {
                setBackgroundColor(fullBackgroundColor);
                vForeground.setBackgroundColor(fullColor);
                barForegroundColor = fullColor;
            } else {
                setBackgroundColor(lowBackgroundColor);
                vForeground.setBackgroundColor(lowColor);
                barForegroundColor = lowColor;
            }

        }

        invalidate();
        // requestLayout is needed so the new foreground width takes effect.
        requestLayout();
    }

    /**
     * Max gain allowed - 100 by default
     */
    private double maxValue;
    private boolean maxValueSet = false;
    /**
     * Current gain
     */
    private double currentValue;
    private boolean currentValueSet = false;

    private int defaultBackgroundColor, fullBackgroundColor, lowBackgroundColor, fullColor, lowColor, yellowGreenColor;
    /**
     * Width that will be used in layout params of foreground
     */
    private int measuredWidth;

    /**
     * Stays black until updateBar first runs with a width or is forced.
     */
    private int barForegroundColor = Color.BLACK;

    public int getBarForegroundColor() {
        return barForegroundColor;
    }

    @BindView(R.id.v_gbv_foreground)
    View vForeground;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the size from the width spec, not the final measured width.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (measuredWidth > 0) {
            // Returns early when the width has not changed. updateBar calls requestLayout, which
            // measures again, so without this check each pass would redraw.
            if (this.measuredWidth != 0 && this.measuredWidth == measuredWidth) {
                return;
            }

            this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

            updateBar(false);
        }
    }

    /**
     * Set current value of gain
     * @param currentValue current gain count
     */
    public void setCurrentValue(double currentValue) {
        this.currentValueSet = true;
        this.currentValue = currentValue;

        // Forced, so the value is applied even before the view has been measured.
        updateBar(true);
    }

    private boolean isRollover = false;

    /**
     * Set if this bar should show rollover data state
     * @param isRollover if this bar has rollover data
     */
    public void setIsRollover(boolean isRollover) {
        // Does not redraw by itself; the new colours appear on the next updateBar, for example
        // from setCurrentValue or setMaxValue.
        this.isRollover = isRollover;
    }

    /**
     * Set maximum value of gain
     * @param maxValue maximum value of gain
     */
    public void setMaxValue(double maxValue) {
        this.maxValueSet = true;
        this.maxValue = maxValue;

        updateBar(true);
    }
}
