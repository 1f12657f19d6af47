/*
 * Finds each annotated view in the inflated layout, assigns it to the fragment's field, and
 * attaches click listeners that route the error text and the verify button to onErrorClicked and
 * verifyClicked. A missing id or a view of the wrong type makes the lookup throw while binding.
 * unbind detaches the listeners and drops the fragment reference.
 */
package lt.cyvania.ezys.thirdpartysignin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class ThirdPartySignInFragment_ViewBinding implements Unbinder {
    private ThirdPartySignInFragment target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View errorView;
    private View verifyView;

    public ThirdPartySignInFragment_ViewBinding(final ThirdPartySignInFragment target, View source) {
        this.target = target;

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.thirdPartySingInDescriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.helloTextView = Utils.findRequiredViewAsType(source, R.id.helloTextView, "field 'helloTextView'", TextView.class);
        target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", PhoneNumberEditText.class);
        target.acceptRulesTextView = Utils.findRequiredViewAsType(source, R.id.acceptRulesTextView, "field 'acceptRulesTextView'", TextView.class);
        target.acceptRulesCheckbox = Utils.findRequiredViewAsType(source, R.id.acceptRulesCheckbox, "field 'acceptRulesCheckbox'", CheckBox.class);

        // The error view is looked up once as a plain View because it serves both as a field and
        // as a click source. It is then cast to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.errorTextView, "field 'errorTextView' and method 'onErrorClicked'");
        target.errorTextView = Utils.castView(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
        errorView = view;
        // The debouncing listener filters rapid repeated taps, so one tap yields one handler call.
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onErrorClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.verifyButton, "method 'verifyClicked'");
        verifyView = view;
        verifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.verifyClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        target =null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // handlers.
        errorView.setOnClickListener(null);
        errorView = null;

        verifyView.setOnClickListener(null);
        verifyView = null;
    }
}
