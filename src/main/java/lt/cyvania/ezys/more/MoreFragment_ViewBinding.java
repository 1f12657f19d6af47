/*
 * Binds MoreFragment's two switches and contact button by id and routes clicks on the
 * myInformationButton, myPinPukButton and f_pt_b_orderService views to myInformationClicked,
 * myPinPukClicked and logoutClicked. The clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package lt.cyvania.ezys.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.CustomSwitchLayout;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private View myInformationView;

  private View myPinPukView;

  private View logoutView;

  /**
   * target is final so the anonymous listeners can call it.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.notificationsSwitch, "field 'notificationsSwitch'", CustomSwitchLayout.class);
    target.roamingSwitch = Utils.findRequiredViewAsType(source, R.id.roamingSwitch, "field 'roamingSwitch'", CustomSwitchLayout.class);
    target.contactButton = Utils.findRequiredViewAsType(source, R.id.contactButton, "field 'contactButton'", CustomMoreButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.myInformationButton, "method 'myInformationClicked'");
    myInformationView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished the
    // previous one, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myInformationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.myPinPukButton, "method 'myPinPukClicked'");
    myPinPukView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPinPukClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.f_pt_b_orderService, "method 'logoutClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsSwitch = null;
    target.roamingSwitch = null;
    target.contactButton = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // fragment.
    myInformationView.setOnClickListener(null);
    myInformationView = null;
    myPinPukView.setOnClickListener(null);
    myPinPukView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
