/*
 * Binds SetPlansTabFragment's view fields to views found by resource id inside a source View, and
 * routes clicks on the bottom more-plans view to the fragment's onClicked. The constructor does
 * every lookup and sets the listener, and unbind undoes both by nulling every bound field and
 * detaching that listener. Four plan groups (bundle, bundle mini, data, promo) each get the same
 * six views: header container, list container, title, description, pager and page indicator. The
 * binding keeps the fragment and the clicked view between the two calls, so unbind works once per
 * instance and throws if called again.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

/**
 * Implementing Unbinder gives the fragment one call, unbind, that releases every reference this
 * constructor handed it.
 */
public class SetPlansTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; a null value here marks the binding as already released.
   */
  private SetPlansTabFragment target;

  /**
   * Held so unbind can remove the listener from the exact view it was set on, since the fragment's
   * own field is nulled first.
   */
  private View viewTvBottomMorePlans;

  /**
   * Every id looked up below must exist in source; the required-view helpers throw when one is
   * missing or has the wrong type, naming the quoted field in the message.
   */
  public SetPlansTabFragment_ViewBinding(final SetPlansTabFragment target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_message, "field 'tvMessage'", AppCompatTextView.class);
    // Untyped lookup: the view is assigned as a plain View, so no class check is made for this
    // field.
    target.flMessage = Utils.findRequiredView(source, R.id.f_spt_fl_message, "field 'flMessage'");
    target.llBundlePlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_bundle_plans_list_header_container, "field 'llBundlePlansListHeaderContainer'", LinearLayout.class);
    target.llBundlePlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_bundle_plans_list_container, "field 'llBundlePlansListContainer'", LinearLayout.class);
    target.tvBundlePlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_bundle_plans_list_title, "field 'tvBundlePlansListTitle'", TextView.class);
    target.tvBundlePlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_bundle_plans_list_description, "field 'tvBundlePlansListDescription'", TextView.class);
    // Each group's pager is paired with the indicator found on the next line.
    target.vpBundlePlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_vp_bundle_plans_list_content, "field 'vpBundlePlansList'", ViewPager.class);
    target.piBundlePlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_indicator_bundle_plans_list, "field 'piBundlePlansList'", PagerIndicator.class);
    target.llBundleMiniPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_bundle_mini_plans_list_header_container, "field 'llBundleMiniPlansListHeaderContainer'", LinearLayout.class);
    target.llBundleMiniPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_bundle_mini_plans_list_container, "field 'llBundleMiniPlansListContainer'", LinearLayout.class);
    target.tvBundleMiniPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_bundle_mini_plans_list_title, "field 'tvBundleMiniPlansListTitle'", TextView.class);
    target.tvBundleMiniPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_bundle_mini_plans_list_description, "field 'tvBundleMiniPlansListDescription'", TextView.class);
    target.vpBundleMiniPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_vp_bundle_mini_plans_list_content, "field 'vpBundleMiniPlansList'", ViewPager.class);
    target.piBundleMiniPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_indicator_bundle_mini_plans_list, "field 'piBundleMiniPlansList'", PagerIndicator.class);
    target.llDataPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_data_plans_list_header_container, "field 'llDataPlansListHeaderContainer'", LinearLayout.class);
    target.llDataPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_data_plans_list_container, "field 'llDataPlansListContainer'", LinearLayout.class);
    target.tvDataPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_data_plans_list_title, "field 'tvDataPlansListTitle'", TextView.class);
    target.tvDataPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_data_plans_list_description, "field 'tvDataPlansListDescription'", TextView.class);
    target.vpDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_vp_data_plans_list_content, "field 'vpDataPlansList'", ViewPager.class);
    target.piDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_indicator_data_plans_list, "field 'piDataPlansList'", PagerIndicator.class);
    target.llPromoPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_promo_plans_list_header_container, "field 'llPromoPlansListHeaderContainer'", LinearLayout.class);
    target.llPromoPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_spt_ll_promo_plans_list_container, "field 'llPromoPlansListContainer'", LinearLayout.class);
    target.tvPromoPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_promo_plans_list_title, "field 'tvPromoPlansListTitle'", TextView.class);
    target.tvPromoPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_spt_tv_promo_plans_list_description, "field 'tvPromoPlansListDescription'", TextView.class);
    target.vpPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_vp_promo_plans_list_content, "field 'vpPromoPlansList'", ViewPager.class);
    target.piPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_spt_indicator_promo_plans_list, "field 'piPromoPlansList'", PagerIndicator.class);
    // Found once as a plain View so the same instance can be cast into the field and also carry
    // the click listener; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tvBottomMorePlans, "field 'tvBottomMorePlans' and method 'onClicked'");
    // castView fails with a message naming this field if the view is not a TextView.
    target.tvBottomMorePlans = Utils.castView(view, R.id.tvBottomMorePlans, "field 'tvBottomMorePlans'", TextView.class);
    viewTvBottomMorePlans = view;
    // The debouncing listener ignores further clicks until its re-enable runs back on the main
    // thread, so a fast double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final parameter rather than this.target, so the listener does not
        // depend on this binding's state.
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copy to a local and clear the field before any other work, so a second unbind finds null and
    // throws instead of nulling twice.
    SetPlansTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the fragment from keeping the old view tree reachable
    // after release.
    target.tvMessage = null;
    target.flMessage = null;
    target.llBundlePlansListHeaderContainer = null;
    target.llBundlePlansListContainer = null;
    target.tvBundlePlansListTitle = null;
    target.tvBundlePlansListDescription = null;
    target.vpBundlePlansList = null;
    target.piBundlePlansList = null;
    target.llBundleMiniPlansListHeaderContainer = null;
    target.llBundleMiniPlansListContainer = null;
    target.tvBundleMiniPlansListTitle = null;
    target.tvBundleMiniPlansListDescription = null;
    target.vpBundleMiniPlansList = null;
    target.piBundleMiniPlansList = null;
    target.llDataPlansListHeaderContainer = null;
    target.llDataPlansListContainer = null;
    target.tvDataPlansListTitle = null;
    target.tvDataPlansListDescription = null;
    target.vpDataPlansList = null;
    target.piDataPlansList = null;
    target.llPromoPlansListHeaderContainer = null;
    target.llPromoPlansListContainer = null;
    target.tvPromoPlansListTitle = null;
    target.tvPromoPlansListDescription = null;
    target.vpPromoPlansList = null;
    target.piPromoPlansList = null;
    target.tvBottomMorePlans = null;

    // Removing the listener cuts the view's link to the anonymous class that holds the fragment.
    viewTvBottomMorePlans.setOnClickListener(null);
    viewTvBottomMorePlans = null;
  }
}
