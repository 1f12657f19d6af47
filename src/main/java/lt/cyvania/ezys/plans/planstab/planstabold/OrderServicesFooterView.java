/*
 * Extends ProgressView, so the same screen also takes the progress calls. Each of the four lists
 * has its own show, hide, data and change-notice call, so a presenter drives each list
 * independently of the others. The footer is shown and hidden on its own, and its button gets its
 * text and its enabled state in a single call.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

/**
 * Screen contract for PlansPresenter: the bundle, voice, data and promo plan lists, and the order
 * footer with its total and button.
 */
public interface OrderServicesFooterView extends ProgressView {
    void showOrderServicesFooter();

    void hideOrderServicesFooter();

    void showBundlePlansList();

    void hideBundlePlansList();

    void showVoicePlansList();

    void hideVoicePlansList();

    void showDataPlansList();

    void hideDataPlansList();

    void showPromoPlansList();

    void hidePromoPlansList();

    void setBundlePlansListAdapterData(ArrayList<PlansTabPlan> plans);

    void setVoicePlansListAdapterData(ArrayList<PlansTabPlan> plans);

    void setDataPlansListAdapterData(ArrayList<PlansTabPlan> plans);

    void setPromoPlansListAdapterData(ArrayList<PlansTabPlan> plans);

    void notifyBundlePlansListChanged();

    void notifyVoicePlansListChanged();

    void notifyDataPlansListChanged();

    void notifyPromoPlansListChanged();

    /**
     * totalAmount comes as display text, not a number, and arrives together with whether the
     * button can be tapped.
     */
    void setOrderButtonState(String totalAmount, boolean enabled);

    void showErrorMessage(String msg);

    void refreshPlansFragment();

    void openOrderScreen();
}
