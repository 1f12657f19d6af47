/*
 * Screen contract for the plans tab, adding plan display, error messages and country-tab
 * visibility to the progress display inherited from ProgressView.
 */
package lt.cyvania.ezys.plans.planstab;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface PlansTabView extends ProgressView {

    void showPlans(ArrayList<PlansTabPlan> body);

    void showError(String message);

    void setCountryVisible(boolean tabVisibleInsideTabView);

}
