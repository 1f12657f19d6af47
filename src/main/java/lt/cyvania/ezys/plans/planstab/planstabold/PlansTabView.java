/*
 * Declares what a plans screen exposes for four plan categories, bundle, voice, data and promo,
 * each with a list getter, an add method and an index-based select, alongside selection across
 * categories, totals, visibility checks and loading state.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface PlansTabView {

    /**
     * Results arrive as an RxJava 1 Observable emitting a NetworkResponse that wraps the plan list
     * for the given lcode and msisdn.
     */
    rx.Observable<NetworkResponse<ArrayList<PlansTabPlan>>> fetchPlans(String lcode, String msisdn);

    ArrayList<PlansTabPlan> getBundlePlans();

    void selectBundlePlan(int indexOfBundleContainer);

    void addBundlePlan(PlansTabPlan plansTabPlan);

    ArrayList<PlansTabPlan> getVoicePlans();

    void selectVoicePlan(int indexOfVoiceContainer);

    void addVoicePlan(PlansTabPlan plansTabPlan);

    ArrayList<PlansTabPlan> getDataPlans();

    void selectDataPlan(int indexOfDataContainer);

    void addDataPlan(PlansTabPlan plansTabPlan);

    ArrayList<PlansTabPlan> getPromoPlans();

    void selectPromoPlan(int indexOfPromoContainer);

    void addPromoPlan(PlansTabPlan plansTabPlan);

    ArrayList<PlansTabPlan> getSelectedPlans();

    void selectOrderPlan(int indexOfContainer);

    void clearSelection();

    int getBundleCount();

    int getVoiceCount();

    int getDataCount();

    ArrayList<Integer> getSelectedIndexes();

    boolean isBundleVisible();

    boolean isVoiceVisible();

    void refreshPlans();

    float getTotalAmount();

    PlansTabData getPlansData();

    boolean isLoading();
}
