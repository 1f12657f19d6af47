/*
 * Connects CustomTabStripView to its layout. The constructor looks up five tab views by id, stores
 * each one as a CustomTab field on the target and attaches a debounced click listener to it,
 * keeping its own reference to each view so unbind can detach the listener later. unbind must run
 * once, after construction; it clears the target's tab fields and every listener.
 */
package lt.cyvania.ezys.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CustomTabStripView_ViewBinding implements Unbinder {
  private CustomTabStripView target;

  /**
   * Views kept here, apart from the target's fields, so unbind can still remove their listeners
   * after the target's fields are nulled.
   */
  private View myAccountTabView;

  private View plansTabView;

  private View historyTabView;

  private View ezioVisaTabView;

  private View moreTabView;

  public CustomTabStripView_ViewBinding(final CustomTabStripView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, quoting the description string in the
    // message; castView then throws if the view is not a CustomTab.
    view = Utils.findRequiredView(source, R.id.myAccountTab, "field 'ctMyAccount' and method 'onMyAccountClick'");
    target.ctMyAccount = Utils.castView(view, R.id.myAccountTab, "field 'ctMyAccount'", CustomTab.class);
    myAccountTabView = view;
    // Every one of the five tabs calls onMyAccountClick with the clicked view cast to CustomTab,
    // so that handler has to tell the tabs apart by the CustomTab it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAccountClick(Utils.castParam(v, "doClick", 0, "onMyAccountClick", 0, CustomTab.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.plansTab, "field 'ctPlans' and method 'onMyAccountClick'");
    target.ctPlans = Utils.castView(view, R.id.plansTab, "field 'ctPlans'", CustomTab.class);
    plansTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAccountClick(Utils.castParam(v, "doClick", 0, "onMyAccountClick", 0, CustomTab.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.historyTab, "field 'ctHistory' and method 'onMyAccountClick'");
    target.ctHistory = Utils.castView(view, R.id.historyTab, "field 'ctHistory'", CustomTab.class);
    historyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAccountClick(Utils.castParam(v, "doClick", 0, "onMyAccountClick", 0, CustomTab.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ezioVisaTab, "field 'ctEzioVisa' and method 'onMyAccountClick'");
    target.ctEzioVisa = Utils.castView(view, R.id.ezioVisaTab, "field 'ctEzioVisa'", CustomTab.class);
    ezioVisaTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAccountClick(Utils.castParam(v, "doClick", 0, "onMyAccountClick", 0, CustomTab.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.moreTab, "field 'ctMore' and method 'onMyAccountClick'");
    target.ctMore = Utils.castView(view, R.id.moreTab, "field 'ctMore'", CustomTab.class);
    moreTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAccountClick(Utils.castParam(v, "doClick", 0, "onMyAccountClick", 0, CustomTab.class));
      }
    });
  }

  @Override
  public void unbind() {
    CustomTabStripView target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctMyAccount = null;
    target.ctPlans = null;
    target.ctHistory = null;
    target.ctEzioVisa = null;
    target.ctMore = null;

    // Listeners are removed through the locally kept views, because the target's tab fields were
    // set to null just above.
    myAccountTabView.setOnClickListener(null);
    myAccountTabView = null;
    plansTabView.setOnClickListener(null);
    plansTabView = null;
    historyTabView.setOnClickListener(null);
    historyTabView = null;
    ezioVisaTabView.setOnClickListener(null);
    ezioVisaTabView = null;
    moreTabView.setOnClickListener(null);
    moreTabView = null;
  }
}
