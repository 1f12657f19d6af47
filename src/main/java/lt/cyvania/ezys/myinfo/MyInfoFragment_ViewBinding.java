/*
 * ButterKnife binding for MyInfoFragment: the constructor finds required views in the inflated
 * layout, assigns them to the fragment's fields and wires click listeners for the password text
 * and the change-data button; unbind reverses all of it. findRequiredView throws if an id is
 * missing, and the description string names the field or method for that error.
 */
package lt.cyvania.ezys.myinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.CustomSwitchLayout;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private MyInfoFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View changePasswordView;

  private View changeDataView;

  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.changePasswordTextView, "field 'changePasswordTextView' and method 'onPasswordChangeClicked'");
    target.changePasswordTextView = Utils.castView(view, R.id.changePasswordTextView, "field 'changePasswordTextView'", TextView.class);
    changePasswordView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChangeClicked();
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
    target.facebookSwitch = Utils.findRequiredViewAsType(source, R.id.facebookSwitch, "field 'facebookSwitch'", CustomSwitchLayout.class);
    target.googleSwitch = Utils.findRequiredViewAsType(source, R.id.googleSwitch, "field 'googleSwitch'", CustomSwitchLayout.class);
    // changeDataButton is bound only for its click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.changeDataButton, "method 'onChangeDataButtonClicked'");
    changeDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDataButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoFragment target = this.target;
    // The target is cleared before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePasswordTextView = null;
    target.nameTextView = null;
    target.emailTextView = null;
    target.facebookSwitch = null;
    target.googleSwitch = null;

    // Removing the listeners drops their references to the fragment held by the anonymous classes.
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    changeDataView.setOnClickListener(null);
    changeDataView = null;
  }
}
