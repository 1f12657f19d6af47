/*
 * A tab view configured from XML attributes: the constructor reads the tab type, title and icon,
 * then inflates its layout and shows the title and icon. Selection state recolours the icon and
 * two background strips.
 */
package lt.cyvania.ezys.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.StyleableAttrs;

public class CustomTab extends LinearLayout {

    @BindView(R.id.logoImageView)
    ImageView logoImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.llState)
    LinearLayout llState;

    private AccountTab tabType;
    private String title;
    private Drawable icon;

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before initView, because it fills the title and icon fields that
        // updateViews reads.
        AccountTab tabType = readAttributes(context, attrs);
        initView(tabType);
    }

    private AccountTab readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomSwitchLayoutAttrs.CustomTabStripView);
        try {
            String tabTypeString = a.getString(2);
            title = a.getString(1);
            icon = a.getDrawable(0);

            // A missing tabType is rejected. Otherwise the string is upper-cased with Locale.US
            // and matched by name, so "more" becomes MORE; an unknown name makes valueOf throw
            // IllegalArgumentException as well.
            if (null == tabTypeString) {
                throw new IllegalArgumentException("CustomTabStripView should provide tabType");
            } else {
                return AccountTab.valueOf(tabTypeString.toUpperCase(Locale.US));
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when the type check throws.
            a.recycle();
        }
    }

    private void initView(AccountTab tabType) {
        this.tabType = tabType;

        View rootView = inflate(getContext(), R.layout.layout_custom_tab, this);
        ButterKnife.bind(this, rootView);
        updateViews();
    }

    private void updateViews() {
        titleTextView.setText(title);
        logoImageView.setImageDrawable(icon);
    }

    public AccountTab getType() {
        return tabType;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selected: mint icon tint and mint state strip on a light grey info area. Unselected:
        // grey icon on white with a light grey state strip.
        if (selected) {
            logoImageView.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.mint_p));
            llInfo.setBackgroundColor(getResources().getColor(R.color.grey_light3));
            llState.setBackgroundColor(getResources().getColor(R.color.mint_p));
        } else {
            logoImageView.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.grey_dark_1));
            llInfo.setBackgroundColor(getResources().getColor(R.color.white_p));
            llState.setBackgroundColor(getResources().getColor(R.color.grey_light3));
        }
    }
}
