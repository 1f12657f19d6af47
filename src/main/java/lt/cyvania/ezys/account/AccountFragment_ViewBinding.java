/*
 * Binds the seven view fields of AccountFragment from the inflated root by id, and clears them
 * again on unbind. Utils.findRequiredViewAsType fails with an exception naming the field when a
 * view is missing or has the wrong type, so the constructor completes only if the layout provides
 * all seven.
 */
package lt.cyvania.ezys.account;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.customTabStripView = Utils.findRequiredViewAsType(source, R.id.tabsView, "field 'customTabStripView'", CustomTabStripView.class);
    target.llCustomTabContainer = Utils.findRequiredViewAsType(source, R.id.ll_ct_container, "field 'llCustomTabContainer'", LinearLayout.class);
    target.flBottomFrame = Utils.findRequiredViewAsType(source, R.id.bottom_frame, "field 'flBottomFrame'", FrameLayout.class);
    target.llCustomBottomNav = Utils.findRequiredViewAsType(source, R.id.f_a_ll_tabs, "field 'llCustomBottomNav'", LinearLayout.class);
    target.llOrderBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom_bar, "field 'llOrderBottomBar'", LinearLayout.class);
    target.bOrderPlans = Utils.findRequiredViewAsType(source, R.id.f_pt_b_orderPlans, "field 'bOrderPlans'", Button.class);
    target.bOrderCancel = Utils.findRequiredViewAsType(source, R.id.f_pt_ibCancel, "field 'bOrderCancel'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields are set to
    // null so the fragment no longer refers to the views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabStripView = null;
    target.llCustomTabContainer = null;
    target.flBottomFrame = null;
    target.llCustomBottomNav = null;
    target.llOrderBottomBar = null;
    target.bOrderPlans = null;
    target.bOrderCancel = null;
  }
}
