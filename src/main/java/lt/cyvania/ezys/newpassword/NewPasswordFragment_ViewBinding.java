/*
 * Binds NewPasswordFragment's views by id, Butter Knife style. The constructor assigns the
 * password field, instruction text and error text to the fragment's package-private fields. It
 * also attaches a debounced click listener to the create button that calls doAction. unbind clears
 * those fields and detaches the listener.
 */
package lt.cyvania.ezys.newpassword;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class NewPasswordFragment_ViewBinding
    implements Unbinder
{

    private NewPasswordFragment target;
    private View createNewPasswordButtonView;

    public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View view)
    {
        this.target = target;
        // The layout must declare this id as a PasswordEyeEditText, or the typed lookup fails
        // naming the field.
        target.passwordEditText = Utils.findRequiredViewAsType(view, R.id.passwordEditText, "field 'passwordEditText'", PasswordEyeEditText.class);
        target.verifyRegistrationTextView = Utils.findRequiredViewAsType(view, R.id.verifyRegistrationTextView, "field 'verifyRegistrationTextView'", TextView.class);
        target.errorTextView = Utils.findRequiredViewAsType(view, R.id.errorTextView, "field 'errorTextView'", AppCompatTextView.class);
        // The button view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(view, R.id.createNewPasswordButton, "method 'doAction'");
        createNewPasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.doAction();
            }

        });
    }

    @Override
    public void unbind()
    {
        NewPasswordFragment target1 = target;
        // A second call finds target null and returns, so the clearing runs at most once.
        if(target1 == null)
        {
            return;
        } else
        {
            target = null;
            target1.passwordEditText = null;
            target1.verifyRegistrationTextView = null;
            target1.errorTextView = null;
            createNewPasswordButtonView.setOnClickListener(null);
            createNewPasswordButtonView = null;
        }
    }
}
