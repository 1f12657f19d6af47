/*
 * Wraps an EditText and an icon in a FrameLayout so that a tap on either one reaches the same
 * single CompoundClickListener. The view fields and both click handlers are wired by
 * ClickableCompoundEditText_ViewBinding, so getText and setText need that binding to have run
 * first.
 */
package lt.cyvania.ezys.view;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import lt.cyvania.ezys.R;

public class ClickableCompoundEditText extends FrameLayout {

    @BindView(R.id.edittext)
    EditText edittext;

    @BindView(R.id.compoundIcon)
    ImageView imageView;

    private CompoundClickListener clickListener;

    protected ClickableCompoundEditText() {
        super(null);
    }

    private void setCompoundDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public String getText() {
        return edittext.getText().toString();
    }

    /**
     * Both click handlers do the same thing, so the listener cannot tell which view was tapped;
     * with no listener set, a tap is ignored.
     */
    @OnClick(R.id.compoundIcon)
    public void onCompoundClicked() {
        if (clickListener != null) {
            clickListener.onClicked();
        }
    }

    @OnClick(R.id.edittext)
    public void onEditTextClicked() {
        if (clickListener != null) {
            clickListener.onClicked();
        }
    }

    public void setCompoundClickListener(CompoundClickListener listener) {
        clickListener = listener;
    }

    public void setText(String text) {
        edittext.setText(text);
    }
}
