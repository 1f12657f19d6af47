/*
 * Turns the tail of a legal label into a tappable link that opens the rules dialog, and wires the
 * checkbox's change listener. The link opens the dialog only when a network connection exists;
 * otherwise a message asks for one.
 */
package lt.cyvania.ezys.other.helper;

import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.dialogs.AuthenticationDialog;
import lt.cyvania.ezys.other.network.NetworkManager;

public class AcceptRulesCheckBoxHelper {

    /**
     * Index where the link begins; the span runs from here to the end of the label text.
     */
    public static final int UNDERLINED_TEXT_START = 11;

    public void setupCheckBox(final FragmentActivity activity, TextView tvLegal,
                              CompoundButton.OnCheckedChangeListener listener, CheckBox cbLegal) {
        CharSequence text = tvLegal.getText();
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The connection is checked when the link is tapped, not when the span is set up.
                if (NetworkManager.isConnected(activity)) {
                    openRules(activity);
                } else {
                    BaseMainActivity.displayMessage(activity, 0, activity.getResources().getString(R.string.internet_connection_is_needed));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // getColor with a theme exists from API 23 on; older versions use the one-argument
                // form.
                int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        activity.getResources().getColor(R.color.mint_p, null) :
                        activity.getResources().getColor(R.color.mint_p);
                ds.setColor(color);
            }
        };
        // The label needs at least 11 characters, or setSpan rejects the range because start would
        // exceed end. For a 30-character label, characters 11 to 29 become the link.
        spannableString.setSpan(clickableSpan, UNDERLINED_TEXT_START, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLegal.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tvLegal.setMovementMethod(LinkMovementMethod.getInstance());
        cbLegal.setOnCheckedChangeListener(listener);
    }

    private void openRules(FragmentActivity activity) {
        AuthenticationDialog authenticationDialog = new AuthenticationDialog();
        // Shown with a null tag, so the dialog cannot be found later by tag.
        authenticationDialog.show(activity.getSupportFragmentManager(), null);
    }
}
