/*
 * Drives the plan-selection tab. displayPlans sorts the incoming plans into model lists by type
 * and subtype, then shows the two voice sections. onStart shows the data and promo sections. The
 * selection callbacks update the model, redraw the view and recompute the total. Between calls the
 * presenter shares the model, the view and the ready flag. Voice plans use subtype 2 for the
 * primary list, 3 for the secondary list and 1 for call plans; the subtype is unboxed, so it must
 * be non-null for voice rows.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import android.content.Context;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public class SetPlanTabPresenter {

    private static final String TAG = "c";
    private final Context context;
    /**
     * Receives the sorted plan lists and the selections; all list, position, flag and price
     * queries below go through it.
     */
    private final SetPlansTabView model;

    private SetPlanTabView view;
    private FloatValidatorImpl validator;

    private ArrayList<PlansTabPlan> plans;

    /**
     * False until onStart runs; while false, refreshViews leaves the promo section's visibility
     * untouched.
     */
    private boolean ready;

    public SetPlanTabPresenter(final Context context, final SetPlansTabView model, final SetPlanTabView view, final FloatValidatorImpl validator, final ArrayList<PlansTabPlan> plans) {
        this.context = context;
        this.view = view;
        this.validator = validator;

        this.model = model;

        this.plans = plans;
    }

    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    /**
     * Common redraw after a selection change: clears the model's plans and every view selection,
     * then, once ready, shows the promo section only when the model reports selected plans.
     */
    private void refreshViews() {
        model.clearPlans();
        view.clearAllSelections();
        if (ready) {
            if (model.getSelectedPlans().size() == 0) {
                view.hidePromoSection();
            } else {
                view.showPromoSection();
            }
        }
    }

    /**
     * onStart later shows the data list from the data plans this loop adds to the model.
     */
    public void displayPlans() {
        //--- hide all sections at the beginning
        view.hidePrimaryVoiceSection();
        view.hideSecondaryVoiceSection();
        view.hideDataSection();
        view.hidePromoSection();

        //--- set initial positions in each list
        int dataPosition = 0;
        int promoPosition = 0;
        int bundlePosition = 0;
        int bundleMiniPosition = 0;

        // Each list keeps its own counter, so positions restart at 0 per list: plans data,
        // voice/2, data give the data plans positions 0 and 1 and the bundle plan 0. A plan's
        // cheaper-plan info, if present, gets the same position. Plans with a null or unmatched
        // type, and voice plans of other subtypes, are skipped; subtype 1 call plans get no
        // position.
        for (PlansTabPlan plan : plans) {
            if (plan.getType() != null) {
                switch (plan.getType()) {
                    case "voice":
                        if (plan.getSubType() == 2) {
                            plan.setPositionInList(bundlePosition);
                            if (plan.getCheaperPlanInfo() != null) {
                                plan.getCheaperPlanInfo().setPositionInList(bundlePosition);
                            }
                            model.addBundlePlan(plan);
                            bundlePosition++;
                        } else if (plan.getSubType() == 3) {
                            plan.setPositionInList(bundleMiniPosition);
                            if (plan.getCheaperPlanInfo() != null) {
                                plan.getCheaperPlanInfo().setPositionInList(bundleMiniPosition);
                            }
                            model.addBundleMiniPlan(plan);
                            bundleMiniPosition++;
                        } else if (plan.getSubType() == 1) {
                            model.addCallPlan(plan);
                        }
                        break;
                    case "data":
                        plan.setPositionInList(dataPosition);
                        if (plan.getCheaperPlanInfo() != null) {
                            plan.getCheaperPlanInfo().setPositionInList(dataPosition);
                        }
                        model.addDataPlan(plan);
                        dataPosition++;
                        break;
                    case "promo":
                        plan.setPositionInList(promoPosition);
                        if (plan.getCheaperPlanInfo() != null) {
                            plan.getCheaperPlanInfo().setPositionInList(promoPosition);
                        }
                        model.addPromoPlan(plan);
                        promoPosition++;
                        break;
                }
            }
        }

        //--- display plans
        if (model.getBundlePlans().size() == 0) {
            view.hidePrimaryVoiceSection();
        } else {
            view.showPrimaryVoiceSection();
            view.showPrimaryVoiceList(model.getBundlePlans());
        }

        if (model.getBundleMiniPlans().size() == 0) {
            view.hideSecondaryVoiceSection();
        } else {
            view.showSecondaryVoiceSection();
            view.showSecondaryVoiceList(model.getBundleMiniPlans());
        }

        view.hideLoading();

        view.updateTotalAmount();
    }

    /**
     * A null or empty type does nothing, not even a total recalculation; only the upper bound of
     * position is checked against each list's size.
     */
    public void onPlanSelected(String type, int position, Integer subType) {
        //--- handle primary and secondary voice selection
        if (type != null && (type.length() > 0)) {
            switch (type) {
                case "voice":
                    // Primary and secondary voice selections exclude each other, so choosing one
                    // passes -1 for the other. A position at or past the list end, e.g. 3 with
                    // three bundle plans, passes -1 instead of selecting.
                    if (subType == 2) {
                        if (position < model.getBundlePlans().size()) {
                            model.selectBundlePlan(position);
                            model.selectBundleMiniPlan(-1);
                        } else {
                            model.selectBundlePlan(-1);
                        }
                    } else if (subType == 3) {
                        //--- selecting a secondary voice plan clears the primary one
                        if (position < model.getBundleMiniPlans().size()) {
                            model.selectBundleMiniPlan(position);
                            model.selectBundlePlan(-1);
                        } else {
                            model.selectBundleMiniPlan(-1);
                        }
                    }
                    //--- refresh view to enforce proper view selection
                    view.clearVoiceSelection();
                    view.clearSecondaryVoiceSelection();
                    view.refreshSelections();
                    refreshViews();
                    break;
                case "promo":
                    // Promo positions are selected without clearing earlier ones, and this branch
                    // does not call refreshViews, so the promo section's visibility is not updated
                    // here.
                    if (position < model.getPromoPlans().size()) {
                        model.selectPromoPlan(position);
                    }
                    view.clearAllSelections();
                    break;
                case "data":
                    if (position < model.getDataPlans().size()) {
                        model.selectDataPlan(position);
                        //--- refresh view to enforce proper view selection
                        view.refreshSelections();
                        refreshViews();
                    } else {
                        model.selectDataPlan(-1);
                        //--- refresh view to enforce proper view selection
                        view.refreshSelections();
                        refreshViews();
                    }
                    break;
            }
            calculateTotalAmount();
        }
    }

    /**
     * Sets ready first so later refreshViews calls keep the promo section in step with the
     * selection. The promo list shown is the model's selected plans, not all promo plans.
     */
    public void onStart() {
        ready = true;
        if (model.getDataPlans().size() == 0)
            view.hideDataSection();
        else {
            view.showDataSection();
            view.showDataList(model.getDataPlans());
            view.notifyListsChanged();
        }

        if (model.getSelectedPlans().size() == 0)
            view.hidePromoSection();
        else {
            view.showPromoSection();
            view.showPromoList(model.getSelectedPlans());
            view.notifyListsChanged();
        }
    }

    /**
     * Voice and data clear their selection with -1 whatever the position, while promo removes only
     * the given position when it lies below the list size.
     */
    public void onPlanDeselected(String type, int position, Integer subType) {
        if (type != null && (type.length() > 0)) {
            switch (type) {
                case "voice":
                    if (subType == 2) {
                        model.selectBundlePlan(-1);
                        //--- refresh view to enforce proper view selection
                        view.clearVoiceSelection();
                    } else if (subType == 3) {
                        model.selectBundleMiniPlan(-1);
                        //--- refresh view to enforce proper view selection
                        view.clearSecondaryVoiceSelection();
                    }
                    view.refreshSelections();
                    refreshViews();
                    break;
                case "promo":
                    if (position < model.getPromoPlans().size()) {
                        model.deselectPromoPlan(position);
                    }
                    view.clearAllSelections();
                    break;
                case "data":
                    model.selectDataPlan(-1);
                    //--- refresh view to enforce proper view selection
                    view.refreshSelections();
                    refreshViews();
                    break;
            }
            calculateTotalAmount();
        }
    }

    /**
     * Clears the primary voice, secondary voice and data selections but leaves promo selections in
     * the model, then redraws; unlike the callbacks it does not recompute the total.
     */
    public void reset() {
        model.selectBundlePlan(-1);
        model.selectBundleMiniPlan(-1);
        model.selectDataPlan(-1);
        model.showMessage();
        view.clearVoiceSelection();
        view.clearSecondaryVoiceSelection();
        view.refreshSelections();
        view.clearAllSelections();
        refreshViews();
    }

    /**
     * Compares a row's position with the model's stored position; for voice, any subtype other
     * than 2, including 1, is checked against the secondary position. Promo rows are checked by
     * membership in the model's position collection.
     */
    public boolean isPlanSelected(String type, int position, Integer subType) {
        if (type == null || type.length() <= 0)
            return false;
        switch (type) {
            case "voice":
                if (subType == 2) {
                    return model.getBundlePosition() == position;
                } else {
                    return model.getBundleMiniPosition() == position;
                }
            case "data":
                return model.getDataPosition() == position;
            case "promo":
                return model.getPromoPositions().contains(position);
        }
        return false;
    }

    public boolean hasSelection() {
        return model.isDataLoaded() || model.isBundleLoaded() || model.isSelectedPlansVisible();
    }

    public boolean canProceed() {
        return model.isPromoLoaded();
    }

    /**
     * Shows the price only if the validator accepts it; otherwise only a log line is written and
     * the displayed total stays as it was. The hint flag is true only for a non-negative price
     * while the model's message is visible: 0 with the message visible shows it, -1 never does.
     */
    public void calculateTotalAmount() {
        log("calculateTotalAmount()");
        model.refreshPlans();
        if (validator.isValid(model.getPlanPriceScale())) {
            view.showTotal(FloatHelper.format(context, model.getPlanPriceScale(), true),
                    model.getPlanPriceScale() >= 0 && model.isMessageVisible());
        } else {
            log("amount not valid");
        }
    }

    public PlansTabData getPlansTabData() {
        return model.getPlansTabData();
    }
}
