/*
 * Connects ForgotPasswordFragment's annotated fields and click handlers to views found under the
 * given root. Each lookup uses a required-view helper that fails when the id is missing or the
 * type does not match. The error text view is both a field and a click target, while the send
 * button is only a click target and is kept solely in a source field. unbind() reverses all of
 * this, nulling the fragment's fields and removing both listeners, and may run only once.
 */
package lt.cyvania.ezys.forgotpassword;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    /**
     * Kept only so unbind() can remove its listener.
     */
    private View errorTextViewSource;

    private View sendPasswordButtonSource;

    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.errorTextView, "field 'errorTextView' and method 'onErrorClicked'");
        target.errorTextView = Utils.castView(view, R.id.errorTextView, "field 'errorTextView'", AppCompatTextView.class);
        errorTextViewSource = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap calls onErrorClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onErrorClicked();
            }
        });
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNoEditText, "field 'phoneNumberEditText'", PhoneNumberEditText.class);
        // The button has no field, so the description names only the method for the failure
        // message.
        view = Utils.findRequiredView(source, R.id.sendPasswordButton, "method 'updateClicked'");
        sendPasswordButtonSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.updateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorTextView = null;
        target.phoneNumberTextView = null;
        target.phoneNumberEditText = null;

        // Removing the listeners drops their references to the fragment, captured through the
        // final target parameter.
        errorTextViewSource.setOnClickListener(null);
        errorTextViewSource = null;
        sendPasswordButtonSource.setOnClickListener(null);
        sendPasswordButtonSource = null;
    }
}
