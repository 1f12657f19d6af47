/*
 * Draws a three-state switch from an inflated layout: a track whose background and label text
 * change with the state, and a thumb image animated sideways. Checked and unchecked move the thumb
 * to opposite sides, optionally with a grey pending look, while the progress state set at
 * construction leaves it at its layout position with no label. The side positions start at plus or
 * minus 30 dp and are replaced by half the measured free travel after the first layout. A tap on
 * the track only reports the current checked value to the listener.
 */
package lt.cyvania.ezys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;

public class CustomSwitch extends FrameLayout implements Checkable {

    @BindView(R.id.thumbLayout)
    ImageView thumbLayout;

    @BindView(R.id.rightTextView)
    TextView rightTextView;

    @BindView(R.id.leftTextView)
    TextView leftTextView;

    @BindView(R.id.trackLayout)
    RelativeLayout trackLayout;

    @BindView(R.id.trackLayoutWrapper)
    FrameLayout trackLayoutWrapper;

    /**
     * Translations are offsets from the thumb's position in the layout, so zero leaves it where
     * the layout put it; the progress state uses that.
     */
    private float progressTranslation = 0.0f;
    /**
     * Stays zero until the first layout measures the track, which is how onLayout computes the
     * side translations only once.
     */
    private float thumbTravel;
    private float checkedTranslation = dpToPx(30);
    private float uncheckedTranslation = -dpToPx(30);
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.625 is 78.75, plus 0.5 gives 79.25, cast
     * down to 79.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_custom_switch, this));
        // Binding must come first because updateState writes to the bound views; starting in
        // progress shows neither label until a checked state is set.
        updateState(SwitchState.PROGRESS, false);
    }

    private void updateState(SwitchState state, boolean pending) {
        // Every state change animates the thumb over the platform's short animation time.
        int shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        if (state == SwitchState.CHECK) {
            // form ON
            if (pending) {
                trackLayout.setBackgroundResource(R.drawable.switch_track_grey);
                leftTextView.setText(getResources().getString(R.string.label_pending_on));
            } else {
                trackLayout.setBackgroundResource(R.drawable.switch_track_mint);
                leftTextView.setText(getResources().getString(R.string.label_on));
            }
            // Only one label is visible at a time; the other side's label is hidden whenever the
            // thumb moves across.
            rightTextView.setVisibility(GONE);
            thumbLayout.animate()
                    .translationX(checkedTranslation)
                    .setDuration(shortAnimationDuration)
                    .start();
            leftTextView.setVisibility(VISIBLE);
        } else if (state == SwitchState.UNCHECK) {
            // form OFF
            if (pending) {
                trackLayout.setBackgroundResource(R.drawable.switch_track_grey);
                rightTextView.setText(getResources().getString(R.string.label_pending_off));
            } else {
                trackLayout.setBackgroundResource(R.drawable.switch_track_red);
                rightTextView.setText(getResources().getString(R.string.label_off));
            }
            leftTextView.setVisibility(GONE);

            thumbLayout.animate()
                    .translationX(uncheckedTranslation)
                    .setDuration(shortAnimationDuration)
                    .start();
            rightTextView.setVisibility(VISIBLE);
        } else if (state == SwitchState.PROGRESS) {
            // form Progress
            trackLayout.setBackgroundResource(R.drawable.switch_track_grey);
            rightTextView.setVisibility(GONE);
            leftTextView.setVisibility(GONE);
            thumbLayout.animate()
                    .translationX(progressTranslation)
                    .setDuration(shortAnimationDuration)
                    .start();
        }
    }

    public void setLabels(String leftLabel, String rightLabel) {
        rightTextView.setText(rightLabel);
        leftTextView.setText(leftLabel);
    }

    public void setCheckedAnimated(boolean checked, boolean pending) {
        this.checked = checked;
        updateState(checked ? SwitchState.CHECK : SwitchState.UNCHECK, pending);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @OnClick(R.id.trackLayoutWrapper)
    public void onClick() {
        if (checkedChangeListener != null) {
            // Passes null in place of a CompoundButton and the current value unchanged; the switch
            // itself moves only when setChecked or setCheckedAnimated is called.
            checkedChangeListener.onCheckedChanged(null, checked);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, after the first layout: a 120 px track and a 40 px thumb give 80 px of
        // travel, so the thumb moves 40 px either way. A state applied before this keeps the 30 dp
        // offsets until the next state change.
        if (thumbTravel == 0) {
            int totalTravel = trackLayout.getMeasuredWidth() - thumbLayout.getMeasuredWidth();
            thumbTravel = totalTravel;
            checkedTranslation = totalTravel / 2.0f;
            uncheckedTranslation = -totalTravel / 2.0f;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Unlike setCheckedAnimated, this always drops the pending look.
        updateState(checked ? SwitchState.CHECK : SwitchState.UNCHECK, false);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private enum SwitchState {
        PROGRESS, CHECK, UNCHECK
    }
}
