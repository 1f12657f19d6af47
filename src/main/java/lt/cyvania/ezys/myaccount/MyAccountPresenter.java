/*
 * Loads the account dashboard for the stored number and access token, keeps each part of the
 * response in a field, and pushes it to a MyAccountView; it also sends plan cancellations, offer
 * status changes and a daily fee message close, each on its own Rx subscription. reload() clears
 * the cached fields and starts loadMyAccountData(). Its callbacks store the response, build the
 * plan and promo lists and then call onDataFinished(), which renders every section. A successful
 * cancellation triggers reload(). unsubscribeAll() and resubscribeIfNeeded() work as a pair, so
 * requests cut off by the first are sent again by the second.
 */
package lt.cyvania.ezys.myaccount;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseGainRemainder;
import lt.cyvania.ezys.myaccount.baseremaindersview.BaseRemainders;
import lt.cyvania.ezys.myaccount.response.CancelPlan;
import lt.cyvania.ezys.myaccount.response.MyAccountData;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.myaccount.response.Remainders.CommonRemainders;
import lt.cyvania.ezys.myaccount.response.Remainders.RemainderBenefit;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.order.Remainder;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

import rx.Scheduler;

public class MyAccountPresenter {
    private Context context;
    private MyAccountApi myAccountApi;
    private UserDataHolder userDataHolder;
    /**
     * Each field holds a request's subscription only while that request is in flight, because its
     * callbacks unsubscribe it and set it to null. So a field that is still non-null and
     * unsubscribed after unsubscribeAll() marks a request that resubscribeIfNeeded() must repeat.
     */
    private rx.Subscription myAccountSubscription, cancelPlanSubscription, promosSubscription, cancelSpotifySubscription, cancelPromoSubscription, changeStatusSubscription;
    private Scheduler schedulerTransformer;
    private MyAccountView view;
    /**
     * Cached pieces of the last dashboard response. reload() nulls them so onDataFinished() cannot
     * show values left over from an earlier load.
     */
    private CommonRemainders commonRemainders;
    private Remainder accountRemainder;
    private StandardTariffs standardTariffs;
    /**
     * plans and promos are built by buildPlanLists() from detailedRemainders and stay null when
     * the response carries no detailed remainders.
     */
    private ArrayList<OrderedPlan> detailedRemainders, plans, promos;
    /**
     * lastCancelledPlan and lastChangedStatus keep the arguments of the latest cancelPlan() and
     * changeStatus() calls so resubscribeIfNeeded() can repeat those requests unchanged.
     */
    private OrderedPlan lastCancelledPlan;
    private Integer lastChangedStatus;
    private String dailyFeeMessage;
    private ConsentInfo consent;
    /**
     * Set true by both load callbacks just before they call onDataFinished(), whose rendering is
     * guarded by this flag.
     */
    private boolean dataLoaded = false;

    /**
     * Only stores its collaborators and starts no request; reload() begins the first load.
     */
    MyAccountPresenter(Context context, UserDataHolder userDataHolder, Scheduler schedulerTransformer, MyAccountApi myAccountApi, MyAccountView view) {
        this.context = context;
        this.userDataHolder = userDataHolder;
        this.schedulerTransformer = schedulerTransformer;
        this.myAccountApi = myAccountApi;
        this.view = view;
    }

    private void logDebug(String s) {
        LoggingHelper.AddCLDebugInfo("MyAccountPresenter", s);
    }

    /**
     * Splits benefits by theme. Theme 0 entries are gathered into one BaseRemainders, filled
     * through the setter that matches type 1 to 5, and shown with a single showBenefits() call
     * after the loop. Theme 1 and theme 2 entries go to the view one by one as they are met, and
     * other themes are dropped. A later theme 0 entry of the same type replaces the earlier one. A
     * theme 0 entry of any other type still sets remainderExists, so showBenefits() can get a
     * BaseRemainders with none of the five set.
     */
    private void showRemainderBenefits(ArrayList<RemainderBenefit> remainderBenefits) {
        boolean remainderExists = false;
        BaseRemainders baseRemainders = new BaseRemainders();

        for (RemainderBenefit remainderBenefit : remainderBenefits) {
            if (remainderBenefit.getTheme() == 0) {
                if (remainderBenefit.getType() == 1) {
                    baseRemainders.setCallGainRemainder(new BaseGainRemainder(remainderBenefit));
                }
                if (remainderBenefit.getType() == 2) {
                    baseRemainders.setSmsGainRemainder(new BaseGainRemainder(remainderBenefit));
                }
                if (remainderBenefit.getType() == 3) {
                    baseRemainders.setDataGainRemainder(new BaseGainRemainder(remainderBenefit));
                }
                if (remainderBenefit.getType() == 4) {
                    baseRemainders.setDataEuGainRemainder(new BaseGainRemainder(remainderBenefit));
                }
                if (remainderBenefit.getType() == 5) {
                    baseRemainders.setDataRowGainRemainder(new BaseGainRemainder(remainderBenefit));
                }
                remainderExists = true;
            } else if (remainderBenefit.getTheme() == 1) {
                view.showRemainderBenefit(remainderBenefit);
            } else if (remainderBenefit.getTheme() == 2) {
                view.showOtherBenefit(remainderBenefit);
            }
        }
        // Skipped when no theme 0 entry was seen, so an empty list, or one with only theme 1 or 2
        // entries, shows no base block.
        if (remainderExists) {
            view.showBenefits(baseRemainders);
        }
    }

    //service functions
    private void loadMyAccountData() {
        // Requests the dashboard with a bearer header built from the stored token and observes the
        // result on schedulerTransformer. Both callbacks end in onDataFinished(), so progress is
        // hidden and every section is rendered whether the call succeeds, returns no body or
        // fails.
        logDebug("getMyAccountData()");
        String msisdn = userDataHolder.getNumber();
        String authToken = userDataHolder.getAccessToken();

        // The callbacks read this field, so they must run after subscribe() has returned and the
        // assignment has completed.
        myAccountSubscription = this.myAccountApi.getAccInfo("Bearer " + authToken, msisdn)
                .observeOn(schedulerTransformer)
                .subscribe(new rx.functions.Action1<NetworkResponse<MyAccountData>>() {
                    @Override
                    public void call(NetworkResponse<MyAccountData> data) {
                        dataLoaded = true;
                        // A null response or a null body leaves every cached field as it was.
                        // After reload() those fields are null, and onDataFinished() shows the
                        // missing-data states.
                        if ((data != null) && (data.data != null)) {
                            accountRemainder = data.data.getAccountRemainders();
                            commonRemainders = data.data.getCommonRemainders();

                            standardTariffs = data.data.getStandardTariffs();
                            consent = data.data.getConsent();
                            dailyFeeMessage = data.data.getDailyFeeMessage();
                            // The info message is stored in the shared holder before the view is
                            // told to refresh it. The next line casts the view to
                            // MyAccountFragment, so this success callback throws
                            // ClassCastException with any other view.
                            userDataHolder.setInfoMessage(data.data.getInfoMessage());
                            ((MyAccountFragment) view).updateInfoMessage();

                            detailedRemainders = data.data.getDetailedRemainders();

                            // Without detailed remainders, plans and promos stay null and
                            // onDataFinished() calls showNoPlans().
                            if (detailedRemainders != null) {
                                buildPlanLists();
                            }
                        }
                        onDataFinished();

                        // Unsubscribing and nulling the field marks the load as finished, so
                        // resubscribeIfNeeded() will not repeat it.
                        myAccountSubscription.unsubscribe();
                        myAccountSubscription = null;
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // The error path also marks the data as loaded, so onDataFinished() still
                        // hides progress and renders whatever fields are set.
                        dataLoaded = true;

                        if (error != null) {
                            error.printStackTrace();
                        }
                        onDataFinished();

                        myAccountSubscription.unsubscribe();
                        myAccountSubscription = null;
                    }
                });
    }

    /**
     * Sorts detailedRemainders into plans (type PLAN) and promos (any other type) and, in the same
     * pass, decides whether a call or SMS offer and a data offer are still running. An entry
     * counts as running when its orderedUntil, parsed as yyyy-MM-dd HH:mm:ss, is later than now.
     * Only PLAN and PROMO entries are checked: a call or SMS gain sets activePlan, and a data gain
     * sets activeData.
     */
    private void buildPlanLists() {
        boolean activePlan = false;
        boolean activeData = false;
        plans = new ArrayList<>();
        promos = new ArrayList<>();
        // Parsing uses the device's default locale and time zone. Any other layout makes parse()
        // throw, the empty catches absorb it, and that entry counts as not running.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        for (OrderedPlan plan : detailedRemainders) {

            // Entries with no type, name or order status are left out of both lists. This check
            // also keeps PlanStatusComparator from unboxing a null status.
            if (plan.getType() == null || plan.getName() == null || plan.getOrderStatus() == null) {
                continue;
            }
            if (plan.getType().equals("PLAN")) {
                plans.add(plan);
                // Once a running entry is found the flag stays true, so later entries are only
                // checked while it is false.
                if (activePlan == false) {
                    if (plan.getCallGain() != null && plan.getOrderedUntil() != null) {
                        try {
                            // Example: an orderedUntil one hour ahead of now makes after() true
                            // and marks a running call or SMS offer, while one a second in the
                            // past leaves the flag false.
                            if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                activePlan = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (plan.getSmsGain() != null && plan.getOrderedUntil() != null) {
                        try {
                            if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                activePlan = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (activeData == false) {
                    if (plan.getDataGain() != null && plan.getOrderedUntil() != null) {
                        try {
                            if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                activeData = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                }

            } else {
                // Every non-PLAN type, SPOTIFY included, lands in promos, but only PROMO entries
                // can set the running flags.
                promos.add(plan);
                if (activePlan == false) {
                    if (plan.getType().equals("PROMO")) {
                        if (plan.getCallGain() != null && plan.getOrderedUntil() != null) {
                            try {
                                if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                    activePlan = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (plan.getSmsGain() != null && plan.getOrderedUntil() != null) {
                            try {
                                if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                    activePlan = true;
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                }
                if (activeData == false) {
                    if (plan.getType().equals("PROMO")) {
                        if (plan.getDataGain() != null && plan.getOrderedUntil() != null) {
                            try {
                                if (format.parse(plan.getOrderedUntil()).after(new Date())) {
                                    activeData = true;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }
        // Plans are sorted before the placeholders are appended, so the placeholders always end
        // the list. Collections.sort is stable, so plans of equal rank keep their server order.
        PlanStatusComparator comparator = new PlanStatusComparator();
        Collections.sort(plans, comparator);

        // Placeholder OrderedPlan rows tell the view that no call or SMS offer, or no data offer,
        // is running; when both are missing, the call/SMS one comes first. Example: a single PLAN
        // that has only a data gain still running yields plans = [that plan, no call/SMS
        // placeholder].
        if (activePlan == false) {
            OrderedPlan op = new OrderedPlan();
            op.setIsNoCallSmsPlan(true);
            plans.add(op);
        }
        if (activeData == false) {
            OrderedPlan op = new OrderedPlan();
            op.setIsNoDataPlan(true);
            plans.add(op);
        }

        // promos is never empty after this method, because an empty result gets a no-promos
        // placeholder.
        if (promos.size() == 0) {
            OrderedPlan op = new OrderedPlan();
            op.setIsNoPromosPlan(true);
            promos.add(op);
        }

    }

    /**
     * Renders every dashboard section from the cached fields in a fixed order: balance and tips,
     * benefits, plans and promos, then either the widget refresh or the error message, the daily
     * fee, progress hiding, tips validity and consent. Each missing piece shows its own empty
     * state instead of stopping the rest.
     */
    private void onDataFinished() {
        logDebug("getDataFinished() mMyAccountDataFinished=" + dataLoaded);

        if (true == dataLoaded) {
            boolean errorInAccountData = false;

            // If any of these five is missing, the load counts as an error: the generic message is
            // shown and the widget is not refreshed.
            if ((accountRemainder == null) ||
                    (commonRemainders == null) ||
                    (plans == null) ||
                    (promos == null) ||
                    (standardTariffs == null)) {
                errorInAccountData = true;
            }

            if (accountRemainder == null) {
                view.showNoAccountData();
            } else {

                boolean accountValid = false;

                // Valid-till is a yyyy-MM-dd day, which parses to that day's midnight. Before that
                // midnight, before() is true. During the day itself the current time is past
                // midnight, so the second check compares the formatted current day with the
                // string, keeping the account valid through its final day. A value in another
                // layout throws, is caught, and leaves accountValid false.
                if (accountRemainder.getAccountValidTill() != null) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date ed = dateFormat.parse(accountRemainder.getAccountValidTill());
                        Date td = new Date();
                        if (td.before(ed)) {
                            accountValid = true;
                        } else if (dateFormat.format(td).equals(accountRemainder.getAccountValidTill())) {
                            accountValid = true;
                        }
                    } catch (Exception e) {
                    }
                }

                // Computed before the list is cut. A list of 8 tips gives hasMoreTips true even
                // though only 5 remain, and the server flag can also set it when there are 5 or
                // fewer.
                boolean hasMoreTips = (accountRemainder.getListOfTips() != null && accountRemainder.getListOfTips().size() > 5)
                        || accountRemainder.getHasMoreTips();

                if (accountRemainder.getListOfTips() != null && accountRemainder.getListOfTips().size() > 5) {
                    // clear() on the subList removes entries 5 and up from the list that
                    // accountRemainder itself holds, so the view and any later reader see at most
                    // five tips.
                    accountRemainder.getListOfTips().subList(5, accountRemainder.getListOfTips().size()).clear();
                }

                // A missing balance or date is shown as the dash string, and a null tips count as
                // 0. The tips button flag needs a non-empty list and a count above 0. An empty
                // tips list is passed as null, and accountValid fills the view's
                // hasActiveSubscriptions argument.
                view.showAccountRemainders(
                        (accountRemainder.getAccountRemainder() != null && accountRemainder.getAccountRemainder().length() > 0) ? accountRemainder.getAccountRemainder() : context.getString(R.string.dash),
                        (accountRemainder.getAccountRemainderTips() != null) ? accountRemainder.getAccountRemainderTips() : 0,
                        ((accountRemainder.getListOfTips() != null && accountRemainder.getListOfTips().size() > 0) && ((accountRemainder.getAccountRemainderTips() != null) ? accountRemainder.getAccountRemainderTips() : 0) > 0),
                        ((accountRemainder.getListOfTips() != null && accountRemainder.getListOfTips().size() > 0) ? accountRemainder.getListOfTips() : null),
                        hasMoreTips,
                        accountValid,
                        (accountRemainder.getAccountValidTill() != null) ? accountRemainder.getAccountValidTill() : context.getString(R.string.dash),
                        (accountRemainder.getNumberValidTill() != null) ? accountRemainder.getNumberValidTill() : context.getString(R.string.dash));

                // The dialog appears only when the flag is explicitly false; a null flag skips it.
                if (accountRemainder.getReceivedTipsForRegistration() != null && accountRemainder.getReceivedTipsForRegistration() == false) {
                    view.showTipsDialog();
                }
            }

            if (commonRemainders == null) {
                view.showNoBenefits();
            } else {
                // Remainder benefits and additional benefits are shown independently, so either
                // can be absent without hiding the other.
                if (commonRemainders.getRemainderBenefits() != null) {
                    showRemainderBenefits(commonRemainders.getRemainderBenefits());
                }

                if (commonRemainders.getAdditionalBenefits() != null) {
                    view.showAdditionalBenefit(commonRemainders.getAdditionalBenefits());
                }
            }

            // plans and promos are set together by buildPlanLists() and cleared together by
            // reload(), so both are null when no detailed remainders were received.
            if (plans == null || promos == null) {
                view.showNoPlans();
            } else {
                view.showPlans(plans, promos, standardTariffs);
                // plans can be empty only when PROMO entries set both running flags and there is
                // no PLAN entry. In that case the view opens the promos tab with a no-plans
                // message.
                if (plans.size() > 0) {
                    view.showPlansContent();
                    view.showPlansList();
                } else {
                    //no plans
                    view.showNoPlansMessage();
                    view.showPromosTab();
                }
            }

            // The widget is reloaded only after a complete response, so a partial load does not
            // feed it.
            if (errorInAccountData == false) {
                EzysWidgetHelper.loadData(context, "dashboard loaded (MyAccountPresenter->getDataFinished)");
            }

            if (errorInAccountData) {
                view.showMessage(null);
            }

            if (dailyFeeMessage != null) {
                view.showDailyFeeMessage(dailyFeeMessage);
            }

            // Progress is hidden on every path through this block, including failed loads and
            // loads started by a cancellation.
            view.hideProgress();
            view.showTipsValid();

            if (consent != null) {
                view.showConsent(consent);
            }
        }
    }

    void onClickFinishRegistration() {
        logDebug("onClickFinishRegistration()");
        view.finishRegistration();
    }


    /**
     * Sends the new offer status and, on success, calls onSuccess() without reloading the
     * dashboard. The status is stored first so resubscribeIfNeeded() can resend it if the request
     * is interrupted.
     */
    void changeStatus(Integer status) {
        lastChangedStatus = status;

        view.showProgress();

        String msisdn = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();

        changeStatusSubscription = this.myAccountApi.changeOfferStatus("Bearer " + accessToken, status, msisdn)
                .observeOn(schedulerTransformer)
                .subscribe(new rx.functions.Action1<NetworkResponse>() {
                        @Override
                        public void call(NetworkResponse data) {
                            view.hideProgress();
                            view.onSuccess();
                            changeStatusSubscription.unsubscribe();
                            changeStatusSubscription = null;
                        }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                    // Any failure hides progress and passes null, leaving the view to show its
                    // default message.
                    if (error != null) {
                        error.printStackTrace();
                    }
                    view.hideProgress();
                    view.showMessage(null);
                    changeStatusSubscription.unsubscribe();
                    changeStatusSubscription = null;
                }
        });

    }

    /**
     * The plan is stored before the null check, so a replay from resubscribeIfNeeded() with a null
     * or typeless plan only shows the error message. The type picks one of three endpoints
     * (SPOTIFY, PROMO or anything else), each with its own subscription field.
     */
    void cancelPlan(OrderedPlan plan) {
        logDebug("onClickCancelPlanYes()");
        lastCancelledPlan = plan;
        if (plan != null && plan.getType() != null) {
            view.showProgress();


            String msisdn = userDataHolder.getNumber();
            String authToken = userDataHolder.getAccessToken();

            if (plan.getType().equals("SPOTIFY")) {
                cancelSpotifySubscription = myAccountApi.cancelSpotify("Bearer " + authToken, msisdn, plan.getId())
                        .observeOn(schedulerTransformer)
                        .subscribe(new rx.functions.Action1<NetworkResponse<CancelPlan>>() {
                            @Override
                            public void call(NetworkResponse<CancelPlan> data) {
                                // Progress is not hidden here, because reload() shows it again and
                                // onDataFinished() hides it once the fresh dashboard arrives.
                                reload();

                                cancelSpotifySubscription.unsubscribe();
                                cancelSpotifySubscription = null;
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                            if (error != null) {
                                error.printStackTrace();
                            }
                            view.hideProgress();
                            view.showMessage(null);
                            cancelSpotifySubscription.unsubscribe();
                            cancelSpotifySubscription = null;
                        }
                });
            } else if (plan.getType().equals("PROMO")) {
                cancelPromoSubscription = myAccountApi.cancelPromo("Bearer " + authToken, msisdn, plan.getId())
                        .observeOn(schedulerTransformer)
                        .subscribe(new rx.functions.Action1<NetworkResponse<CancelPlan>>() {
                            @Override
                            public void call(NetworkResponse<CancelPlan> data) {
                                reload();

                                cancelPromoSubscription.unsubscribe();
                                cancelPromoSubscription = null;
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                            if (error != null) {
                                error.printStackTrace();
                            }
                            view.hideProgress();
                            view.showMessage(null);
                            cancelPromoSubscription.unsubscribe();
                            cancelPromoSubscription = null;
                        }
                });
            } else {
                cancelPlanSubscription = myAccountApi.cancelPlan("Bearer " + authToken, msisdn, plan.getId())
                        .observeOn(schedulerTransformer)
                        .subscribe(new rx.functions.Action1<NetworkResponse<CancelPlan>>() {
                            @Override
                            public void call(NetworkResponse<CancelPlan> data) {
                                reload();

                                cancelPlanSubscription.unsubscribe();
                                cancelPlanSubscription = null;
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                            if (error != null) {
                                error.printStackTrace();
                            }
                            view.hideProgress();
                            view.showMessage(null);
                            cancelPlanSubscription.unsubscribe();
                            cancelPlanSubscription = null;
                        }
                });
            }

        } else {
            view.showMessage(null);
        }
    }


    void onClickTipsValid() {
        logDebug("onClickTipsValid()");
        view.hideTips();
    }

    void onClickTipsValidClose() {
        logDebug("onClickTipsValidClose()");
        view.hideTips();
    }

    void onClickTabPlans() {
        logDebug("onClickTabPlans()");
        view.showPlansTab();
    }

    void onClickTabPromos() {
        logDebug("onClickTabPromos()");
        view.showPromosTab();
    }

    /**
     * Sends the daily fee message close request; on success it hides progress and calls
     * onSuccess(), and it loads no plans. Because it uses promosSubscription,
     * resubscribeIfNeeded() repeats this request when it is interrupted.
     */
    public void refreshPlans() {
        view.showProgress();

        String msisdn = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();

        promosSubscription = myAccountApi.saveDFMessageClose("Bearer " + accessToken, msisdn)
                .observeOn(schedulerTransformer)
                .subscribe(new rx.functions.Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse data) {
                        view.hideProgress();
                        view.onSuccess();
                        promosSubscription.unsubscribe();
                        promosSubscription = null;
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                    if (error != null) {
                        error.printStackTrace();
                    }
                    view.hideProgress();
                    view.showMessage(null);
                    promosSubscription.unsubscribe();
                    promosSubscription = null;
                }
        });
    }

    /**
     * Resets the view and clears the cached response fields that onDataFinished() renders before
     * loading, so a failed or partial response shows empty states rather than data from the
     * previous load.
     */
    void reload() {
        logDebug("getData()");
        view.resetView();
        view.showProgress();
        accountRemainder = null;
        commonRemainders = null;
        plans = null;
        promos = null;
        standardTariffs = null;
        consent = null;
        dailyFeeMessage = null;
        loadMyAccountData();
    }

    /**
     * Returns the presenter's own list, not a copy. It is null until a load has built it and again
     * after reload().
     */
    ArrayList<OrderedPlan> getPlans() {
        return plans;
    }

    ArrayList<OrderedPlan> getPromos() {
        return promos;
    }

    ConsentInfo getConsent() {
        return consent;
    }

    // LIFECYCLE

    void unsubscribeAll() {
        // Stops every pending request but keeps its field, so resubscribeIfNeeded() can later tell
        // which requests were cut off. Finished requests have already set their fields to null and
        // are left alone.
        logDebug("unsubscribe()");
        if (cancelPlanSubscription != null) {
            cancelPlanSubscription.unsubscribe();
        }
        if (cancelPromoSubscription != null) {
            cancelPromoSubscription.unsubscribe();
        }
        if (cancelSpotifySubscription != null) {
            cancelSpotifySubscription.unsubscribe();
        }

        if (myAccountSubscription != null) {
            myAccountSubscription.unsubscribe();
        }
        if (promosSubscription != null) {
            promosSubscription.unsubscribe();
        }
        if (changeStatusSubscription != null) {
            changeStatusSubscription.unsubscribe();
        }
    }

    void resubscribeIfNeeded() {
        // Repeats each request whose field is still set but unsubscribed, which after
        // unsubscribeAll() means it was in flight. Example: a PROMO cancel interrupted mid-request
        // leaves cancelPromoSubscription set and unsubscribed, so cancelPlan(lastCancelledPlan)
        // sends it again and stores a fresh subscription. All three cancel fields replay through
        // cancelPlan(), which picks the endpoint from the plan type again.
        logDebug("subscribe()");
        if (cancelPlanSubscription != null && cancelPlanSubscription.isUnsubscribed()) {
            cancelPlan(lastCancelledPlan);
        }
        if (cancelPromoSubscription != null && cancelPromoSubscription.isUnsubscribed()) {
            cancelPlan(lastCancelledPlan);
        }
        if (cancelSpotifySubscription != null && cancelSpotifySubscription.isUnsubscribed()) {
            cancelPlan(lastCancelledPlan);
        }
        if (myAccountSubscription != null && myAccountSubscription.isUnsubscribed()) {
            // The load is repeated directly rather than through reload(), so neither the cached
            // fields nor the view are reset first.
            loadMyAccountData();
        }
        if (promosSubscription != null && promosSubscription.isUnsubscribed()) {
            refreshPlans();
        }
        if (changeStatusSubscription != null && changeStatusSubscription.isUnsubscribed()) {
            changeStatus(lastChangedStatus);
        }
    }

}
