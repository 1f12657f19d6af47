/*
 * A compound view that inflates a fixed layout of background, title, logo and separator views and
 * fills them from XML attributes. The constructor inflates and binds the child views, then
 * readAttributes applies the four styled values by index. The title can be a key that is looked up
 * through ResourcesHandler, with a bundled string used as fallback.
 */
package lt.cyvania.ezys.authentication;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.StyleableAttrs;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class ThirdPartySignButton extends LinearLayout {

    public ThirdPartySignButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @BindView(R.id.backgroundView)
    View backgroundView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.logoView)
    ImageView logoView;

    @BindView(R.id.separatorView)
    View separatorView;

    /**
     * Inflating into this attaches the layout to the button and returns the button itself, so
     * binding finds the children before the attributes are applied.
     */
    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View view = layoutInflater.inflate(R.layout.layout_third_party_sign_button, this);

        ButterKnife.bind(this, view);
        readAttributes(context, attrs);
    }

    private void applySeparator(TypedArray typedArray) {
        setSeparator(typedArray.getDrawable(3));
    }

    /**
     * Indexes 0 to 3 of the styleable array hold background, title, logo and separator. recycle
     * runs in finally so the TypedArray is released even if an apply step throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomSwitchLayoutAttrs.ThirdPartySignButton);
        try {
            applyBackground(typedArray);
            applyTitle(typedArray);
            applyLogo(typedArray);
            applySeparator(typedArray);
        } finally {
            typedArray.recycle();
        }
    }

    private void applyLogo(TypedArray attrs) {
        setLogo(attrs.getDrawable(2));
    }

    private void applyBackground(TypedArray attrs) {
        setBackgroundView(attrs.getDrawable(0));
    }

    /**
     * The text returned by the first lookup serves as a marker: a title lookup that returns the
     * same text falls back to the matching string resource. Values outside the four keys are shown
     * as given, and a missing title attribute makes the switch on a null string throw a
     * NullPointerException.
     */
    private void applyTitle(TypedArray attrs) {
        final String undf = ResourcesHandler.getResource("Programėlei reikalingas interneto ryšys.");
        String title;

        switch (attrs.getString(1)) {
            case "LOGIN_FACEBOOK":
                title = ResourcesHandler.getResource("login with facebook");
                if (title.equals(undf)) title = getResources().getString(R.string.action_login_with_facebook);
                break;

            case "LOGIN_GOOGLE":
                title = ResourcesHandler.getResource("login with google");
                if (title.equals(undf)) title = getResources().getString(R.string.action_login_with_google);
                break;

            case "REGISTER_FACEBOOK":
                title = ResourcesHandler.getResource("register with facebook");
                if (title.equals(undf)) title = getResources().getString(R.string.action_register_with_facebook);
                break;

            case "REGISTER_GOOGLE":
                title = ResourcesHandler.getResource("register with google");
                if (title.equals(undf)) title = getResources().getString(R.string.action_register_with_google);
                break;

            default:
                title = attrs.getString(1);
                break;
        }

        setText(title);
    }

    private void setBackgroundView(Drawable drawable) {
        backgroundView.setBackground(drawable);
    }

    private void setLogo(Drawable drawable) {
        // The logo drawable is set as the ImageView's background, not as its image.
        logoView.setBackground(drawable);
    }

    private void setText(String text) {
        titleTextView.setText(text);
    }

    public void setSeparator(Drawable drawable){
        separatorView.setBackground(drawable);
    }
}
