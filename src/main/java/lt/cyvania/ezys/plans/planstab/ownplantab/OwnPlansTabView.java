/*
 * Declares a plan list view contract. For voice, data, promo and selected plans it offers a getter
 * plus selection and click (or change and add) callbacks. It also covers bulk operations (refresh,
 * remove, clear) and queries about order state and totals.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

/**
 * Plans are grouped into voice, data, promo and selected lists, each with its own callbacks.
 */
public interface OwnPlansTabView {
    ArrayList<PlansTabPlan> getVoicePlans();
    void onVoicePlanSelected(int position);
    void onVoicePlanClicked(PlansTabPlan planData);
    ArrayList<PlansTabPlan> getDataPlans();
    void onDataPlanSelected(int position);
    void onDataPlanClicked(PlansTabPlan planData);
    ArrayList<PlansTabPlan> getPromoPlans();
    void onPromoPlanSelected(int position);
    void onPromoPlanClicked(PlansTabPlan planData);
    ArrayList<PlansTabPlan> getSelectedPlans();
    void onSelectedPlanChanged(int position);
    void onSelectedPlanAdded(PlansTabPlan planData);
    void refreshPlans();
    void removePlan(PlansTabPlan planData);
    void clearPlans();
    int getPlansCount();
    int getCurrentPlanType();
    ArrayList<Integer> getPositionList();
    boolean isOrderable();
    void confirmOrder();
    float getTotalPrice();
    PlansTabData getPlansData();
    boolean hasPlans();
    boolean isLoading();
}
