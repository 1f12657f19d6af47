/*
 * Connects RegisterFragment's view fields and click handlers to its inflated registration layout,
 * and disconnects them on unbind. The constructor finds each required view by id and assigns the
 * checkbox, label, error text and phone number input to the fragment. It wires the error text,
 * continue, Google and Facebook views to their handler methods through debouncing listeners. The
 * four clickable views are kept so that unbind can remove their listeners and drop both the
 * fragment's fields and its own references.
 */
package lt.cyvania.ezys.authentication.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View errorTextViewClick;

  private View continueButtonView;

  private View googleButtonView;

  private View facebookButtonView;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.acceptRulesCheckbox = Utils.findRequiredViewAsType(source, R.id.acceptRulesCheckbox, "field 'acceptRulesCheckbox'", CheckBox.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
    target.acceptRulesTextView = Utils.findRequiredViewAsType(source, R.id.acceptRulesTextView, "field 'acceptRulesTextView'", TextView.class);
    // errorTextView is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.errorTextView, "field 'errorTextView' and method 'onErrorClicked'");
    // castView throws, naming the field, when the view found under this id is not a TextView.
    target.errorTextView = Utils.castView(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    errorTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClicked();
      }
    });
    // The custom phone input is looked up with its own type, so a layout that uses a plain
    // EditText under this id would throw here.
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", PhoneNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.continueRegistrationButton, "method 'registerClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.googleSignInButton, "method 'googleSignInClicked'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookLoginButton, "method 'facebookLoginClicked'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.acceptRulesCheckbox = null;
    target.phoneNumberTextView = null;
    target.acceptRulesTextView = null;
    target.errorTextView = null;
    target.numberEditText = null;

    // Listeners are removed before the references are dropped, so taps after unbind no longer
    // reach the fragment.
    errorTextViewClick.setOnClickListener(null);
    errorTextViewClick = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
  }
}
