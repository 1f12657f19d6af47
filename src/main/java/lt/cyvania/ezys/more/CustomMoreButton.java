/*
 * A FrameLayout that inflates its own layout, binds the title TextView, and sets the title from an
 * XML attribute when one is given. setButtonText replaces that title at runtime.
 */
package lt.cyvania.ezys.more;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.StyleableAttrs;

public class CustomMoreButton extends FrameLayout {

    @BindView(R.id.titleTextView) TextView titleTextView;

    public CustomMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this as root the layout is attached to the FrameLayout, so the returned view is
        // this and binding finds titleTextView inside it.
        View view = inflate(getContext(), R.layout.layout_custom_more_button, this);
        ButterKnife.bind(this, view);

        applyAttributes(context,   attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomSwitchLayoutAttrs.CustomMoreButton);
        try {
            // getString returns null when the attribute at index 0 is absent, and the layout's own
            // text is then kept.
            final String titleAttr = a.getString(0);
            if (titleAttr != null) {
                titleTextView.setText(titleAttr);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if setText throws; it must not be
            // read afterwards.
            a.recycle();
        }
    }

    public void setButtonText(CharSequence textTitle) {
        titleTextView.setText(textTitle);
    }

}
