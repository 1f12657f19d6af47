/*
 * Connects each view field of OwnPlansTabFragment to its view in the inflated layout and later
 * disconnects them, as a butterknife Unbinder. The constructor resolves every id from the source
 * view and assigns the match to the fragment's field, checking the type where the field needs one.
 * unbind sets all those fields to null and can succeed only once, because it clears its own
 * reference to the fragment first.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

/**
 * Holds the fragment until unbind runs; a null value marks the bindings as already cleared.
 */
public class OwnPlansTabFragment_ViewBinding implements Unbinder {
  private OwnPlansTabFragment target;

  /**
   * Every lookup is required, so a layout missing any of these ids stops construction with an
   * exception that names the field.
   */
  public OwnPlansTabFragment_ViewBinding(OwnPlansTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class and reports the field description if the
    // view has another type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_message, "field 'tvMessage'", AppCompatTextView.class);
    // The field is a plain View, so only presence is checked, not type.
    target.flMessage = Utils.findRequiredView(source, R.id.f_opt_fl_message, "field 'flMessage'");
    target.llVoicePlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_voice_plans_list_header_container, "field 'llVoicePlansListHeaderContainer'", LinearLayout.class);
    target.llVoicePlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_voice_plans_list_container, "field 'llVoicePlansListContainer'", LinearLayout.class);
    target.tvVoicePlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_voice_plans_list_title, "field 'tvVoicePlansListTitle'", TextView.class);
    target.tvVoicePlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_voice_plans_list_description, "field 'tvVoicePlansListDescription'", TextView.class);
    target.vpVoicePlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_vp_voice_plans_list_content, "field 'vpVoicePlansList'", ViewPager.class);
    target.piVoicePlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_indicator_voice_plans_list, "field 'piVoicePlansList'", PagerIndicator.class);
    target.llDataPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_data_plans_list_header_container, "field 'llDataPlansListHeaderContainer'", LinearLayout.class);
    target.llDataPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_data_plans_list_container, "field 'llDataPlansListContainer'", LinearLayout.class);
    target.tvDataPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_data_plans_list_title, "field 'tvDataPlansListTitle'", TextView.class);
    target.tvDataPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_data_plans_list_description, "field 'tvDataPlansListDescription'", TextView.class);
    target.vpDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_vp_data_plans_list_content, "field 'vpDataPlansList'", ViewPager.class);
    target.piDataPlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_indicator_data_plans_list, "field 'piDataPlansList'", PagerIndicator.class);
    target.llPromoPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_promo_plans_list_header_container, "field 'llPromoPlansListHeaderContainer'", LinearLayout.class);
    target.llPromoPlansListContainer = Utils.findRequiredViewAsType(source, R.id.f_opt_ll_promo_plans_list_container, "field 'llPromoPlansListContainer'", LinearLayout.class);
    target.tvPromoPlansListTitle = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_promo_plans_list_title, "field 'tvPromoPlansListTitle'", TextView.class);
    target.tvPromoPlansListDescription = Utils.findRequiredViewAsType(source, R.id.f_opt_tv_promo_plans_list_description, "field 'tvPromoPlansListDescription'", TextView.class);
    target.vpPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_vp_promo_plans_list_content, "field 'vpPromoPlansList'", ViewPager.class);
    target.piPromoPlansList = Utils.findRequiredViewAsType(source, R.id.f_opt_indicator_promo_plans_list, "field 'piPromoPlansList'", PagerIndicator.class);
  }

  /**
   * Nulls every bound field so the fragment holds no view references after its view is gone.
   */
  @Override
  public void unbind() {
    OwnPlansTabFragment target = this.target;
    // A second call finds target already null and throws, so unbind must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.flMessage = null;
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
  }
}
