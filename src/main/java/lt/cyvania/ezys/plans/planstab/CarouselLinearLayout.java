package lt.cyvania.ezys.plans.planstab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Root of a carousel card. setScaleBoth scales the card (or the view given to setView) equally in
 * both directions around its centre: 1 for the selected card, down to 0.85 for the others.
 */
public class CarouselLinearLayout extends LinearLayout {
    private View view = this;

    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setScaleBoth(float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
