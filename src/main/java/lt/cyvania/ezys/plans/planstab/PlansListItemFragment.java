/*
 * Renders one plan card and handles taps on it. The parent fragment supplies the plan and the card
 * positions through setPlan. onCreate attaches that parent as both callback objects and measures
 * the screen, and onCreateView binds the views and resets them in initViews3. onViewCreated or
 * refreshViews then fill the views with setDataForViews2 and restyle them with invalidateViews2.
 * setDataForViews2 chooses displayedPlan, which every bind helper reads, and branches on card
 * position and plan type. Taps arrive in onClick, which routes them to selection, the status
 * popup, dialogs or the parent's order callback.
 */
package lt.cyvania.ezys.plans.planstab;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.dialogs.RolloverDialog;
import lt.cyvania.ezys.myaccount.baseremaindersview.CustomGainRemainder;
import lt.cyvania.ezys.other.CustomTypefaceSpan;
import lt.cyvania.ezys.other.EzTooltip;
import lt.cyvania.ezys.other.PicassoTrustAll;
import lt.cyvania.ezys.other.helper.BSZoneHelper;
import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.FontsHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.other.validators.intvalidator.IntValidatorImpl;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.plans.customGain.CustomGainAdapter;
import lt.cyvania.ezys.plans.customGain.CustomGainLLManager;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlanGain;

/**
 * The fragment is its own click listener, so every child registered with setOnClickListener(this)
 * reaches the single onClick switch, keyed by view ID.
 */
public class PlansListItemFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String logTag = PlansListItemFragment.class.getSimpleName();

    /**
     * The plan actually shown, chosen in setDataForViews2: either plan itself or its cheaper-plan
     * variant. It is null until that method runs, and the invalidate and dialog paths check for
     * that.
     */
    private PlansTabPlan displayedPlan;
    /**
     * Adapter position of the currently selected card, where -1 means none.
     * PositionChecker.canShow compares it with position to decide the card's scale and whether
     * taps on the box select it.
     */
    private int selectedPosition = -1;
    /**
     * Whether the order status popup is showing. The status icon toggles it, toggleBoxSelection
     * forces it false, and invalidateViews2 applies it.
     */
    private boolean popupVisible = false;

    @BindView(R.id.f_pt_pli_cll_root_container)
    public CarouselLinearLayout mCllRootContainer;
    @BindView(R.id.f_pt_pli_ll_main_info_box)
    public FrameLayout mLlMainInfoBox;
    @BindView(R.id.f_pt_pli_ll_header_container)
    public LinearLayout mLlBoxHeaderContainer;
    @BindView(R.id.f_pt_pli_tv_box_title)
    public TextView mTvBoxTitle;
    @BindView(R.id.f_pt_pli_tv_amount_value)
    public TextView mTvAmountValue;
    @BindView(R.id.f_pt_pli_tv_amount_discount_value)
    public TextView mTvAmountDiscountValue;
    @BindView(R.id.f_pt_pli_tv_amount_currency)
    public TextView mTvAmountCurrency;
    @BindView(R.id.f_pt_pli_rl_box_footer_container)
    public RelativeLayout mRlBoxFooterContainer;
    @BindView(R.id.f_pt_pli_fl_order_status)
    public FrameLayout mFlOrderStatus;
    @BindView(R.id.f_pt_pli_iv_order_status)
    public ImageView mIvOrderStatus;
    @BindView(R.id.f_pt_pli_fl_additional_info)
    public FrameLayout mFlAdditionalInfo;
    @BindView(R.id.f_pt_pli_rl_order_status_popup)
    public RelativeLayout mRlOrderStatusPopup;
    @BindView(R.id.f_pt_pli_tv_order_status_popup)
    public TextView mTvOrderStatusPopup;
    @BindView(R.id.f_pt_pli_iv_order_status_popup_arrow)
    public ImageView mIvOrderStatusPopupArrow;

    @BindView(R.id.f_pt_pli_ll_rv_custom_gains_container)
    public LinearLayout llCustomGainsContainer;
    @BindView(R.id.f_pt_pli_rv_custom_gains)
    public RecyclerView rvCustomGains;

    /**
     * Main gain block: large limit number or unlimited icon, unit, crossed-out original amount and
     * unlimited info text, written by bindMainGain and the type branches of setDataForViews2.
     */
    @BindView(R.id.f_pt_pli_rl_mgain_container)
    public RelativeLayout llMGainContainer;
    @BindView(R.id.f_pt_pli_rl_label_layout)
    public LinearLayout llLabelLayout;

    @BindView(R.id.f_pt_pli_mgain_limit_unlimited_image)
    public ImageView ivMGainLimitUnlimited;
    @BindView(R.id.f_pt_pli_tv_mgain_limit_unit)
    public TextView tvMGainLimitUnit;
    @BindView(R.id.f_pt_pli_tv_mgain_limit)
    public TextView tvMGainLimit;
    @BindView(R.id.f_pt_pli_tv_mgain_limit_unlimited_info)
    public TextView tvMGainLimitUnlimitedInfo;
    @BindView(R.id.f_pt_pli_tv_mgain_limit_discount)
    public TextView tvMGainLimitDiscount;
    @BindView(R.id.iv_label_text)
    public TextView tvLabelText;
    @BindView(R.id.f_pt_pli_iv_gb_icon)
    public ImageView ivGbIcon;
    @BindView(R.id.f_pt_pli_fl_p_icon)
    public FrameLayout flPIcon;


    @BindView(R.id.f_pt_pli_ll_msc_gain_container)
    public LinearLayout llMSCGainContainer;

    /**
     * Small SMS block, filled only by the generic branch of setDataForViews2.
     */
    @BindView(R.id.f_pt_pli_ll_sgain_container)
    public LinearLayout llSGainContainer;
    @BindView(R.id.f_pt_pli_s_gain_limit)
    public TextView tvSGainLimit;
    @BindView(R.id.f_pt_pli_s_gain_limit_unit)
    public TextView tvSGainLimitUnit;
    @BindView(R.id.f_pt_pli_s_gain_unlimited_image)
    public ImageView ivSGainUnlimited;

    @BindView(R.id.f_pt_pli_ll_p_container)
    public LinearLayout llPContainer;
    @BindView(R.id.f_pt_pli_iv_p_icon)
    public ImageView ivPIcon;
    @BindView(R.id.f_pt_pli_tv_p_name)
    public TextView tvPName;
    @BindView(R.id.f_pt_pli_ll_c_gain_container)
    public LinearLayout llCGainContainer;
    @BindView(R.id.f_pt_pli_tv_c_gain)
    public TextView tvCGain;
    @BindView(R.id.f_pt_pli_iv_c_gain)
    public ImageView ivCGain;
    @BindView(R.id.f_pt_pli_rl_c_gain)
    public RelativeLayout rlCGain;

    /**
     * One container shared by the call gain (first set of views) and the SMS gain (second set,
     * ending in 2), filled by bindCallGain and bindSmsGain.
     */
    @BindView(R.id.f_pt_pli_ll_bp_s_gain_container)
    public LinearLayout llBpSGainContainer;
    @BindView(R.id.f_pt_pli_bp_s_gain_limit)
    public TextView tvBpSGainLimit;
    @BindView(R.id.f_pt_pli_bp_s_gain_limit_unit)
    public TextView tvBpSGainLimitUnit;
    @BindView(R.id.f_pt_pli_bp_s_gain_unlimited_image)
    public ImageView ivBpSGainUnlimited;

    @BindView(R.id.f_pt_pli_bp_s_gain_limit_2)
    public TextView tvBpSGainLimit2;
    @BindView(R.id.f_pt_pli_bp_s_gain_limit_unit_2)
    public TextView tvBpSGainLimitUnit2;
    @BindView(R.id.f_pt_pli_bp_s_gain_unlimited_image_2)
    public ImageView ivBpSGainUnlimited2;

    /**
     * Root of the EU include. The fragment's own binding fills this field, and its children are
     * then bound into dataGainEuLayout.
     */
    @BindView(R.id.f_pt_pli_pd_include)
    View includeDataGainEU;
    /**
     * Created eagerly so that onCreateView has a target to bind into. bindDataGain helpers write
     * through it.
     */
    private ForeignGainIncludedLayout dataGainEuLayout = new ForeignGainIncludedLayout();

    @BindView(R.id.f_pt_pli_pd_include_row)
    View includeDataGainRow;
    private ForeignGainIncludedLayout dataGainRowLayout = new ForeignGainIncludedLayout();
    /**
     * Comma-separated descriptions of the custom gains beyond the seventh. bindMoreIcons builds
     * it, and the tooltip on tvMoreIcons shows it.
     */
    private StringBuilder moreIconsText;


    /**
     * EU footer block, used only by typeNew 3 plans through bindDataGainEuFooter.
     */
    @BindView(R.id.f_pt_pli_ll_pd_footer_container)
    public LinearLayout llFooterDataGainEuContainer;
    @BindView(R.id.f_pt_pli_pd_footer_limit)
    public TextView tvFooterDataGainEuLimit;
    @BindView(R.id.f_pt_pli_pd_footer_description)
    public TextView tvFooterDataGainEuLimitDescription;
    @BindView(R.id.f_pt_pli_pd_footer_unit)
    public TextView ivFooterDataGainEuUnit;
    @BindView(R.id.f_pt_pli_pd_footer_unlimited_image)
    public ImageView ivFooterDataGainEuUnlimited;
    @BindView(R.id.f_pt_pli_pd_footer_info)
    public FrameLayout ivFooterDataGainEuInfo;


    @BindView(R.id.f_pt_pli_tv_plan_description)
    public TextView tvPlanDescription;
    /**
     * Row plan price block and order button, shown only for the card at position 5.
     */
    @BindView(R.id.ll_row_plan_price_container)
    public LinearLayout llRowPlanPriceContainer;
    @BindView(R.id.tv_row_plan_amount_value)
    public TextView mTvAmountValueRowPlan;
    @BindView(R.id.tv_row_plan_amount_discount_value)
    public TextView mTvAmountDiscountValueRowPlan;
    @BindView(R.id.tv_row_plan_amount_currency)
    public TextView mTvAmountCurrencyRowPlan;
    @BindView(R.id.f_pt_pli_row_plans_button)
    public Button llRowPlanButton;
    @BindView(R.id.f_pt_pli_tv_more_icons)
    TextView tvMoreIcons;

    /**
     * Both callback fields refer to the same parent fragment, cast in attachListeners.
     */
    private PositionChecker selectionListener;
    private PlansItemView listener;
    /**
     * Card width in pixels, 82% of screen width, computed in onCreate and applied to the main box
     * in initViews3.
     */
    private int itemWidth;
    /**
     * Half of 14% of screen width. On a 1080 px display that is (int)(1080 * 0.14 / 2) = (int)
     * 75.6 = 75 px, and it sets the order status popup's top offset.
     */
    private int itemTopMargin;
    /**
     * Plan passed in by setPlan. It remains the source of the crossed-out original price even when
     * displayedPlan is its cheaper variant.
     */
    private PlansTabPlan plan;
    /**
     * Application base URL, read in onCreate and passed to CustomGainAdapter.
     */
    private String baseUrl;
    /**
     * This card's adapter position from setPlan. Position 5 switches the card to the row plan
     * layout in setDataForViews2.
     */
    private int position = -1;

    /**
     * Creates the fragment without arguments. Content only appears once setPlan has run before
     * onViewCreated or refreshViews, because setDataForViews2 returns early while plan is null.
     */
    public static Fragment newInstance() {
        final PlansListItemFragment listItemFragment = new PlansListItemFragment();
        return listItemFragment;
    }

    /**
     * Casts the given fragment to both callback types. On failure a new ClassCastException
     * carrying the fragment's description is thrown, so the parent must implement both interfaces
     * before onCreate runs.
     */
    private void attachListeners(Fragment fragment) {
        logMessage("onAttachToParentFragment()");
        try {
            listener = (PlansItemView) fragment;
            selectionListener = (PositionChecker) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PlansListItemFragmentListener");
        }
    }

    private void logMessage(final String message) {
        LoggingHelper.log(false, logTag, message);
    }


    /**
     * The overflow label appears only for more than seven entries. For example, ten entries give
     * moreCountAmount 3, tooltip text built from entries 7 to 9, and a label made of the plus
     * string followed by 3. With seven or fewer entries, tvMoreIcons and moreIconsText are left
     * untouched.
     */
    private void bindMoreIcons(List<CustomGainRemainder> result) {
        if (result.size() > 7) {
            int moreCountAmount = result.size() - 7;

            moreIconsText = new StringBuilder();

            for (int i = 7; i < result.size(); i++) {
                // The separator goes before each overflow entry after the first, so the text never
                // starts with a comma.
                if (i > 7) {
                    moreIconsText.append(getResources().getString(R.string.comma)).append(" ");
                }

                // A null description adds no text, but the separator for its slot was already
                // written.
                if (result.get(i).getDescription() != null) {
                    moreIconsText.append(result.get(i).getDescription());
                }
            }
            tvMoreIcons.setText(getResources().getString(R.string.plus) + moreCountAmount);
            tvMoreIcons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the main gain block from one gain. With a discount gain, the discount's limit or an
     * unlimited icon is shown in the low-price colour, and the base limit and unit appear struck
     * through. Without one, the base gain is shown plainly. Decimal points become commas, so a
     * limit of 1.5 shows as 1,5.
     */
    private void bindMainGain(PlansTabPlanGain planGain) {
        TextValidatorImpl textValidator = new TextValidatorImpl();

        if (planGain.getDiscountGain() != null) {
            // For an unlimited discount the icon is tinted and the unit comes from the base gain,
            // not the discount. applyUnitLayoutParams then widens the unit view because no number
            // sits beside it.
            if (planGain.getDiscountGain().isUnlimited()) {
                ivMGainLimitUnlimited.setVisibility(View.VISIBLE);

                ivMGainLimitUnlimited.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_p));
                tvMGainLimitUnit.setText(planGain.getUnit());
                applyUnitLayoutParams();

            } else if (textValidator.isValid(planGain.getDiscountGain().getLimit())) {
                String limit = planGain.getDiscountGain().getLimit();
                limit = limit.replace(".", ",");

                tvMGainLimit.setText(limit);
                tvMGainLimit.setVisibility(View.VISIBLE);

                tvMGainLimitUnit.setText(planGain.getDiscountGain().getUnit());

                tvMGainLimit.setTextColor(getResources().getColor(R.color.gbv_low));
            }

            // The crossed-out text comes from the base gain in every discount case, so the
            // original amount stays visible next to the discounted one.
            String discountText = planGain.getLimit() + " " + planGain.getUnit();
            tvMGainLimitDiscount.setText(discountText);
            tvMGainLimitDiscount.setPaintFlags(tvMGainLimitDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            if (planGain.isUnlimited()) {
                ivMGainLimitUnlimited.setVisibility(View.VISIBLE);
                tvMGainLimitUnit.setText(planGain.getUnit());
                applyUnitLayoutParams();
            } else if (textValidator.isValid(planGain.getLimit())) {
                String limit = planGain.getLimit();
                limit = limit.replace(".", ",");

                tvMGainLimit.setText(limit);
                tvMGainLimit.setVisibility(View.VISIBLE);

                tvMGainLimitUnit.setText(planGain.getUnit());
            }
        }

        // The unit and container are shown even when neither branch set a limit, for example a
        // limited gain whose limit fails the text validator.
        tvMGainLimitUnit.setVisibility(View.VISIBLE);
        llMSCGainContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Price block for the row plan layout. It follows the same steps as the price section at the
     * end of setDataForViews2 but writes to the row plan views. With price 10 and discount 7, the
     * crossed-out view shows the formatted 10 with its units and the main view shows 7 in the
     * low-price colour.
     */
    private void bindRowPlanPrice(boolean canSetCheaperPlanValue) {
        TextValidatorImpl textValidator = new TextValidatorImpl();
        FloatValidatorImpl floatValidator = new FloatValidatorImpl(getContext());

        if (floatValidator.isValid(this.displayedPlan.getPriceDiscount()) && floatValidator.isValid(this.displayedPlan.getPrice())) {
            float amount = this.displayedPlan.getPrice();

            mTvAmountDiscountValueRowPlan.setVisibility(View.VISIBLE);
            mTvAmountDiscountValueRowPlan.setPaintFlags(mTvAmountDiscountValueRowPlan.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String amountText = FloatHelper.format(getContext(), amount, true) + " " + this.displayedPlan.getPriceUnits();

            mTvAmountDiscountValueRowPlan.setText(amountText);
            mTvAmountValueRowPlan.setTextColor(getResources().getColor(R.color.gbv_low));
        } else {
            mTvAmountDiscountValueRowPlan.setVisibility(View.GONE);
        }
        // Set price amount value and units
        if (floatValidator.isValid(this.displayedPlan.getPrice())) {
            float amount = this.displayedPlan.getPrice();
            float value = amount;
            if (floatValidator.isValid(this.displayedPlan.getPriceDiscount())) {
                value = this.displayedPlan.getPriceDiscount();
            }
            mTvAmountValueRowPlan.setText(FloatHelper.format(getContext(), value, true));
        } else {
            mTvAmountValueRowPlan.setText(getString(R.string.dash));
        }
        if (textValidator.isValid(this.displayedPlan.getPriceUnits())) {
            mTvAmountCurrencyRowPlan.setText(this.displayedPlan.getPriceUnits());
        } else {
            mTvAmountCurrencyRowPlan.setText(getString(R.string.dash));
        }

        // If cheaper plan is present, show its price as well
        if (canSetCheaperPlanValue && this.plan.getCheaperPlanInfo() != null) {
            // This replaces the crossed-out text with the price of plan. When the cheaper variant
            // is displayed, the original plan's full price is therefore what appears crossed out.
            float amount = this.plan.getPrice();

            mTvAmountDiscountValueRowPlan.setVisibility(View.VISIBLE);
            mTvAmountDiscountValueRowPlan.setPaintFlags(mTvAmountDiscountValueRowPlan.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String amountText = FloatHelper.format(getContext(), amount, true) + " " + this.plan.getPriceUnits();

            mTvAmountDiscountValueRowPlan.setText(amountText);
            mTvAmountValueRowPlan.setTextColor(getResources().getColor(R.color.gbv_low));
        }

    }

    /**
     * Styles the popup for status 0 (ordered or main) or 1 (pending), as set in setDataForViews2.
     * A value of -1, or any other value, leaves the popup as it was.
     */
    private void bindOrderStatus(int isOrdered) {
        TextValidatorImpl textValidator = new TextValidatorImpl();

        if (isOrdered != -1) {
            switch (isOrdered) {
                case 0:
                    mIvOrderStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_order_status_active_arrow));
                    mTvOrderStatusPopup.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_order_status_active_base));

                    if (textValidator.isValid(this.displayedPlan.getOrderedUntil())) {
                        SpannableString orderedWithDate = new SpannableString(getString(R.string.plif_label_ordered_till, this.displayedPlan.getOrderedUntil()));
                        // The span starts two characters after the first colon, skipping the colon
                        // and the character after it. For a colon at index 12, bold runs from
                        // index 14 to the end. Without a colon the text stays plain.
                        int startIndex = orderedWithDate.toString().indexOf(":");
                        if (startIndex != -1) {
                            orderedWithDate.setSpan(new CustomTypefaceSpan("", FontsHelper.getInstance(getContext()).getAzoSansBoldTypeface()), startIndex + 1 + 1, orderedWithDate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        mTvOrderStatusPopup.setText(orderedWithDate);
                    } else {
                        // Without a valid date the format argument is empty, so the label shows
                        // with nothing filled in.
                        mTvOrderStatusPopup.setText(getString(R.string.plif_label_ordered_till, ""));
                    }

                    mTvOrderStatusPopup.setTextColor(getResources().getColor(R.color.white_p));
                    break;
                case 1:
                    mIvOrderStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_order_status_pending_arrow));
                    mTvOrderStatusPopup.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.bg_order_status_pending_base));
                    // Pending text is fetched from ResourcesHandler by key and rendered as HTML.
                    mTvOrderStatusPopup.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("plan order execution")));
                    mTvOrderStatusPopup.setTextColor(getResources().getColor(R.color.black_p));
                    break;
            }
        }
    }

    /**
     * Reads the width of the activity's default display, so the fragment must be attached, as it
     * is in onCreate. For a 1080 px display, itemWidth is (int) 885.6 = 885 px and itemTopMargin
     * is 75 px.
     */
    private void computeDimensions() {
        logMessage("getWidth()");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        itemWidth = (int) (width * 0.82f);

        itemTopMargin = (int) (width * 0.14f / 2);

    }

    /**
     * Resets views to a neutral state before any data binding. It scales the card to 1.0 when
     * canShow allows it and 0.85 otherwise, applies itemWidth, and fills in dashes. It also hides
     * the status icon, label, popup and discount. It relies on selectionListener from onCreate and
     * on the views bound just before it in onCreateView.
     */
    private void initViews3() {
        logMessage("initViews()");
        boolean canShow = this.selectionListener.canShow(position, this.selectedPosition);
        mCllRootContainer.setScaleBoth(canShow ? 1.0f : 0.85f);
        mCllRootContainer.setView(this.mCllRootContainer);
        mLlMainInfoBox.getLayoutParams().width = this.itemWidth;
        mTvBoxTitle.setText(R.string.dash);
        mFlOrderStatus.setVisibility(View.GONE);
        llLabelLayout.setVisibility(View.GONE);

        int marginCompTop = getResources().getDimensionPixelSize(R.dimen.space_8);

        mTvAmountDiscountValue.setVisibility(View.INVISIBLE);

        mTvAmountValue.setText(getString(R.string.dash));
        mTvAmountCurrency.setText("");

        // The popup is placed itemTopMargin minus a dimension offset from the top and a border
        // space from the right. The cast requires the popup's parent to be a FrameLayout.
        FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) mRlOrderStatusPopup.getLayoutParams();
        int popupTopOffset = getResources().getDimensionPixelSize(R.dimen.f_pt_plf_osp_margin);
        int popupRightOffset = getResources().getDimensionPixelSize(R.dimen.space_border_16);
        popupParams.setMargins(0, itemTopMargin - popupTopOffset, popupRightOffset, 0);
        mRlOrderStatusPopup.setLayoutParams(popupParams);
        mRlOrderStatusPopup.setVisibility(View.GONE);
    }

    /**
     * Gives the unit text full width, weight 1 and bottom gravity as a child of a LinearLayout.
     * The unlimited paths use it when the icon stands in for the limit number.
     */
    private void applyUnitLayoutParams() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
        params.weight = 1;
        tvMGainLimitUnit.setLayoutParams(params);

    }

    /**
     * Applies the same discount logic as bindMainGain to the EU include through dataGainEuLayout,
     * including comma conversion and the crossed-out original. A plan without an EU gain leaves
     * the include as it is and does not show it.
     */
    private void bindDataGainEu() {
        PlansTabPlanGain planPlansTabPlanGain = displayedPlan.getDataGainEu();

        if (planPlansTabPlanGain != null) {
            TextValidatorImpl textValidatorImpl = new TextValidatorImpl();
            if (planPlansTabPlanGain.getDiscountGain() != null) {

                if (planPlansTabPlanGain.getDiscountGain().isUnlimited()) {
                    dataGainEuLayout.ivDataGainUnlimited.setVisibility(View.VISIBLE);

                    dataGainEuLayout.ivDataGainUnlimited.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_p));
                    dataGainEuLayout.tvDataGainUnit.setText(planPlansTabPlanGain.getUnit());

                } else if (textValidatorImpl.isValid(planPlansTabPlanGain.getDiscountGain().getLimit())) {
                    String dataBpSGainLimit = planPlansTabPlanGain.getDiscountGain().getLimit();
                    dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                    dataGainEuLayout.tvDataGainLimited.setText(dataBpSGainLimit);

                    dataGainEuLayout.tvDataGainLimited.setVisibility(View.VISIBLE);

                    dataGainEuLayout.tvDataGainUnit.setText(planPlansTabPlanGain.getDiscountGain().getUnit());

                    dataGainEuLayout.tvDataGainLimited.setTextColor(getResources().getColor(R.color.gbv_low));

                }

                String discountPrice = planPlansTabPlanGain.getLimit() + " " + planPlansTabPlanGain.getUnit();
                dataGainEuLayout.tvDataGainEuEsDiscount.setText(discountPrice);
                dataGainEuLayout.tvDataGainEuEsDiscount.setPaintFlags(dataGainEuLayout.tvDataGainEuEsDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (planPlansTabPlanGain.isUnlimited()) {

                    dataGainEuLayout.ivDataGainUnlimited.setVisibility(View.VISIBLE);
                    dataGainEuLayout.tvDataGainUnit.setText(planPlansTabPlanGain.getUnit());

                } else if (textValidatorImpl.isValid(planPlansTabPlanGain.getLimit())) {
                    String dataBpSGainLimit = planPlansTabPlanGain.getLimit();
                    dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                    dataGainEuLayout.tvDataGainLimited.setText(dataBpSGainLimit);
                    dataGainEuLayout.tvDataGainLimited.setVisibility(View.VISIBLE);

                    dataGainEuLayout.tvDataGainUnit.setText(planPlansTabPlanGain.getUnit());
                }
            }

            // The description is replaced only when ResourcesHandler returns non-empty text for
            // the key. Otherwise the layout's own text stays.
            String description = ResourcesHandler.getResourceWithoutMessages("plans in EU countries");
            if (description != null && !description.isEmpty()) {
                dataGainEuLayout.tvDataGainDescription.setText(description);
            }

            // Registering the fragment routes a tap on this icon, through its ID, to the BS zone
            // dialog in onClick.
            if (planPlansTabPlanGain.isBSZoneEnabled()) {
                dataGainEuLayout.ivDataGainBSInfo.setOnClickListener(this);
                dataGainEuLayout.ivDataGainBSInfo.setVisibility(View.VISIBLE);
            }

            includeDataGainEU.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Counterpart of bindDataGainEu for getDataGainRow, writing to dataGainRowLayout. Its
     * description is always the world label, and it never enables a BS zone icon.
     */
    private void bindDataGainRow() {

        if (displayedPlan.getDataGainRow() != null) {
            TextValidatorImpl textValidator = new TextValidatorImpl();
            if (displayedPlan.getDataGainRow().getDiscountGain() != null) {
                if (displayedPlan.getDataGainRow().getDiscountGain().isUnlimited()) {
                    dataGainRowLayout.ivDataGainUnlimited.setVisibility(View.VISIBLE);
                    dataGainRowLayout.ivDataGainUnlimited.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_p));
                    dataGainRowLayout.tvDataGainUnit.setText(displayedPlan.getDataGainRow().getUnit());
                } else if (textValidator.isValid(displayedPlan.getDataGainRow().getDiscountGain().getLimit())) {
                    String dataBpSGainLimit = displayedPlan.getDataGainRow().getDiscountGain().getLimit();
                    dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                    dataGainRowLayout.tvDataGainLimited.setText(dataBpSGainLimit);

                    dataGainRowLayout.tvDataGainLimited.setVisibility(View.VISIBLE);

                    dataGainRowLayout.tvDataGainUnit.setText(displayedPlan.getDataGainRow().getDiscountGain().getUnit());

                    dataGainRowLayout.tvDataGainLimited.setTextColor(getResources().getColor(R.color.gbv_low));
                }

                String discountPrice = displayedPlan.getDataGainRow().getLimit() + " " + displayedPlan.getDataGainRow().getUnit();
                dataGainRowLayout.tvDataGainEuEsDiscount.setText(discountPrice);
                dataGainRowLayout.tvDataGainEuEsDiscount.setPaintFlags(dataGainRowLayout.tvDataGainEuEsDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (displayedPlan.getDataGainRow().isUnlimited()) {

                    dataGainRowLayout.ivDataGainUnlimited.setVisibility(View.VISIBLE);
                    dataGainRowLayout.tvDataGainUnit.setText(displayedPlan.getDataGainRow().getUnit());
                } else if (textValidator.isValid(displayedPlan.getDataGainRow().getLimit())) {
                    String dataBpSGainLimit = displayedPlan.getDataGainRow().getLimit();
                    dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                    dataGainRowLayout.tvDataGainLimited.setText(dataBpSGainLimit);
                    dataGainRowLayout.tvDataGainLimited.setVisibility(View.VISIBLE);

                    dataGainRowLayout.tvDataGainUnit.setText(displayedPlan.getDataGainRow().getUnit());
                }
            }

            dataGainRowLayout.tvDataGainDescription.setText(getResources().getString(R.string.label_world));

            includeDataGainRow.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Unlike the data helpers, a discount gain replaces the call gain entirely for both limit and
     * unit, and no crossed-out original is shown. The call gain fills the first set of views in
     * the container shared with bindSmsGain.
     */
    private void bindCallGain() {
        if (displayedPlan.getCallGain() != null) {
            TextValidatorImpl textValidator = new TextValidatorImpl();

            PlansTabPlanGain bpsGain = displayedPlan.getCallGain();

            if (bpsGain.getDiscountGain() != null) {
                bpsGain = bpsGain.getDiscountGain();
            }

            if (bpsGain.isUnlimited()) {
                ivBpSGainUnlimited.setVisibility(View.VISIBLE);
                tvBpSGainLimitUnit.setText(bpsGain.getUnit());
            } else if (textValidator.isValid(bpsGain.getLimit())) {
                String bpsGainLimitString = bpsGain.getLimit();
                bpsGainLimitString = bpsGainLimitString.replace(".", ",");
                tvBpSGainLimit.setText(bpsGainLimitString);
                tvBpSGainLimit.setVisibility(View.VISIBLE);

                tvBpSGainLimitUnit.setText(bpsGain.getUnit());
            }

            tvBpSGainLimitUnit.setVisibility(View.VISIBLE);
            llBpSGainContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same rules as bindCallGain, but for the SMS gain and the second set of views, the ones
     * ending in 2, in the same container.
     */
    private void bindSmsGain() {
        if (displayedPlan.getSmsGain() != null) {
            TextValidatorImpl textValidator = new TextValidatorImpl();

            PlansTabPlanGain bpsGain = displayedPlan.getSmsGain();

            if (bpsGain.getDiscountGain() != null) {
                bpsGain = bpsGain.getDiscountGain();
            }

            if (bpsGain.isUnlimited()) {
                ivBpSGainUnlimited2.setVisibility(View.VISIBLE);
                tvBpSGainLimitUnit2.setText(bpsGain.getUnit());
            } else if (textValidator.isValid(bpsGain.getLimit())) {
                String bpsGainLimitString = bpsGain.getLimit();
                bpsGainLimitString = bpsGainLimitString.replace(".", ",");
                tvBpSGainLimit2.setText(bpsGainLimitString);
                tvBpSGainLimit2.setVisibility(View.VISIBLE);

                tvBpSGainLimitUnit2.setText(bpsGain.getUnit());
            }

            tvBpSGainLimitUnit2.setVisibility(View.VISIBLE);
            llBpSGainContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Footer version of the EU gain, used only by typeNew 3 plans. It selects the limit the same
     * way but shows no crossed-out original and applies no tint. Here the info frame is only made
     * visible, because setDataForViews2 sets its click listener.
     */
    private void bindDataGainEuFooter() {
        PlansTabPlanGain planPlansTabPlanGain = displayedPlan.getDataGainEu();

        if (planPlansTabPlanGain != null) {
            TextValidatorImpl textValidatorImpl = new TextValidatorImpl();
            if (planPlansTabPlanGain.getDiscountGain() != null) {

                if (planPlansTabPlanGain.getDiscountGain().isUnlimited()) {
                    ivFooterDataGainEuUnlimited.setVisibility(View.VISIBLE);

                    ivFooterDataGainEuUnit.setText(planPlansTabPlanGain.getUnit());

                } else if (textValidatorImpl.isValid(planPlansTabPlanGain.getDiscountGain().getLimit())) {
                    String dataBpSGainLimit = planPlansTabPlanGain.getDiscountGain().getLimit();
                    dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                    tvFooterDataGainEuLimit.setText(dataBpSGainLimit);

                    tvFooterDataGainEuLimit.setVisibility(View.VISIBLE);

                    ivFooterDataGainEuUnit.setText(planPlansTabPlanGain.getDiscountGain().getUnit());

                }
            } else {
                if (planPlansTabPlanGain != null) {

                    if (planPlansTabPlanGain.isUnlimited()) {

                        ivFooterDataGainEuUnlimited.setVisibility(View.VISIBLE);
                        ivFooterDataGainEuUnit.setText(planPlansTabPlanGain.getUnit());

                    } else if (textValidatorImpl.isValid(planPlansTabPlanGain.getLimit())) {
                        String dataBpSGainLimit = planPlansTabPlanGain.getLimit();
                        dataBpSGainLimit = dataBpSGainLimit.replace(".", ",");
                        tvFooterDataGainEuLimit.setText(dataBpSGainLimit);
                        tvFooterDataGainEuLimit.setVisibility(View.VISIBLE);

                        ivFooterDataGainEuUnit.setText(planPlansTabPlanGain.getUnit());
                    }
                }
            }

            String description = ResourcesHandler.getResourceWithoutMessages("plans in EU countries");
            if (description != null && !description.isEmpty()) {
                tvFooterDataGainEuLimitDescription.setText(description);
            }

            if (planPlansTabPlanGain.isBSZoneEnabled()) {
                ivFooterDataGainEuInfo.setVisibility(View.VISIBLE);
            }

            llFooterDataGainEuContainer.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Wraps the plan's custom gains with CustomGainAdapter.wrapPlanGains. A null or empty result
     * hides the container. A non-empty result fills the recycler, adds the overflow label when
     * there are more than seven, and reports the plan's typeNew to the parent through setPosition.
     */
    private void bindCustomGains() {
        List<CustomGainRemainder> result = CustomGainAdapter.wrapPlanGains(displayedPlan.getCustomGains());

        if (result != null && result.size() > 0) {

            bindMoreIcons(result);

            CustomGainLLManager llManager = new CustomGainLLManager(getContext());

            // Each call installs a new layout manager and adapter, so binding again replaces the
            // list instead of adding to it.
            rvCustomGains.setLayoutManager(llManager);
            CustomGainAdapter adapter = new CustomGainAdapter(3, result, baseUrl);
            rvCustomGains.setAdapter(adapter);


            llCustomGainsContainer.setVisibility(View.VISIBLE);

            listener.setPosition(displayedPlan.getTypeNew());


        } else {
            llCustomGainsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the main gain in the order data, call, SMS, then row data. A data plan also binds the
     * EU, row, call and SMS blocks, a call plan adds SMS, and an SMS plan adds nothing. A row-only
     * plan reuses the row include as a world label with its limit and unit hidden. Custom gains
     * are bound in every case.
     */
    private void bindGains() {
        TextValidatorImpl textValidator = new TextValidatorImpl();

        if (displayedPlan.getDataGain() != null) {
            bindMainGain(displayedPlan.getDataGain());
            bindDataGainEu();
            bindDataGainRow();
            bindCallGain();
            bindSmsGain();
        } else if (displayedPlan.getCallGain() != null) {
            bindMainGain(displayedPlan.getCallGain());
            bindSmsGain();
        } else if (displayedPlan.getSmsGain() != null) {
            bindMainGain(displayedPlan.getSmsGain());
        } else if (displayedPlan.getDataGainRow() != null) {
            bindMainGain(displayedPlan.getDataGainRow());
            dataGainRowLayout.tvDataGainDescription.setText(getResources().getString(R.string.label_world));
            dataGainRowLayout.tvDataGainLimited.setVisibility(View.GONE);
            dataGainRowLayout.tvDataGainUnit.setVisibility(View.GONE);
            includeDataGainRow.setVisibility(View.VISIBLE);
        }

        if (textValidator.isValid(displayedPlan.getDescription())) {
            tvPlanDescription.setText(displayedPlan.getDescription());
            tvPlanDescription.setVisibility(View.VISIBLE);
        }

        bindCustomGains();
    }

    /**
     * Main binder. It returns at once while plan is null. Otherwise it chooses displayedPlan, sets
     * click targets, the status icon, name, flag and rollover icon, and then takes one of five
     * paths: position 5 row layout, promo, voice subtype 2 or 3, typeNew 3, or the generic
     * call/SMS/data layout. Every path except position 5 ends with the shared price block and the
     * order status popup.
     */
    private void setDataForViews2() {
        logMessage("setDataForViews()");
        if (plan == null) {
            return;
        }

        TextValidatorImpl textValidator = new TextValidatorImpl();
        IntValidatorImpl intValidator = new IntValidatorImpl();
        FloatValidatorImpl floatValidator = new FloatValidatorImpl(getContext());

        boolean canSetCheaperPlanValue = true;

        if (this.plan.getCheaperPlanInfo() != null) {
            // The cheaper variant is shown unless the plan's type is data and the parent reports
            // that nothing is selected. For example, a data plan with no selection keeps
            // displayedPlan as plan and sets canSetCheaperPlanValue to false, which also skips the
            // original-price strike-through.
            canSetCheaperPlanValue = this.plan.getType().equals("data") && !listener.isSelected() ? false : true;
            this.displayedPlan = canSetCheaperPlanValue ? this.plan.getCheaperPlanInfo() : this.plan;
        } else {
            this.displayedPlan = this.plan;
        }

        // Only voice plans with subtype 2 or 3 take the voice branch; other voice plans fall
        // through to the later checks.
        boolean isVoicePlan = this.displayedPlan.getType() != null && this.displayedPlan.getType().equals("voice")
                && (this.displayedPlan.getSubType().equals(2) || this.displayedPlan.getSubType().equals(3));

        // Main box is clickable only when the plan can be ordered
        if (this.displayedPlan.isCanOrder()) {
            mLlMainInfoBox.setOnClickListener(this);
        } else {
            mLlMainInfoBox.setOnClickListener(null);
        }

        // Set order status
        int orderStatus = -1;

        // The status frame appears for ordered, main or pending plans. Pending takes precedence
        // for the icon and gives code 1; ordered or main gives code 0. bindOrderStatus receives
        // the code at the end.
        if (this.displayedPlan.isOrdered() || this.displayedPlan.isMain() || this.displayedPlan.isPending()) {
            mFlOrderStatus.setVisibility(View.VISIBLE);
            mFlOrderStatus.setOnClickListener(this);
        } else {
            mFlOrderStatus.setVisibility(View.GONE);
            mFlOrderStatus.setOnClickListener(null);
        }

        if (this.displayedPlan.isPending()) {
            mIvOrderStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_vykdoma));
            orderStatus = 1;
        } else if (this.displayedPlan.isOrdered() || this.displayedPlan.isMain()) {
            mIvOrderStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_status_ordered));
            mIvOrderStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.mint_p));
            orderStatus = 0;
        }

        // Set plan name
        if (textValidator.isValid(this.displayedPlan.getName())) {
            mTvBoxTitle.setText(this.displayedPlan.getName());
        } else {
            mTvBoxTitle.setText(getString(R.string.dash));
        }

        // Set additional info button click listener
        mFlAdditionalInfo.setOnClickListener(this);
        // The listener is set whatever the plan. bindDataGainEuFooter only decides whether this
        // frame is visible.
        ivFooterDataGainEuInfo.setOnClickListener(this);

        if (this.displayedPlan.isFlagVisible()) {
            tvLabelText.setText(displayedPlan.getFlagText());
            llLabelLayout.setVisibility(View.VISIBLE);
        }

        if (displayedPlan.isRollover()) {
            ivGbIcon.setVisibility(View.VISIBLE);
        }


        //Footer info
        mRlBoxFooterContainer.setVisibility(View.VISIBLE);

        // Item at position 5 shows the row plan layout with its own price block and order button
        if (position == 5) {
            // The row plan uses its row gain as the main gain and takes the description from that
            // gain, bypassing all the type branches below.
            if (displayedPlan.getDataGainRow() != null) {
                bindMainGain(displayedPlan.getDataGainRow());

                if (textValidator.isValid(displayedPlan.getDataGainRow().getDescription())) {
                    tvPlanDescription.setText(displayedPlan.getDataGainRow().getDescription());
                    tvPlanDescription.setVisibility(View.VISIBLE);
                }
            }

            bindRowPlanPrice(canSetCheaperPlanValue);

            // Button text comes from ResourcesHandler when it is non-empty; otherwise the layout's
            // text remains.
            String rowOrder = ResourcesHandler.getResourceWithoutMessages("row page order");
            if (rowOrder != null && !rowOrder.isEmpty()) {
                llRowPlanButton.setText(rowOrder);
            }
            // A pending plan keeps the button visible but disabled. Nothing in this method enables
            // it again.
            if (displayedPlan.isPending()) {
                llRowPlanButton.setEnabled(false);
            }
            llRowPlanButton.setOnClickListener(this);

            llRowPlanButton.setVisibility(View.VISIBLE);
            // Ordering goes through the button, so the main box stops responding to taps and the
            // regular footer is hidden.
            mLlMainInfoBox.setOnClickListener(null);
            llRowPlanPriceContainer.setVisibility(View.VISIBLE);
            mRlBoxFooterContainer.setVisibility(View.GONE);

            bindOrderStatus(orderStatus);

            // This return skips the shared price block, which bindRowPlanPrice has already written
            // for the row views.
            return;
        }

        // Set gains values for gain view
        if (this.displayedPlan.getType() != null && this.displayedPlan.getType().equals("promo")) {
            llMSCGainContainer.setVisibility(View.GONE);
            if (!textValidator.isValid(this.displayedPlan.getIcon())) {
                llPContainer.setVisibility(View.GONE);
                llMSCGainContainer.setVisibility(View.VISIBLE);
                listener.setSelected(true);
                bindGains();
            } else {
                flPIcon.setVisibility(View.VISIBLE);
                // Any pending request for ivPIcon is cancelled before the new load into it starts.
                PicassoTrustAll
                        .getInstance(getContext())
                        .cancelRequest(ivPIcon);
                PicassoTrustAll
                        .getInstance(getContext())
                        .load(((BaseApplication) getContext().getApplicationContext()).getBaseUrl() + this.displayedPlan.getIcon())
                        .into(ivPIcon);


                if (textValidator.isValid(this.displayedPlan.getDescription())) {
                    tvPName.setText(HtmlHelper.fromHtml(this.displayedPlan.getDescription()));
                } else {
                    tvPName.setText(getString(R.string.dash));
                }

                llPContainer.setVisibility(View.VISIBLE);
            }
        } else if (isVoicePlan) {
            llPContainer.setVisibility(View.GONE);

            tvMGainLimit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);

            // Check if main gain exists
            boolean dataGainExists = false;

            if (this.displayedPlan.getDataGain() != null) {
                boolean hasMGainLimit = false;
                // For unlimited data the limit text is set to 0 and hidden, and the unlimited icon
                // takes its place.
                if (this.displayedPlan.getDataGain().isUnlimited()) {
                    // Data is unlimited
                    tvMGainLimit.setText("0");
                    tvMGainLimit.setVisibility(View.GONE);
                    ivMGainLimitUnlimited.setVisibility(View.VISIBLE);
                    applyUnitLayoutParams();
                    dataGainExists = false;
                } else if (textValidator.isValid(this.displayedPlan.getDataGain().getLimit())) {
                    // A valid discount limit replaces the base limit in the large text, and the
                    // base limit then appears crossed out. For example, limit 10, discount limit
                    // 15 and unit U show 15 large and "10 U" crossed out. Unlike bindMainGain, no
                    // dot-to-comma conversion happens here.
                    String dataGainLimit = this.displayedPlan.getDataGain().getLimit();
                    if (this.displayedPlan.getDataGain().getDiscountGain() != null) {
                        if (textValidator.isValid(this.displayedPlan.getDataGain().getDiscountGain().getLimit())) {
                            dataGainLimit = this.displayedPlan.getDataGain().getDiscountGain().getLimit();
                        }
                    }
                    tvMGainLimit.setText(dataGainLimit);
                    tvMGainLimit.setVisibility(View.VISIBLE);
                    ivMGainLimitUnlimited.setVisibility(View.GONE);

                    hasMGainLimit = true;
                }
                Rect bounds = new Rect();
                String text = tvMGainLimit.getText().toString();
                Paint textPaint = tvMGainLimit.getPaint();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                bounds.height();

                // hasMGainLimit stays false both for unlimited gains and for limits that fail
                // validation, and either case hides the number.
                if (!hasMGainLimit) {
                    tvMGainLimit.setVisibility(View.GONE);
                }

                // The crossed-out original appears only when both the base limit and the discount
                // limit are valid. Otherwise the view is INVISIBLE, which keeps its space in the
                // layout.
                if (textValidator.isValid(this.displayedPlan.getDataGain().getLimit())
                        && this.displayedPlan.getDataGain().getDiscountGain() != null
                        && textValidator.isValid(this.displayedPlan.getDataGain().getDiscountGain().getLimit())) {

                    tvMGainLimitDiscount.setVisibility(View.VISIBLE);

                    String discountPrice = this.displayedPlan.getDataGain().getLimit() + " " + this.displayedPlan.getDataGain().getUnit();
                    tvMGainLimitDiscount.setText(discountPrice);

                    tvMGainLimitDiscount.setPaintFlags(tvMGainLimitDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    tvMGainLimit.setTextColor(getResources().getColor(R.color.gbv_low));
                } else {
                    tvMGainLimitDiscount.setVisibility(View.INVISIBLE);
                }

                if (textValidator.isValid(this.displayedPlan.getDataGain().getUnit())) {
                    tvMGainLimitUnit.setText(this.displayedPlan.getDataGain().getUnit());
                } else {
                    tvMGainLimitUnit.setText(getString(R.string.dash));
                }

                tvMGainLimitUnit.setVisibility(View.VISIBLE);

                // With no number shown, a valid gain description takes the unit's place as HTML
                // text; otherwise the info view is hidden.
                if (!hasMGainLimit) {
                    if (textValidator.isValid(this.displayedPlan.getDataGain().getDescription())) {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.VISIBLE);
                        tvMGainLimitUnit.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(HtmlHelper.fromHtml(this.displayedPlan.getDataGain().getDescription()));
                    } else {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(getString(R.string.dash));
                    }
                }

                dataGainExists = true;

            }

            if (dataGainExists) {
                bindDataGainEu();
                bindDataGainRow();
                bindCallGain();
                bindSmsGain();
                bindCustomGains();
            }

            // Hide gain if none of them exists
            llMSCGainContainer.setVisibility(dataGainExists ? View.VISIBLE : View.GONE);
        } else if (this.displayedPlan.getType() != null && this.displayedPlan.getTypeNew().equals(3)) {
            if (this.displayedPlan.getDataGain() != null) {
                bindMainGain(this.displayedPlan.getDataGain());
            }

            bindCustomGains();

            if (this.displayedPlan.getDataGain() != null) {
                if (textValidator.isValid(this.displayedPlan.getDataGain().getDescription())) {
                    tvPlanDescription.setText(this.displayedPlan.getDataGain().getDescription());
                    tvPlanDescription.setVisibility(View.VISIBLE);
                }
            }
           bindDataGainEuFooter();
        } else {
            // Generic layout. A call gain takes the main block and its limits are checked with
            // IntValidatorImpl, the SMS gain gets its own small block, and a data gain takes the
            // main block only when there is no call gain.
            llPContainer.setVisibility(View.GONE);

            boolean callGainExists = false;
            boolean dataGainExists = false;
            boolean smsGainExists = false;

            if (displayedPlan.getCallGain() != null) {
                boolean hasMGainLimit = false;
                if (this.displayedPlan.getCallGain().isUnlimited()) {
                    // Calls are unlimited
                    tvMGainLimit.setText("0");
                    tvMGainLimit.setVisibility(View.GONE);
                    ivMGainLimitUnlimited.setVisibility(View.VISIBLE);
                    callGainExists = false;
                } else if (intValidator.isValid(displayedPlan.getCallGain().getLimit())) {
                    String dataGainLimit = this.displayedPlan.getCallGain().getLimit();
                    if (this.displayedPlan.getCallGain().getDiscountGain() != null) {
                        if (intValidator.isValid(this.displayedPlan.getCallGain().getDiscountGain().getLimit())) {
                            dataGainLimit = this.displayedPlan.getCallGain().getDiscountGain().getLimit();
                        }
                    }
                    tvMGainLimit.setText(dataGainLimit);
                    tvMGainLimit.setVisibility(View.VISIBLE);
                    ivMGainLimitUnlimited.setVisibility(View.GONE);

                    hasMGainLimit = true;
                }
                Rect bounds = new Rect();
                String text = tvMGainLimit.getText().toString();
                Paint textPaint = tvMGainLimit.getPaint();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                bounds.height();

                if (!hasMGainLimit) {
                    tvMGainLimit.setVisibility(View.GONE);
                }

                if (intValidator.isValid(this.displayedPlan.getCallGain().getLimit())
                        && displayedPlan.getCallGain().getDiscountGain() != null
                        && intValidator.isValid(displayedPlan.getCallGain().getDiscountGain().getLimit())) {

                    tvMGainLimitDiscount.setVisibility(View.VISIBLE);

                    String discountPrice = this.displayedPlan.getCallGain().getLimit() + " " + this.displayedPlan.getCallGain().getUnit();
                    tvMGainLimitDiscount.setText(discountPrice);

                    tvMGainLimitDiscount.setPaintFlags(tvMGainLimitDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    tvMGainLimit.setTextColor(getResources().getColor(R.color.gbv_low));
                } else {
                    tvMGainLimitDiscount.setVisibility(View.INVISIBLE);
                }

                if (textValidator.isValid(this.displayedPlan.getCallGain().getUnit())) {
                    tvMGainLimitUnit.setText(this.displayedPlan.getCallGain().getUnit());
                } else {
                    tvMGainLimitUnit.setText(getString(R.string.dash));
                }

                tvMGainLimitUnit.setVisibility(View.VISIBLE);

                if (!hasMGainLimit) {
                    if (textValidator.isValid(this.displayedPlan.getCallGain().getDescription())) {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.VISIBLE);
                        tvMGainLimitUnit.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(HtmlHelper.fromHtml(this.displayedPlan.getCallGain().getDescription()));
                    } else {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(getString(R.string.dash));
                    }
                }

                // Any call gain sets both flags, even an unlimited one or one with an invalid
                // limit. That keeps the container visible and stops the data gain from taking over
                // the main block.
                callGainExists = true;
                dataGainExists = true;
            }

            // An unlimited SMS gain shows the icon. Otherwise a limit that passes the integer
            // validator is shown, and a discount gain, when present, supplies its own limit or
            // unlimited icon instead, with no crossed-out original. The block is shown whenever an
            // SMS gain exists.
            if (this.displayedPlan.getSmsGain() != null) {
                if (!this.displayedPlan.getSmsGain().isUnlimited()) {
                    if (intValidator.isValid(this.displayedPlan.getSmsGain().getLimit())) {
                        if (this.displayedPlan.getSmsGain().getDiscountGain() != null) {
                            if (this.displayedPlan.getSmsGain().getDiscountGain().isUnlimited()) {
                                ivSGainUnlimited.setVisibility(View.VISIBLE);
                                tvSGainLimitUnit.setText(this.displayedPlan.getSmsGain().getDiscountGain().getUnit());
                            } else {
                                if (intValidator.isValid(this.displayedPlan.getSmsGain().getDiscountGain().getLimit())) {
                                    tvSGainLimit.setText(this.displayedPlan.getSmsGain().getDiscountGain().getLimit());
                                    tvSGainLimitUnit.setText(this.displayedPlan.getSmsGain().getDiscountGain().getUnit());
                                    tvSGainLimit.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tvSGainLimit.setText(this.displayedPlan.getSmsGain().getLimit());
                            tvSGainLimitUnit.setText(this.displayedPlan.getSmsGain().getUnit());
                            tvSGainLimit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ivSGainUnlimited.setVisibility(View.VISIBLE);
                    tvSGainLimitUnit.setText(this.displayedPlan.getSmsGain().getUnit());
                }
                llSGainContainer.setVisibility(View.VISIBLE);
                smsGainExists = true;
            } else {
                llSGainContainer.setVisibility(View.GONE);
            }

            // Data takes the main block only when there is no call gain, using the same discount
            // logic as the voice branch.
            if (!callGainExists && displayedPlan.getDataGain() != null) {
                boolean hasMGainLimit = false;
                if (this.displayedPlan.getDataGain().isUnlimited()) {
                    // Data is unlimited
                    tvMGainLimit.setText("0");
                    tvMGainLimit.setVisibility(View.GONE);
                    ivMGainLimitUnlimited.setVisibility(View.VISIBLE);
                    applyUnitLayoutParams();

                } else if (textValidator.isValid(this.displayedPlan.getDataGain().getLimit())) {
                    String dataGainLimit = this.displayedPlan.getDataGain().getLimit();
                    if (this.displayedPlan.getDataGain().getDiscountGain() != null) {
                        if (textValidator.isValid(this.displayedPlan.getDataGain().getDiscountGain().getLimit())) {
                            dataGainLimit = this.displayedPlan.getDataGain().getDiscountGain().getLimit();
                        }
                    }
                    tvMGainLimit.setText(dataGainLimit);
                    tvMGainLimit.setVisibility(View.VISIBLE);
                    ivMGainLimitUnlimited.setVisibility(View.GONE);

                    hasMGainLimit = true;
                }
                Rect bounds = new Rect();
                String text = tvMGainLimit.getText().toString();
                Paint textPaint = tvMGainLimit.getPaint();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                bounds.height();

                if (!hasMGainLimit) {
                    tvMGainLimit.setVisibility(View.GONE);
                }

                if (textValidator.isValid(this.displayedPlan.getDataGain().getLimit())
                        && this.displayedPlan.getDataGain().getDiscountGain() != null
                        && textValidator.isValid(this.displayedPlan.getDataGain().getDiscountGain().getLimit())) {

                    tvMGainLimitDiscount.setVisibility(View.VISIBLE);

                    String discountPrice = this.displayedPlan.getDataGain().getLimit() + " " + this.displayedPlan.getDataGain().getUnit();
                    tvMGainLimitDiscount.setText(discountPrice);

                    tvMGainLimitDiscount.setPaintFlags(tvMGainLimitDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    tvMGainLimit.setTextColor(getResources().getColor(R.color.gbv_low));

                    dataGainExists = true;
                } else {
                    tvMGainLimitDiscount.setVisibility(View.INVISIBLE);
                }

                if (textValidator.isValid(this.displayedPlan.getDataGain().getUnit())) {
                    tvMGainLimitUnit.setText(this.displayedPlan.getDataGain().getUnit());
                } else {
                    tvMGainLimitUnit.setText(getString(R.string.dash));
                }

                tvMGainLimitUnit.setVisibility(View.VISIBLE);

                if (!hasMGainLimit) {
                    if (textValidator.isValid(this.displayedPlan.getDataGain().getDescription())) {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.VISIBLE);
                        tvMGainLimitUnit.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(HtmlHelper.fromHtml(this.displayedPlan.getDataGain().getDescription()));
                    } else {
                        tvMGainLimitUnlimitedInfo.setVisibility(View.GONE);
                        tvMGainLimitUnlimitedInfo.setText(getString(R.string.dash));
                    }
                }

                dataGainExists = true;

            }


            // Hide gain if none of them exists
            boolean isGainExists = callGainExists || dataGainExists || smsGainExists;
            if (!isGainExists) {
                llMSCGainContainer.setVisibility(View.GONE);
            } else {
                llMSCGainContainer.setVisibility(View.VISIBLE);
            }
        }

        // Set discounted price, if any
        if (floatValidator.isValid(this.displayedPlan.getPriceDiscount()) && floatValidator.isValid(this.displayedPlan.getPrice())) {
            float amount = this.displayedPlan.getPrice();

            mTvAmountDiscountValue.setVisibility(View.VISIBLE);
            mTvAmountDiscountValue.setPaintFlags(mTvAmountDiscountValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String amountText = FloatHelper.format(getContext(), amount, true) + " " + this.displayedPlan.getPriceUnits();

            mTvAmountDiscountValue.setText(amountText);
            mTvAmountValue.setTextColor(getResources().getColor(R.color.gbv_low));
        } else {
            mTvAmountDiscountValue.setVisibility(View.INVISIBLE);
        }
        // Set price amount value and units
        if (floatValidator.isValid(this.displayedPlan.getPrice())) {
            float amount = this.displayedPlan.getPrice();
            float value = amount;
            if (floatValidator.isValid(this.displayedPlan.getPriceDiscount())) {
                value = this.displayedPlan.getPriceDiscount();
            }
            mTvAmountValue.setText(FloatHelper.format(getContext(), value, true));
        } else {
            mTvAmountValue.setText(getString(R.string.dash));
        }
        if (textValidator.isValid(this.displayedPlan.getPriceUnits())) {
            mTvAmountCurrency.setText(this.displayedPlan.getPriceUnits());
        } else {
            mTvAmountCurrency.setText(getString(R.string.dash));
        }

        // If cheaper plan is present, show its price as well
        if (canSetCheaperPlanValue && this.plan.getCheaperPlanInfo() != null) {
            // Shows the full price of the original plan crossed out beside the cheaper variant's
            // amount, replacing any crossed-out text set just above.
            float amount = this.plan.getPrice();

            mTvAmountDiscountValue.setVisibility(View.VISIBLE);
            mTvAmountDiscountValue.setPaintFlags(mTvAmountDiscountValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String amountText = FloatHelper.format(getContext(), amount, true) + " " + this.plan.getPriceUnits();

            mTvAmountDiscountValue.setText(amountText);
            mTvAmountValue.setTextColor(getResources().getColor(R.color.gbv_low));
        }

        // Called last, so the popup styling matches the status code worked out above.
        bindOrderStatus(orderStatus);
    }

    /**
     * Handles a tap on the main box. It does nothing unless PositionChecker allows this card, and
     * it closes the status popup. Depending on hasGainLimit for this plan's type, list position
     * and subtype, it calls showSecondaryGainLimit or showGainLimitWithDiscount, then restyles the
     * box.
     */
    private void toggleBoxSelection() {
        logMessage("toggleBoxSelectionState()");

        if (this.selectionListener == null)
            return;

        boolean canShow = this.selectionListener.canShow(position, this.selectedPosition);
        if (!canShow)
            return;

        popupVisible = false;


        if (listener != null) {
            if (listener.hasGainLimit(displayedPlan.getType(), displayedPlan.getPositionInList(),
                    displayedPlan.getSubType())) {
                listener.showSecondaryGainLimit(displayedPlan.getType(), displayedPlan.getPositionInList(),
                        displayedPlan.getSubType());
            } else {
                listener.showGainLimitWithDiscount(displayedPlan.getType(), displayedPlan.getPositionInList(),
                        displayedPlan.getSubType());
            }
        } else {
            logMessage("error PlansListItemFragmentListener not present!");
        }

        invalidateViews2();

    }

    /**
     * A tap on the status icon flips popupVisible; invalidateViews2 then shows or hides the popup
     * to match.
     */
    private void toggleOrderStatusPopup() {
        logMessage("toggleBoxSelectionState()");
        popupVisible = !popupVisible;

        invalidateViews2();
    }

    /**
     * Applies selection styling. The box gets a red-bordered background when the parent reports a
     * gain limit for this plan and a grey bottom-bordered one otherwise, and the popup follows
     * popupVisible. It does nothing before setDataForViews2 has chosen a plan.
     */
    private void invalidateViews2() {
        logMessage("invalidateViews()");
        if (this.displayedPlan == null) {
            return;
        }

        if (listener.hasGainLimit(displayedPlan.getType(), displayedPlan.getPositionInList(),
                displayedPlan.getSubType())) {
            mLlMainInfoBox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_box_white_red_border));
        } else {
            mLlMainInfoBox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_box_white_grey_bottom_border));
        }


        mRlOrderStatusPopup.setVisibility(popupVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog body is the BS zone common-countries title, a space, then the country list, all
     * from BSZoneHelper.
     */
    private void showBsZoneInfoModal2() {

        logMessage("showBsZoneInfoModal()");
        if (displayedPlan == null) {
            return;
        }

        RolloverDialog rolloverDialog = new RolloverDialog();
        rolloverDialog.setTitle(BSZoneHelper.getBSZoneModalTitle());
        rolloverDialog.setText(BSZoneHelper.getBSZoneModalCommonCountriesTitle() + " " + BSZoneHelper.getBSZoneCountries());

        rolloverDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * The dialog title is the plan name and the body is the info text, or a dash when it is
     * invalid. Rollover plans also get a second title and text, fetched from ResourcesHandler by
     * key.
     */
    private void showAdditionalInfoModal2() {

        logMessage("showAdditionalInfoModal()");
        if (displayedPlan == null) {
            return;
        }

        RolloverDialog rolloverDialog = new RolloverDialog();
        rolloverDialog.setTitle(displayedPlan.getName());

        TextValidatorImpl textValidator = new TextValidatorImpl();

        rolloverDialog.setText(textValidator.isValid(displayedPlan.getInfoText()) ? displayedPlan.getInfoText() : getString(R.string.dash));

        if (displayedPlan.isRollover()) {
            rolloverDialog.setSecondTitle(ResourcesHandler.getResourceWithoutMessages("rollover modal header"));
            rolloverDialog.setSecondText(ResourcesHandler.getResourceWithoutMessages("rollover modal short description"));
        }

        rolloverDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Only stores the value. The card is rescaled and restyled on the next refreshViews.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;

    }

    /**
     * Stores the input for the next bind; no view changes until onViewCreated or refreshViews
     * runs.
     */
    public void setPlan(PlansTabPlan plan, int adapterPos, int selectedPos) {
        this.plan = plan;
        this.position = adapterPos;
        this.selectedPosition = selectedPos;
    }

    /**
     * Rebinds the data, restyles the box and rescales the card. Each step has its own catch, so an
     * exception in one step is swallowed and the next still runs. Views made visible by an earlier
     * bind are not reset here, because initViews3 runs only in onCreateView.
     */
    public void refreshViews() {
        try {
            setDataForViews2();
        } catch (Exception e) {
        }
        try {
            invalidateViews2();
        } catch (Exception e) {

        }

        try {
            boolean canShow = this.selectionListener.canShow(this.position, this.selectedPosition);
            mCllRootContainer.setScaleBoth(canShow ? 1.0f : 0.85f);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the plan actually shown. That can be the cheaper variant rather than the plan given
     * to setPlan, and it is null before the first bind.
     */
    public PlansTabPlan getCurrentPlan() {
        return this.displayedPlan;
    }

    @Override
    protected String getActionBarTitleString() {
        return null;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Shows the overflow descriptions as a tooltip. The label is visible, and so tappable, only
     * after bindMoreIcons has built moreIconsText.
     */
    @OnClick(R.id.f_pt_pli_tv_more_icons)
    void onCickMoreIcons(View view) {
        if (view != null) {
            EzTooltip.show(view.getContext(), view, moreIconsText.toString());
        }
    }

    /**
     * Dispatches by view ID. The row plan button asks the parent to show the gain limit directly.
     * The BS zone icon in the EU include and the data gain info ID both open the BS zone dialog.
     */
    @Override
    public void onClick(View v) {

        logMessage("onClick()");

        switch (v.getId()) {
            case R.id.f_pt_pli_ll_main_info_box:
                toggleBoxSelection();
                break;
            case R.id.f_pt_pli_row_plans_button:
                listener.showGainLimit(displayedPlan.getType(), displayedPlan.getPositionInList());
                break;
            case R.id.ivDataGainBSInfo:
                showBsZoneInfoModal2();
                break;
            case R.id.f_pt_pli_fl_additional_info:
                showAdditionalInfoModal2();
                break;
            case R.id.f_pt_pli_data_gain_info:
                showBsZoneInfoModal2();
                break;
            case R.id.f_pt_pli_fl_order_status:
                toggleOrderStatusPopup();
                break;
        }
    }

    /**
     * Order matters. The listeners must be attached before initViews3 in onCreateView uses
     * selectionListener, and the dimensions must exist before itemWidth is applied. The parent
     * fragment must implement both callback interfaces.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logMessage("onCreate()");

        attachListeners(getParentFragment());

        computeDimensions();

        baseUrl = ((BaseApplication) getActivity().getApplication()).getBaseUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        logMessage("onCreateView()");

        // Without a container no view is created, so no bindings or data are set up.
        if (container == null) {
            return null;
        }

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout
                .fragment_plans_tab_plans_list_item, container, false);
        // The fragment is bound first so that includeDataGainEU and includeDataGainRow are set.
        // The two holders are then bound inside those includes, which is why these three calls
        // must stay in this order.
        ButterKnife.bind(this, view);
        ButterKnife.bind(dataGainEuLayout, includeDataGainEU);
        ButterKnife.bind(dataGainRowLayout, includeDataGainRow);

        initViews3();

        return view;
    }

    /**
     * The first data bind and styling happen here, once the views exist; later rebinds go through
     * refreshViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logMessage("onViewCreated()");

        setDataForViews2();
        invalidateViews2();
    }

    @Override
    protected int showToolbarLogo() {
        return 0;
    }

    /**
     * View holder for one included gain layout. The same class serves both the EU include and the
     * row include, and the generated binder fills its fields in onCreateView.
     */
    static class ForeignGainIncludedLayout {

        @BindView(R.id.tvDataGainLimited)
        TextView tvDataGainLimited;

        @BindView(R.id.ivDataGainUnlimited)
        ImageView ivDataGainUnlimited;

        @BindView(R.id.tvDataGainUnit)
        TextView tvDataGainUnit;

        @BindView(R.id.tvDataGainDescription)
        TextView tvDataGainDescription;

        @BindView(R.id.tvDataGainEuEsDiscount)
        TextView tvDataGainEuEsDiscount;

        @BindView(R.id.ivDataGainBSInfo)
        ImageView ivDataGainBSInfo;
    }
}
