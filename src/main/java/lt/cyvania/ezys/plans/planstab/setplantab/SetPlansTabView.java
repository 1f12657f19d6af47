/*
 * Declares what the set-plans tab screen exposes to its callers: a price scale, per-group plan
 * lists with add and select operations, and the current selection of each group. Screen-wide calls
 * refresh or clear the plans, show a message, and return the tab's PlansTabData.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

/**
 * Operations the set-plans tab screen offers. The bundle, bundle mini, data, promo and selected
 * plan groups each expose their list, plus add, and select by position.
 */
public interface SetPlansTabView {

    float getPlanPriceScale();

    /**
     * Returns the group's whole list as a mutable ArrayList.
     */
    ArrayList<PlansTabPlan> getBundlePlans();
    void                    selectBundlePlan(int position);
    void                    addBundlePlan(PlansTabPlan bundlePlan);
    /**
     * The bundle, bundle mini and data groups report one selected position each as an int.
     */
    int getBundlePosition();
    /**
     * Load flags exist for the bundle, data and promo groups, but not for bundle mini.
     */
    boolean isBundleLoaded();

    ArrayList<PlansTabPlan> getBundleMiniPlans();
    void                    selectBundleMiniPlan(int position);
    void                    addBundleMiniPlan(PlansTabPlan bundleMiniPlan);
    int getBundleMiniPosition();

    ArrayList<PlansTabPlan> getDataPlans();
    void                    selectDataPlan(int position);
    void                    addCallPlan(PlansTabPlan bundlePlan);
    int getDataPosition();
    boolean isDataLoaded();

    ArrayList<PlansTabPlan> getPromoPlans();
    void                    selectPromoPlan(int position);
    void                    addDataPlan(PlansTabPlan bundlePlan);
    /**
     * Promo is the only group that reports a list of positions, so its selection can hold several
     * indices at once.
     */
    ArrayList<Integer>      getPromoPositions();
    boolean isPromoLoaded();

    void refreshPlans();
    void clearPlans();
    void showMessage();
    boolean isMessageVisible();
    PlansTabData getPlansTabData();

    /**
     * The selected-plans group has a getter, a position-based deselect, an add and a visibility
     * check, but no select by position.
     */
    ArrayList<PlansTabPlan>  getSelectedPlans();
    void deselectPromoPlan(int position);
    void addPromoPlan(PlansTabPlan selectedPlan);
    boolean isSelectedPlansVisible();
}
