/*
 * Lists the screen operations the presenter calls: three plan groups, each with show and hide
 * calls for its section, a call to show its list and a call to clear its selection, plus the total
 * and content display. Progress control comes from ProgressView.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface OwnPlanTabView extends ProgressView {
    /**
     * enabled is worked out by the presenter from the total's sign and whether any plans are
     * chosen.
     */
    void showTotal(String total, boolean enabled);

    void showVoicePlans(ArrayList<PlansTabPlan> selectedVoicePlans);

    void clearVoiceSelection();

    void showDataPlans(ArrayList<PlansTabPlan> dataPlans);

    void clearDataSelection();

    void showPromoPlans(ArrayList<PlansTabPlan> selectedPromoPlans);

    void clearPromoSelection();

    void showContent();

    void showVoiceSection();

    void hideVoiceSection();

    void showDataSection();

    void hideDataSection();

    void showPromoSection();

    void hidePromoSection();
}
