package lt.cyvania.ezys.myaccount;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.account.AccountTab;
import lt.cyvania.ezys.activatespotify.ActivateSpotifyFragment;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.consent.ConsentApiImpl;
import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.consent.ConsentPresenter;
import lt.cyvania.ezys.dialogs.BaseDialog;
import lt.cyvania.ezys.dialogs.ConsentDialog;
import lt.cyvania.ezys.dialogs.ConsentDialog2;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.infomessage.InfoMessage;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemainders;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersListener;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemaindersView;
import lt.cyvania.ezys.myaccount.baseremaindersview.CustomGainRemainder;
import lt.cyvania.ezys.myaccount.cancelplan.CancelPlanDialogFragment;
import lt.cyvania.ezys.myaccount.cancelplan.CancelPlanListener;
import lt.cyvania.ezys.myaccount.response.MyAccountRemainderTips;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.myaccount.response.Remainders.AdditionalBenefit;
import lt.cyvania.ezys.myaccount.response.Remainders.Benefit;
import lt.cyvania.ezys.myaccount.response.Remainders.RemainderBenefit;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.myinfo.MyInfoFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.CustomTypefaceSpan;
import lt.cyvania.ezys.other.EzTooltip;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.customGain.CustomGainAdapter;
import lt.cyvania.ezys.plans.customGain.CustomGainLLManager;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;
import lt.cyvania.ezys.standardtariffs.TariffsWebViewFragment;
import lt.cyvania.ezys.util.TextFormatter;
import lt.cyvania.ezys.view.WrapContentViewPager;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the presenter's view (MyAccountView) and as navigator for the pages it hosts. It also
 * listens to dialog results, the remainders view, the cancel-plan dialog, pager measurements and
 * back presses, so most public methods here are callbacks from those collaborators rather than
 * entry points.
 */
public class MyAccountFragment extends BaseFragment implements BaseDialog.DialogResultListener, BaseRemaindersListener, CancelPlanListener, MyAccountView, MyAccountNavigator, OrderedPlansCallback, BackPress, WrapContentViewPager.MeasureListener {
    @BindView(R.id.f_my_account_tv_remainder)
    TextView tvRemainder;
    @BindView(R.id.f_my_account_tv_remainder_tips)
    TextView tvRemainderTips;
    @BindView(R.id.f_my_account_ll_tips_valid)
    LinearLayout llTipsValid;
    @BindView(R.id.f_my_account_tv_tips_valid)
    TextView tvTipsValid;
    @BindView(R.id.f_my_account_ll_tips_valid_container)
    LinearLayout llTipsValidListContainer;
    @BindView(R.id.f_my_account_ll_tips_valid_root)
    LinearLayout llTipsValidRoot;
    @BindView(R.id.f_my_account_tv_tips_valid_more)
    TextView tvTipsValidMore;
    @BindView(R.id.f_my_account_tv_account_valid_till)
    TextView tvAccountValidTill;
    @BindView(R.id.f_my_account_tv_account_valid_till_value)
    TextView tvAccountValidTillValue;
    @BindView(R.id.f_my_account_tv_number_valid_till)
    TextView tvNumberValidTill;
    @BindView(R.id.f_my_account_tv_number_valid_till_value)
    TextView tvNumberValidTillValue;
    @BindView(R.id.v_mabr_tv_more_icons)
    TextView tvMoreIcons;
    @BindView(R.id.f_my_account_iv_tips_valid)
    ImageView ivTipsValid;
    @BindView(R.id.v_mabr_theme1_container)
    LinearLayout theme1Container;
    @BindView(R.id.v_mabr_theme1_title)
    TextView theme1Title;
    @BindView(R.id.v_mabr_theme1_link)
    TextView theme1Link;
    @BindView(R.id.v_mabr_theme2_container)
    LinearLayout theme2Container;
    @BindView(R.id.v_mabr_theme2_title)
    TextView theme2Title;
    @BindView(R.id.v_mabr_theme2_link)
    TextView theme2Link;
    @BindView(R.id.v_madr_tv_tab_plans)
    TextView tvDetailedRemaindersTabPlans;
    @BindView(R.id.v_madr_tv_tab_promos)
    TextView tvDetailedRemaindersTabPromos;
    @BindView(R.id.v_madr_ll_tab_plans)
    LinearLayout llDetailedRemaindersTabPlans;
    @BindView(R.id.v_madr_ll_tab_promos)
    LinearLayout llDetailedRemaindersTabPromos;
    @BindView(R.id.f_my_account_ll_detailed_remainders)
    LinearLayout llDetailedRemaindersRoot;
    @BindView(R.id.v_madr_vp_plans)
    WrapContentViewPager vpDetailedRemaindersTabPlans;
    @BindView(R.id.v_madr_vp_promos)
    WrapContentViewPager vpDetailedRemaindersTabPromos;
    @BindView(R.id.v_madr_upi_plans)
    PagerIndicator upiDetailedRemaindersTabPlans;
    @BindView(R.id.v_madr_upi_promos)
    PagerIndicator upiDetailedRemaindersTabPromos;
    @BindView(R.id.f_my_account_ll_account_remainder)
    LinearLayout llAccountRemainderRoot;
    @BindView(R.id.f_my_account_ll_base_remainders)
    LinearLayout llBaseRemaindersRoot;
    @BindView(R.id.v_mabr_brv)
    BaseRemaindersView brvBaseRemainders;
    @BindView(R.id.v_mabr_ll_custom_gains_list)
    RecyclerView rvCustomGains;
    @BindView(R.id.v_mabr_ll_custom_gains)
    LinearLayout llCustomGainsContainer;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.v_mabr_tv_lt_unlimited_label)
    TextView tvLtUnlimitedLabel;
    @BindView(R.id.fillAccountButton)
    Button mBtnFillAccount;

    /**
     * Rebuilt on every showPlans call; the previous instance is read for its current position and
     * detached as page listener before being replaced.
     */
    private OrderedPlansTabAdapter plansAdapter;
    private OrderedPlansTabAdapter promosAdapter;

    /**
     * Filled by showBenefits from the last non-icon benefit that has a valid description, and
     * shown as tooltip text by onClickMoreIcons; it stays null if no such benefit arrived.
     */
    private String moreIconsDescription;

    private MyAccountPresenter presenter;

    /**
     * Remembered from showOtherBenefit so the theme 2 cancel button can pass the same type to
     * presenter.changeStatus.
     */
    private int benefitType;

    /**
     * Height locks for the two pagers: once a nonzero item height is recorded, later onMeasured
     * calls for that pager are ignored until resetView or onCreateView clears these four fields.
     */
    private boolean plansHeightSet = false;
    private boolean promosHeightSet = false;
    private int plansMaxHeight = 0;
    private int promosMaxHeight = 0;

    /**
     * 0 means the plans tab is shown, 1 the promotions tab; showPlansList uses it to restore the
     * last choice.
     */
    private int selectedDetailedTab = 0;

    public static Fragment newInstance() {
        return new MyAccountFragment();
    }

    private void showBenefits(ArrayList<Benefit> benefits) {
        // Used below to decide which benefit texts count as present; an invalid icon or
        // description is skipped rather than shown.
        TextValidatorImpl validator = new TextValidatorImpl();

        List<CustomGainRemainder> results = CustomGainAdapter.wrapIconBenefits(benefits);

        // A null or empty wrapped list hides the whole custom gains block instead of leaving an
        // empty RecyclerView visible.
        if (results != null && results.size() > 0) {
            RecyclerView.LayoutManager mLayoutManager = new CustomGainLLManager(getContext());
            rvCustomGains.setLayoutManager(mLayoutManager);
            // The adapter gets the application's base URL, read by casting the activity's
            // Application to BaseApplication.
            CustomGainAdapter adapter = new CustomGainAdapter(3, results, ((BaseApplication) getActivity().getApplication()).getBaseUrl());
            rvCustomGains.setAdapter(adapter);
            llCustomGainsContainer.setVisibility(View.VISIBLE);
        } else {
            llCustomGainsContainer.setVisibility(View.GONE);
        }

        // Every non-icon benefit with valid icon text overwrites the label, so the last such
        // benefit in the list wins; the description is only replaced when valid, so an earlier
        // benefit's description can remain paired with a later label. Nothing here hides
        // tvMoreIcons again.
        if (benefits != null && benefits.size() > 0) {
            for (Benefit b : benefits) {
                if (!b.getIsIcon() && validator.isValid(b.getIcon())) {
                    tvMoreIcons.setText(b.getIcon());
                    tvMoreIcons.setVisibility(View.VISIBLE);
                    if (validator.isValid(b.getDescription())) {
                        moreIconsDescription = b.getDescription();
                    }
                }
            }
        }
    }

    /**
     * Tags every debug line with this class name so the logs of this screen can be filtered
     * together.
     */
    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("MyAccountFragment", message);
    }

    private void showStandardRates(RemainderBenefit benefit) {
        TextValidatorImpl validator = new TextValidatorImpl();

        // Either the pattern string gets its two placeholders filled, or, when both parts are
        // invalid, a fixed label is used; both paths then go through the same link tag rewrite.
        String hcr = "";
        if (validator.isValid(benefit.getStandardRates().getTextBeforeLink()) || validator.isValid(benefit.getStandardRates().getLinkText())) {
            // A part that fails validation becomes an empty string, so the pattern still renders
            // with only the other part filled in.
            String textBeforeLink = validator.isValid(benefit.getStandardRates().getTextBeforeLink()) ? benefit.getStandardRates().getTextBeforeLink() : "";
            String linkText = validator.isValid(benefit.getStandardRates().getLinkText()) ? benefit.getStandardRates().getLinkText() : "";
            hcr = getContext().getString(R.string.label_standard_tariffs_pattern);
            // The order of the two replacements matters: "BeforeLinkText" contains "LinkText", so
            // replacing "LinkText" first would split the first placeholder and leave a stray
            // "Before" in the text.
            hcr = hcr.replace("BeforeLinkText", textBeforeLink);
            hcr = hcr.replace("LinkText", linkText);
        } else {
            hcr = getContext().getString(R.string.label_standard_tariffs);
        }

        // The resource marks its link with custom link tags; they are turned into HTML anchors
        // with an empty href before HtmlHelper.fromHtml parses the text. The click itself is
        // handled by the OnClick binding on theme1Link, not by the href.
        hcr = hcr.replace("<link>", "<a href=\"\">");
        hcr = hcr.replace("</link>", "</a>");
        theme1Link.setText(HtmlHelper.fromHtml(hcr));
        theme1Link.setVisibility(View.VISIBLE);
    }

    private void redirectToNonEuPlans() {
        logDebug("redirectToNonEuPlans");
        // Opens the plans page in redirect mode as a child page, then tries to switch the host's
        // tab strip to PLANS so both agree.
        openChildFragment(PlansFragment.newInstanceRedirect(true));
        // Selecting the tab is best effort: if the fragment in R.id.container is not an
        // AccountFragment, or the activity is gone, the exception is swallowed and only the child
        // page is opened.
        try {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container))
                    .selectTab(AccountTab.PLANS);
        } catch (Exception ex) {
            if (Constants.FALSE) ex.printStackTrace();
        }
    }

    private void setupViewPagers() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Both pagers get a negative page margin of 14% of the screen width, so adjacent pages
        // overlap and the neighbours peek in from the sides. For example, a 1080 px wide display
        // gives (int)(151.2) = 151, so the page margin is -151.
        int margin = (int) (width * 0.14f);
        vpDetailedRemaindersTabPlans.setPageMargin(-margin);
        vpDetailedRemaindersTabPromos.setPageMargin(-margin);
        // Registers this fragment for onMeasured, which is how measured page heights reach the
        // adapters.
        vpDetailedRemaindersTabPlans.setListener(this);
        vpDetailedRemaindersTabPromos.setListener(this);
    }

    @Override
    public void onDialogResult(int result) {
        // Nothing is shown or submitted when the presenter holds no consent.
        ConsentInfo consent = presenter.getConsent();

        if (consent != null) {
            switch (result) {
                // For BUTTON_POSITIVE no follow-up dialog is opened. Any other result opens a
                // follow-up dialog: a result of exactly 1 shows the accepted text, any other value
                // shows the declined text, and a null or empty text shows nothing.
                case Dialog.BUTTON_POSITIVE:
                    break;
                default: {
                    String content = null;

                    if (result == 1) {
                        content = consent.getAcceptedText();
                    } else {
                        content = consent.getDeclinedText();
                    }

                    if (content != null && !content.isEmpty()) {
                        ConsentDialog2 dialog2 = new ConsentDialog2();
                        dialog2.loadWebContent(content);

                        FragmentManager fragmentManager = getFragmentManager();
                        // The follow-up dialog targets this fragment with request code 1, so its
                        // result comes back into this same method.
                        dialog2.setTargetFragment(this, 1);
                        dialog2.show(fragmentManager, "ConsentFinishDialog");
                    }
                }
            }

            // Every result, including BUTTON_POSITIVE, is submitted. A fresh ConsentPresenter is
            // built for this; the local variable hides the presenter field but is a separate
            // object.
            ConsentApiImpl api = new ConsentApiImpl(BaseApplication.getNetworkManager(getContext()));
            ConsentPresenter presenter = new ConsentPresenter(getActivity(), api, AndroidSchedulers.mainThread(),
                    BaseApplication.getUserDataHolder(getContext()));
            presenter.submitConsent(consent.getConsentId(), consent.getConsentVersion(), result);
        }
    }

    @Override
    public void onMeasured(int resId, ArrayList<Integer> breakpoints, int itemHeight, int initialComponentsHeight) {
        // Only the two detail pagers are handled; measurements from any other resource id are
        // ignored.
        switch (resId) {
            default:
                return;
            case R.id.v_madr_vp_plans: {
                // The lock needs both the flag and a nonzero height. A first call with itemHeight
                // 0 sets the flag but still lets the next call through. If the next call brings
                // 420, that value is stored and passed to the adapter, and every later call is
                // skipped until the locks are reset.
                if (plansHeightSet && plansMaxHeight != 0) {
                    logDebug("onWrapContentViewPagerHeightChanged() SKIPPED plans maxHeight=" + itemHeight);
                    return;
                }
                plansMaxHeight = itemHeight;
                plansHeightSet = true;
                logDebug("onWrapContentViewPagerHeightChanged() plans maxHeight=" + itemHeight);

                // If data has not arrived yet there is no adapter; the height is still recorded,
                // so a later measurement will be skipped.
                if (plansAdapter == null) {
                    return;
                }
                plansAdapter.updateItems(breakpoints, itemHeight, initialComponentsHeight);
                return;
            }
            case R.id.v_madr_vp_promos: {
                if (promosHeightSet && promosMaxHeight != 0) {
                    logDebug("onWrapContentViewPagerHeightChanged() SKIPPED promos maxHeight=" + itemHeight);
                    return;
                }
                promosMaxHeight = itemHeight;
                promosHeightSet = true;
                logDebug("onWrapContentViewPagerHeightChanged() promos maxHeight=" + itemHeight);

                if (promosAdapter == null) {
                    return;
                }
                promosAdapter.updateItems(breakpoints, itemHeight, initialComponentsHeight);
                return;
            }
        }
    }

    @Override
    public void openPlanDetails(Long promoId) {
        logDebug("onOpenPromo() promoId=" + promoId);

        // A null id opens nothing. The Long is narrowed with intValue, so ids outside the int
        // range would wrap.
        if (promoId != null) {
            openChildFragment(PromotionDetailsFragment.newInstance(promoId.intValue(), true));
        }
    }

    @Override
    public void showMessage(String message) {
        LoggingHelper.AddCLErrorInfo("MyAccountFragment", "showError() message=" +
                message);
        int messageType = 0;
        // A null or empty error text is replaced by the "error" text from ResourcesHandler, and
        // the message is then shown as type 0.
        if (message == null || message.length() == 0) {
            message = ResourcesHandler.getResource("error", true);
        }
        showMessage(messageType, message);
    }

    @Override
    public void showAccountRemainders(
            String accountRemainder, int remainderTips,
            boolean isTipsValid,
            List<MyAccountRemainderTips> listOfTips,
            boolean isTipsValidMore,
            boolean isAccountValid,
            String accountValidTill, String numberValidTill) {
        logDebug("showRemainder() accountRemainder=" + accountRemainder +
                "; accountRemainderTips=" + remainderTips +
                "; shouldShowTipsValid=" + isTipsValid +
                "; listOfTips=" + (listOfTips != null ? listOfTips.toString() : "null") +
                "; shouldShowTipsValidMore=" + isTipsValidMore +
                "; isAccountValid=" + isAccountValid +
                "; accountValidTill=" + accountValidTill +
                "; numberValidTill=" + numberValidTill);

        //Font sizes
        int balanceSize = getResources().getDimensionPixelSize(R.dimen.font_size_30);
        int balanceCurrencySize = getResources().getDimensionPixelSize(R.dimen.font_size_18);
        int numberOfTipsSize = getResources().getDimensionPixelSize(R.dimen.font_size_14);

        //Fonts
        Typeface azoSansBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/AzoSans-Bold.otf");
        Typeface azoSansRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/AzoSans-Regular.otf");

        //Typefaces
        CustomTypefaceSpan azoSansBoldSpan = new CustomTypefaceSpan("", azoSansBold);
        CustomTypefaceSpan azoSansRegularSpan = new CustomTypefaceSpan("", azoSansRegular);

        //Account remainder text
        SpannableString tipsSpannable = new SpannableString(accountRemainder);
        tipsSpannable.setSpan(new AbsoluteSizeSpan(balanceSize), 0, accountRemainder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipsSpannable.setSpan(azoSansBoldSpan, 0, accountRemainder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The currency text always comes from the price_units_eur string resource; the amount
        // string carries no unit of its own.
        String currency = getString(R.string.price_units_eur);
        SpannableString currencySpannable = new SpannableString(currency);
        currencySpannable.setSpan(new AbsoluteSizeSpan(balanceCurrencySize), 0, currency.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        currencySpannable.setSpan(azoSansRegularSpan, 0, currency.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence accountRemainderRes = TextUtils.concat(tipsSpannable, " ", currencySpannable);
        tvRemainder.setText(accountRemainderRes);

        //Account remainder tips text
        SpannableString tipsSpannable2 = new SpannableString(Integer.toString(remainderTips));
        tipsSpannable2.setSpan(new AbsoluteSizeSpan(balanceSize), 0, Integer.toString(remainderTips).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipsSpannable2.setSpan(azoSansBoldSpan, 0, Integer.toString(remainderTips).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The unit text after the tips number is chosen by TextFormatter.getTipsSuffix from the
        // count, so it follows the number.
        String numberOfTips = TextFormatter.getTipsSuffix(remainderTips);
        SpannableString tipsSpannable3 = new SpannableString(numberOfTips);
        tipsSpannable3.setSpan(new AbsoluteSizeSpan(balanceCurrencySize), 0, numberOfTips.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipsSpannable3.setSpan(azoSansRegularSpan, 0, numberOfTips.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence tipsCR = TextUtils.concat(tipsSpannable2, " ", tipsSpannable3);
        tvRemainderTips.setText(tipsCR);

        //Tips valid
        llTipsValid.setVisibility(isTipsValid ? View.VISIBLE : View.GONE);
        // Remote text from ResourcesHandler takes priority and is parsed as HTML; the local string
        // is only a fallback for null or empty. The same pattern repeats for the other info texts
        // below.
        String tipsValid = ResourcesHandler.getResource("tips info", false);
        if (tipsValid != null && tipsValid.length() > 0) {
            tvTipsValid.setText(HtmlHelper.fromHtml(tipsValid));
        } else {
            tvTipsValid.setText(getString(R.string.label_account_remainder_tips_valid));
        }

        //List of tips valid
        if (listOfTips != null && listOfTips.size() > 0) {
            // The rows are cleared first because this method can run again on refresh; without
            // this the list would grow with duplicates.
            llTipsValidListContainer.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (MyAccountRemainderTips item : listOfTips) {
                // Inflating with attachToRoot false and adding the row afterwards keeps the
                // container's layout params on each row while adding it exactly once.
                LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.row_remainder_tips_valid, llTipsValidListContainer, false);

                TextView rtvDate = (TextView) view.findViewById(R.id.r_rtv_date);
                TextView rtvTips = (TextView) view.findViewById(R.id.r_rtv_tips);
                rtvDate.setText(item.getValidTill());

                String numberOfTips2 = "";
                // A missing amount is displayed as a dash, but the suffix below is still computed.
                if (item.getAmount() != null) {
                    numberOfTips2 = item.getAmount();
                } else {
                    numberOfTips2 = getString(R.string.dash);
                }

                SpannableString numberOfTipsSpannable = new SpannableString(numberOfTips2);
                numberOfTipsSpannable.setSpan(new AbsoluteSizeSpan(balanceCurrencySize), 0, numberOfTips2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                numberOfTipsSpannable.setSpan(azoSansBoldSpan, 0, numberOfTips2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                int tipsValue = 0;
                // Parsing falls back to 0 for a null or non-numeric amount, since Integer.valueOf
                // throws NumberFormatException and it is caught. So "12" gives the suffix for 12,
                // while "abc" or null gives the suffix for 0.
                try {
                    tipsValue = Integer.valueOf(item.getAmount());
                } catch (Exception ex) {
                }
                String tipsAmount = TextFormatter.getTipsSuffix(tipsValue);
                SpannableString tipsAmountSpannable = new SpannableString(tipsAmount);
                // Row units use the 14-size dimension, smaller than the 18-size used for the
                // totals above.
                tipsAmountSpannable.setSpan(new AbsoluteSizeSpan(numberOfTipsSize), 0, tipsAmount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tipsAmountSpannable.setSpan(azoSansRegularSpan, 0, tipsAmount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence tipsCR2 = TextUtils.concat(numberOfTipsSpannable, " ", tipsAmountSpannable);

                rtvTips.setText(tipsCR2);

                llTipsValidListContainer.addView(view);
            }
            llTipsValidListContainer.setVisibility(View.VISIBLE);
        } else {
            llTipsValidListContainer.setVisibility(View.GONE);
        }

        // The text is only fetched when the line will be visible; when hidden, the old text stays
        // but is not shown.
        if (isTipsValidMore) {
            String tipsInfo = ResourcesHandler.getResource("more tips info", false);
            if (tipsInfo != null && tipsInfo.length() > 0) {
                tvTipsValidMore.setText(HtmlHelper.fromHtml(tipsInfo));
            } else {
                tvTipsValidMore.setText(getString(R.string.label_account_remainder_tips_valid_more));
            }
        }

        tvTipsValidMore.setVisibility(isTipsValidMore ? View.VISIBLE : View.GONE);

        // In both branches the number-valid-till value is set. Only the valid branch shows the
        // account date; the invalid branch shows an explanatory text in the label and hides the
        // date value.
        if (isAccountValid) {
            tvAccountValidTill.setText(getString(R.string.label_account_account_valid_till));
            tvAccountValidTillValue.setText(accountValidTill);
            tvAccountValidTill.setVisibility(View.VISIBLE);
            tvAccountValidTillValue.setVisibility(View.VISIBLE);
            tvNumberValidTillValue.setText(numberValidTill);
        } else {
            String accountInfo = ResourcesHandler.getResource("account not valid", false);
            if (accountInfo != null && accountInfo.length() > 0) {
                tvAccountValidTill.setText(HtmlHelper.fromHtml(accountInfo));
            } else {
                tvAccountValidTill.setText(getString(R.string.label_account_account_not_valid_till));
            }
            tvNumberValidTillValue.setText(numberValidTill);
            tvAccountValidTill.setVisibility(View.VISIBLE);
            tvAccountValidTillValue.setVisibility(View.GONE);
        }

        tvNumberValidTill.setVisibility(View.VISIBLE);
        tvNumberValidTillValue.setVisibility(View.VISIBLE);

        llAccountRemainderRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlans(ArrayList<OrderedPlan> detailedRemaindersPlans,
                          ArrayList<OrderedPlan> detailedRemaindersPromos,
                          StandardTariffs standardTariffs) {
        logDebug("showDetailedRemainders() detailedRemaindersPlans size=" + (detailedRemaindersPlans != null ? detailedRemaindersPlans.size() : "null") +
                "; detailedRemaindersPromos size=" + (detailedRemaindersPromos != null ? detailedRemaindersPromos.size() : "null"));

        // The section is made visible before the adapters are rebuilt, even when both lists are
        // null; the presenter hides it separately through showNoPlans.
        llDetailedRemaindersRoot.setVisibility(View.VISIBLE);

        // The old adapter's page position is carried over so a refresh does not jump the pager
        // back to the first page. The old adapter is removed as page listener so only the new one
        // receives page events.
        int selectedPlanPos = 0;
        if (plansAdapter != null) {
            selectedPlanPos = plansAdapter.getCurrentPosition();
            vpDetailedRemaindersTabPlans.removeOnPageChangeListener(plansAdapter);
        }
        // The window id 1 given here is the value isPlanSelected and getOrderedPlan switch on to
        // pick the plans adapter; the promotions adapter gets 2, which falls into their default
        // branch.
        plansAdapter = new OrderedPlansTabAdapter(getChildFragmentManager(), vpDetailedRemaindersTabPlans.getId(), detailedRemaindersPlans, 1, standardTariffs);
        vpDetailedRemaindersTabPlans.setAdapter(plansAdapter);
        // The adapter is notified right after being set, before the page listener is added and the
        // saved page is restored.
        plansAdapter.notifyDataSetChanged();
        vpDetailedRemaindersTabPlans.addOnPageChangeListener(plansAdapter);
        vpDetailedRemaindersTabPlans.setCurrentItem(selectedPlanPos);
        // The offscreen limit equals the number of pages, so every page stays built. With 4 plans
        // the limit is 4; with a null list it falls back to 3.
        vpDetailedRemaindersTabPlans.setOffscreenPageLimit(detailedRemaindersPlans != null ?
                detailedRemaindersPlans.size() : 3);

        // The indicator is linked to the pager on every call but only shown when there are at
        // least two pages to switch between.
        upiDetailedRemaindersTabPlans.setViewPager(vpDetailedRemaindersTabPlans);
        ((View) upiDetailedRemaindersTabPlans).setVisibility(detailedRemaindersPlans != null &&
                detailedRemaindersPlans.size() > 1 ? View.VISIBLE : View.GONE);

        int selectedPromoPos = 0;
        if (promosAdapter != null) {
            selectedPromoPos = promosAdapter.getCurrentPosition();
            vpDetailedRemaindersTabPromos.removeOnPageChangeListener(promosAdapter);
        }
        // The promotions pager repeats the plans steps with window id 2, keeping its own saved
        // position and listener.
        promosAdapter = new OrderedPlansTabAdapter(getChildFragmentManager(), vpDetailedRemaindersTabPromos.getId(), detailedRemaindersPromos, 2, standardTariffs);
        vpDetailedRemaindersTabPromos.setAdapter(promosAdapter);
        promosAdapter.notifyDataSetChanged();
        vpDetailedRemaindersTabPromos.addOnPageChangeListener(promosAdapter);
        vpDetailedRemaindersTabPromos.setCurrentItem(selectedPromoPos);
        vpDetailedRemaindersTabPromos.setOffscreenPageLimit(detailedRemaindersPromos != null ?
                detailedRemaindersPromos.size() : 3);

        upiDetailedRemaindersTabPromos.setViewPager(vpDetailedRemaindersTabPromos);
        ((View) upiDetailedRemaindersTabPromos).setVisibility(detailedRemaindersPromos != null &&
                detailedRemaindersPromos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConsent(ConsentInfo consentInfo) {
        // A null consent shows no dialog. The dialog targets this fragment with request code 1,
        // and this fragment implements the dialog result listener that receives the user's choice
        // in onDialogResult.
        if (consentInfo != null) {
            ConsentDialog dialog = new ConsentDialog();
            dialog.setConsentInfo(consentInfo);
            FragmentManager fragmentManager = getFragmentManager();
            dialog.setTargetFragment(this, 1);
            dialog.show(fragmentManager, "ConsentDialog");
        }
    }

    @Override
    public void showBenefits(BaseRemainders baseRemainders) {
        logDebug("showTheme0() baseRemainders=" + (baseRemainders != null ? baseRemainders.toString() :
                "null"));

        // The section is shown even when baseRemainders is null, which is passed on to setData
        // unchanged. This fragment registers as listener, so the remainders view's links reach the
        // activate* and show* navigation methods below.
        llBaseRemaindersRoot.setVisibility(View.VISIBLE);
        brvBaseRemainders.setData(baseRemainders, ((BaseApplication) getActivity().getApplication()).getBaseUrl());
        brvBaseRemainders.setListener(this);
    }

    @Override
    public void cancelPlan(OrderedPlan plan) {
        logDebug("onCancelPlan()");

        // Any dialog still open under the same tag is dismissed first, so only one cancel dialog
        // exists at a time. dismissAllowingStateLoss avoids an exception if state was already
        // saved.
        CancelPlanDialogFragment fragment = (CancelPlanDialogFragment) getChildFragmentManager().findFragmentByTag("CPDFragment");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }

        fragment = CancelPlanDialogFragment.newInstance();
        // The dialog gets the full plan and promotion lists from the presenter and this fragment
        // as listener; confirming comes back through onPlanCancelled.
        fragment.setPlanData(plan, presenter.getPlans(), presenter.getPromos(), this);
        fragment.show(getChildFragmentManager(), "CPDFragment");
    }

    @Override
    public void showAdditionalBenefit(AdditionalBenefit additionalBenefit) {
        TextValidatorImpl validator = new TextValidatorImpl();
        // A null benefit list leaves the custom gains block as it was. A valid title shows the
        // label, but nothing here hides it again for a later empty title.
        if (additionalBenefit.getBenefits() != null) {
            showBenefits(additionalBenefit.getBenefits());
        }
        if (validator.isValid(additionalBenefit.getTitle())) {
            tvLtUnlimitedLabel.setText(additionalBenefit.getTitle());
            tvLtUnlimitedLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRemainderBenefit(RemainderBenefit ltUnlimitedBenefit) {
        // Showing this theme also forces the parent base remainders block visible. The standard
        // rates link is only filled when the benefit asks for it, and is never hidden here.
        llBaseRemaindersRoot.setVisibility(View.VISIBLE);
        theme1Container.setVisibility(View.VISIBLE);

        theme1Title.setText(ltUnlimitedBenefit.getTitle());
        if (ltUnlimitedBenefit.getStandardRateApply()) {
            showStandardRates(ltUnlimitedBenefit);
        }
    }

    @Override
    public boolean isPlanSelected(int windowId, int position) {
        boolean isSelected = false;

        // Window id 1 selects the plans adapter; any other id, including 2, selects promotions. A
        // missing adapter means not selected.
        switch (windowId) {
            default:
                isSelected = promosAdapter != null && promosAdapter.isCurrent(position);
                break;
            case 1:
                isSelected = plansAdapter != null && plansAdapter.isCurrent(position);
                break;
        }

        return isSelected;
    }

    @Override
    public OrderedPlan getOrderedPlan(int windowId, int position) {
        OrderedPlan plan = null;

        // Uses the same window id mapping as isPlanSelected. A missing adapter, an out-of-range
        // position or a failed cast all yield null instead of throwing.
        switch (windowId) {
            default:
                try {
                    plan = promosAdapter != null ?
                            (OrderedPlan) promosAdapter.getPlans().get(position) : null;
                } catch (Exception ex) {
                }
                break;
            case 1:
                try {
                    plan = plansAdapter != null ?
                            (OrderedPlan) plansAdapter.getPlans().get(position) : null;
                } catch (Exception ex) {
                }
                break;
        }

        return plan;
    }

    @Override
    public void showTipsValid() {
        // This only acts when the host AccountFragment has a pending back-stack flag. It assumes
        // the fragment in R.id.container is an AccountFragment; the cast is not guarded here.
        if (((AccountFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container)).isBackStackPending()) {
            // The scroll is posted so it runs after the next layout pass, when
            // llDetailedRemaindersRoot has a real top offset. The flag is cleared right away so
            // the jump happens once.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, llDetailedRemaindersRoot.getTop());
                }
            });
            ((AccountFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.container)).setBackStackPending(false);
        }
    }

    @Override
    public void selectPlan(int newViewHeight) {
        logDebug("onPlansViewHeightChanged() newViewHeight=" + newViewHeight);
        // Despite the name, this forwards a measured content height to the plans adapter, and
        // setCurrentPlan does the same for promotions; both are no-ops before showPlans has run.
        if (plansAdapter != null) plansAdapter.setContentHeight(newViewHeight);
    }

    @Override
    public void showDailyFeeMessage(String message) {
        logDebug("showDailyFeeMessage()");
        // The message view belongs to the activity layout rather than this fragment, and a missing
        // view is skipped. Its tag equals one of the action strings that messageReceiver handles
        // by opening the plans page.
        View v = getActivity().findViewById(R.id.dailyFeeMessage);

        if (v != null) {
            InfoMessage infoMessage = (InfoMessage) v;
            infoMessage.setTag("TYPE_DAILY_FEE");
            infoMessage.showCustomMessage(message);
        }
    }

    @Override
    public void onPlanCancelled(OrderedPlan planData) {
        logDebug("onCancelPlanDialogFragmentCancelPlan()");
        presenter.cancelPlan(planData);
    }

    @Override
    public void showOtherBenefit(RemainderBenefit remainderBenefit) {
        llBaseRemaindersRoot.setVisibility(View.VISIBLE);
        theme2Container.setVisibility(View.VISIBLE);

        // The type is stored for the cancel button. The order link is shown and underlined only
        // when a title exists; OR-ing the flag keeps the paint flags already set.
        benefitType = remainderBenefit.getType();
        theme2Title.setText(remainderBenefit.getTitle());
        if (remainderBenefit.getOrderLinkTitle() != null) {
            theme2Link.setText(remainderBenefit.getOrderLinkTitle());
            theme2Link.setVisibility(View.VISIBLE);
            theme2Link.setPaintFlags(theme2Link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void resetView() {
        // Clears the height locks so the next onMeasured results are applied again after a data
        // refresh.
        logDebug("onDataRefresh()");

        //Reset measured heights of the plans and promotions
        plansHeightSet = false;
        promosHeightSet = false;
        plansMaxHeight = 0;
        promosMaxHeight = 0;
    }

    @Override
    public void setCurrentPlan(int newViewHeight) {
        logDebug("onPromosViewHeightChanged() newViewHeight=" + newViewHeight);
        if (promosAdapter != null) promosAdapter.setContentHeight(newViewHeight);
    }

    //=============================================================================================
    // BackPress - START
    //=============================================================================================

    @Override
    public boolean onBackPress() {
        // Returning false leaves back handling to the host.
        return false;
    }

    //=============================================================================================
    // BackPress - END
    //=============================================================================================

    //=============================================================================================
    // BaseFragment - START
    //=============================================================================================

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitleString() {
        // The action bar title is the formatted phone number provided by the base fragment.
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }

    //=============================================================================================
    // BaseFragment - END
    //=============================================================================================

    @Override
    public void onSuccess() {
        // After a successful status change, the theme 2 block is hidden.
        theme2Container.setVisibility(View.GONE);
    }

    @Override
    public void openStandardTariffs() {
        logDebug("onOpenStandardTariffs()");
        // Dashboard messages are hidden before each navigation. The isAdded check avoids opening a
        // child page while detached; the failure log is behind a constant flag.
        hideDashboardMessages();
        if (isAdded()) {
            // Argument 0 here and 1 in openPlanInfo select which tariffs page is opened.
            openChildFragment(TariffsWebViewFragment.newInstance(0));
        } else {
            if (Constants.FALSE) LoggingHelper.AddErrorInfo("MyAccountFragment", "onOpenInternationalTariffs failed");
        }
    }

    @Override
    public void openPlanInfo() {
        logDebug("onOpenInternationalTariffs()");
        hideDashboardMessages();
        if (isAdded()) {
            openChildFragment(TariffsWebViewFragment.newInstance(1));
        } else {
            if (Constants.FALSE) LoggingHelper.AddErrorInfo("MyAccountFragment", "onOpenInternationalTariffs failed");
        }
    }

    @Override
    public void openTopUp() {
        logDebug("onOpenFillAccount()");
        hideDashboardMessages();
        if (isAdded()) {
            openChildFragment(FillAccountFragment.newInstance());
        } else {
            if (Constants.FALSE) LoggingHelper.AddErrorInfo("MyAccountFragment", "onOpenFillAccount failed");
        }
    }

    @Override
    public void openOrderPlan() {
        logDebug("onOpenPlans()");
        hideDashboardMessages();
        // Same pattern as redirectToNonEuPlans: the child page opens first, then the host tab
        // switch is attempted and any failure ignored.
        openChildFragment(PlansFragment.newInstance());
        try {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container))
                    .selectTab(AccountTab.PLANS);
        } catch (Exception ex) {
            if (Constants.FALSE) ex.printStackTrace();
        }
    }

    @Override
    public void openMoreIcons() {
        logDebug("onOpenRowPlans()");
        hideDashboardMessages();
        redirectToNonEuPlans();
    }

    @Override
    public void openOrderPromo() {
        logDebug("onOpenPromos()");
        hideDashboardMessages();
        // Opens the plans screen at its tab 0, then selects the plans tab on the host, as in
        // openOrderPlan.
        openChildFragment(PlansFragment.newInstanceAtTab(0));
        try {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container))
                    .selectTab(AccountTab.PLANS);
        } catch (Exception ex) {
            if (Constants.FALSE) ex.printStackTrace();
        }
    }

    @Override
    public void showNoPlansMessage() {
        logDebug("disableDetailedRemaindersPlansTab()");
        // Only disables the plans tab label; it does not hide the plans pager or switch tabs.
        tvDetailedRemaindersTabPlans.setEnabled(false);
    }

    @Override
    public void showPlansContent() {
        logDebug("enableDetailedRemaindersPlansTab()");
        tvDetailedRemaindersTabPlans.setEnabled(true);
    }

    @Override
    public void showNoPlans() {
        logDebug("hideDetailedRemainders()");
        llDetailedRemaindersRoot.setVisibility(View.GONE);
    }

    @Override
    public void showNoAccountData() {
        logDebug("hideRemainder()");
        llAccountRemainderRoot.setVisibility(View.GONE);
    }

    @Override
    public void openActivateSpotify() {
        logDebug("onOpenActivateSpotify()");

        // Opens the activation page flagged as started from the account screen, without hiding
        // dashboard messages.
        openChildFragment(ActivateSpotifyFragment.newInstanceFromAccount(true));
    }

    // The remainders view's links lead to the same screens as the plan cards' links.
    @Override
    public void activateCustomGain() {
        // The remainders view's listener callbacks delegate to the navigator methods above, so
        // both entry points stay in step. Note that hideAdditionalInfo opens the standard tariffs
        // page and showAdditionalInfo the plan info page.
        openOrderPlan();
    }

    @Override
    public void activateSpotify() {
        openActivateSpotify();
    }

    @Override
    public void showAdditionalInfo() {
        openPlanInfo();
    }

    @Override
    public void hideAdditionalInfo() {
        openStandardTariffs();
    }

    @Override
    public void showMoreIcons() {
        openMoreIcons();
    }

    @Override
    public void showNoBenefits() {
        logDebug("hideBaseRemainders()");
        llBaseRemaindersRoot.setVisibility(View.GONE);
    }

    @Override
    public void hideTips() {
        // Acts as a toggle: each call flips the tips panel between shown and hidden and swaps the
        // arrow so it points up when open and down when closed.
        if (llTipsValidRoot.getVisibility() == View.GONE) {
            llTipsValidRoot.setVisibility(View.VISIBLE);
            ivTipsValid.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_va_arrow_up));
        } else {
            llTipsValidRoot.setVisibility(View.GONE);
            ivTipsValid.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_va_arrow_down));
        }
    }

    @Override
    public void showTipsDialog() {
        logDebug("showFinishRegistration()");
        // The remote "finish registration" text is used when present, otherwise the local label.
        String message = ResourcesHandler.getResource("finish registration", false);

        // Message type 3 is used for this message; showMessage(String) uses type 0.
        int messageType = 3;

        if (message == null || message.length() == 0) {
            message = getString(R.string.label_account_finish_registration);
        }
        showMessage(messageType, message);
    }

    @Override
    public void showPlansTab() {
        logDebug("showDetailedRemaindersTabPlans()");

        // Records the choice before changing the views so showPlansList can restore it after a
        // refresh.
        selectedDetailedTab = 0;

        // The selected state on the tab labels and the visibility of the two pager blocks are
        // switched together; only one block is visible at a time.
        tvDetailedRemaindersTabPlans.setSelected(true);
        tvDetailedRemaindersTabPromos.setSelected(false);
        llDetailedRemaindersTabPromos.setVisibility(View.GONE);
        llDetailedRemaindersTabPlans.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromosTab() {
        logDebug("showDetailedRemaindersTabPromos()");

        selectedDetailedTab = 1;

        tvDetailedRemaindersTabPlans.setSelected(false);
        tvDetailedRemaindersTabPromos.setSelected(true);
        llDetailedRemaindersTabPlans.setVisibility(View.GONE);
        llDetailedRemaindersTabPromos.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlansList() {
        logDebug("showDetailedRemaindersSavedTab()");
        // Any value other than 0 restores the promotions tab.
        if (selectedDetailedTab == 0) {
            showPlansTab();
        } else {
            showPromosTab();
        }
    }

    @Override
    public void finishRegistration() {
        logDebug("openMyInfo()");
        openChildFragment(MyInfoFragment.newInstance());
    }

    @OnClick(R.id.f_my_account_ll_tips_valid)
    void onClickTipsValid() {
        logDebug("onClickTipsValid()");
        // Clicks are reported to the presenter, which decides what to show next; it calls back
        // into methods such as hideTips or showPlansTab.
        presenter.onClickTipsValid();
    }

    @OnClick(R.id.v_mabr_tv_more_icons)
    void onClickMoreIcons(View view) {
        // The tooltip text may be null if no benefit supplied a valid description.
        if (view != null) {
            EzTooltip.show(view.getContext(), view, moreIconsDescription);
        }
    }

    @OnClick(R.id.f_my_account_rl_remainder_tips_valid_close)
    void onClickTipsValidClose() {
        logDebug("onClickTipsValidClose()");
        presenter.onClickTipsValidClose();
    }

    @OnClick(R.id.v_madr_tv_tab_plans)
    void onClickTabPlans() {
        logDebug("onClickTabPlans()");
        presenter.onClickTabPlans();
    }

    @OnClick(R.id.v_madr_tv_tab_promos)
    void onClickTabPromos() {
        logDebug("onClickTabPromos()");
        presenter.onClickTabPromos();
    }

    @OnClick(R.id.v_mabr_theme1_button)
    void onClickTheme1Button() {
        ((AccountFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container)).openPlans();
    }

    @OnClick(R.id.v_mabr_theme1_link)
    void onClickTheme1LinkStandardTariffs() {
        openStandardTariffs();
    }

    /**
     * The theme 2 button and its link both lead to the plans redirect.
     */
    @OnClick(R.id.v_mabr_theme2_button)
    void onClickTheme2Button() {
        redirectToNonEuPlans();
    }

    @OnClick(R.id.v_mabr_theme2_link)
    void onClickTheme2Link() {
        redirectToNonEuPlans();
    }

    @OnClick(R.id.v_mabr_theme2_button_cancel)
    void onClickTheme2ButtonCancel() {
        // Uses the type stored by showOtherBenefit, or 0 if that never ran.
        presenter.changeStatus(benefitType);
    }

    //=============================================================================================
    // Lifecycle method overrides - START
    //=============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logDebug("onCreateView()");

        //Reset measured heights of the plans and promotions
        plansHeightSet = false;
        promosHeightSet = false;
        plansMaxHeight = 0;
        promosMaxHeight = 0;

        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Views must be bound before anything below touches them, including the fill-account
        // button text.
        ButterKnife.bind(this, view);

        String finishOpeningAccount = ResourcesHandler.getResourceWithoutMessages("fill account");
        if (finishOpeningAccount == null || finishOpeningAccount.length() == 0) {
            finishOpeningAccount = getString(R.string.label_fill_account);
        }
        // The button label is parsed as HTML, whether it comes from the remote resource or from
        // the label_fill_account string.
        mBtnFillAccount.setText(HtmlHelper.fromHtml(finishOpeningAccount));

        // The pager margins and measure listener are set before reload, so measurements from the
        // first data load are not missed.
        setupViewPagers();

        // A new presenter is built for every created view with this fragment as its view, and
        // reload starts the data load that drives the show* callbacks.
        presenter = new MyAccountPresenter(getContext(), getUserDataHolder(),
                AndroidSchedulers.mainThread(),
                new MyAccountApiImpl(getNetworkManager()),
                this);
        presenter.reload();

        fabricContentView("Mano ežys", "Turinio peržiūra", "");

        return view;
    }

    @OnClick(R.id.fillAccountButton)
    public void onFillAccountClicked() {
        openChildFragment(FillAccountFragment.newInstance());
    }

    /**
     * Handles three local broadcast actions: finishing registration, the daily fee message, and
     * that message being closed, which refreshes the plans. Null intents or actions are ignored.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("ACTION_FINISH_REGISTRATION")) {
                    onClickFinishRegistration2();
                } else if (intent.getAction().equals("TYPE_DAILY_FEE")) {
                    openOrderPlan();
                } else if (intent.getAction().equals("ACTION_DAILY_FEE_MSG_CLOSED")) {
                    presenter.refreshPlans();
                }
            }
        }
    };

    public void onClickFinishRegistration2() {
        logDebug("onClickFinishRegistration()");
        presenter.onClickFinishRegistration();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The filter must list the same three actions that onReceive compares against; an action
        // missing here never reaches the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FINISH_REGISTRATION");
        filter.addAction("TYPE_DAILY_FEE");
        filter.addAction("ACTION_DAILY_FEE_MSG_CLOSED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, filter);

        // Registration and resubscription here are undone in onPause, so broadcasts and presenter
        // results only reach the fragment while it is resumed.
        presenter.resubscribeIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);

        // Open tooltips are removed so none stays on screen after the fragment is paused.
        EzTooltip.removeAll(getContext());

        presenter.unsubscribeAll();
    }

    //=============================================================================================
    // Lifecycle method overrides - END
    //=============================================================================================
}
