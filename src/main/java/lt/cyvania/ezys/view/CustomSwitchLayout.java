/*
 * Combines a title, a CustomSwitch and a collapsible description panel into one row, built from an
 * inflated layout and XML attributes. The checked state and the listener pass straight through to
 * the inner switch. The info icon appears only once a description is set. Both it and the close
 * icon toggle the panel, which grows or shrinks with a height animation whose length scales with
 * the panel's height in dp, and infoExpanded records which way the next toggle goes.
 */
package lt.cyvania.ezys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.StyleableAttrs;
import lt.cyvania.ezys.other.helper.HtmlHelper;

public class CustomSwitchLayout extends FrameLayout implements Checkable {

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.infoImageView)
    ImageView alertImageView;

    @BindView(R.id.infoDescTextView)
    TextView infoDescTextView;

    @BindView(R.id.infoLinearLayout)
    FrameLayout infoLinearLayout;

    @BindView(R.id.switchView)
    CustomSwitch switchView;

    @BindView(R.id.separator)
    View separator;

    private boolean infoExpanded = false;

    public CustomSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void toggleInfo() {
        if (infoExpanded) {
            hideInfo();
        } else {
            showInfo();
        }
        // The flag flips when the animation starts, not when it ends, so a tap during the
        // animation already runs the opposite one.
        infoExpanded = !infoExpanded;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Views must be bound before readAttributes, which writes to the separator, the switch and
        // the text views.
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_custom_more_switch, this));
        readAttributes(context, attrs);
        // Sets the title to 16 dp, replacing any text size the inflated layout gave it.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    private static void expandView(final View view) {
        // The natural height is taken before the height is forced to 0, so the animation has a
        // target to grow toward from nothing.
        view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int actualHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame restores WRAP_CONTENT rather than the pixel height, so later
                // content changes still resize the panel.
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = (int)(actualHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is 2.25 ms per dp of height: a 200 px panel at density 2.0 is 100 dp, giving
        // 225 ms.
        animation.setDuration((int)(actualHeight / view.getContext().getResources().getDisplayMetrics().density * 2.25));
        view.startAnimation(animation);
    }

    private void showInfo() {
        expandView(infoLinearLayout);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position: 3 is the required title, 1 the description, 0 and 4 the
        // left and right labels, and 2 the separator flag, which defaults to shown.
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.Styleable.CustomSwitchLayout);
        try {
            String title = array.getString(3);
            if (title == null) {
                throw new IllegalArgumentException("CustomMoreSwitch should provide customSwitchText");
            }
            String description = array.getString(1);
            String leftLabel = array.getString(0);
            String rightLabel = array.getString(4);
            boolean showSeparator = array.getBoolean(2, true);
            separator.setVisibility(showSeparator ? VISIBLE : GONE);
            switchView.setLabels(leftLabel, rightLabel);
            // The info icon is revealed only when a description exists, because setDescription is
            // what shows it.
            if (description != null) {
                setDescription(description);
            }
            titleTextView.setText(title);
        } finally {
            // Recycled in finally so the TypedArray is released even when a missing title throws.
            array.recycle();
        }
    }

    private static void collapseView(final View view) {
        // Starts from the height of the last measure pass; the final frame hides the panel with
        // GONE instead of setting its height to zero.
        final int actualHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(GONE);
                } else {
                    view.getLayoutParams().height = actualHeight - (int)(actualHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int)(actualHeight / view.getContext().getResources().getDisplayMetrics().density * 2.25));
        view.startAnimation(animation);
    }

    private void hideInfo() {
        collapseView(infoLinearLayout);
    }

    private void showAlert() {
        alertImageView.setVisibility(VISIBLE);
    }

    private void setInfoLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams = infoLinearLayout.getLayoutParams();
        layoutParams.height = height;
        infoLinearLayout.setLayoutParams(layoutParams);
    }

    public void setCheckedAnimated(boolean checked, boolean pending) {
        switchView.setCheckedAnimated(checked, pending);
    }

    @OnClick(R.id.closeInfoImageView)
    public void closeInfoClicked() {
        toggleInfo();
    }

    @OnClick(R.id.infoImageView)
    public void infoClicked() {
        toggleInfo();
    }

    @Override
    public boolean isChecked() {
        return switchView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /**
     * The text is passed through HtmlHelper as markup, and setting any description also reveals
     * the info icon.
     */
    public void setDescription(CharSequence charSequence) {
        infoDescTextView.setText(HtmlHelper.fromHtml(charSequence.toString()));
        showAlert();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void toggle() {
        switchView.toggle();
    }
}
