/*
 * Shows a message that was handed in before its view is created, with a close button label taken
 * from the resource handler. On start it stretches the window to fill the screen and gives it a
 * transparent inset background. The top inset is the theme's action bar height plus 10 pixels, so
 * the visible area begins below the action bar. The left, right and bottom insets use the space_16
 * dimension.
 */
package lt.cyvania.ezys.dialogs;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class ConsentDialog2 extends BaseDialog {

    private String message = null;

    public ConsentDialog2() {
        DialogConfig d = new DialogConfig(false, true, true, false, true, false);
        this.setConfig(d);
    }

    // Top inset: action bar height plus a small gap
    private int setupDialog() {
        final int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        final TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(textSizeAttr);
        // getDimension returns pixels as a float, and the cast truncates it before the 10 is
        // added, so 56.5 becomes 56 and the result is 66. If the theme has no such attribute, the
        // default 0 gives 10.
        int minHeight = (int) styledAttributes.getDimension(0, 0) + 10;
        // The array is recycled only after the value has been read; it must not be used after
        // this.
        styledAttributes.recycle();
        return minHeight;
    }

    /**
     * Only stores the text. It reaches the dialog in onCreateView, so a call made after the view
     * exists does not change what is shown.
     */
    public void loadWebContent(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (message != null)
            this.setText(message);
        setCancelText(ResourcesHandler.getResource("consent button close"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int margin = getResources().getDimensionPixelSize(R.dimen.space_16);
            // The window fills the screen. The visible margins come only from the transparent
            // inset background set below.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, margin, setupDialog(), margin, margin);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
    }

}
