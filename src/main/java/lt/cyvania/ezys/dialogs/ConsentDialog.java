/*
 * Consent prompt built on BaseDialog. The constructor installs a config with all six flags on.
 * onCreateView stores the consent title, consent text and the agree and disagree labels before the
 * base class binds the views and pushes them. onStart then replaces the window background so the
 * dialog starts below the action bar. setConsentInfo must be called before the view is created for
 * its text to appear.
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
import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class ConsentDialog extends BaseDialog {

    private ConsentInfo consentInfo;

    public ConsentDialog() {
        super();

        // Set in the constructor so that setText, which reads the config, and setupDialog both
        // find it already in place.
        DialogConfig config = new DialogConfig(true, true, true, true, true, true);
        setConfig(config);
    }

    // Top inset: action bar height plus a small offset
    private int getTopInset() {
        // The action bar height comes from the theme plus 10 pixels. For example, an action bar of
        // 168 px gives a top inset of 178 px, and a theme without the attribute gives 10.
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int inset = (int) styledAttributes.getDimension(0, 0) + 10;
        styledAttributes.recycle();
        return inset;
    }

    public void setConsentInfo(ConsentInfo consentInfo) {
        this.consentInfo = consentInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views don't exist yet, so these setters only store values; the null checks in the
        // update methods skip the views, and setupDialog in super.onCreateView pushes the values.
        if (consentInfo != null) {
            setTitle(consentInfo.getTitle());
            setText(consentInfo.getText());
        }

        setConfirmText(ResourcesHandler.getResource("consent button agree"));
        setCancelText(ResourcesHandler.getResource("consent button disagree"));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        // The base onStart has already set an even inset; the background set here replaces it, so
        // this layout wins.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.space_16);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, horizontalMargin, getTopInset(), horizontalMargin, horizontalMargin);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
    }
}
