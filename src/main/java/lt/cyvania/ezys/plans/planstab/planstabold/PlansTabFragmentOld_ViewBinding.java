/*
 * Connects the fields of a PlansTabFragmentOld to views inside an inflated layout and later
 * releases them. The constructor looks up each view by its resource id in the given source view
 * and assigns it to the matching field of the target. unbind nulls the same fields and drops the
 * target reference. Binding must happen before those fields are read. Each binding object can be
 * unbound only once, because a second call finds the target already cleared and throws.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

public class PlansTabFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as released, which is
   * how unbind detects a repeated call.
   */
  private PlansTabFragmentOld target;

  /**
   * Every lookup here is required: if an id is missing from source, or its view is not of the
   * requested class, Butter Knife's Utils throws and the fields after it stay unassigned, so the
   * layout in source must contain all of these ids.
   */
  public PlansTabFragmentOld_ViewBinding(PlansTabFragmentOld target, View source) {
    this.target = target;

    // The quoted description strings only label the field in the exception message; they play no
    // part in which view is found.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_message, "field 'tvMessage'", AppCompatTextView.class);
    // findRequiredView is called without a class, so flMessage receives a plain View and no type
    // check is made for it.
    target.flMessage = Utils.findRequiredView(source, R.id.f_pt_fl_message, "field 'flMessage'");
    // Each plan category (bundle, voice, data, promo) gets the same six lookups in the same order:
    // header container, list container, title, description, pager and page indicator; unbind
    // clears them in that same order.
    target.llBundlePlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_bundle_plans_list_header_container, "field 'llBundlePlansListHeaderContainer'", LinearLayout.class);
    target.llBundlePlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_bundle_plans_list_container, "field 'llBundlePlansListContainer'", LinearLayout.class);
    target.tvBundlePlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_bundle_plans_list_title, "field 'tvBundlePlansListTitle'", TextView.class);
    target.tvBundlePlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_bundle_plans_list_description, "field 'tvBundlePlansListDescription'", TextView.class);
    target.vpBundlePlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_vp_bundle_plans_list_content, "field 'vpBundlePlansList'", ViewPager.class);
    target.piBundlePlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_indicator_bundle_plans_list, "field 'piBundlePlansList'", PagerIndicator.class);
    target.llVoicePlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_voice_plans_list_header_container, "field 'llVoicePlansListHeaderContainer'", LinearLayout.class);
    target.llVoicePlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_voice_plans_list_container, "field 'llVoicePlansListContainer'", LinearLayout.class);
    target.tvVoicePlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_voice_plans_list_title, "field 'tvVoicePlansListTitle'", TextView.class);
    target.tvVoicePlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_voice_plans_list_description, "field 'tvVoicePlansListDescription'", TextView.class);
    target.vpVoicePlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_vp_voice_plans_list_content, "field 'vpVoicePlansList'", ViewPager.class);
    target.piVoicePlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_indicator_voice_plans_list, "field 'piVoicePlansList'", PagerIndicator.class);
    target.llDataPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_data_plans_list_header_container, "field 'llDataPlansListHeaderContainer'", LinearLayout.class);
    target.llDataPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_data_plans_list_container, "field 'llDataPlansListContainer'", LinearLayout.class);
    target.tvDataPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_data_plans_list_title, "field 'tvDataPlansListTitle'", TextView.class);
    target.tvDataPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_data_plans_list_description, "field 'tvDataPlansListDescription'", TextView.class);
    target.vpDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_vp_data_plans_list_content, "field 'vpDataPlansList'", ViewPager.class);
    target.piDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_indicator_data_plans_list, "field 'piDataPlansList'", PagerIndicator.class);
    target.llPromoPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_promo_plans_list_header_container, "field 'llPromoPlansListHeaderContainer'", LinearLayout.class);
    target.llPromoPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_pt_ll_promo_plans_list_container, "field 'llPromoPlansListContainer'", LinearLayout.class);
    target.tvPromoPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_promo_plans_list_title, "field 'tvPromoPlansListTitle'", TextView.class);
    target.tvPromoPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_promo_plans_list_description, "field 'tvPromoPlansListDescription'", TextView.class);
    target.vpPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_vp_promo_plans_list_content, "field 'vpPromoPlansList'", ViewPager.class);
    target.piPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_pt_indicator_promo_plans_list, "field 'piPromoPlansList'", PagerIndicator.class);
    // Footer views for ordering: the container, the total amount text and the order button.
    target.rlOrderServicesFooter = Utils.findRequiredViewAsType(source, R.id.f_pt_rl_order_services_footer, "field 'rlOrderServicesFooter'", RelativeLayout.class);
    target.tvOrderAmountValue = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_amountValue, "field 'tvOrderAmountValue'", TextView.class);
    target.bOrderServices = Utils.findRequiredViewAsType(source, R.id.f_pt_b_orderService, "field 'bOrderServices'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared so the nulling below can still
    // reach the fragment.
    PlansTabFragmentOld target = this.target;
    // A second unbind on the same binding object fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views; code that reads them
    // after unbind gets null.
    target.tvMessage = null;
    target.flMessage = null;
    target.llBundlePlansListHeaderContainer = null;
    target.llBundlePlansListContainer = null;
    target.tvBundlePlansListTitle = null;
    target.tvBundlePlansListDescription = null;
    target.vpBundlePlansList = null;
    target.piBundlePlansList = null;
    target.llVoicePlansListHeaderContainer = null;
    target.llVoicePlansListContainer = null;
    target.tvVoicePlansListTitle = null;
    target.tvVoicePlansListDescription = null;
    target.vpVoicePlansList = null;
    target.piVoicePlansList = null;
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
    target.rlOrderServicesFooter = null;
    target.tvOrderAmountValue = null;
    target.bOrderServices = null;
  }
}
