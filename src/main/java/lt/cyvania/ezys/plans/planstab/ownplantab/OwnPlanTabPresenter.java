/*
 * Drives a plan-picking screen by splitting a list of plans into promo, data and voice groups and
 * pushing each into a shared state object, then showing or hiding each view section by what that
 * state holds. The state object keeps the lists, the chosen indexes and the order total, and it is
 * queried again after every change. Selection and removal callbacks are keyed by a section string
 * and a row index; each one updates state, clears the matching view selection, sets promo
 * visibility again and recomputes the total. isItemSelected reads the same state to say whether a
 * row should be drawn as chosen.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import android.content.Context;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public class OwnPlanTabPresenter {
    /**
     * Used only as the tag for logDebug output.
     */
    private static final String TAG = "c";

    /**
     * Holds plan lists, selected indexes and the total; the presenter keeps no selection state of
     * its own.
     */
    private final OwnPlansTabView state;
    private OwnPlanTabView view;
    private final Context context;
    private FloatValidatorImpl validator;
    private ArrayList<PlansTabPlan> plans;

    public OwnPlanTabPresenter(Context context, OwnPlansTabView ownPlansTabView, OwnPlanTabView view, FloatValidatorImpl validator, ArrayList<PlansTabPlan> arrayList) {
        this.context = context;
        this.view = view;
        this.validator = validator;
        this.state = ownPlansTabView;
        plans = arrayList;
    }

    private void logDebug(String s) {
        LoggingHelper.AddCLDebugInfo(TAG, s);
    }

    /**
     * Refreshes state before reading it, so promo visibility follows the selected-plans list as it
     * is after the latest change.
     */
    private void refreshEmptyState() {
        state.refreshPlans();
        view.clearPromoSelection();
        if (state.getSelectedPlans().size() == 0) {
            view.hidePromoSection();
        } else {
            view.showPromoSection();
        }
    }

    /**
     * All three sections start hidden, and each one is shown again only when its state list is
     * non-empty, so an empty group never stays visible.
     */
    public void distributePlans() {
        view.hideVoiceSection();
        view.hideDataSection();
        view.hidePromoSection();
        // Each type has its own counter, so positions start at 0 for each group; for the order
        // data, promo, data the positions are 0, 0, 1.
        int dataIndex = 0;
        int promoIndex = 0;
        int voiceIndex = 0;
        for (PlansTabPlan planInfo : plans) {
            // Plans with a null type are skipped, and type strings matching no case fall through
            // the switch unchanged.
            if (planInfo.getType() != null) {
                switch (planInfo.getType()) {
                    case "promo":
                        planInfo.setPositionInList(promoIndex);
                        // The cheaper variant gets the same position, so both map to one row.
                        if (planInfo.getCheaperPlanInfo() != null) planInfo.getCheaperPlanInfo().setPositionInList(promoIndex);
                        state.removePlan(planInfo);
                        promoIndex++;
                        break;
                    case "data":
                        planInfo.setPositionInList(dataIndex);
                        if (planInfo.getCheaperPlanInfo() != null) planInfo.getCheaperPlanInfo().setPositionInList(dataIndex);
                        state.onSelectedPlanAdded(planInfo);
                        dataIndex++;
                        break;
                    case "voice":
                        // Only subtype 1 receives a position and advances voiceIndex; subtypes 2
                        // and 3 are handed to state without a position.
                        if (planInfo.getSubType() == 1) {
                            planInfo.setPositionInList(voiceIndex);
                            if (planInfo.getCheaperPlanInfo() != null) planInfo.getCheaperPlanInfo().setPositionInList(voiceIndex);
                            state.onPromoPlanClicked(planInfo);
                            voiceIndex++;
                        } else if (planInfo.getSubType() == 2) {
                            state.onVoicePlanClicked(planInfo);
                        } else if (planInfo.getSubType() == 3) {
                            state.onDataPlanClicked(planInfo);
                        }
                        break;
                }
            }
        }
        // Visibility is decided from the state lists after routing, not from the local counters.
        if (state.getVoicePlans().size() == 0) {
            view.hideVoiceSection();
        } else {
            view.showVoiceSection();
            view.showVoicePlans(state.getVoicePlans());
        }

        if (state.getDataPlans().size() == 0) {
            view.hideDataSection();
        } else {
            view.showDataSection();
            view.showDataPlans(state.getDataPlans());
        }

        if (state.getSelectedPlans().size() == 0) {
            view.hidePromoSection();
        } else {
            view.showPromoSection();
            view.showPromoPlans(state.getSelectedPlans());
        }

        // Progress is hidden and content shown only after every section has been set.
        view.hideProgress();
        view.showContent();
    }

    /**
     * A null or empty section does nothing, not even a total update; an unknown section still
     * recomputes the total.
     */
    public void onItemSelected(String section, int index, Integer subType) {
        if (section != null && section.length() > 0) {
            switch (section) {
                case "promo":
                    // An index past the end leaves the promo selection unchanged rather than
                    // clearing it.
                    if (index < state.getPromoPlans().size()) {
                        state.onPromoPlanSelected(index);
                    }
                    view.clearPromoSelection();
                    break;
                case "data":
                    if (index < state.getDataPlans().size()) {
                        state.onDataPlanSelected(index);
                        view.clearDataSelection();
                        refreshEmptyState();
                    } else {
                        // An index past the end is passed to state as -1, which clears the data
                        // choice.
                        state.onDataPlanSelected(-1);
                        view.clearDataSelection();
                        refreshEmptyState();
                    }
                    break;
                case "voice":
                    // subType is unboxed here, so a null subType for the voice section throws
                    // NullPointerException.
                    if (subType == 1) {
                        if (index < state.getVoicePlans().size()) {
                            state.onVoicePlanSelected(index);
                        } else {
                            state.onVoicePlanSelected(-1);
                        }
                    }
                    view.clearVoiceSelection();
                    view.clearDataSelection();
                    refreshEmptyState();
                    break;
            }
            updateTotalAmount();
        }
    }

    /**
     * Resets both voice and data indexes to -1 and then empties the plans before the views are
     * cleared.
     */
    public void clearSelection() {
        state.onVoicePlanSelected(-1);
        state.onDataPlanSelected(-1);
        state.clearPlans();
        view.clearVoiceSelection();
        view.clearDataSelection();
        view.clearPromoSelection();
        refreshEmptyState();
    }

    /**
     * Mirrors onItemSelected, but data removal always clears the data choice whatever the index.
     */
    public void onItemRemoved(String section, int index, Integer subType) {
        if (section != null && section.length() > 0) {
            switch (section) {
                case "promo":
                    if (index < state.getPromoPlans().size()) {
                        state.onSelectedPlanChanged(index);
                    }
                    view.clearPromoSelection();
                    break;
                case "data":
                    state.onDataPlanSelected(-1);
                    view.clearDataSelection();
                    refreshEmptyState();
                    break;
                case "voice":
                    // Only subtype 1 clears the voice choice; other subtypes still clear data
                    // selection and refresh.
                    if (subType == 1) {
                        state.onVoicePlanSelected(-1);
                        view.clearVoiceSelection();
                    }
                    view.clearDataSelection();
                    refreshEmptyState();
                    break;
            }
            updateTotalAmount();
        }
    }

    public boolean canProceed() {
        return state.isOrderable();
    }

    /**
     * Returns false for a null or empty section or an unknown one.
     */
    public boolean isItemSelected(String section, int index, Integer subType) {
        boolean selected = false;
        if (section != null && section.length() > 0) {
            switch (section) {
                case "promo":
                    selected = state.getPositionList().contains(index);
                    break;
                case "voice":
                    if (subType == 1) {
                        // The break sits inside the if, so other voice subtypes fall through to
                        // the data comparison.
                        selected = state.getPlansCount() == index;
                        break;
                    }
                    // other voice sub types are checked like data plans
                case "data":
                    selected = state.getCurrentPlanType() == index;
                    break;
            }
        }
        return selected;
    }

    public boolean canSubmit() {
        return state.isLoading();
    }

    /**
     * confirmOrder runs first so that getTotalPrice reflects the current selection.
     */
    public void updateTotalAmount() {
        logDebug("calculateTotalAmount()");
        state.confirmOrder();
        // When the amount fails validation it is only logged, and the view keeps whatever total it
        // last showed.
        if (validator.isValid(Float.valueOf(state.getTotalPrice()))) {
            // The total is enabled only when it is zero or more and state has plans.
            view.showTotal(FloatHelper.format(context, state.getTotalPrice(), true), state.getTotalPrice() >= 0.0f && state.hasPlans());
        } else {
            logDebug("amount not valid");
        }
    }

    public PlansTabData getPlansData() {
        return state.getPlansData();
    }
}
