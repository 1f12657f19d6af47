/*
 * Renders one card of a plan or promo carousel and routes the user's taps on it to the parent
 * fragment. onCreate casts the parent fragment to both the navigator and the data source and fixes
 * the card width at 82% of the screen. onCreateView inflates and binds the views and scales the
 * card by whether it is selected. onViewCreated then fetches the plan, fills one of four content
 * bodies, applies the status popup state and builds the extension message. infoText is shared:
 * updateInfoMessage2 writes it and buildInfoText reads it when the info message panel opens. Taps
 * reach the navigator in three ways: through onClick (by view id or string tag), through the
 * ButterKnife handlers, and through link hrefs in handleLinkAction.
 */
package lt.cyvania.ezys.myaccount;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.dialogs.RolloverDialog;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseGainRemainder;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemainders;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersListener;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersView;
import lt.cyvania.ezys.myaccount.baseremaindersview.CustomGainRemainder;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.myaccount.response.OrderedPlanCustomGain;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.other.CustomTypefaceSpan;
import lt.cyvania.ezys.other.helper.FontsHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.planstab.CarouselLinearLayout;
import lt.cyvania.ezys.util.TextFormatter;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Ordered plans page item
 *
 * Shows all details about ordered plan or promo
 */

public class OrderedPlansListItemFragment extends BaseFragment implements View.OnClickListener, BaseRemaindersListener {
    /**
     * Returns a bare instance. The list type defaults to -1 and the group index to 0 until
     * setPlanData is called, and initViews and onViewCreated pass both to the data source, so
     * setPlanData has to run before the view is created.
     */
    public static Fragment newInstance() {
        return new OrderedPlansListItemFragment();
    }
// =====================================================================
// DATA
// =====================================================================
    private MyAccountNavigator callbacks;
    /**
     * This field and callbacks both hold the parent fragment, cast in attachParentListeners.
     * Navigation requests go through callbacks; plan lookup and selection go through dataSource.
     */
    private OrderedPlansCallback dataSource;

    /**
     * The plan shown on the card. onViewCreated replaces it with the data source's plan for
     * mListType and groupIndex. setDataForViews, updateInfoMessage2 and updateExtraButton each
     * handle a null value.
     */
    private OrderedPlan mData;
    private StandardTariffs standardTariffs;
    /**
     * Together with mListType, the key used to look the plan up and to ask whether it is the
     * selected card.
     */
    private int groupIndex;
    private ArrayList<Integer> itemIds;
    private int itemIndex;
    /**
     * A value of 1 means the plan list: it picks plan strings, the plan cancel rule and
     * selectPlan. Any other value is handled as a promo, and onInfoMsgCloseClick sends 1 only for
     * the value 2.
     */
    private int mListType = -1;
    /**
     * Flipped by taps on the status icon. invalidateOrderStatusPopup reapplies it, so the popup
     * keeps its state through refreshViews.
     */
    private boolean mPopupVisible = false;
    /**
     * Card width in pixels, computed in onCreate and applied in initViews, which runs later from
     * onCreateView.
     */
    private int contentWidth;
    /**
     * The last text built by updateInfoMessage2. A later branch of that method can overwrite an
     * earlier one, so the value left is the one from the last branch taken. buildInfoText reuses
     * it as the body of the info message panel.
     */
    private String infoText;
    /**
     * Card height without the cancel row. updateExtraButton adds the button height to it when
     * expanding.
     */
    private int baseHeight;

// =====================================================================
// UI VIEWS
// =====================================================================
    @BindView(R.id.f_opli_rl_ordered_content_root)
    RelativeLayout rlOrderedContentRoot;
    /**
     * This root, the next two and rlOrderedContentRoot are alternative bodies. For a non-null
     * plan, setDataForViews makes exactly one of them visible and hides the other three.
     */
    @BindView(R.id.f_opli_ll_nodata_contentroot)
    LinearLayout llNoDataContentRoot;
    @BindView(R.id.f_opli_ll_no_promos_contentroot)
    LinearLayout llNoPromosContentRoot;
    @BindView(R.id.f_opli_ll_no_call_sms_contentroot)
    LinearLayout llNoCallSmsContentRoot;


    // Ordered
    @BindView(R.id.f_opli_rl_content_root)
    RelativeLayout rlContentRoot;
    @BindView(R.id.f_opli_iv_ordered_status)
    ImageView ivOrderedStatus;
    @BindView(R.id.f_opli_tv_ordered_name)
    TextView tvOrderedName;
    @BindView(R.id.tv_f_ordered_header_status)
    TextView tvOrderedHeaderStatus;
    /**
     * Text and background are chosen per order status in setDataForViews. The enclosing
     * rlOrderedStatusPopup is shown or hidden only from mPopupVisible.
     */
    @BindView(R.id.f_opli_tv_ordered_status_popup)
    TextView tvOrderedStatusPopup;
    @BindView(R.id.iv_f_ordered_status_popup_arrow)
    ImageView ivOrderedStatusPopupArrow;
    @BindView(R.id.f_opli_rl_ordered_status_popup)
    RelativeLayout rlOrderedStatusPopup;
    @BindView(R.id.f_opli_brv_remainders)
    BaseRemaindersView brvGains;
    @BindView(R.id.f_opli_rl_info_container)
    RelativeLayout rlMainInfoRoot;
    /**
     * The plain extension line. updateInfoMessage2 normally shows either this view or
     * tvInfoErrorText.
     */
    @BindView(R.id.tv_f_opli_info_text)
    TextView tvInfoText;
    /**
     * The clickable warning line. The string tag set on it by updateInfoMessage2 decides what
     * onClick does when it is tapped.
     */
    @BindView(R.id.tv_f_opli_info_error_text)
    TextView tvInfoErrorText;
    /**
     * Shown in place of rlMainInfoRoot while the info message is open; the close button swaps the
     * two back.
     */
    @BindView(R.id.f_opli_ll_info_msg_root)
    LinearLayout rlInfoMessagesRoot;
    @BindView(R.id.tv_f_opli_info_msg_title)
    TextView tvInfoMsgTitle;
    @BindView(R.id.tv_f_opli_info_msg_text)
    TextView tvInfoMsgText;
    /**
     * Made visible only by updateExtraButton when it is called with status false.
     */
    @BindView(R.id.rl_f_ordered_cancel)
    RelativeLayout rlCancel;
    /**
     * Carousel wrapper scaled to 1.0 for the selected card and 0.85 for the others, both in
     * initViews and in refreshViews.
     */
    @BindView(R.id.f_opli_cll_root)
    public CarouselLinearLayout mCllRoot;

    // no data
    @BindView(R.id.tv_f_opli_nodata_message_1)
    TextView tvNoDataMessage1;
    @BindView(R.id.tv_f_opli_nodata_message_2)
    TextView tvNoDataMessage2;
    @BindView(R.id.b_f_opli_nodata_order_promo)
    Button bNoDataOrder;
    @BindView(R.id.tv_f_opli_nodata_st_title)
    TextView tvNoDataSTTitle;

    // no promos
    @BindView(R.id.tv_f_opli_no_promos_message_1)
    TextView tvNoPromosMessage1;
    @BindView(R.id.tv_f_opli_no_promos_message_2)
    TextView tvNoPromosMessage2;
    @BindView(R.id.b_f_opli_no_promos_order_promo)
    Button bNoPromosOrder;

    // no call sms
    @BindView(R.id.tv_f_opli_no_callsms_message_1)
    TextView tvNoCallSmsMessage1;
    @BindView(R.id.tv_f_opli_no_callsms_message_2)
    TextView tvNoCallSmsMessage2;
    @BindView(R.id.b_f_opli_no_callsms_order_plan)
    Button bNoCallSmsOrder;
    @BindView(R.id.tv_f_opli_no_callsms_st_title)
    TextView tvNoCallSmsST;

// =====================================================================
// INITS
// =====================================================================
    private void logDebug(String message) {
        // Every debug line from this class is logged under the same tag.
        LoggingHelper.AddCLDebugInfo("OPLIFragment", message);
    }

    /**
     * The parent must implement both MyAccountNavigator and OrderedPlansCallback. When it does
     * not, the cast failure is rethrown as a new ClassCastException whose message names the
     * parent.
     */
    private void attachParentListeners(Fragment parent) {
        logDebug("onAttachToParentFragment()");

        try {
            callbacks = (MyAccountNavigator) parent;
            dataSource = (OrderedPlansCallback) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement listeners");
        }
    }

    /**
     * Reads the display width through the activity, so this needs the fragment to be attached,
     * which onCreate guarantees. For example, a 1080 px display gives (int)(1080 * 0.82) = 885 px.
     */
    private void computeContentWidth() {
        logDebug("getWidth()");

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        contentWidth = (int) (dm.widthPixels * .82f);
    }

    /**
     * Needs the ButterKnife fields bound and contentWidth set, so it runs in onCreateView after
     * bind and after onCreate.
     */
    private void initViews() {
        logDebug("initViews()");

        boolean scale = dataSource.isPlanSelected(mListType, groupIndex);
        mCllRoot.setScaleBoth(scale ? 1.0f : 0.85f);
        mCllRoot.setView(mCllRoot);

        // Changes the existing layout params in place instead of setting new ones, so the new
        // width is used on the next layout pass.
        rlContentRoot.getLayoutParams().width = this.contentWidth;
    }

// =====================================================================
// ORDER PLAN
// =====================================================================
    @Override
    public void activateCustomGain() {
        // Open plan order
        if (callbacks != null) {
            // Reached from the remainders view listener, from the order_plan link and from the
            // tag_order_plan warning tap.
            callbacks.openOrderPlan();
        }
    }

// =====================================================================
// INFO
// =====================================================================
    public void openTopUp() {
        // Handle top up
        if (callbacks != null) {
            // Reached from the topup link and from the tag_fill_account warning tap.
            callbacks.openTopUp();
        }
    }

    /**
     * Opened by the "more" link in the info message. Title and text are looked up by resource key,
     * and the second section is cleared to null.
     */
    private void showRolloverDialog() {
        RolloverDialog dialog = new RolloverDialog();
        dialog.setTitle(ResourcesHandler.getResource("rollover modal header"));
        dialog.setText(ResourcesHandler.getResource("rollover modal detailed description"));
        dialog.setSecondTitle(null);
        dialog.setSecondText(null);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Decides the extension line under the card. A null or pending (2) order status hides both
     * lines. An active plan, or a promo with status 1 that is periodic, gets a templated message
     * with the end date and price; that message becomes a warning when the plan cannot be afforded
     * and ends within 5 days. Other plans and promos get a "no extension" text. Last of all, a
     * plan with neither call nor SMS gain and the renewal warning flag gets the cheaper-plan
     * warning on the error line, which overrides any earlier branch.
     */
    private void updateInfoMessage2(OrderedPlan mData) {
        if (mData != null) {
            // Plan or promo is taken from the data type, with null counted as a plan.
            // setDataForViews uses mListType instead.
            boolean isPlan = (mData.getType() == null) || (mData.getType().equals("PLAN"));
            // True only when both the call and the SMS gain are absent. It selects the
            // renewal-warning texts below.
            boolean has_package_unlimited = (mData.getCallGain() == null) && (mData.getSmsGain() == null);
            // The additional-info template. It is shown instead of the other warning texts only
            // when needShowInfoMsg is true.
            String text = TextFormatter.applyTypeTag(ResourcesHandler.getResource("detailed remainders additional info", false), isPlan, isPlan ? "planui" : "akcijai");
            // Status 2 shows the pending label elsewhere on the card, so there is no extension
            // text for it. The cheaper-plan block further down can still show the error line in
            // this case.
            if (mData.getOrderStatus() == null || mData.getOrderStatus() == 2) {
                tvInfoText.setVisibility(View.GONE);
                tvInfoErrorText.setVisibility(View.GONE);
            } else {
                // Server date format. Any parse failure below, including a null end date, is
                // caught and leaves leftDays at -1. Because && binds tighter than ||, the
                // condition reads: an active plan, or a promo with status 1 that is periodic.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // active plan, or ordered periodic promo
                if (isPlan && mData.getIsActive() != null && mData.getIsActive() || !isPlan && mData.getOrderStatus() != null && mData.getOrderStatus() == 1 && mData.getIsPeriodic() != null && mData.getIsPeriodic()) {
                    // days left until the end of the order, -1 when unknown or already passed
                    int leftDays = -1;
                    // Whole days from now until the end date, truncated. For example, 60 hours
                    // left is 216,000,000 ms / 86,400,000 = 2.5, which gives 2. Anything from 0 up
                    // to just under a day gives 0, and a date already past keeps -1.
                    try {
                        Calendar orderedCalendar = TextFormatter.getCalendarAt(sdf.parse(mData.getOrderedUntil()).getTime(), false);
                        Calendar currentCalendar = TextFormatter.getCalendarAt(System.currentTimeMillis(), false);

                        long orderedTimeInMills = orderedCalendar.getTimeInMillis();
                        long currentTimeInMills = currentCalendar.getTimeInMillis();

                        long movedMiliseconds = orderedTimeInMills - currentTimeInMills;
                        if (movedMiliseconds >= 0) {
                            // 86,400,000 ms is one day and still fits in an int, so this constant
                            // does not overflow.
                            if (movedMiliseconds < 1000 * 60 * 60 * 24)
                                leftDays = 0;
                            else
                                leftDays = (int) (movedMiliseconds / (1000 * 60 * 60 * 24d));
                        }
                    } catch (Exception ln1) {
                        leftDays = -1;
                    }

                    // Resource text first, falling back to the bundled string when the resource is
                    // missing or empty. The same fallback pattern is used throughout this class.
                    infoText = ResourcesHandler.getResource(isPlan ? "plan extension" : "promo extension", false);
                    if (infoText == null || infoText.length() == 0) {
                        infoText = isPlan ? getContext().getString(R.string.label_plan_extension) : getContext().getString(R.string.label_promo_extension);
                    }

                    // show an error message when plan cannot be extended
                    boolean does_date_end_or_expired;
                    // The warning is used only when canAfford is not true and 0 to 5 days remain.
                    // With canAfford false: leftDays 3 gives the warning; 6 or -1 keep the normal
                    // text. A null canAfford counts as not affordable.
                    if (mData.getCanAfford() != null && mData.getCanAfford() || leftDays == -1 || leftDays > 5) {
                        does_date_end_or_expired = false;
                    } else {
                        infoText = ResourcesHandler.getResource("detailed remainders cannot afford", false);
                        does_date_end_or_expired = true;
                    }
                    // Applies the type tag after the template choice, so the cannot-afford text
                    // gets it as well.
                    infoText = TextFormatter.applyTypeTag(infoText, isPlan, isPlan ? "plano" : "akcijos");

                    // Turns the bracket placeholders into positional format specifiers, in the
                    // order end date, price, units. The price and units come out bold with a
                    // leading space.
                    infoText = infoText.replace("[ordered_until]", "%1$s");

                    infoText = infoText.replace("[price]", " <b>%2$s</b>");
                    infoText = infoText.replace("[price units]", " <b>%3$s</b>");

                    // Turns the template's own link tags into HTML anchors so that
                    // HtmlHelper.fromHtml renders them as links. Taps on the warning line are
                    // handled through its tag, not through the href.
                    infoText = infoText.replace("<link>", "<a href=\"\">");
                    infoText = infoText.replace("</link>", "</a>");

                    // Missing values become the dash string, and the price is printed with two
                    // decimals in the default locale: 4.5 becomes "4.50", or "4,50" in comma
                    // locales. If the template has a stray % the call throws, and the text keeps
                    // its format specifiers.
                    try {
                        infoText = String.format(infoText,
                                mData.getOrderedUntil() != null ? mData.getOrderedUntil() : getContext().getString(R.string.dash),
                                String.format(Locale.getDefault(), "%.2f", mData.getPrice() != null ? mData.getPrice().floatValue() : 0.0f),
                                mData.getPriceUnits() != null ? mData.getPriceUnits() : getContext().getString(R.string.dash));
                    } catch (Exception fmtEx) {
                        // keep the unformatted text
                    }
                    // without calls and sms another text template is shown
                    if (has_package_unlimited) {
                        // A plan with neither call nor SMS gain and the renewal flag set gets the
                        // no-extension text instead of the formatted one, whatever its type.
                        if (mData.getShowDataRenewalWarning() != null && mData.getShowDataRenewalWarning()) {
                            infoText = ResourcesHandler.getResource("no plan extension", false);
                            if (infoText == null || infoText.length() == 0) {
                                infoText = getContext().getString(R.string.label_plan_no_extension);
                            }
                        }
                    }

                    // The warning line's tag picks its tap action. needShowInfoMsg opens the info
                    // message; otherwise the text is the top-up template and a tap opens top-up.
                    if (does_date_end_or_expired) {
                        if (mData.needShowInfoMsg()) {
                            tvInfoErrorText.setTag("tag_show_additional_info");
                            tvInfoErrorText.setOnClickListener(this);
                            tvInfoErrorText.setText(HtmlHelper.fromHtml(text));
                        } else {
                            tvInfoErrorText.setTag("tag_fill_account");
                            tvInfoErrorText.setOnClickListener(this);
                            tvInfoErrorText.setText(HtmlHelper.fromHtml(infoText));
                        }
                        tvInfoText.setVisibility(View.GONE);
                        tvInfoErrorText.setVisibility(View.VISIBLE);
                    } else {
                        tvInfoText.setText(HtmlHelper.fromHtml(infoText));
                        tvInfoText.setVisibility(View.VISIBLE);
                        tvInfoErrorText.setVisibility(View.GONE);
                    }
                } else {
                    // Reached by an inactive plan, or by a promo that is not both ordered (status
                    // 1) and periodic.
                    if (isPlan) {
                        infoText = ResourcesHandler.getResource("no plan extension", false);
                        if (infoText == null || infoText.length() == 0) {
                            infoText = getContext().getString(R.string.label_plan_no_extension);
                        }
                        tvInfoText.setText(HtmlHelper.fromHtml(infoText));
                        tvInfoText.setVisibility(View.VISIBLE);
                    } else if (mData.getIsPeriodic() != null && mData.getIsPeriodic() && (mData.getIsPeriodic() == null || !mData.getIsPeriodic())) {
                        tvInfoText.setVisibility(View.GONE);
                    } else {
                        // Default text for promos that are not extended.
                        infoText = ResourcesHandler.getResource("no promo extension", false);
                        if (infoText == null || infoText.length() == 0) {
                            infoText = getContext().getString(R.string.label_promo_no_extension);
                        }
                        tvInfoText.setText(HtmlHelper.fromHtml(infoText));
                        tvInfoText.setVisibility(View.VISIBLE);
                    }
                    tvInfoErrorText.setVisibility(View.GONE);
                }
            }

            // Runs after the status branches, so it overrides any warning set above, including for
            // pending or null status. The href order_plan matches the action name used by
            // handleLinkAction.
            if (has_package_unlimited) {
                if (mData.getShowDataRenewalWarning() != null && mData.getShowDataRenewalWarning()) {
                    String cheaperText = TextFormatter.applyTypeTag(ResourcesHandler.getResource("detailed remainders additional info cheaper", false), isPlan, isPlan ? "planas" : "akcija");

                    infoText = ResourcesHandler.getResource("cheaper plan warning", false);
                    if (infoText == null || infoText.length() == 0) {
                        infoText = getContext().getString(R.string.label_cheaper_plan_warning);
                    }

                    infoText = infoText.replace("<link>", "<a href=\"order_plan\">");
                    infoText = infoText.replace("</link>", "</a>");

                    if (mData.needShowInfoMsg()) {
                        tvInfoErrorText.setTag("tag_show_additional_info");
                        tvInfoErrorText.setOnClickListener(this);
                        tvInfoErrorText.setText(HtmlHelper.fromHtml(cheaperText));
                    } else {
                        tvInfoErrorText.setTag("tag_order_plan");
                        tvInfoErrorText.setOnClickListener(this);
                        tvInfoErrorText.setText(HtmlHelper.fromHtml(infoText));
                    }
                    tvInfoErrorText.setVisibility(View.VISIBLE);

                }
            } else if (!mData.needShowInfoMsg() && !"tag_fill_account".equals(tvInfoErrorText.getTag())) {
                tvInfoErrorText.setVisibility(View.GONE);
            }
        } else {
            // Without a plan neither line is shown.
            tvInfoText.setVisibility(View.GONE);
            tvInfoErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the href of a tapped link in the info message body to a navigator action or a dialog.
     * Unknown hrefs do nothing. "additional" reopens the info message panel.
     */
    private void handleLinkAction(String action) {
        if (action.equals("topup")) {
            openTopUp();
        } else if (action.equals("more")) {
            showRolloverDialog();
        } else if (action.equals("order_plan")) {
            activateCustomGain();
        } else if (action.equals("additional")) {
            showInfoMessage(false);
        }
   }

// =====================================================================
// LIFECYCLE
// =====================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both steps need the fragment to be attached, and they must run before onCreateView uses
        // callbacks, dataSource and contentWidth.
        super.onCreate(savedInstanceState);
        logDebug("onCreate()");

        attachParentListeners(getParentFragment());
        computeContentWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logDebug("onCreateView()");

        // With no container nothing is inflated or bound.
        if (container == null) {
            return null;
        }

        // Inflated without attaching to the container, as fragments require. The cast means the
        // layout root must be a LinearLayout.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_ordered_plans_list_item, container, false);
        // Binding must come before initViews, which reads the bound carousel and content root.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logDebug("onViewCreated()");

        // Fetches the plan again by list type and group index, which replaces any plan passed to
        // setPlanData.
        mData = dataSource.getOrderedPlan(mListType, groupIndex);
        // setDataForViews runs first: it picks the body and runs invalidateExtraButton(true). The
        // popup state is applied next. infoText, which the info message panel needs, is built only
        // by the last call.
        setDataForViews();
        invalidateOrderStatusPopup();
        updateInfoMessage2(mData);

    }

// =====================================================================
// PUBLIC
// =====================================================================
    public void setItemIndex(int pos) {
        this.itemIndex = pos;
    }

    public void setItemIds(ArrayList<Integer> ids) {
        this.itemIds = ids;
    }

    /**
     * mListType and groupIndex set here are the keys used during view creation, so this has to be
     * called before the fragment's view is created.
     */
    public void setPlanData(OrderedPlan data, int listType, int groupIndex, StandardTariffs standardTariffs) {
        this.mData = data;
        this.mListType = listType;
        this.groupIndex = groupIndex;
        this.standardTariffs = standardTariffs;
    }

    /**
     * Only read by updateExtraButton when it expands the card.
     */
    public void setBaseHeight(int baseHeight) {
        this.baseHeight = baseHeight;
    }

    /**
     * Each step sits in its own try block, so a failure in one, for example before the views are
     * bound, does not stop the others. Errors are dropped silently. The plan is not fetched again
     * and the extension text is not rebuilt.
     */
    public void refreshViews() {
        try {
            setDataForViews();
        } catch (Exception ignored) {}
        try {
            invalidateOrderStatusPopup();
        } catch (Exception ignored) {}
        try {
            boolean scale = dataSource.isPlanSelected(mListType, groupIndex);
            mCllRoot.setScaleBoth(scale ? 1.0f : 0.85f);
        } catch (Exception ignored) {}

    }

    public OrderedPlan getPlan() {
        return this.mData;
    }

    /**
     * Shows or hides the cancel button and adjusts content paddings and height
     */
    public void updateExtraButton(boolean status, boolean no_debug) {
        logDebug("invalidateExtraButton()");
        boolean showAdd;

        // A list type of 1 uses the plan rule; every other value uses the promo rule.
        if (mListType == 1) {/* plan */

            // A plan shows the cancel row only when canCancel is true.
            showAdd = (mData != null) && (mData.getCanCancel() != null) && mData.getCanCancel();

        } else {/* promo */

            // A promo shows it when it is periodic and cancelable, or when its type matches the
            // one tested and canActivate is non-null.
            showAdd = (mData != null) && (((mData.getIsPeriodic() != null) && mData.getIsPeriodic() && (mData.getCanCancel() != null) && mData.getCanCancel()) || (mData.getType() != null) && mData.getType().equals("SPOTIFY") && (mData.getCanActivate() != null) && (!mData.getCanActivate() || mData.getCanActivate()));
        }
        // An order in status 2 never gets the cancel row, even when the rule above allows it.
        boolean isOrderingState = (mData != null) && (mData.getOrderStatus() != null) && (mData.getOrderStatus() == 2);

        if (showAdd && !isOrderingState) {
            if (!status) {
                rlCancel.setVisibility(View.VISIBLE);
            }
            // The smaller space_3 bottom padding is used when the card has the cancel row.
            rlContentRoot.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.space_3));
            if (!status) {
                int heightOfClickedItem =  baseHeight + getResources().getDimensionPixelSize(R.dimen.default_button_height);
                rlContentRoot.getLayoutParams().height = heightOfClickedItem;
                // Plans report the expanded height through selectPlan, promos through
                // setCurrentPlan.
                if (mListType == 1)
                    dataSource.selectPlan(heightOfClickedItem);
                else
                    dataSource.setCurrentPlan(heightOfClickedItem);
            }
        } else {
            // Without the cancel row, padding depends on the body shown. The no-call/SMS and
            // no-data bodies get none, and the no-data body is also stretched to the parent's
            // height. No-promos gets space_3 and an ordinary card gets space_10.
            if ((mData != null) && mData.getIsNoCallSmsPlan()) {
                rlContentRoot.setPadding(0, 0, 0, 0);
            } else if ((mData != null) && mData.getIsIsNoDataPlan()) {
                rlContentRoot.setPadding(0, 0, 0, 0);
                llNoDataContentRoot.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if ((mData != null) && mData.getIsNoPromosPlan()) {
                rlContentRoot.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.space_3));
            } else {
                rlContentRoot.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.space_10));
            }
        }
    }

    /**
     * Public entry that always passes false as the unused second flag.
     */
    public void invalidateExtraButton(boolean status) {
        updateExtraButton(status, false);
    }

// =====================================================================
// CALLBACKS
// =====================================================================
    public void showInfoMessage(boolean show_more_info) {
        if (!show_more_info || mData.needShowInfoMsg() && !mData.isInfoMsgClosed() || !show_more_info) {
            tvInfoMsgTitle.setText(mData.getName());
            tvInfoMsgText.setText(TextFormatter.htmlToSpanned(buildInfoText()));
            // Turns the body's anchors into tappable links. Tap and long-press both send the href
            // to handleLinkAction, and returning true marks the link as handled, so the link is
            // not opened as a URL.
            BetterLinkMovementMethod.linkifyHtml(tvInfoMsgText).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String s) {
                    OrderedPlansListItemFragment.this.handleLinkAction(s);
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    OrderedPlansListItemFragment.this.handleLinkAction(url);
                    return true;
                }
            });
            rlInfoMessagesRoot.setVisibility(View.VISIBLE);
            rlMainInfoRoot.setVisibility(View.GONE);
        }
    }

    /**
     * This and the next two methods are BaseRemaindersListener callbacks from the remainders view,
     * which is registered in setDataForViews. Each forwards to one navigator screen when callbacks
     * is set.
     */
    @Override
    public void showMoreIcons() {
        if (callbacks != null) {
            callbacks.openMoreIcons();
        }
    }

    @Override
    public void showAdditionalInfo() {
        if (callbacks != null) {
            callbacks.openPlanInfo();
        }
    }

    @Override
    public void hideAdditionalInfo() {
        // Despite its name, this callback opens the standard tariffs screen.
        if (callbacks != null) {
            callbacks.openStandardTariffs();
        }
    }

    /**
     * Passes the current plan to the navigator as it is, including null, and logs its full
     * toString first.
     */
    public void cancelPlan() {
        logDebug("onClickCancelPlan() mData=" + (this.mData != null ? this.mData.toString() : "null"));
        if (callbacks != null) {
            callbacks.cancelPlan(this.mData);
        }
    }

// =====================================================================
// UI HANDLING
// =====================================================================
    private String buildInfoText() {
        String text = infoText;
        if (mData.isRollover()) {
            // Plan or promo is decided by the data type here, the same way as in
            // updateInfoMessage2.
            boolean isPlan = (mData.getType() == null) || (mData.getType().equals("PLAN"));

            if (isPlan) {
                text += "<br><br>" + ResourcesHandler.getResource("rollover basic remainders info text");
            } else {
                text += "<br><br>" + ResourcesHandler.getResource("rollover promo remainders info text");
            }
        }
        return text;
    }

    /**
     * Picks one of four bodies by the plan's flags: no call/SMS, no data, no promos, or full
     * ordered details. The details body gets the remaining-days header, the name, a status icon
     * and popup per order status, and the remainder gains. The call to invalidateExtraButton(true)
     * at the end runs even when mData is null.
     */
    private void setDataForViews() {
        logDebug("setDataForViews() " + (mData != null ? mData.getName() : ""));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (mData != null) {
            // The flags are checked in this order, so a plan marked both no call/SMS and no data
            // shows only the no call/SMS body.
            if (mData.getIsNoCallSmsPlan()) {
                llNoDataContentRoot.setVisibility(View.GONE);
                llNoPromosContentRoot.setVisibility(View.GONE);
                rlOrderedContentRoot.setVisibility(View.GONE);
                llNoCallSmsContentRoot.setVisibility(View.VISIBLE);

                String text;
                text = ResourcesHandler.getResource("no voice plan", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoCallSmsMessage1.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoCallSmsMessage1.setText(HtmlHelper.fromHtml(getString(R.string.label_no_calls_and_sms_plan_message_1)));
                }
                text = ResourcesHandler.getResource("order plan and save", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoCallSmsMessage2.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoCallSmsMessage2.setText(HtmlHelper.fromHtml(getString(R.string.label_no_calls_and_sms_plan_message_2)));
                }

                text = ResourcesHandler.getResource("standard tariff page", false);
                if (text == null || text.length() == 0) {
                    text = getContext().getString(R.string.label_standard_tariffs_active);
                }
                // Empty-href anchors only make the text look like a link. Taps are handled by the
                // @OnClick handler on the whole title view.
                text = text.replace("<link>", "<a href=\"\">");
                text = text.replace("</link>", "</a>");
                tvNoCallSmsST.setText(HtmlHelper.fromHtml(text));
            } else if (mData.getIsIsNoDataPlan()) {
                llNoCallSmsContentRoot.setVisibility(View.GONE);
                llNoPromosContentRoot.setVisibility(View.GONE);
                rlOrderedContentRoot.setVisibility(View.GONE);
                llNoDataContentRoot.setVisibility(View.VISIBLE);

                String text;
                text = ResourcesHandler.getResource("no internet plan", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoDataMessage1.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoDataMessage1.setText(HtmlHelper.fromHtml(getString(R.string.label_no_data_plan_message_1)));
                }
                text = ResourcesHandler.getResource("order plan and save", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoDataMessage2.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoDataMessage2.setText(HtmlHelper.fromHtml(getString(R.string.label_no_data_plan_message_2)));
                }

                text = ResourcesHandler.getResource("standard tariff page", false);
                if (text == null || text.length() == 0) {
                    text = getContext().getString(R.string.label_standard_tariffs_active);
                }

                text = text.replace("<link>", "<a href=\"\">");
                text = text.replace("</link>", "</a>");
                tvNoDataSTTitle.setText(HtmlHelper.fromHtml(text));
            } else if (mData.getIsNoPromosPlan()) {
                llNoDataContentRoot.setVisibility(View.GONE);
                llNoCallSmsContentRoot.setVisibility(View.GONE);
                rlOrderedContentRoot.setVisibility(View.GONE);
                llNoPromosContentRoot.setVisibility(View.VISIBLE);

                String text;
                text = ResourcesHandler.getResource("no promos", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoPromosMessage1.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoPromosMessage1.setText(HtmlHelper.fromHtml(getString(R.string.label_no_promos_message_1)));
                }
                text = ResourcesHandler.getResource("order promo and save", false);
                if ((text != null) && (text.length() > 0)) {
                    tvNoPromosMessage2.setText(HtmlHelper.fromHtml(text));
                } else {
                    tvNoPromosMessage2.setText(HtmlHelper.fromHtml(getString(R.string.label_no_promos_message_2)));
                }
            } else {
                llNoDataContentRoot.setVisibility(View.GONE);
                llNoPromosContentRoot.setVisibility(View.GONE);
                llNoCallSmsContentRoot.setVisibility(View.GONE);
                rlOrderedContentRoot.setVisibility(View.VISIBLE);

                // Ordered status header
                if (mData.getOrderStatus() != null) {
                    if (mData.getOrderStatus() == 2) {
                        tvOrderedHeaderStatus.setText(getString(R.string.label_order_pending));
                        tvOrderedHeaderStatus.setVisibility(View.VISIBLE);
                    } else if (mData.getOrderedUntil() != null) {
                        try {
                            Calendar orderedCalendar = TextFormatter.getCalendarAt(sdf.parse(mData.getOrderedUntil()).getTime(), false);
                            Calendar currentCalendar = TextFormatter.getCalendarAt(System.currentTimeMillis(), false);

                            long orderedTimeInMills = orderedCalendar.getTimeInMillis();
                            long currentTimeInMills = currentCalendar.getTimeInMillis();

                            long movedMiliseconds = orderedTimeInMills - currentTimeInMills;
                            int leftDays;
                            if (movedMiliseconds < 0) {
                                tvOrderedHeaderStatus.setVisibility(View.GONE);
                            } else {
                                // Same day count as in updateInfoMessage2. For example, 30 hours
                                // left is 108,000,000 / 86,400,000 = 1.25, which gives 1, and 20
                                // hours gives 0.
                                if (movedMiliseconds < 1000 * 60 * 60 * 24)
                                    leftDays = 0;
                                else
                                    leftDays = (int) (movedMiliseconds / (1000 * 60 * 60 * 24d));

                                // Status 3 uses the red string variants. Plan or promo wording
                                // comes from mListType.
                                if ((mData.getOrderStatus() != null) && (mData.getOrderStatus() == 3)) {
                                    if (mListType == 1) {
                                        tvOrderedHeaderStatus.setText(HtmlHelper.fromHtml(getString(R.string.label_plans_ordered_for_days_with_value_red,leftDays, getString(R.string.label_day_shortcut))));
                                    } else {
                                        tvOrderedHeaderStatus.setText(HtmlHelper.fromHtml(getString(R.string.label_promos_ordered_for_days_with_value_red,leftDays, getString(R.string.label_day_shortcut))));
                                    }
                                } else {
                                    if (mListType == 1) {
                                        tvOrderedHeaderStatus.setText(HtmlHelper.fromHtml(getString(R.string.label_plans_ordered_for_days_with_value,leftDays, getString(R.string.label_day_shortcut))));
                                    } else {
                                        tvOrderedHeaderStatus.setText(HtmlHelper.fromHtml(getString(R.string.label_promos_ordered_for_days_with_value,leftDays, getString(R.string.label_day_shortcut))));
                                    }
                                }
                                tvOrderedHeaderStatus.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ln) {
                            tvOrderedHeaderStatus.setVisibility(View.GONE);
                        }
                    } else {
                        tvOrderedHeaderStatus.setVisibility(View.GONE);
                    }
                } else {
                    tvOrderedHeaderStatus.setVisibility(View.GONE);
                }

                // Here plan or promo follows the list type, not the data type.
                boolean isPlan;
                isPlan = mListType == 1;

                // plan or promo name
                String planPromoName;
                planPromoName = (mData.getName() != null && mData.getName().length() > 0) ? mData.getName() : getString(R.string.dash);
                // Only a promo that has an internal page gets a clickable name; onClick then opens
                // its details by id. Every other case clears the listener, so a reused view loses
                // it.
                if (isPlan || mData.getHasInternalPage() == null || !mData.getHasInternalPage()) {
                    tvOrderedName.setOnClickListener(null);
                } else {
                    tvOrderedName.setOnClickListener(this);
                }
                // The name is upper-cased in the default locale before the HTML is parsed.
                tvOrderedName.setText(HtmlHelper.fromHtml(planPromoName.toUpperCase(Locale.getDefault())));
                // ordered status icon
                if (mData.getOrderStatus() != null) {
                    // Statuses 1 to 4 each set their own icon, popup background, text and text
                    // colour. Any other value hides the icon, and the popup keeps whatever it
                    // showed before.
                    switch (mData.getOrderStatus()) {
                        case 1:
                            ivOrderedStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_status_ordered));
                            ivOrderedStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.mint_p));
                            ivOrderedStatus.setVisibility(View.VISIBLE);
                            // ordered status popup arrow
                            ivOrderedStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_active_arrow));
                            // ordered status popup
                            tvOrderedStatusPopup.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_active_base));
                            // Ordered status popup text
                            if (mData.getOrderedUntil() != null && mData.getOrderedUntil().length() > 0) {
                                SpannableString spannableString;

                                if (isPlan) {
                                    spannableString = new SpannableString(getString(R.string.label_plan_ordered_till, mData.getOrderedUntil()));
                                } else {
                                    spannableString = new SpannableString(getString(R.string.label_promo_ordered_till, mData.getOrderedUntil()));
                                }

                                // Bolds everything from two characters after the first colon to
                                // the end, meaning the value after ": ". For example, in "Till: X"
                                // the colon is at 4 and the bold starts at 6.
                                // SPAN_EXCLUSIVE_INCLUSIVE makes text appended later take the bold
                                // as well.
                                int charPosition = spannableString.toString().indexOf(":");
                                if (charPosition != -1) {
                                    spannableString.setSpan(
                                            new CustomTypefaceSpan("", FontsHelper.getInstance(getContext()).getAzoSansBoldTypeface()),
                                            charPosition + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }

                                tvOrderedStatusPopup.setText(spannableString);

                            } else {
                                if (isPlan) {
                                    tvOrderedStatusPopup.setText(getString(R.string.label_plan_ordered_till, getString(R.string.dash)));
                                } else {
                                    tvOrderedStatusPopup.setText(getString(R.string.label_promo_ordered_till, getString(R.string.dash)));
                                }
                            }
                            tvOrderedStatusPopup.setTextColor(getResources().getColor(R.color.white_p));
                            break;
                        case 2:
                            ivOrderedStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_vykdoma));
                            ivOrderedStatus.setVisibility(View.VISIBLE);
                            // ordered status popup arrow
                            ivOrderedStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_pending_arrow));
                            // ordered status popup
                            tvOrderedStatusPopup.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_pending_base));
                            // Ordered status popup text
                            tvOrderedStatusPopup.setText(getString(R.string.label_order_pending));
                            tvOrderedStatusPopup.setTextColor(getResources().getColor(R.color.black_p));
                            break;
                        case 3:
                            ivOrderedStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_status_canceled_png));
                            ivOrderedStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_1));
                            ivOrderedStatus.setVisibility(View.VISIBLE);
                            // ordered status popup arrow
                            ivOrderedStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_cancel_arrow));
                            // ordered status popup
                            tvOrderedStatusPopup.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_cancel_base));
                            // Ordered status popup text
                            if (mData.getOrderedUntil() != null && mData.getOrderedUntil().length() > 0) {
                                SpannableString spannableString;

                                if (mListType == 1) {
                                    spannableString = new SpannableString(getString(R.string.label_plans_canceled_with_value, mData.getOrderedUntil()));
                                } else {
                                    spannableString = new SpannableString(getString(R.string.label_promos_canceled_with_value, mData.getOrderedUntil()));
                                }

                                // Same bolding as case 1, applied to the value in the canceled
                                // text.
                                int charPosition = spannableString.toString().indexOf(":");
                                if (charPosition != -1) {
                                    spannableString.setSpan(
                                            new CustomTypefaceSpan("", FontsHelper.getInstance(getContext()).getAzoSansBoldTypeface()),
                                            charPosition + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }

                                tvOrderedStatusPopup.setText(spannableString);

                            } else {
                                if (mListType == 1) {
                                    tvOrderedStatusPopup.setText(getString(R.string.label_plans_canceled_with_value, getString(R.string.dash)));
                                } else {
                                    tvOrderedStatusPopup.setText(getString(R.string.label_promos_canceled_with_value, getString(R.string.dash)));
                                }
                            }
                            tvOrderedStatusPopup.setTextColor(getResources().getColor(R.color.white_p));
                            break;
                        case 4:
                            ivOrderedStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_vykdoma));
                            ivOrderedStatus.setVisibility(View.VISIBLE);
                            // ordered status popup arrow
                            ivOrderedStatusPopupArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_pending_arrow));
                            // ordered status popup
                            tvOrderedStatusPopup.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_order_status_pending_base));
                            // Ordered status popup text
                            tvOrderedStatusPopup.setText(getString(R.string.label_order_pending_cancel));
                            tvOrderedStatusPopup.setTextColor(getResources().getColor(R.color.black_p));
                            break;
                        default:
                            ivOrderedStatus.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ivOrderedStatus.setVisibility(View.GONE);
                }

                // Set in every case, even when the icon is hidden, so a visible icon always
                // toggles the popup.
                ivOrderedStatus.setOnClickListener(this);

                // Each gain that is present is wrapped with its own boolean and integer arguments,
                // which BaseGainRemainder interprets. Absent gains are not set.
                BaseRemainders baseRemainders = new BaseRemainders();
                // basic gains
                if (mData.getCallGain() != null) {
                    baseRemainders.setCallGainRemainder(new BaseGainRemainder(mData.getCallGain(), false, 2));
                }
                if (mData.getSmsGain() != null) {
                    baseRemainders.setSmsGainRemainder(new BaseGainRemainder(mData.getSmsGain(), true, 3));
                }
                if (mData.getDataGain() != null) {
                    baseRemainders.setDataGainRemainder(new BaseGainRemainder(mData.getDataGain(), false, 1));
                }
                if (mData.getDataGainEu() != null) {
                    baseRemainders.setDataEuGainRemainder(new BaseGainRemainder(mData.getDataGainEu(), false, 4));
                }
                if (mData.getDataGainRow() != null) {
                    baseRemainders.setDataRowGainRemainder(new BaseGainRemainder(mData.getDataGainRow(), false, 5));
                }
                // custom gains
                if (mData.getCustomGains() != null) {
                    List<CustomGainRemainder> mCustomGains = new ArrayList<>();
                    for (OrderedPlanCustomGain gData : mData.getCustomGains()) {
                        mCustomGains.add(new CustomGainRemainder(gData));
                    }
                    baseRemainders.setCustomGains(mCustomGains);
                }

                // The application's base URL is passed along with the plan. The listener is set
                // right after, so the remainder callbacks come back to this fragment.
                brvGains.setDataWithPlan(baseRemainders, mData, ((BaseApplication) getActivity().getApplication()).getBaseUrl(), true);
                brvGains.setListener(this);
            }
        }

        // Only the padding is set here; expanding the card is left to callers that pass false.
        invalidateExtraButton(true);
    }
    /**
     * Update popup
     */
    private void invalidateOrderStatusPopup() {
        logDebug("invalidateViews()");

        RelativeLayout popup = rlOrderedStatusPopup;

        if (mPopupVisible) {
            popup.setVisibility(View.VISIBLE);
        } else {
            popup.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the stored flag first, then applies it, so the flag and the view stay in step.
     */
    private void toggleOrderStatusPopupState() {
        logDebug("toggleOrderStatusPopupState()");

        mPopupVisible = !mPopupVisible;
        invalidateOrderStatusPopup();
    }


// =====================================================================
// HANDLERS
// =====================================================================
    @Override
    public void activateSpotify() {
        // Forwards the remainders view's activation request to the navigator.
        if (callbacks != null) {
            callbacks.openActivateSpotify();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitleString() {
        // The action bar shows the formatted number provided by the base class.
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }

    /**
     * Entry point for the tag_show_additional_info tap; it opens the info message panel.
     */
    public void showAdditionalInfo2() {
        logDebug("onClickAdditionalInfo() mData=" + (this.mData != null ? this.mData.toString() : "null"));

        showInfoMessage(false);
    }

// =====================================================================
// LISTENERS
// =====================================================================
    @Override
    public void onClick(View v) {
        logDebug("onClick()");

        switch (v.getId()) {
            case R.id.f_opli_tv_ordered_name:
                if (callbacks != null && this.mData != null) {
                    callbacks.openPlanDetails(this.mData.getId());
                }
                break;
            case R.id.f_opli_iv_ordered_status:
                toggleOrderStatusPopupState();
                break;
        }

        // Tags are set only by updateInfoMessage2 on tvInfoErrorText. A view without a String tag
        // is skipped.
        if (v.getTag() instanceof String) {
            switch ((String) v.getTag()) {
                case "tag_fill_account":
                    openTopUp();
                    break;
                case "tag_show_additional_info":
                    showAdditionalInfo2();
                    break;
                case "tag_order_plan":
                    activateCustomGain();
                    break;
            }
        }
    }

    @OnClick(R.id.rl_f_ordered_cancel)
    void onClickCancel() {
        logDebug("onClickCancel()");
        cancelPlan();
    }


    @OnClick(R.id.b_f_opli_no_callsms_order_plan)
    void onClickNoCallSmsOrder() {
        logDebug("onClickNoCallSmsOrder()");

        // Open plan order
        if (callbacks  != null) {
            callbacks.openOrderPlan();
        }
    }

    /**
     * Despite its id, this button opens plan ordering, the same as the no call/SMS button.
     */
    @OnClick(R.id.b_f_opli_nodata_order_promo)
    void onClickNoDataOrder() {
        logDebug("onClickNoDataOrder()");

        // Open plan order
        if (callbacks != null) {
            callbacks.openOrderPlan();
        }
    }

    /**
     * The only placeholder button that opens promo ordering instead of plan ordering.
     */
    @OnClick(R.id.b_f_opli_no_promos_order_promo)
    void onClickNoPromosOrder() {
        logDebug("onClickNoPromosOrder()");

        // Open promos
        if (callbacks != null) {
            callbacks.openOrderPromo();
        }
    }

    @OnClick(R.id.tv_f_opli_nodata_st_title)
    void onClickNoDataStandardTariffs() {
        logDebug("onClickNoDataStandardTariffs()");

        // Open standard tariffs
        if (callbacks != null) {
            callbacks.openStandardTariffs();
        }
    }

    @OnClick(R.id.tv_f_opli_no_callsms_st_title)
    void onClickNoCallSmsStandardTariffs() {
        logDebug("onClickNoCallSmsStandardTariffs()");

        // Open standard tariffs
        if (callbacks != null) {
            callbacks.openStandardTariffs();
        }
    }

    /**
     * The server is told only the first time: a new presenter sends the order code, 1, and 1 for
     * list type 2 or 0 otherwise. The plan is then marked closed locally, so later closes skip the
     * request. On every close the padding is set again and the main info area is shown in place of
     * the message panel.
     */
    @OnClick(R.id.f_opli_iv_close_info_msg_button)
    void onInfoMsgCloseClick() {
        if (!mData.isInfoMsgClosed()) {
            new OrderedPlanPresenter(this.getActivity(), new PlansAndPromosApiImpl(BaseApplication.getNetworkManager(getContext())),
                    AndroidSchedulers.mainThread(), BaseApplication.getUserDataHolder(getContext())).changeInfoMessageStatus(mData.getOrderCode(), 1, mListType == 2 ? 1 : 0);
            mData.setIsInfoMsgClosed(true);
        }
        updateExtraButton(true, true);
        rlMainInfoRoot.setVisibility(View.VISIBLE);
        rlInfoMessagesRoot.setVisibility(View.GONE);
    }

}
