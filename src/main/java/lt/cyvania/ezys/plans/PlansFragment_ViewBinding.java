/*
 * Looks up the plans fragment's views in the inflated layout and stores each one in a field of the
 * target fragment. It also attaches a click listener to the back button layout that forwards taps
 * to the fragment's onToolbarBackClick. unbind reverses the constructor. It clears the fragment
 * fields, removes the listener and drops the target, and a second call throws.
 */
package lt.cyvania.ezys.plans;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import lt.cyvania.ezys.R;

public class PlansFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  private PlansFragment target;

  /**
   * Kept apart from the fragment's own field so that unbind can still detach the click listener
   * after that field is cleared.
   */
  private View backButtonView;

  public PlansFragment_ViewBinding(final PlansFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or has another type,
    // so the layout has to contain every view listed below.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.plansTabLayout, "field 'tabLayout'", TabLayout.class);
    target.promotionsTabLayout = Utils.findRequiredViewAsType(source, R.id.promotionsTabLayout, "field 'promotionsTabLayout'", TabLayout.class);
    target.toolbarLogo = Utils.findRequiredView(source, R.id.toolbarLogo, "field 'toolbarLogo'");
    View view;
    view = Utils.findRequiredView(source, R.id.backButtonLayout, "field 'backButtonLayout' and method 'onToolbarBackClick'");
    target.backButtonLayout = view;
    backButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onToolbarBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackClick();
      }
    });
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.f_p_rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRlPlansTabLayout = Utils.findRequiredViewAsType(source, R.id.f_p_rl_plans_tablayout, "field 'mRlPlansTabLayout'", RelativeLayout.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.plansFragmentContainerFrameLayout, "field 'mFlContainer'", FrameLayout.class);
    target.mAblAppbar = Utils.findRequiredViewAsType(source, R.id.p_f_abl_appbar, "field 'mAblAppbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    PlansFragment target = this.target;
    // The target is copied to a local first, so the fields can still be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.promotionsTabLayout = null;
    target.toolbarLogo = null;
    target.backButtonLayout = null;
    target.toolbarTitleTextView = null;
    target.mRlToolbar = null;
    target.mRlPlansTabLayout = null;
    target.mFlContainer = null;
    target.mAblAppbar = null;

    // Removing the listener stops the anonymous class from keeping the fragment reachable through
    // the view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
