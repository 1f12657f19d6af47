/*
 * Lists the calls SetPlanTabPresenter makes on the screen: show and hide for four sections, list
 * setters, selection clears and refresh, loading, and the formatted total.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface SetPlanTabView {
    /**
     * amount arrives already formatted; showHint is true only for a non-negative price while the
     * message is visible.
     */
    void showTotal(String amount, boolean showHint);

    void showPrimaryVoiceList(ArrayList<PlansTabPlan> list);

    void clearVoiceSelection();

    void showSecondaryVoiceList(ArrayList<PlansTabPlan> list);

    void clearSecondaryVoiceSelection();

    void showDataList(ArrayList<PlansTabPlan> list);

    void refreshSelections();

    void showPromoList(ArrayList<PlansTabPlan> list);

    void clearAllSelections();

    void updateTotalAmount();

    void showPrimaryVoiceSection();

    void hidePrimaryVoiceSection();

    void showSecondaryVoiceSection();

    void hideSecondaryVoiceSection();

    void showDataSection();

    void hideDataSection();

    void showPromoSection();

    void hidePromoSection();

    void notifyListsChanged();

    void hideLoading();
}
