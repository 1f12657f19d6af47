package lt.cyvania.ezys.plans.planstab.setplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

/**
 * Operations the set-plans tab screen offers. The bundle, bundle mini, data, promo and selected
 * plan groups each expose their list, plus add and remove by position.
 */
public interface SetPlansTabView {

    float getPlanPriceScale();

    ArrayList<PlansTabPlan> getBundlePlans();
    void                    removeBundlePlan(int position);
    void                    addBundlePlan(PlansTabPlan bundlePlan);
    int getBundlePosition();
    boolean isBundleLoaded();

    ArrayList<PlansTabPlan> getBundleMiniPlans();
    void                    removeBundleMiniPlan(int position);
    void                    addBundleMiniPlan(PlansTabPlan bundleMiniPlan);
    int getBundleMiniPosition();

    ArrayList<PlansTabPlan> getDataPlans();
    void                    removeDataPlan(int position);
    void                    addDataPlan(PlansTabPlan bundlePlan);
    int getDataPosition();
    boolean isDataLoaded();

    ArrayList<PlansTabPlan> getPromoPlans();
    void                    removePromoPlan(int position);
    void                    addPromoPlan(PlansTabPlan bundlePlan);
    /**
     * The promo group reports a list of positions, where the other groups report a single
     * position.
     */
    ArrayList<Integer>      getPromoPositions();
    boolean isPromoLoaded();

    void refreshPlans();
    void clearPlans();
    void showMessage();
    boolean isMessageVisible();
    PlansTabData getPlansTabData();

    ArrayList<PlansTabPlan>  getSelectedPlans();
    void removeSelectedPlan(int position);
    void addSelectedPlan(PlansTabPlan selectedPlan);
    boolean isSelectedPlansVisible();
}
