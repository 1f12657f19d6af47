/*
 * Drives the order screen: it fetches the account balance, shows the price of the item being
 * ordered, compares the two and sends the order request, reporting each step through OrderView.
 * The item comes from one of three constructors, which set orderType and fill one of
 * promotionDetails, plansData or offerData, and each later branch reads the one that matches.
 * loadRemainder must succeed before the check methods run, because they read the stored remainder.
 * Each request keeps its Subscription in a field that is cleared after a response, so
 * unsubscribeAll and subscribeAll can pause and restart only the unfinished requests.
 */
package lt.cyvania.ezys.order;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.order.model.OrderPlansResponseData;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;
import lt.cyvania.ezys.util.TextFormatter;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

class OrderPresenter {

    private OrderView view;
    private OrderApi repository;
    private Subscription promoSubscription;
    private Subscription roamingSubscription;
    private Subscription remainderSubscription;
    private Subscription orderSubscription;
    private Scheduler scheduler;
    private UserDataHolder userData;
    private PromotionDetails promotionDetails;
    private OfferData offerData;
    private boolean spotifySelected;
    private Remainder remainder;
    private PlansTabData plansData;
    // 0 - promotion, 1 - basket, 2 - promo offer, 3 - other offer, 4 - roaming
    private int orderType;
    private Context context;

    /**
     * orderType is taken as given; the branches for 1 and 4 read plansData, which this constructor
     * sets.
     */
    OrderPresenter(OrderView view, OrderApi repository, Scheduler scheduler, UserDataHolder userData, PlansTabData plansData, int orderType, Context ctx) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.userData = userData;
        this.plansData = plansData;
        this.orderType = orderType;
        this.context = ctx;
    }

    /**
     * Promotion constructor: orderType is fixed at 0 and only promotionDetails is set.
     */
    OrderPresenter(OrderView view, OrderApi repository, Scheduler scheduler, UserDataHolder userData, PromotionDetails promotionDetails, Context ctx) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.userData = userData;
        this.promotionDetails = promotionDetails;
        this.orderType = 0;
        this.context = ctx;
    }

    /**
     * Offer constructor: a type of "promo" in any letter case gives orderType 2 and every other
     * type gives 3, so offerData and its details must be non-null here.
     */
    OrderPresenter(OrderView view, OrderApi repository, Scheduler scheduler, UserDataHolder userData, OfferData data, Context ctx) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.userData = userData;
        this.offerData = data;
        this.orderType = (offerData.getDetails().getType().toLowerCase().equals("promo") ? 2 : 3);
        this.context = ctx;
    }

    /**
     * Picks the analytics content-type label: type "data", type "promo", and type "voice" with
     * subtype 1 each get their own label, and every other combination, including voice with
     * another subtype, gets the last one.
     */
    private String planTypeLabel(PlansTabPlan plan) {
        return plan.getType().toLowerCase().equals("data") ? "Interneto planas" : (plan.getType().toLowerCase().equals("promo") ? "Akcija" : ((plan.getType().toLowerCase().equals("voice") && plan.getSubType() == 1) ? "Pokalbi\u0173 planas" : "Bundle planas"));
    }

    private void log(String s) {
        LoggingHelper.AddCLDebugInfo("OrderPresenter", s);
    }

    /**
     * Compares the balance with the price in both money and tips and shows one of four results.
     * Example: balance "12,50" parses to 12.5, and a price of 15 leaves -2.5; with 3 tips against
     * 5 the tips gap is -2, so both are short. With the last flag set, only the 2.5 money shortage
     * is shown; otherwise showShortage gets both gaps. When that flag is set, showDetails is false
     * and onRemainderChecked is called after the result.
     */
    private void checkRemainder(final Remainder remainder, final float amount, final int tips, String priceUnit, boolean autoApplySelectedPlans) {

        // The balance may use a decimal comma, which Float.parseFloat rejects, so it is swapped
        // for a dot first.
        final float leftOver = Float.parseFloat(remainder.getAccountRemainder().replace(",", "."));
        // Missing tips count as zero.
        final int tipsLeftover = (remainder.getAccountRemainderTips() != null ? remainder.getAccountRemainderTips() : 0);

        final float amountLeft = leftOver - amount;
        final int tipsAmountLeft = tipsLeftover - tips;

        if (amountLeft < 0 && tipsAmountLeft < 0) {
            if (autoApplySelectedPlans) {
                view.showAmountShortage(new DecimalFormat("##.##").format(Math.abs(amountLeft)), priceUnit, false);
            } else {
                view.showShortage(new DecimalFormat("##.##").format(Math.abs(amountLeft)),
                        Integer.toString(Math.abs(tipsAmountLeft)), priceUnit,
                        TextFormatter.getTipsSingularSuffix(Math.abs(tipsAmountLeft)));
            }
        } else if (amountLeft < 0 && tipsAmountLeft >= 0) {
            view.showAmountShortage(new DecimalFormat("##.##").format(Math.abs(amountLeft)), priceUnit, !autoApplySelectedPlans);
        } else if (amountLeft >= 0 && tipsAmountLeft < 0) {
            view.showTipsShortage(Integer.toString(Math.abs(tipsAmountLeft)),
                    TextFormatter.getTipsSingularSuffix(Math.abs(tipsAmountLeft)), !autoApplySelectedPlans);
        } else {
            view.showEnoughBalance(!autoApplySelectedPlans);
        }

        if (autoApplySelectedPlans) {
            view.onRemainderChecked();
        }
    }

    /**
     * Sends one Firebase PURCHASE event per plan in plansData, so it only fits basket-style
     * orders. The same Bundle is refilled each time, so every key is overwritten per plan. Spotify
     * subscriptions report a value of 0, and the currency is always EUR.
     */
    private void logPurchase(boolean success, boolean isSpotifySubscription) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFBAnalytics = FirebaseAnalytics.getInstance(this.context);
        for (PlansTabPlan plan : this.plansData.getOrderPlansInfo()) {
            bundle.putFloat(FirebaseAnalytics.Param.VALUE, isSpotifySubscription ? 0 : plan.getPrice());
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "EUR");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, plan.getName());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, planTypeLabel(plan));
            bundle.putBoolean("success", success);
            mFBAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        }
    }

    /**
     * Runs after a successful order. For promotions, baskets and offers it ticks the Spotify
     * switch from the item's type; for roaming (4) it fetches the roaming status instead. A
     * promotion matches "spotify" anywhere in its type, but an offer only matches an exact
     * "spotify".
     */
    private void updateSpotifySelection() {
        switch (this.orderType) {
            case 0:
                view.setSpotifyChecked(promotionDetails.getType().toLowerCase().contains("spotify"));
                break;
            case 1:
                view.setSpotifyChecked(plansData.isSpotifySelected());
                break;
            case 4:
                refreshRoaming();
                break;
            case 2:
            case 3:
                view.setSpotifyChecked(offerData.getDetails().getType().toLowerCase().equals("spotify"));
            default:

        }
    }

    /**
     * Fetches the account remainder, stores it for the check methods, and shows the current item's
     * price in money and tips.
     */
    void loadRemainder() {

        view.showProgress();
        view.clearOrderDetails();

        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();

        remainderSubscription = repository
                .getRemainder("Bearer " + token, phoneNumber)
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<Remainder>>() {
                    @Override
                    public void call(final NetworkResponse<Remainder> networkResponse) {

                        remainder = networkResponse.data;

                        // Offer tips may be null, so they are set to 0 in place; this way the
                        // Integer.toString and getTipsLabel calls below receive a number.
                        if (orderType == 3 || orderType == 2) {
                            offerData.getDetails().setPriceTips(offerData.getDetails().getPriceTips() != null ? offerData.getDetails().getPriceTips() : 0);
                        }

                        // The price text depends on orderType. A promotion's float goes through
                        // Float.toString, so 4.99 becomes "4.99". A basket or roaming price is
                        // formatted to two decimals in the default locale, so 4.5 becomes "4.50".
                        // An offer price is used as stored. Each then has its dots replaced with
                        // commas.
                        view.showPrice(orderType == 0 ? Float.toString(promotionDetails.getPrice()).replace(".", ",") :
                                        (orderType == 1 || orderType == 4 ? String.format(Locale.getDefault(),"%.2f",
                                                plansData.getBasketPrice()).replace(".", ",") : offerData.getDetails().getPrice().replace(".", ",")),
                                (orderType == 0 ? promotionDetails.getPriceUnits() :
                                        (orderType == 1 || orderType == 4 ? plansData.getPriceUnits() :
                                                offerData.getDetails().getPriceUnits())),
                                (orderType == 0 ? Integer.toString(promotionDetails.getPriceTips()) :
                                        (orderType == 1 || orderType == 4 ? Integer.toString(plansData.getBasketPriceInTips()) :
                                                Integer.toString(offerData.getDetails().getPriceTips()))),
                                TextFormatter.getTipsLabel(view.getContext2(),
                                        (orderType == 0 ? promotionDetails.getPriceTips() :
                                                (orderType == 1 || orderType == 4 ? plansData.getBasketPriceInTips() :
                                                        offerData.getDetails().getPriceTips())), true));
                        view.refreshOrderSummary();
                        view.hideProgress();
                        // Clearing the field marks the request finished, so subscribeAll will not
                        // restart it.
                        remainderSubscription.unsubscribe();
                        remainderSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (Constants.FALSE && throwable != null) {
                            throwable.printStackTrace();
                        }
                        // On failure the stored remainder is left unchanged, and the summary is
                        // still refreshed before the error message is shown.
                        view.refreshOrderSummary();
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        remainderSubscription.unsubscribe();
                        remainderSubscription = null;
                    }
                });
    }

    /**
     * Stores the chosen plans in plansData and asks it to recompute its price and then its Spotify
     * selection; the view is not updated here.
     */
    void applyPlans(ArrayList<PlansTabPlan> userOrderPlans, boolean autoApplySelectedPlans) {

        plansData.setPlansForOrder(userOrderPlans);
        plansData.updatePrice(autoApplySelectedPlans);
        plansData.updateSpotifySelected();
    }

    void checkBasket(final PlansTabData data) { //TODO remove duplication
        // The basket's Spotify flag is passed as checkRemainder's last argument, so a Spotify
        // basket takes the path that calls onRemainderChecked.
        checkRemainder(this.remainder, data.getBasketPrice(), data.getBasketPriceInTips(), data.getPriceUnits(), data.isSpotifySelected());
    }

    void checkPromotion(final PromotionDetails details) { //TODO remove duplication
        // Here a promotion counts as Spotify only when its type is exactly "spotify", unlike
        // updateSpotifySelection, which accepts any type containing it.
        checkRemainder(this.remainder, details.getPrice(), details.getPriceTips(), details.getPriceUnits(), details.getType().toLowerCase().equals("spotify"));

        // A promotion that is neither periodic nor one-time gets the many-time label, a
        // non-periodic one-time promotion gets the single-time label, and any periodic promotion
        // is labelled periodic.
        if (!details.isPeriodic() && !details.isOneTimeUse()) {
            view.showPromoType(ResourcesHandler.getResource("many time promo"));
        } else if (!details.isPeriodic() && details.isOneTimeUse()) {
            view.showPromoType(ResourcesHandler.getResource("single time promo"));
        } else if (!details.isPeriodic()) {
            return;
        } else {
            view.showPromoType(ResourcesHandler.getResource("periodic promo"));
        }
    }

    void checkOffer(final OfferData data) { //TODO remove duplication
        // The offer price is stored as text and parsed with Float.valueOf, which needs a dot
        // separator. Its tips are unboxed to an int here, so a null value must already have been
        // zeroed by loadRemainder.
        checkRemainder(this.remainder, Float.valueOf(data.getDetails().getPrice()), data.getDetails().getPriceTips(), data.getDetails().getPriceUnits(), data.getDetails().getType().toLowerCase().equals("spotify"));
    }

    /**
     * Orders the promotion by its id. The Spotify flag is sent as the isAutomated argument and
     * remembered, so subscribeAll can repeat the call with the same value.
     */
    void activatePromo(boolean isSpotifySubscription) {

        this.spotifySelected = isSpotifySubscription;

        view.showProgress();

        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();

        promoSubscription = repository
                .createOrder("Bearer " + token, phoneNumber, promotionDetails.getId(), isSpotifySubscription)
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(final NetworkResponse<String> purchaseInfo) {

                        // Any successful response counts as done; its content is not inspected.
                        updateSpotifySelection();
                        view.hideProgress();
                        promoSubscription.unsubscribe();
                        promoSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        promoSubscription.unsubscribe();
                        promoSubscription = null;
                    }
                });
    }

    /**
     * Follows the same flow as activatePromo but orders the offer's id. It stores the request in
     * promoSubscription too, so a newer call replaces the tracked one.
     */
    void activateOffer(boolean isSpotifySubscription) {

        this.spotifySelected = isSpotifySubscription;

        view.showProgress();

        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();

        promoSubscription = repository
                .createOrder("Bearer " + token, phoneNumber, offerData.getDetails().getId(), isSpotifySubscription)
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(final NetworkResponse<String> purchaseInfo) {

                        updateSpotifySelection();
                        view.hideProgress();
                        promoSubscription.unsubscribe();
                        promoSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        promoSubscription.unsubscribe();
                        promoSubscription = null;
                    }
                });
    }

    /**
     * Stops every pending request but leaves the fields set, so subscribeAll can spot interrupted
     * requests as non-null and unsubscribed.
     */
    void unsubscribeAll() {

        log("unsubscribe()");

        if (remainderSubscription != null) {
            remainderSubscription.unsubscribe();
        }

        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }

        if (promoSubscription != null) {
            promoSubscription.unsubscribe();
        }

        if (roamingSubscription != null) {
            roamingSubscription.unsubscribe();
        }
    }

    // Restarts the requests that were interrupted by unsubscribeAll()
    void subscribeAll() {

        log("subscribe()");

        if (remainderSubscription != null && remainderSubscription.isUnsubscribed()) {
            loadRemainder();
        }

        if (orderSubscription != null && orderSubscription.isUnsubscribed()) {
            // Offer types 2 and 3 restart the offer variants here and below; every other type
            // restarts the basket order and the promotion activation.
            if (orderType == 2 || orderType == 3) {
                orderOffer(spotifySelected);
            } else {
                orderBasket(spotifySelected);
            }
        }

        if (promoSubscription != null && promoSubscription.isUnsubscribed()) {
            if (orderType == 2 || orderType == 3) {
                activateOffer(spotifySelected);
            } else {
                activatePromo(spotifySelected);
            }
        }

        if (roamingSubscription != null && roamingSubscription.isUnsubscribed()) {
            refreshRoaming();
        }
    }

    /**
     * Orders a special offer through getOrderPlans. The third argument carries the amount: for a
     * Spotify subscription it is the price in tips; otherwise it is the price rounded half-up to
     * two decimals and printed as a double, so "4.995" becomes 5.00 and is sent as "5.0". The
     * offer details go as JSON in the plan-ids slot.
     */
    void orderOffer(boolean isSpotifySubscription) {

        this.spotifySelected = isSpotifySubscription;

        view.showProgress();

        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();
        final BigDecimal orderAmount = new BigDecimal(offerData.getDetails().getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);

        orderSubscription = repository
                .getOrderPlans(
                        "Bearer " + token,
                        phoneNumber,
                        isSpotifySubscription ? Integer.toString(offerData.getDetails().getPriceTips()) : Double.toString(orderAmount.doubleValue()),
                        isSpotifySubscription,
                        offerData.getDetails().toJsonString())
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<OrderPlansResponseData>>>() {
                    @Override
                    public void call(final NetworkResponse<ArrayList<OrderPlansResponseData>> purchaseInfo) {

                        // A null response, a response flagged unsuccessful and a thrown error each
                        // end with the progress hidden and an error message shown.
                        if (purchaseInfo != null) {
                            if (purchaseInfo.success) {
                                updateSpotifySelection();
                                view.hideProgress();
                            } else {
                                view.hideProgress();
                                view.showError(purchaseInfo.message);
                            }
                        } else {
                            view.hideProgress();
                            view.showError("TODO default error");
                        }

                        orderSubscription.unsubscribe();
                        orderSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        orderSubscription.unsubscribe();
                        orderSubscription = null;
                    }
                });
    }

    /**
     * Fetches the roaming status through cancelOrder and shows it as the purchase result.
     */
    void refreshRoaming() {
        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();
        view.showProgress();
        roamingSubscription = repository
                .cancelOrder("Bearer " + token, phoneNumber)
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(final NetworkResponse<String> cancelInfo) {

                        view.hideProgress();

                        String status = cancelInfo.data;
                        // Only these four statuses are accepted, in any letter case: "on" and
                        // "pending on" mean enabled, and "off" and "pending off" mean disabled.
                        if (status.toLowerCase().equals("on") || status.toLowerCase().equals("pending on") || status.toLowerCase().equals("off") || status.toLowerCase().equals("pending off")) {
                            log("Roaming enabled: " + (status.toLowerCase().equals("on") || status.toLowerCase().equals("pending on")));
                            view.showPurchaseResult(plansData.isSpotifySelected(), status.toLowerCase().equals("on") || status.toLowerCase().equals("pending on"));
                        } else {
                            // This return comes before the field is cleared, so
                            // roamingSubscription stays set, and after an unsubscribeAll the next
                            // subscribeAll fetches the status again.
                            view.showError(ResourcesHandler.getResource("ExecutionFailed"));
                            return;
                        }

                        roamingSubscription.unsubscribe();
                        roamingSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                        // On a request error the result is still shown as enabled, before the
                        // error message appears.
                        view.showPurchaseResult(plansData.isSpotifySelected(), true);
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        roamingSubscription.unsubscribe();
                        roamingSubscription = null;
                    }
                });
    }

    /**
     * Orders the basket in the same way as orderOffer. The float goes through Float.toString
     * before BigDecimal, so rounding starts from the printed decimal: 9.995f gives "9.995", which
     * rounds half-up to 10.00 and is sent as "10.0".
     */
    void orderBasket(boolean isSpotifySubscription) {

        this.spotifySelected = isSpotifySubscription;

        view.showProgress();

        final String phoneNumber = userData.getNumber();
        final String token = userData.getAccessToken();
        final BigDecimal orderAmount = new BigDecimal(Float.toString(plansData.getBasketPrice())).setScale(2, BigDecimal.ROUND_HALF_UP);
        orderSubscription = repository
                .getOrderPlans(
                        "Bearer " + token,
                        phoneNumber,
                        isSpotifySubscription ? Integer.toString(plansData.getBasketPriceInTips()) : Double.toString(orderAmount.doubleValue()),
                        isSpotifySubscription,
                        plansData.getPlansForOrderDataAsString())
                .observeOn(this.scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<OrderPlansResponseData>>>() {
                    @Override
                    public void call(final NetworkResponse<ArrayList<OrderPlansResponseData>> purchaseInfo) {

                        if (purchaseInfo != null) {
                            if (purchaseInfo.success) {
                                // Analytics is logged both on success and on a response flagged
                                // unsuccessful, but not on a null response or a thrown error.
                                logPurchase(true, spotifySelected);
                                updateSpotifySelection();
                                view.hideProgress();
                            } else {
                                logPurchase(false, spotifySelected);
                                view.hideProgress();
                                view.showError(purchaseInfo.message);
                            }
                        } else {
                            view.hideProgress();
                            view.showError("TODO default error");
                        }

                        orderSubscription.unsubscribe();
                        orderSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        orderSubscription.unsubscribe();
                        orderSubscription = null;
                    }
                });
    }
}
