/*
 * Connects LoginFragment's fields and click handlers to its inflated layout, and later undoes
 * that. The constructor looks up each required view by id, fills the fragment's five view fields
 * and attaches debounced listeners that call the fragment's handler methods. A missing or wrongly
 * typed view fails at lookup with a message naming the field or method. unbind clears those fields
 * and every listener, and may run only once per binding.
 */
package lt.cyvania.ezys.authentication.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; whether it is null records whether the binding is still active.
     */
    private LoginFragment target;

    /**
     * Views with listeners are kept here so unbind can detach them. The three buttons are not
     * fields of the fragment, so these are the only references to them.
     */
    private View forgotPasswordView;
    private View loginButtonView;
    private View errorView;
    private View googleSignInView;
    private View facebookLoginView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
        // Looked up as a plain view first because it backs both a field and a click method;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView' and method 'forgotPasswordClicked'");
        target.forgotPasswordTextView = Utils.castView(view, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
        forgotPasswordView = view;
        // DebouncingOnClickListener uses one flag shared by all such listeners and ignores further
        // clicks until the current click has been handled, so a quick double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.forgotPasswordClicked();
            }
        });
        target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", PhoneNumberEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.errorTextView, "field 'errorTextView' and method 'onErrorClicked'");
        target.errorTextView = Utils.castView(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
        errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onErrorClicked();
            }
        });
        // This button only triggers a method, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.loginButton, "method 'loginClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.loginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.googleSignInButton, "method 'googleSignInClicked'");
        googleSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.googleSignInClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookLoginButton, "method 'facebookLoginClicked'");
        facebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.facebookLoginClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second call throws, because the cleared target marks the binding as already undone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds references to these views.
        target.phoneNumberTextView = null;
        target.forgotPasswordTextView = null;
        target.numberEditText = null;
        target.passwordEditText = null;
        target.errorTextView = null;

        // Removing the listeners stops the views from calling back into the fragment.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        errorView.setOnClickListener(null);
        errorView = null;
        googleSignInView.setOnClickListener(null);
        googleSignInView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
    }
}
