/*
 * Butter Knife binding for PlansListItemFragment. The constructor looks up every widget of one
 * plan card in the given root view, stores each one straight into a fragment field, and sends
 * clicks on the moreIcons view to onCickMoreIcons. unbind undoes this: it nulls each field and
 * detaches the click listener, so the fragment no longer holds views of a destroyed layout. The
 * constructor needs the card layout already inflated, and unbind may run only once per binding. A
 * required id missing from the layout, or a view of another class, fails the constructor at once
 * instead of leaving a null field.
 */
package lt.cyvania.ezys.plans.planstab;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

/**
 * Implements Unbinder, whose single unbind method undoes everything the constructor set.
 */
public class PlansListItemFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields were filled. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private PlansListItemFragment target;
    /**
     * The moreIcons view is kept apart from the fragment field, so unbind can still remove its
     * click listener after the field itself has been cleared.
     */
    private View moreIconsView;

    /**
     * rowPlansListView is the inflated card root, and every id below must lie inside its
     * hierarchy. The parameter is final so the anonymous click listener can call back into the
     * fragment.
     */
    public PlansListItemFragment_ViewBinding(final PlansListItemFragment plansListItemFragment, View rowPlansListView) {
        this.target = plansListItemFragment;
        // The root is a CarouselLinearLayout. PlansPagerAdapter finds the same id in each page's
        // view and scales it while the pager scrolls, so this id and type must stay in step with
        // that lookup.
        plansListItemFragment.mCllRootContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_cll_root_container, "field 'mCllRootContainer'", CarouselLinearLayout.class);
        // Header views: main info box, header container, title and order status frame and icon.
        // The quoted description is used only in the exception message when the id is missing or
        // the view has another class.
        plansListItemFragment.mLlMainInfoBox = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_main_info_box, "field 'mLlMainInfoBox'", FrameLayout.class);
        plansListItemFragment.mLlBoxHeaderContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_box_header_container, "field 'mLlBoxHeaderContainer'", LinearLayout.class);
        plansListItemFragment.mTvBoxTitle = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_box_title, "field 'mTvBoxTitle'", TextView.class);
        plansListItemFragment.mFlOrderStatus = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_fl_order_status, "field 'mFlOrderStatus'", FrameLayout.class);
        plansListItemFragment.mIvOrderStatus = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
        // Holder for additional info, bound like the header views. A different class in the layout
        // makes this cast fail at bind time.
        plansListItemFragment.mFlAdditionalInfo = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_fl_additional_info, "field 'mFlAdditionalInfo'", FrameLayout.class);

        // Label strip: its container plus the label text.
        plansListItemFragment.llLabelLayout = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_label, "field 'llLabelLayout'", LinearLayout.class);
        plansListItemFragment.tvLabelText = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_label_text, "field 'tvLabelText'", TextView.class);

        // Views under the promo container ids: the container, a name text, and an icon with its
        // frame.
        plansListItemFragment.llPContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_promo_container, "field 'llPContainer'", LinearLayout.class);
        plansListItemFragment.tvPName = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_promo_name, "field 'tvPName'", TextView.class);
        plansListItemFragment.flPIcon = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_fl_promo_icon, "field 'flPIcon'", FrameLayout.class);
        plansListItemFragment.ivPIcon = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_promo_icon, "field 'ivPIcon'", ImageView.class);

        // Gain block. The main row splits a limit into number, optional discount text and unit,
        // and has an image and info text for the unlimited case. The secondary row repeats number,
        // unit and unlimited image.
        plansListItemFragment.llMSCGainContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_main_secondary_custom_gain_container, "field 'llMSCGainContainer'", LinearLayout.class);
        plansListItemFragment.tvMGainLimit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_main_gain_limit, "field 'tvMGainLimit'", TextView.class);
        plansListItemFragment.tvMGainLimitDiscount = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_main_gain_limit_unit_discount, "field 'tvMGainLimitDiscount'", TextView.class);
        plansListItemFragment.tvMGainLimitUnit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_main_gain_limit_unit, "field 'tvMGainLimitUnit'", TextView.class);
        plansListItemFragment.ivMGainLimitUnlimited = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_main_gain_limit_unlimited, "field 'ivMGainLimitUnlimited'", ImageView.class);
        // This one uses the f_pt_icon_gb id, outside the f_pt_pli prefix that the other card ids
        // share, yet it must still sit inside this card's layout.
        plansListItemFragment.ivGbIcon = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_icon_gb, "field 'ivGbIcon'", ImageView.class);
        plansListItemFragment.tvMGainLimitUnlimitedInfo = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_main_gain_limit_unlimited_description, "field 'tvMGainLimitUnlimitedInfo'", TextView.class);
        // The main gain container is a RelativeLayout, unlike its LinearLayout siblings. The class
        // given here must match the layout or binding fails.
        plansListItemFragment.llMGainContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_main_gain_container, "field 'llMGainContainer'", RelativeLayout.class);
        plansListItemFragment.llSGainContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_secondary_gain_container, "field 'llSGainContainer'", LinearLayout.class);
        plansListItemFragment.tvSGainLimit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_secondary_gain_limit, "field 'tvSGainLimit'", TextView.class);
        plansListItemFragment.tvSGainLimitUnit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_secondary_gain_limit_unit, "field 'tvSGainLimitUnit'", TextView.class);
        plansListItemFragment.ivSGainUnlimited = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_secondary_gain_limit_unlimited, "field 'ivSGainUnlimited'", ImageView.class);
        // A further secondary set with two parallel triples: one under call ids, and one, with the
        // 2 suffix, under sms ids. Each triple has an unlimited image, a limit text and a unit
        // text.
        plansListItemFragment.llBpSGainContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_bp_secondary_gain_container, "field 'llBpSGainContainer'", LinearLayout.class);
        plansListItemFragment.ivBpSGainUnlimited = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_bp_secondary_call_gain_unlimited, "field 'ivBpSGainUnlimited'", ImageView.class);
        plansListItemFragment.tvBpSGainLimit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_bp_secondary_call_gain_limit, "field 'tvBpSGainLimit'", TextView.class);
        plansListItemFragment.tvBpSGainLimitUnit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_bp_secondary_call_gain_limit_unit, "field 'tvBpSGainLimitUnit'", TextView.class);
        plansListItemFragment.ivBpSGainUnlimited2 = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_bp_secondary_sms_gain_unlimited, "field 'ivBpSGainUnlimited2'", ImageView.class);
        plansListItemFragment.tvBpSGainLimit2 = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_bp_secondary_sms_gain_limit, "field 'tvBpSGainLimit2'", TextView.class);
        plansListItemFragment.tvBpSGainLimitUnit2 = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_bp_secondary_sms_gain_limit_unit, "field 'tvBpSGainLimitUnit2'", TextView.class);

        // Free text description of the plan.
        plansListItemFragment.tvPlanDescription = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_plan_description, "field 'tvPlanDescription'", TextView.class);


        // Custom gains: a container with a RecyclerView list, plus a single custom gain row made
        // of a layout, an icon and a text.
        plansListItemFragment.llCustomGainsContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_custom_gains_container, "field 'llCustomGainsContainer'", LinearLayout.class);
        plansListItemFragment.rvCustomGains = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_rv_bp_custom_gains_list, "field 'rvCustomGains'", RecyclerView.class);
        plansListItemFragment.llCGainContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_ll_custom_gain_container, "field 'llCGainContainer'", LinearLayout.class);
        plansListItemFragment.rlCGain = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_rl_custom_gain, "field 'rlCGain'", RelativeLayout.class);
        plansListItemFragment.ivCGain = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_custom_gain, "field 'ivCGain'", ImageView.class);
        plansListItemFragment.tvCGain = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_custom_gain, "field 'tvCGain'", TextView.class);
        // Looked up untyped first because the same view gets both a field and a click handler. The
        // description names both, so a missing id reports each use.
        View view = Utils.findRequiredView(rowPlansListView, R.id.moreIcons, "field 'tvMoreIcons' and method 'onCickMoreIcons'");
        // castView checks that the found view is a TextView and throws otherwise, so tvMoreIcons
        // never holds a view of the wrong class.
        plansListItemFragment.tvMoreIcons = Utils.castView(view, R.id.moreIcons, "field 'tvMoreIcons'", TextView.class);
        moreIconsView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap does not reach onCickMoreIcons twice in a row. The
        // listener captures the fragment, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                plansListItemFragment.onCickMoreIcons(p0);
            }
        });


        // Footer price: discount value, amount and currency are shown as separate texts.
        plansListItemFragment.mRlBoxFooterContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_rl_box_footer_container, "field 'mRlBoxFooterContainer'", RelativeLayout.class);
        plansListItemFragment.mTvAmountDiscountValue = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_discount_value, "field 'mTvAmountDiscountValue'", TextView.class);
        plansListItemFragment.mTvAmountValue = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_value, "field 'mTvAmountValue'", TextView.class);
        plansListItemFragment.mTvAmountCurrency = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_currency, "field 'mTvAmountCurrency'", TextView.class);

        // A second price set with the same three texts under row ids, inside its own container
        // together with a Button. Its fields differ from the footer ones only by the RowPlan
        // suffix.
        plansListItemFragment.llRowPlanPriceContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_row_plan_price_container, "field 'llRowPlanPriceContainer'", LinearLayout.class);
        plansListItemFragment.mTvAmountDiscountValueRowPlan = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_discount_value_row, "field 'mTvAmountDiscountValueRowPlan'", TextView.class);
        plansListItemFragment.mTvAmountValueRowPlan = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_value_row, "field 'mTvAmountValueRowPlan'", TextView.class);
        plansListItemFragment.mTvAmountCurrencyRowPlan = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_amount_currency_row, "field 'mTvAmountCurrencyRowPlan'", TextView.class);
        plansListItemFragment.llRowPlanButton = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_row_plans_button, "field 'llRowPlanButton'", Button.class);

        // EU data gain footer: container, limit text, unlimited image, unit, description and an
        // info frame. It mirrors the main gain's split into limit, unit and unlimited.
        plansListItemFragment.llFooterDataGainEuContainer = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_footer_ll_data_gain_eu_container, "field 'llFooterDataGainEuContainer'", LinearLayout.class);
        plansListItemFragment.tvFooterDataGainEuLimit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_footer_tv_data_gain_eu, "field 'tvFooterDataGainEuLimit'", TextView.class);
        plansListItemFragment.ivFooterDataGainEuUnlimited = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_footer_tv_data_gain_eu_unlimited, "field 'ivFooterDataGainEuUnlimited'", ImageView.class);
        plansListItemFragment.ivFooterDataGainEuUnit = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_footer_tv_data_gain_eu_unit, "field 'ivFooterDataGainEuUnit'", TextView.class);
        plansListItemFragment.tvFooterDataGainEuLimitDescription = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_footer_tv_data_gain_eu_description, "field 'tvFooterDataGainEuLimitDescription'", TextView.class);
        plansListItemFragment.ivFooterDataGainEuInfo = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_data_gain_info, "field 'ivFooterDataGainEuInfo'", FrameLayout.class);

        // Order status popup: its layout, the pointer arrow image and the message text.
        plansListItemFragment.mRlOrderStatusPopup = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_rl_order_status_popup, "field 'mRlOrderStatusPopup'", RelativeLayout.class);
        plansListItemFragment.mIvOrderStatusPopupArrow = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_iv_order_status_popup_arrow, "field 'mIvOrderStatusPopupArrow'", ImageView.class);
        plansListItemFragment.mTvOrderStatusPopup = Utils.findRequiredViewAsType(rowPlansListView, R.id.f_pt_pli_tv_order_status_popup, "field 'mTvOrderStatusPopup'", TextView.class);
        // The two include containers are bound as plain View with no class check, so any view type
        // at these ids is accepted.
        plansListItemFragment.includeDataGainEU = Utils.findRequiredView(rowPlansListView, R.id.f_pt_pli_include_data_gain_eu_container, "field 'includeDataGainEU'");
        plansListItemFragment.includeDataGainRow = Utils.findRequiredView(rowPlansListView, R.id.f_pt_pli_include_data_gain_row_container, "field 'includeDataGainRow'");
    }

    /**
     * Steps run in a fixed order: the target check first, then every field, then the click
     * listener.
     */
    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, because the fields are
        // nulled through the copy.
        PlansListItemFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the binding stops referencing the fragment even if a
        // later step throws.
        this.target = null;

        // Every field the constructor set is reset, so any use after unbind meets null rather than
        // a view from a dead layout.
        target.mCllRootContainer = null;
        target.mLlMainInfoBox = null;
        target.mLlBoxHeaderContainer = null;
        target.mTvBoxTitle = null;
        target.mFlOrderStatus = null;
        target.mIvOrderStatus = null;
        target.mFlAdditionalInfo = null;
        target.llLabelLayout = null;
        target.tvLabelText = null;
        target.llPContainer = null;
        target.tvPName = null;
        target.flPIcon = null;
        target.ivPIcon = null;
        target.llMSCGainContainer = null;
        target.tvMGainLimit = null;
        target.tvMGainLimitDiscount = null;
        target.tvMGainLimitUnit = null;
        target.ivMGainLimitUnlimited = null;
        target.ivGbIcon = null;
        target.tvMGainLimitUnlimitedInfo = null;
        target.llMGainContainer = null;
        target.llSGainContainer = null;
        target.tvSGainLimit = null;
        target.tvSGainLimitUnit = null;
        target.ivSGainUnlimited = null;
        target.llBpSGainContainer = null;
        target.ivBpSGainUnlimited = null;
        target.tvBpSGainLimit = null;
        target.tvBpSGainLimitUnit = null;
        target.ivBpSGainUnlimited2 = null;
        target.tvBpSGainLimit2 = null;
        target.tvBpSGainLimitUnit2 = null;
        target.tvPlanDescription = null;
        target.llCustomGainsContainer = null;
        target.rvCustomGains = null;
        target.llCGainContainer = null;
        target.rlCGain = null;
        target.ivCGain = null;
        target.tvCGain = null;
        // Only the field is nulled here. The view itself keeps its listener until the step below.
        target.tvMoreIcons = null;
        target.mRlBoxFooterContainer = null;
        target.mTvAmountDiscountValue = null;
        target.mTvAmountValue = null;
        target.mTvAmountCurrency = null;
        target.llRowPlanPriceContainer = null;
        target.mTvAmountDiscountValueRowPlan = null;
        target.mTvAmountValueRowPlan = null;
        target.mTvAmountCurrencyRowPlan = null;
        target.llRowPlanButton = null;
        target.llFooterDataGainEuContainer = null;
        target.tvFooterDataGainEuLimit = null;
        target.ivFooterDataGainEuUnlimited = null;
        target.ivFooterDataGainEuUnit = null;
        target.tvFooterDataGainEuLimitDescription = null;
        target.ivFooterDataGainEuInfo = null;
        target.mRlOrderStatusPopup = null;
        target.mIvOrderStatusPopupArrow = null;
        target.mTvOrderStatusPopup = null;
        target.includeDataGainEU = null;
        target.includeDataGainRow = null;

        // Removing the listener breaks the link from the view back to the fragment through the
        // anonymous class, and moreIconsView is then dropped as well.
        moreIconsView.setOnClickListener(null);
        moreIconsView = null;
    }
}
