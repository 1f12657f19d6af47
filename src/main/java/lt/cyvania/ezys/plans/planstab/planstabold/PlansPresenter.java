/*
 * Presents the plans tab: loads the subscriber's plans over the network, sorts them into bundle,
 * voice, data and promo lists, and keeps selections and the order total in step with the screen.
 * loadData fetches through the cart with the stored number and access token, fills the cart's four
 * lists and shows only the non-empty ones. The select, deselect and query methods read and change
 * selection state held in the cart, then ask the view to redraw the affected lists. Each selection
 * change ends in calculateTotalAmount, which refreshes the cart and pushes the formatted total and
 * button state to the footer. unsubscribe and subscribe let a load interrupted by a lifecycle
 * pause be restarted.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import android.content.Context;

import java.util.ArrayList;

import lt.cyvania.ezys.DebugFlags;
import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

import rx.Subscription;
import rx.Scheduler;
import rx.functions.Action1;

public class PlansPresenter {
    /**
     * Tag shared by every log line and debug entry written from this presenter.
     */
    private static final String TAG = "c";

    private final Context context;
    private final UserDataHolder userDataHolder;
    private final Scheduler scheduler;
    /**
     * Holds the fetched plans and all selection state; the presenter only reads and changes them
     * through this object.
     */
    private final PlansTabView cart;
    private OrderServicesFooterView view;
    private FloatValidatorImpl floatValidator;

    /**
     * Set by loadData and cleared by both callbacks, so it is non-null only while a request is
     * pending or after unsubscribe() cut one short.
     */
    private Subscription subscription;

    public PlansPresenter(Context context, UserDataHolder userDataHolder, Scheduler scheduler,
            PlansTabView cart, OrderServicesFooterView view,
            FloatValidatorImpl floatValidator) {
        log("PlansPresenter()");
        this.context = context;
        this.view = view;
        this.floatValidator = floatValidator;
        this.cart = cart;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    /**
     * Clears the cart selection, then shows the promo list only if the cart still reports selected
     * plans.
     */
    private void updateEmptyState() {
        cart.clearSelection();
        view.notifyPromoPlansListChanged();

        if (cart.getSelectedPlans().size() == 0) view.hidePromoPlansList();
        else view.showPromoPlansList();
    }

    public void loadData() {
        log("getData()");
        // Every list and the footer are hidden while the request runs; the callbacks below show
        // them again.
        view.showProgress();

        view.hideBundlePlansList();
        view.hideVoicePlansList();
        view.hideDataPlansList();
        view.hidePromoPlansList();
        view.hideOrderServicesFooter();

        String msisdn = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();

        // The access token is sent with a "Bearer " prefix, and observeOn makes both callbacks run
        // on the injected scheduler, where the view is updated.
        subscription = cart.fetchPlans("Bearer " + accessToken, msisdn)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<PlansTabPlan>>>() {
                    @Override
                    public void call(NetworkResponse<ArrayList<PlansTabPlan>> response) {
                        LoggingHelper.AddDebugInfo(TAG, "Network request successful");

                        // Each group has its own counter, so a plan's position is its row in its
                        // own list, not in the response. E.g. [voice sub 1, voice sub 2, voice sub
                        // 1, data] gives voice rows 0 and 1, bundle row 0 and data row 0.
                        int voiceIndex = 0;
                        int bundleIndex = 0;
                        int dataIndex = 0;
                        int promoIndex = 0;

                        for (PlansTabPlan plan : response.data) {
                            // Plans with a null type or a type other than voice, data or promo are
                            // left out of every list.
                            if (plan.getType() != null) {
                                switch (plan.getType()) {
                                    case "voice":

                                        // subType Bundle
                                        if (plan.getSubType() == 2) {
                                            plan.setPositionInList(bundleIndex);
                                            // The cheaper-plan info gets the same row number as
                                            // its parent plan, so both point back to the same list
                                            // entry.
                                            if (plan.getCheaperPlanInfo() != null) {
                                                plan.getCheaperPlanInfo().setPositionInList(bundleIndex);
                                            }
                                            cart.addBundlePlan(plan);
                                            bundleIndex++;
                                        } else {
                                            // subType Voice
                                            plan.setPositionInList(voiceIndex);
                                            if (plan.getCheaperPlanInfo() != null) {
                                                plan.getCheaperPlanInfo().setPositionInList(voiceIndex);
                                            }
                                            cart.addVoicePlan(plan);
                                            voiceIndex++;
                                        }

                                        break;
                                    case "data":
                                        plan.setPositionInList(dataIndex);
                                        if (plan.getCheaperPlanInfo() != null) {
                                            plan.getCheaperPlanInfo().setPositionInList(dataIndex);
                                        }
                                        cart.addDataPlan(plan);
                                        dataIndex++;
                                        break;
                                    case "promo":
                                        plan.setPositionInList(promoIndex);
                                        if (plan.getCheaperPlanInfo() != null) {
                                            plan.getCheaperPlanInfo().setPositionInList(promoIndex);
                                        }
                                        cart.addPromoPlan(plan);
                                        promoIndex++;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // Check lists sizes for visibility
                        if (cart.getBundlePlans().size() == 0) view.hideBundlePlansList();
                        else {
                            view.showBundlePlansList();
                            view.setBundlePlansListAdapterData(cart.getBundlePlans());
                        }

                        if (cart.getVoicePlans().size() == 0) view.hideVoicePlansList();
                        else {
                            view.showVoicePlansList();
                            view.setVoicePlansListAdapterData(cart.getVoicePlans());
                        }

                        if (cart.getDataPlans().size() == 0) view.hideDataPlansList();
                        else {
                            view.showDataPlansList();
                            view.setDataPlansListAdapterData(cart.getDataPlans());
                        }

                        // Promo list visibility and contents come from cart.getSelectedPlans(),
                        // not from getPromoPlans().
                        if (cart.getSelectedPlans().size() == 0) view.hidePromoPlansList();
                        else {
                            view.showPromoPlansList();
                            view.setPromoPlansListAdapterData(cart.getSelectedPlans());
                        }

                        view.showOrderServicesFooter();
                        view.hideProgress();
                        view.refreshPlansFragment();
                        // Dropping the reference after completion means a later subscribe() will
                        // not fetch again.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stack trace is printed only when this debug flag is set; the footer,
                        // progress and message handling below run either way.
                        if (DebugFlags.FALSE)
                            if (throwable != null) throwable.printStackTrace();

                        view.showOrderServicesFooter();
                        view.hideProgress();
                        view.showErrorMessage(throwable.getMessage());
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    /**
     * Applies a tap on a plan row. Voice and bundle are one group: choosing a bundle clears the
     * voice choice (-1) and the reverse, and a position past the end of the list clears that
     * group's choice. A promo position out of range changes nothing. Any non-empty type, even an
     * unknown one, recomputes the total.
     */
    public void selectPlan(String type, int listPosition, Integer subType) {
        if (type != null && type.length() > 0) {
            switch (type) {
                case "voice":
                    // Check subType (Voice or Bundle)
                    if (subType == 2) {
                        if (listPosition < cart.getBundlePlans().size()) {
                            cart.selectBundlePlan(listPosition);
                            cart.selectVoicePlan(-1);
                        } else {
                            cart.selectBundlePlan(-1);
                        }
                    } else {
                        if (listPosition < cart.getVoicePlans().size()) {
                            cart.selectVoicePlan(listPosition);
                            cart.selectBundlePlan(-1);
                        } else {
                            cart.selectVoicePlan(-1);
                        }
                    }

                    view.notifyBundlePlansListChanged();
                    view.notifyVoicePlansListChanged();
                    view.notifyDataPlansListChanged();
                    updateEmptyState();
                    break;
                case "data":
                    if (listPosition < cart.getDataPlans().size()) {
                        cart.selectDataPlan(listPosition);
                        view.notifyDataPlansListChanged();
                        updateEmptyState();
                    } else {
                        cart.selectDataPlan(-1);
                        view.notifyDataPlansListChanged();
                        updateEmptyState();
                    }
                    break;
                case "promo":
                    if (listPosition < cart.getPromoPlans().size()) {
                        cart.selectPromoPlan(listPosition);
                    }
                    view.notifyPromoPlansListChanged();
                    break;
                default:
                    break;
            }

            calculateTotalAmount();
        }
    }

    public void refreshView() {
        view.openOrderScreen();
    }

    /**
     * Clears the single choice for voice, bundle or data by setting it to -1; for promo, a
     * position in range is handed to cart.selectOrderPlan. The total is recomputed afterwards as
     * in selectPlan.
     */
    public void deselectPlan(String type, int listPosition, Integer subType) {
        if (type != null && type.length() > 0) {
            switch (type) {
                case "voice":
                    // Check subType (Voice or Bundle)
                    if (subType == 2) {
                        cart.selectBundlePlan(-1);
                        view.notifyBundlePlansListChanged();
                        view.notifyDataPlansListChanged();
                        updateEmptyState();
                    } else {
                        cart.selectVoicePlan(-1);
                        view.notifyVoicePlansListChanged();
                        view.notifyDataPlansListChanged();
                        updateEmptyState();
                    }
                    break;
                case "data":
                    cart.selectDataPlan(-1);
                    view.notifyDataPlansListChanged();
                    updateEmptyState();
                    break;
                case "promo":
                    if (listPosition < cart.getPromoPlans().size()) {
                        cart.selectOrderPlan(listPosition);
                    }
                    view.notifyPromoPlansListChanged();
                    break;
                default:
                    break;
            }

            calculateTotalAmount();
        }
    }

    /**
     * True when the cart reports the voice or bundle group as visible; data and promo are not
     * considered.
     */
    public boolean hasSelection() {
        return cart.isVoiceVisible() || cart.isBundleVisible();
    }

    /**
     * Voice, bundle and data each compare one value from the cart against the position, so at most
     * one row per group matches. Promo checks membership in the cart's selected index collection,
     * so several promo rows can be selected at once.
     */
    public boolean isPlanSelected(String type, int position, Integer subType) {
        boolean activated = false;

        if (type != null && type.length() > 0) {
            switch (type) {
                case "voice":
                    // Check subType (Voice or Bundle)
                    if (subType == 2) {
                        if (cart.getBundleCount() == position) activated = true;
                    } else {
                        if (cart.getVoiceCount() == position) activated = true;
                    }
                    break;
                case "data":
                    if (cart.getDataCount() == position) activated = true;
                    break;
                case "promo":
                    activated = cart.getSelectedIndexes().contains(position);
                    break;
                default:
                    break;
            }
        }

        return activated;
    }

    public void calculateTotalAmount() {
        log("calculateTotalAmount()");

        // The cart is refreshed first so the total read below reflects the latest selection.
        cart.refreshPlans();

        if (floatValidator.isValid(cart.getTotalAmount())) {
            // The button label is the formatted total; it is enabled only when the total is not
            // negative and cart.isLoading() is true.
            view.setOrderButtonState(FloatHelper.format(context, cart.getTotalAmount(), true),
                    cart.getTotalAmount() >= 0f && cart.isLoading());
        } else log("amount not valid");
    }

    public PlansTabData getPlansTabData() {
        return cart.getPlansData();
    }

    public void unsubscribe() {
        log("unsubscribe()");
        // The reference is kept after unsubscribing so subscribe() can tell that a load was cut
        // short.
        if (subscription != null) subscription.unsubscribe();
    }

    public void subscribe() {
        log("subscribe()");
        // Reloads only when a pending request was cancelled by unsubscribe(); a finished or failed
        // load has set the field to null, and a running one is not yet unsubscribed.
        if (subscription != null && subscription.isUnsubscribed()) loadData();
    }
}
