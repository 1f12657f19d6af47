/*
 * Screen side of the country plan list: toggles the list, fills the pager, and opens an order for
 * chosen plan data.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

interface CountrySelectedView {
	void showRowPlansList();

	void hideRowPlansList();

	void showPlans(ArrayList<PlansTabPlan> list);

	void openOrder(PlansTabData plansForOrder);
}
