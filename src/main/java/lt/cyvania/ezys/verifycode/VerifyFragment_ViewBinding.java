/*
 * Connects VerifyFragment's annotated fields and click methods to the views of an inflated layout.
 * The constructor finds each required view by id, assigns it to the fragment, and attaches
 * debouncing listeners that call sendAgainClicked and verifyClicked. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears the fragment's view fields and
 * listeners, and works only once per binding.
 */
package lt.cyvania.ezys.verifycode;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class VerifyFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws IllegalStateException.
     */
    private VerifyFragment target;

    private View sendAgainBottomView;

    private View verifyRegistrationButtonView;

    public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
        this.target = target;

        View view;
        target.sendAgainTextView = Utils.findRequiredViewAsType(source, R.id.sendAgainTextView, "field 'sendAgainTextView'", TextView.class);
        // The bottom text is both a field and a click target, so it is looked up once and then
        // cast. Its description names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.sendAgainBottomTextView, "field 'sendAgainBottomTextView' and method 'sendAgainClicked'");
        target.sendAgainBottomTextView = Utils.castView(view, R.id.sendAgainBottomTextView, "field 'sendAgainBottomTextView'", TextView.class);
        sendAgainBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendAgainClicked();
            }
        });
        target.securityCodeEditText = Utils.findRequiredViewAsType(source, R.id.securityCodeEditText, "field 'securityCodeEditText'", EditText.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", AppCompatTextView.class);
        target.verifyRegistrationTextView = Utils.findRequiredViewAsType(source, R.id.verifyRegistrationTextView, "field 'verifyRegistrationTextView'", TextView.class);
        // The verify button is only a click target with no field, so the view is kept here solely
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.verifyRegistrationButton, "method 'verifyClicked'");
        verifyRegistrationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendAgainTextView = null;
        target.sendAgainBottomTextView = null;
        target.securityCodeEditText = null;
        target.errorTextView = null;
        target.verifyRegistrationTextView = null;

        sendAgainBottomView.setOnClickListener(null);
        sendAgainBottomView = null;
        verifyRegistrationButtonView.setOnClickListener(null);
        verifyRegistrationButtonView = null;
    }
}
