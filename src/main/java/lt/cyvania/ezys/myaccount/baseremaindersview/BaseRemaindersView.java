/*
 * Shows a subscriber's remaining call, SMS and data allowances as diagram columns, or, for a
 * custom-gain plan, a service icon and description. Callers push data through setData or
 * setDataWithPlan, which store the remainders, plan and icon base URL and pick a layout mode.
 * updateView2 then reads that state and chooses, for each remainder, either the simple percent
 * binding or the detailed binding with rollover and MB/GB conversion. Each column is a
 * DiagramIncludedLayout holder bound once in initView. Link and button clicks are passed out
 * through BaseRemaindersListener, and info icons open a RolloverDialog through the activity's
 * fragment manager.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.dialogs.RolloverDialog;
import lt.cyvania.ezys.myaccount.gainbarview.GainBarView;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.other.EzTooltip;
import lt.cyvania.ezys.other.PicassoTrustAll;
import lt.cyvania.ezys.other.helper.BSZoneHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.plans.customGain.CustomGainAdapter;
import lt.cyvania.ezys.plans.customGain.CustomGainLLManager;
import lt.cyvania.ezys.util.TextFormatter;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Implementing OnClickListener lets every tvLink share one handler, onClick, which chooses an
 * action from the String tag stored on the clicked view.
 */
public class BaseRemaindersView extends LinearLayout implements View.OnClickListener {


    @BindView(R.id.v_brv_month_remainder_text)
    TextView tvMonthRemainderText;

    @BindView(R.id.v_brv_custom_gain_activate)
    Button bActivate;

    @BindView(R.id.v_brv_columns_container)
    RelativeLayout rlColumnsContainer;

    @BindView(R.id.v_brv_include_data)
    View includeData;

    @BindView(R.id.v_brv_include_call)
    View includeCall;

    @BindView(R.id.v_brv_include_sms)
    View includeSms;

    @BindView(R.id.v_brv_include_data_eu)
    View includeDataEu;

    @BindView(R.id.v_brv_include_data_row)
    View includeDataRow;

    @BindView(R.id.v_brv_tv_lt_unlimited_label)
    TextView tvLtUnlimitedLabel;

    @BindView(R.id.v_brv_columns)
    LinearLayout llColumns;

    @BindView(R.id.v_brv_additional_info)
    LinearLayout llAdditionalInfo;

    @BindView(R.id.v_brv_ll_additional_texts_container)
    LinearLayout llAdditionalTextsContainer;

    @BindView(R.id.v_brv_rollover_text)
    TextView tvRolloverText;

    @BindView(R.id.v_brv_rollover_remainder_text)
    TextView tvRolloverRemainderText;

    @BindView(R.id.v_brv_ll_custom_gains)
    LinearLayout llCustomGains;

    @BindView(R.id.v_brv_ll_custom_gains_list)
    RecyclerView rvCustomGains;

    @BindView(R.id.v_brv_custom_gain_container)
    LinearLayout llCustomGainContainer;

    @BindView(R.id.v_brv_rl_custom_gain_icon)
    RelativeLayout rlCustomGain;

    @BindView(R.id.v_brv_iv_custom_gain_icon)
    ImageView ivCustomGain;

    @BindView(R.id.v_brv_iv_custom_gain_icon_full_width)
    ImageView ivCustomGainFullWidth;

    @BindView(R.id.v_brv_tv_custom_gain_description)
    TextView tvCustomGainDescription;

    @BindView(R.id.v_brv_tv_more_icons)
    TextView tvMoreIcons;

    /**
     * May stay null. Every callback checks it first, so clicks made before setListener do nothing.
     */
    private BaseRemaindersListener listener;

    /**
     * These three fields are written together by setData or setDataWithPlan just before
     * updateView2 reads them. plan stays null in remainders mode.
     */
    private BaseRemainders remaindersData;
    private OrderedPlan plan;
    private String iconBaseUrl;

    /**
     * One holder per included column. Each is filled by ButterKnife in initView and must not be
     * used before that.
     */
    private DiagramIncludedLayout callsLayout = new DiagramIncludedLayout();
    private DiagramIncludedLayout smsLayout = new DiagramIncludedLayout();
    private DiagramIncludedLayout dataLayout = new DiagramIncludedLayout();

    private DiagramIncludedLayout dataEuLayout = new DiagramIncludedLayout();
    private DiagramIncludedLayout dataRowLayout = new DiagramIncludedLayout();

    /**
     * Remainders mode binds with bindRemainder and a percent bar. With-plan mode binds with
     * bindRemainderDetailed, which derives the bar from the limit and remainder values.
     */
    private static final int LAYOUT_MODE_REMAINDERS = 1;
    private static final int LAYOUT_MODE_WITH_PLAN = 2;

    private int layoutMode = LAYOUT_MODE_REMAINDERS;

    private int colorFull;
    private int colorMedium;
    private int colorLow;
    private int colorUnit;
    private int colorYellowGreen;
    /**
     * Built by setMoreIconsIndicator and read by onClickMoreIcons for the tooltip. It stays null
     * until more than four custom gains have been shown.
     */
    private StringBuilder moreIconsText;
    private int lastMeasuredHeight;

    /**
     * Taken from the hosting activity in initView and used to show every info dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Inflation and binding happen here, so the view can be used as soon as it is built from XML.
     * The context must be a FragmentActivity (see initView).
     */
    public BaseRemaindersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Accepts a comma or a dot as the decimal separator, rounds to two decimals, outputs a comma
     * and drops a ",00" ending: "1.5" gives "1,50" and "2" gives "2". Null or unparsable input
     * falls into the catch and shows the dash string.
     */
    private String formatValue(String value) {
        String formatedRemainder;
        try {
            double remainderDouble = Double.parseDouble(value.replace(",", "."));
            formatedRemainder = String.format(Locale.getDefault(), "%.2f", remainderDouble).replace(".", ",").replace(",00", "");
        } catch (Exception e) {
            formatedRemainder = getContext().getString(R.string.dash);
        }
        return formatedRemainder;
    }

    /**
     * Both confirm and cancel texts are set to null, and the dialog's title and body come from
     * resource keys.
     */
    private void showRolloverModal() {
        RolloverDialog dialog = new RolloverDialog();
        dialog.setTitle(ResourcesHandler.getResource("rollover modal header"));
        dialog.setText(ResourcesHandler.getResource("rollover modal detailed description"));
        dialog.setConfirmText(null);
        dialog.setCancelText(null);
        dialog.show(fragmentManager, null);
    }

    /**
     * bind(this) must come first: it sets the include views, and each holder is then bound against
     * its include so that lookups with the same ids stay within one column.
     */
    private void initView(Context ctx) {

        inflate(getContext(), R.layout.view_base_remainders_view, this);
        ButterKnife.bind(this);
        ButterKnife.bind(callsLayout, includeCall);
        ButterKnife.bind(smsLayout, includeSms);
        ButterKnife.bind(dataLayout, includeData);
        ButterKnife.bind(dataEuLayout, includeDataEu);
        ButterKnife.bind(dataRowLayout, includeDataRow);


        // Throws ClassCastException if the view is inflated with a context that is not a
        // FragmentActivity, for example an application context.
        fragmentManager = ((FragmentActivity) ctx).getSupportFragmentManager();

        colorFull = ContextCompat.getColor(ctx, R.color.gbv_full);
        colorMedium = ContextCompat.getColor(ctx, R.color.gbv_medium);
        colorLow = ContextCompat.getColor(ctx, R.color.gbv_low);
        colorUnit = ContextCompat.getColor(ctx, R.color.main_gain_rem_unit);
        colorYellowGreen = ContextCompat.getColor(ctx, R.color.yellow_green_1);

        // Any link in the rollover text, on tap or long press, opens the rollover modal instead of
        // following its href. Returning true marks the click as handled.
        if (tvRolloverText != null) {
            BetterLinkMovementMethod.linkifyHtml(tvRolloverText).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String text) {
                    showRolloverModal();
                    return true;
                }
            }).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String text) {
                    showRolloverModal();
                    return true;
                }
            });
        }
    }

    /**
     * Same dialog as the rollover modal but with the caller's title and text. The text is passed
     * on as given, and callers build it with HTML breaks.
     */
    private void showInfoModal(String title, String text) {

        RolloverDialog dialog = new RolloverDialog();
        dialog.setTitle(title);
        dialog.setText(text);
        dialog.setConfirmText(null);
        dialog.setCancelText(null);
        dialog.show(fragmentManager, null);
    }

    /**
     * Replaces any earlier listener on the title info icon. The title and text are captured as
     * they are when this is called.
     */
    private void setTitleInfoClick(DiagramIncludedLayout diagramIncludedLayout, final String title, final String text) {
        diagramIncludedLayout.ivTitleInitialInfoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoModal(title, text);
            }
        });
    }

    /**
     * Simple binding used in remainders mode. It only switches views to VISIBLE and never hides
     * them. Unlimited remainders show a full bar; limited ones show getRemainderPercent() against
     * a maximum of 100, so a value of 40 fills 40% of the bar.
     */
    private void bindRemainder(DiagramIncludedLayout layout, BaseGainRemainder dataRem) {

        TextValidatorImpl textValidator = new TextValidatorImpl();

        layout.tvTitle.setText(dataRem.getTitle());

        // Position 4 with the BS zone flag shows the title info icon, whose modal lists the zone's
        // countries after two HTML line breaks.
        if (dataRem.getPosition() == 4) {
            if (dataRem.isBsZoneEnabled()) {
                layout.ivTitleInitialInfoIcon.setVisibility(VISIBLE);
                setTitleInfoClick(layout, BSZoneHelper.getBSZoneModalTitle(), BSZoneHelper.getBSZoneModalCommonCountriesTitle() + "<br><br>" + BSZoneHelper.getBSZoneCountries());
            }
        }



        // An unlimited remainder draws the bar at 100 of 100 and shows the unit text but no
        // remainder value.
        if (dataRem.getUnlimited()) {
            layout.ivRemainderUnlimited.setVisibility(VISIBLE);
            if (dataRem.getUnit() != null) {
                layout.tvRemainderUnits.setText(dataRem.getUnit().toUpperCase(Locale.getDefault()));
            }
            layout.tvRemainderUnits.setVisibility(VISIBLE);
            layout.tvInitialText.setText(dataRem.getInitialString());
            layout.gainBarView.setMaxValue(100);
            layout.gainBarView.setCurrentValue(100);
            layout.gainBarView.setVisibility(VISIBLE);

        } else {
            layout.gainBarView.setMaxValue(100);
            layout.gainBarView.setCurrentValue(dataRem.getRemainderPercent());
            layout.gainBarView.setVisibility(VISIBLE);
            // The server value is shown with a comma decimal separator, for example "2.5" becomes
            // "2,5". If the value is null, the text view keeps its earlier text.
            if (dataRem.getRemainderValue() != null) {
                layout.tvRemainderValue.setText(dataRem.getRemainderValue().replace(".", ","));
            }
            layout.tvRemainderValue.setVisibility(VISIBLE);
            if (dataRem.getRemainderValueUnit() != null) {
                String unitUpper = dataRem.getRemainderValueUnit().toUpperCase(Locale.getDefault());
                layout.tvRemainderUnits.setText(unitUpper);
            }
            layout.tvRemainderUnits.setVisibility(VISIBLE);
            layout.tvInitialText.setText(dataRem.getInitialString());

            if (dataRem.getInitialInfoText() != null) {
                // Position 5 uses the data-row modal title, and every other position uses the
                // rollover header. The body is the remainder's own initial info text.
                String modalTitle = dataRem.getPosition() == 5 ? ResourcesHandler.getResource("remainders data row modal title") : ResourcesHandler.getResource("rollover modal header");
                setInfoIconClick(layout, modalTitle, dataRem.getInitialInfoText());
                layout.ivInitialInfoIcon.setVisibility(VISIBLE);
            }

            // getStandardRatesApply() returns a Boolean, so the null check is needed before
            // unboxing.
            if (dataRem.getStandardRatesApply() != null && dataRem.getStandardRatesApply()) {
                bindStandardTariffLink(layout, dataRem);
            }

        }
    }

    /**
     * The mode field, not a parameter, picks the binder. dataDescription is used only by the
     * detailed binder, as the fallback title.
     */
    private void bindRemainderForMode(DiagramIncludedLayout diagramIncludedLayout, BaseGainRemainder dataRem, String dataDescription) {
        if (layoutMode == LAYOUT_MODE_REMAINDERS) {
            bindRemainder(diagramIncludedLayout, dataRem);
        } else {
            bindRemainderDetailed(diagramIncludedLayout, dataRem, dataDescription);
        }
    }


    /**
     * Redraws the whole view from remaindersData and plan. In the shown code both public callers
     * pass true for isForCustomGainsRefresh, and displayMode is layoutMode. additionalTextLabels
     * is local, so the contains checks only stop duplicates within one call.
     */
    private void updateView2(boolean isForCustomGainsRefresh, boolean isSkipCustomGain, int displayMode) {
        logDebug("updateView()");

        if (isForCustomGainsRefresh && llAdditionalTextsContainer.getChildCount() > 0) {
            llAdditionalTextsContainer.removeAllViews();
        }

        boolean isCustomGain = false;
        List<String> additionalTextLabels = new ArrayList<>();

        // A plan counts as a custom gain when its type is not "PLAN" and it has a non-empty
        // service icon URL. The columns are then replaced by the custom-gain container.
        if (plan != null && plan.getType() != null && !plan.getType().equals("PLAN") && plan.getServiceIconUrl() != null && plan.getServiceIconUrl().length() > 0) {
            isCustomGain = true;
            rlColumnsContainer.setVisibility(GONE);
            llCustomGainContainer.setVisibility(VISIBLE);

            // With a description, the small icon and the HTML description are shown. Without one,
            // only the full-width icon is shown. The icon URL is iconBaseUrl followed by the
            // plan's icon path.
            if (plan.getServiceDescription() != null && plan.getServiceDescription().length() > 0) {
                ivCustomGainFullWidth.setVisibility(GONE);
                rlCustomGain.setVisibility(VISIBLE);
                tvCustomGainDescription.setVisibility(VISIBLE);
                PicassoTrustAll.getInstance(getContext()).load(iconBaseUrl + plan.getServiceIconUrl()).into(ivCustomGain);
                tvCustomGainDescription.setText(HtmlHelper.fromHtml(plan.getServiceDescription()));
            } else {
                rlCustomGain.setVisibility(GONE);
                tvCustomGainDescription.setVisibility(GONE);
                ivCustomGainFullWidth.setVisibility(VISIBLE);
                PicassoTrustAll.getInstance(getContext()).load(iconBaseUrl + plan.getServiceIconUrl()).into(ivCustomGainFullWidth);
            }
            // Drops the first entry from the custom-gains list held by remaindersData. The list is
            // changed in place, so the caller's BaseRemainders object loses it too.
            if (remaindersData != null && remaindersData.getCustomGains() != null && remaindersData.getCustomGains().size() > 0) {
                remaindersData.getCustomGains().remove(0);
            }

        } else {
            llCustomGainContainer.setVisibility(GONE);
            rlColumnsContainer.setVisibility(VISIBLE);
        }

        if (isCustomGain) {
            if (plan != null && plan.getCanActivate() != null && plan.getCanActivate()) {
                // Passing false asks ResourcesHandler for this key without the default behaviour.
                // An empty or null result falls back to the bundled string resource.
                String btnTitle = ResourcesHandler.getResource("activate spotify", false);
                if (btnTitle == null || btnTitle.length() == 0) {
                    btnTitle = getContext().getString(R.string.label_activate_spotify);
                }
                bActivate.setText(HtmlHelper.fromHtml(btnTitle));
                bActivate.setVisibility(VISIBLE);
            } else {
                bActivate.setVisibility(GONE);
            }
        }

        if (remaindersData != null) {

            // The SMS-missing label is added only when a call or SMS remainder exists. If both are
            // null, this whole block is skipped.
            if (remaindersData.getCallGainRemainder() != null || remaindersData.getSmsGainRemainder() != null) {

                if (remaindersData.getCallGainRemainder() != null) {
                    bindRemainderForMode(callsLayout, remaindersData.getCallGainRemainder(), getContext().getString(R.string.label_calls));
                    includeCall.setVisibility(VISIBLE);
                }

                if (remaindersData.getSmsGainRemainder() != null) {
                    bindRemainderForMode(smsLayout, remaindersData.getSmsGainRemainder(), getContext().getString(R.string.label_sms));
                    includeSms.setVisibility(VISIBLE);
                } else {
                    // A missing SMS or data remainder adds the standard-tariff label once, unless
                    // custom gains are skipped. The label only decides whether
                    // llAdditionalTextsContainer is shown.
                    if (!isSkipCustomGain && !additionalTextLabels.contains(TAG_STANDARD_TARIFF)) {
                        additionalTextLabels.add(TAG_STANDARD_TARIFF);
                    }
                }
            }

            if (remaindersData.getDataGainRemainder() != null) {
                bindRemainderForMode(dataLayout, remaindersData.getDataGainRemainder(), ResourcesHandler.getResource("detailed remainders data lt"));
                includeData.setVisibility(VISIBLE);
            } else {
                if (!isSkipCustomGain && !additionalTextLabels.contains(TAG_STANDARD_TARIFF)) {
                    additionalTextLabels.add(TAG_STANDARD_TARIFF);
                }
            }

            if (remaindersData.getDataEuGainRemainder() != null) {
                bindRemainderForMode(dataEuLayout, remaindersData.getDataEuGainRemainder(), ResourcesHandler.getResource("detailed remainders data eu"));
                includeDataEu.setVisibility(VISIBLE);
            }
            if (remaindersData.getDataRowGainRemainder() != null) {
                bindRemainderForMode(dataRowLayout, remaindersData.getDataRowGainRemainder(), ResourcesHandler.getResource("detailed remainders data row"));
                includeDataRow.setVisibility(VISIBLE);
            }

            // Hidden first, then shown again further down only when a refresh builds a new
            // adapter.
            rvCustomGains.setVisibility(GONE);

            if (!isCustomGain) {
                // Only gains that CustomGainAdapter.filterWithText keeps are counted. A null or
                // empty result hides the whole custom-gains block.
                List<CustomGainRemainder> visibleCustomGains = CustomGainAdapter.filterWithText(remaindersData.getCustomGains());
                if (visibleCustomGains != null && visibleCustomGains.size() > 0) {

                    if (isForCustomGainsRefresh) {
                        setMoreIconsIndicator(visibleCustomGains);
                        Integer spanCount;
                        // Two columns are used in with-plan mode or when custom gains are skipped;
                        // one column otherwise.
                        if (displayMode != LAYOUT_MODE_REMAINDERS || isSkipCustomGain) {
                            spanCount = 2;
                        } else {
                            spanCount = 1;
                        }
                        CustomGainLLManager customGainRecyclerLayout = new CustomGainLLManager(getContext());
                        rvCustomGains.setLayoutManager(customGainRecyclerLayout);
                        rvCustomGains.setAdapter(new CustomGainAdapter(spanCount, visibleCustomGains, iconBaseUrl));
                        rvCustomGains.setVisibility(VISIBLE);

                        if (plan != null && plan.getDataGain() != null) {
                            tvLtUnlimitedLabel.setVisibility(VISIBLE);
                        }
                    }
                    llCustomGains.setVisibility(VISIBLE);
                } else {
                    llCustomGains.setVisibility(GONE);
                }
            }
        }


        if (isForCustomGainsRefresh) {
            logDebug("updateView() totalStarsShown=" + additionalTextLabels.size());
            logDebug("updateView() llAdditionalTextsContainer childCount=" + llAdditionalTextsContainer.getChildCount());

            // The additional-texts container is shown only if a label was collected and the plan
            // is not a custom gain.
            if (additionalTextLabels.size() == 0 || isCustomGain) {
                llAdditionalTextsContainer.setVisibility(GONE);
            } else {
                llAdditionalTextsContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Every debug line is tagged with the view's class name.
     */
    private void logDebug(String logString) {
        LoggingHelper.AddCLDebugInfo("BaseRemaindersView", logString);
    }

    /**
     * Replaces any earlier listener on the initial info icon. This is why a later call, such as
     * the position 5 country list in bindRemainderDetailed, wins.
     */
    private void setInfoIconClick(DiagramIncludedLayout diagramIncludedLayout, final String title, final String text) {
        diagramIncludedLayout.ivInitialInfoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoModal(title, text);
            }
        });
    }

    /**
     * The tag on tvLink decides what onClick does: position 4 maps to EU plans, 5 to row plans,
     * and anything else to standard tariff. With a null position the tag is left as it was.
     */
    private void bindStandardTariffLink(DiagramIncludedLayout layout, BaseGainRemainder dataRem) {

        TextValidatorImpl textValidator = new TextValidatorImpl();
        if (dataRem.getPosition() != null) {
            if (dataRem.getPosition() == 4) {
                layout.tvLink.setTag(TAG_EU_PLANS);
            } else if (dataRem.getPosition() == 5) {
                layout.tvLink.setTag(TAG_ROW_PLANS);
            } else {
                layout.tvLink.setTag(TAG_STANDARD_TARIFF);
            }
        }
        layout.tvLink.setOnClickListener(this);

        String linkText = null;

        // Replace "BeforeLinkText" before "LinkText": the first placeholder contains the second,
        // so the reverse order would leave "Before" followed by the link text. Either part may be
        // empty.
        if (textValidator.isValid(dataRem.getStandardRate().getTextBeforeLink()) || textValidator.isValid(dataRem.getStandardRate().getLinkText())) {
            String textBefore = textValidator.isValid(dataRem.getStandardRate().getTextBeforeLink()) ? dataRem.getStandardRate().getTextBeforeLink() : "";
            String textAfter = textValidator.isValid(dataRem.getStandardRate().getLinkText()) ? dataRem.getStandardRate().getLinkText() : "";
            linkText = getContext().getString(R.string.label_standard_tariffs_pattern);
            linkText = linkText.replace("BeforeLinkText", textBefore);
            linkText = linkText.replace("LinkText", textAfter);
        } else {
            linkText = getContext().getString(R.string.label_standard_tariffs);
        }

        // The <link> markers become anchors with an empty href so HtmlHelper renders them as
        // links. The actual action comes from the click listener and the tag.
        linkText = linkText.replace("<link>", "<a href=\"\">");
        linkText = linkText.replace("</link>", "</a>");
        layout.tvLink.setText(HtmlHelper.fromHtml(linkText));
        layout.tvLink.setVisibility(View.VISIBLE);
    }

    /**
     * Detailed binding used in with-plan mode. The bar's maximum and current values are derived
     * from the limit and remainder strings, converted to GB when units differ and scaled by 100,
     * instead of using a percent.
     */
    private void bindRemainderDetailed(DiagramIncludedLayout layout, BaseGainRemainder dataRem, String dataDescription) {

        TextValidatorImpl textValidator = new TextValidatorImpl();
        String title;

        // For positions 4 and 5 a valid country name replaces the description as title. The SMS
        // branch below compares against this title.
        if ((dataRem.getPosition() == 5 || dataRem.getPosition() == 4) && textValidator.isValid(dataRem.getRzCountry())) {
            title = dataRem.getRzCountry();
        } else {
            title = dataDescription;
        }
        layout.tvTitle.setText(title);

        if (dataRem.getPosition() == 4) {
            if (dataRem.isBsZoneEnabled()) {
                layout.ivTitleInitialInfoIcon.setVisibility(VISIBLE);
                setTitleInfoClick(layout, BSZoneHelper.getBSZoneModalTitle(), BSZoneHelper.getBSZoneModalCommonCountriesTitle() + "<br><br>" + BSZoneHelper.getBSZoneCountries());
            }
        }

        if (dataRem.getUnlimited()) {
            layout.ivRemainderUnlimited.setVisibility(VISIBLE);
            if (dataRem.getUnit() != null) {
                layout.tvRemainderUnits.setText(dataRem.getUnit().toUpperCase(Locale.getDefault()));
            }
            layout.tvRemainderUnits.setVisibility(VISIBLE);

            // Only position 2 may show its own description under an unlimited bar; all others show
            // the generic unlimited label.
            if (dataRem.getPosition() == 2 && textValidator.isValid(dataRem.getDescription())) {
                layout.tvInitialText.setText(dataRem.getDescription());
            } else {
                layout.tvInitialText.setText(getContext().getString(R.string.label_unlimited));
            }

            layout.gainBarView.setMaxValue(100);
            layout.gainBarView.setCurrentValue(100);
            layout.gainBarView.setVisibility(VISIBLE);
        } else {

            if (dataRem.getHasRollover()) {

                // Unparsable or null numbers count as zero, so a missing rollover leaves the
                // maximum equal to the limit.
                final String limit = dataRem.getLimit();
                final String rollover = dataRem.getRolloverTotalValue();
                final String unlimited = getContext().getString(R.string.dash);
                final String sumRemainder = dataRem.getSumRemainderValue();

                double limitDouble = TextFormatter.parseDoubleOrZero(limit);
                double rolloverDouble = TextFormatter.parseDoubleOrZero(rollover);
                double maxDouble = limitDouble + rolloverDouble;

                double sumRemainderDouble = TextFormatter.parseDoubleOrZero(sumRemainder);

                String unitsUpper = unlimited;

                String limitFormated = limit;
                String rolloverFormated = rollover;


                // When the limit unit differs from the rollover unit, both values are converted,
                // so MB becomes GB. For example, limit 2048 MB and rollover 1 GB give 2.0 + 1.0 =
                // 3.0. getUnit() and getRolloverTotalValueUnit() must be non-null here.
                if (!dataRem.getUnit().equalsIgnoreCase(dataRem.getRolloverTotalValueUnit())) {

                    limitDouble = convertMbToGb(limitDouble, dataRem.getUnit());
                    limitFormated = String.valueOf(limitDouble);

                    rolloverDouble = convertMbToGb(rolloverDouble, dataRem.getRolloverTotalValueUnit());
                    rolloverFormated = String.valueOf(rolloverDouble);

                    maxDouble = limitDouble + rolloverDouble;
                }


                if (!dataRem.getRolloverTotalValueUnit().equals(dataRem.getSumRemainderValueUnit())) {
                    maxDouble = convertMbToGb(maxDouble, dataRem.getRolloverTotalValueUnit());
                    sumRemainderDouble = convertMbToGb(sumRemainderDouble, dataRem.getSumRemainderValueUnit());
                }

                // Multiplying by 100 keeps two decimals in the int bar values. A maximum of 3.0
                // and a sum of 1.25 give 300 and 125. Casting truncates any further digits.
                int max100 = (int) (maxDouble * 100);
                int values100 = (int) (sumRemainderDouble * 100);

                layout.gainBarView.setMaxValue(max100);
                layout.gainBarView.setCurrentValue(values100);
                layout.gainBarView.setVisibility(VISIBLE);

                // The label shows the server's sum string with a comma, not the converted number
                // used for the bar.
                if (sumRemainder != null) {
                    layout.tvRemainderValue.setText(sumRemainder.replace(".", ","));
                }
                layout.tvRemainderValue.setVisibility(VISIBLE);

                if (dataRem.getSumRemainderValueUnit() != null) {
                    String unitUpper = dataRem.getSumRemainderValueUnit().toUpperCase(Locale.getDefault());
                    layout.tvRemainderUnits.setText(unitUpper);
                } else {
                    layout.tvRemainderUnits.setText(getContext().getString(R.string.dash));
                }
                layout.tvRemainderUnits.setVisibility(VISIBLE);

                // Produces something like "2,0 / 1 GB" from label_data_rollover, using the
                // possibly converted limit and rollover strings and the rollover unit. The unit
                // falls back to the dash.
                if (limitFormated != null && rolloverFormated != null) {
                    if (dataRem.getRolloverTotalValueUnit() != null) {
                        unitsUpper = dataRem.getRolloverTotalValueUnit().toUpperCase(Locale.getDefault());
                    }


                    limitFormated = formatValue(limitFormated);
                    rolloverFormated = formatValue(rolloverFormated);

                    String initialString = getContext().getString(R.string.label_data_rollover, limitFormated, rolloverFormated + " " + unitsUpper);
                    layout.tvInitialText.setText(initialString);
                    setInfoIconClick(layout, ResourcesHandler.getResource("rollover modal header"), ResourcesHandler.getResource("rollover description"));
                    layout.ivInitialInfoIcon.setVisibility(VISIBLE);
                }

                if (dataRem.getStandardRatesApply() != null && dataRem.getStandardRatesApply()) {
                    bindRolloverLink(layout, dataRem);
                }

            } else {
                // Without rollover, the limit gives the bar maximum and the remainder the current
                // value. A 5 GB limit with a 512 MB remainder gives 500 and 50.
                String limit = dataRem.getLimit();
                String remainder = dataRem.getRemainderValue();
                if (remainder != null) {
                    layout.tvRemainderValue.setText(remainder.replace(".", ","));
                }
                layout.tvRemainderValue.setVisibility(VISIBLE);

                double limitDouble = TextFormatter.parseDoubleOrZero(limit);

                double remainderDouble = TextFormatter.parseDoubleOrZero(remainder);
                // getUnit() must be non-null here. Only MB values are divided by 1024, and other
                // units pass through unchanged.
                if (!dataRem.getUnit().equalsIgnoreCase(dataRem.getRemainderValueUnit())) {
                    limitDouble = convertMbToGb(limitDouble, dataRem.getUnit());
                    remainderDouble = convertMbToGb(remainderDouble, dataRem.getRemainderValueUnit());
                }


                int max100 = (int) (limitDouble * 100);
                int values100 = (int) (remainderDouble * 100);
                layout.gainBarView.setMaxValue(max100);
                layout.gainBarView.setCurrentValue(values100);
                layout.gainBarView.setVisibility(VISIBLE);

                if (dataRem.getRemainderValueUnit() != null) {
                    String unitUpper = dataRem.getRemainderValueUnit().toUpperCase(Locale.getDefault());
                    layout.tvRemainderUnits.setText(unitUpper);
                } else {
                    layout.tvRemainderUnits.setText(getContext().getString(R.string.dash));
                }
                layout.tvRemainderUnits.setVisibility(VISIBLE);

                if (limit != null) {
                    String unlimited = getContext().getString(R.string.dash);
                    String unitsUpper;
                    if (dataRem.getUnit() != null) {
                        unitsUpper = dataRem.getUnit().toUpperCase(Locale.getDefault());
                    } else {
                        unitsUpper = unlimited;
                    }

                    String limitWithUnit = limit + " " + unitsUpper;

                    // The per-day wording is chosen only when the title equals the SMS label,
                    // which updateView2 passes as the SMS description.
                    if (title.equals(getContext().getString(R.string.label_sms))) {
                        layout.tvInitialText.setText(getContext().getString(R.string.label_from_per_day_with_value, limitWithUnit));
                    } else {
                        layout.tvInitialText.setText(getContext().getString(R.string.label_from_with_value, limitWithUnit));
                    }

                } else {
                    layout.tvInitialText.setText(getContext().getString(R.string.label_from_with_value, getContext().getString(R.string.dash)));
                }

                if (dataRem.getStandardRatesApply() != null && dataRem.getStandardRatesApply()) {
                    bindRolloverLink(layout, dataRem);
                }
            }
        }
        // Runs after every branch. For position 5 it replaces any earlier initial info click with
        // the country list modal.
        if (dataRem.getPosition() == 5 && textValidator.isValid(dataRem.getRzCountriesList())) {
            setInfoIconClick(layout, ResourcesHandler.getResource("remainders data row modal title"), dataRem.getRzCountriesList());
            layout.ivInitialInfoIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Like bindStandardTariffLink, but positions 4 and 5 use the pattern with an empty before-text
     * and the "offer order" resource as link text. With a null position, no tag is set and the
     * text passed on is null.
     */
    private void bindRolloverLink(DiagramIncludedLayout layout, BaseGainRemainder dataRem) {
        String linkTextModified = null;
        if (dataRem.getPosition() != null) {
            if (dataRem.getPosition() == 4) {
                layout.tvLink.setTag(TAG_EU_PLANS);
                String linkTextPattern = getContext().getString(R.string.label_standard_tariffs_pattern);
                String pattern = linkTextPattern.replace("BeforeLinkText", "");
                String linkTextReplacement = ResourcesHandler.getResource("offer order");
                linkTextModified = pattern.replace("LinkText", linkTextReplacement);
            } else if (dataRem.getPosition() == 5) {
                layout.tvLink.setTag(TAG_ROW_PLANS);
                String linkTextPattern = getContext().getString(R.string.label_standard_tariffs_pattern);
                String pattern = linkTextPattern.replace("BeforeLinkText", "");
                String linkTextReplacement = ResourcesHandler.getResource("offer order");
                linkTextModified = pattern.replace("LinkText", linkTextReplacement);
            } else {
                layout.tvLink.setTag(TAG_STANDARD_TARIFF);
                linkTextModified = getContext().getString(R.string.label_standard_tariffs);
            }
        }
        layout.tvLink.setOnClickListener(this);
        layout.tvLink.setText(HtmlHelper.fromHtml(linkTextModified));
        layout.tvLink.setVisibility(View.VISIBLE);
    }

    /**
     * The first four gains are treated as visible icons. For 6 gains the badge reads the plus
     * string followed by 2, and the tooltip text joins the descriptions at indices 4 and 5 with a
     * comma. With four or fewer, nothing changes.
     */
    private void setMoreIconsIndicator(List<CustomGainRemainder> customGainRemainders) {
        if (customGainRemainders.size() > 4) {
            int noOfIconsNotDisplayed = customGainRemainders.size() - 4;

            moreIconsText = new StringBuilder();
            for (int i = 4; i < customGainRemainders.size(); i++) {
                if (i > 4) {
                    moreIconsText.append(getResources().getString(R.string.comma)).append(" ");
                }
                if (customGainRemainders.get(i).getDescription() != null) {
                    moreIconsText.append(customGainRemainders.get(i).getDescription());
                }
            }
            tvMoreIcons.setText(getResources().getString(R.string.plus) + noOfIconsNotDisplayed);
            tvMoreIcons.setVisibility(VISIBLE);
        }
    }

    /**
     * Divides by 1024 only for "MB", compared without regard to case; 2048 MB gives 2.0. Zero and
     * other units are returned unchanged. unit must be non-null when value is non-zero.
     */
    double convertMbToGb(double value, String unit) {
        if (value != 0 && unit.equalsIgnoreCase("MB")) return value / 1_024.0;
        else return value;
    }

    /**
     * Clears plan, so updateView2 never takes the custom-gain plan branch in this mode.
     */
    public void setData(BaseRemainders data, String iconBaseUrl) {
        remaindersData = data;
        plan = null;
        this.iconBaseUrl = iconBaseUrl;
        layoutMode = LAYOUT_MODE_REMAINDERS;
        updateView2(true, false, layoutMode);
    }

    /**
     * isSkipCustomGain suppresses the standard-tariff labels and switches the custom-gains list to
     * two columns.
     */
    public void setDataWithPlan(BaseRemainders data, OrderedPlan plan, String iconBaseUrl, boolean isSkipCustomGain) {
        remaindersData = data;
        this.plan = plan;
        this.iconBaseUrl = iconBaseUrl;
        layoutMode = LAYOUT_MODE_WITH_PLAN;
        updateView2(true, isSkipCustomGain, layoutMode);
    }

    /**
     * Each value must differ from the others because onClick switches on them. Only the tags set
     * on tvLink reach these cases.
     */
    private static final String TAG_STANDARD_TARIFF = "tag_standard_tariff";
    private static final String TAG_INTERNATIONAL_TARIFF = "tag_international_tariff";
    private static final String TAG_EU_PLANS = "tag_eu_plans";
    private static final String TAG_ROW_PLANS = "tag_row_plans";

    /**
     * Views without a String tag, or with an unknown tag, are ignored. Each case forwards to one
     * listener method, as mapped in the switch.
     */
    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();

        if (tag instanceof String) {
            switch ((String) tag) {
                case TAG_STANDARD_TARIFF:
                    if (listener != null) {
                        listener.hideAdditionalInfo();
                    }
                    break;
                case TAG_INTERNATIONAL_TARIFF:
                    if (listener != null) {
                        listener.showAdditionalInfo();
                    }
                    break;
                case TAG_EU_PLANS:
                    if (listener != null) {
                        listener.activateCustomGain();
                    }
                    break;
                case TAG_ROW_PLANS:
                    if (listener != null) {
                        listener.showMoreIcons();
                    }
                    break;
            }
        }
    }


    /**
     * The activate button is only shown when the plan is a custom gain that can be activated.
     */
    @OnClick(R.id.v_brv_custom_gain_activate)
    void onClickActivate() {
        logDebug("onClickActivate()");
        if (listener != null) {
            listener.activateSpotify();
        }
    }

    /**
     * Hides the additional info and restores the columns. The custom-gains block comes back only
     * if a non-empty adapter was set earlier.
     */
    @OnClick(R.id.v_brv_additional_info_close)
    void onClickAdditionalInfoClose() {
        llAdditionalInfo.setVisibility(GONE);
        rlColumnsContainer.setVisibility(View.VISIBLE);
        if (rvCustomGains.getAdapter() != null && rvCustomGains.getAdapter().getItemCount() > 0)
            llCustomGains.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on moreIconsText having been built by setMoreIconsIndicator, which happens only when
     * there are more than four custom gains.
     */
    @OnClick(R.id.v_brv_tv_more_icons)
    void onClickMoreIcons(View v) {
        if (v != null) {
            EzTooltip.show(v.getContext(), v, moreIconsText.toString());
        }
    }

    /**
     * Measurement is left to LinearLayout. Only a positive height from the spec is recorded in
     * lastMeasuredHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeightSpec = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredHeightSpec > 0) {
            if (lastMeasuredHeight == 0 || lastMeasuredHeight != measuredHeightSpec) {
                lastMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
        }
    }

    /**
     * Can be set at any time, because each click handler reads the field when it fires.
     */
    public void setListener(BaseRemaindersListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views of one diagram column. ButterKnife fills it through the generated
     * ViewBinding, and each binder method writes into one instance.
     */
    static class DiagramIncludedLayout {
        @BindView(R.id.v_brv_gbv)
        GainBarView gainBarView;
        @BindView(R.id.v_brv_tv_title)
        TextView tvTitle;
        @BindView(R.id.v_brv_iv_title_init_information_icon)
        ImageView ivTitleInitialInfoIcon;
        @BindView(R.id.v_brv_iv_unlimited)
        ImageView ivRemainderUnlimited;
        @BindView(R.id.v_brv_tv_remainder_value)
        TextView tvRemainderValue;
        @BindView(R.id.v_brv_tv_remainder_units)
        TextView tvRemainderUnits;
        @BindView(R.id.v_brv_tv_init_text)
        TextView tvInitialText;
        @BindView(R.id.v_brv_iv_init_information_icon)
        ImageView ivInitialInfoIcon;
        @BindView(R.id.v_brv_tv_link)
        TextView tvLink;
    }

}
