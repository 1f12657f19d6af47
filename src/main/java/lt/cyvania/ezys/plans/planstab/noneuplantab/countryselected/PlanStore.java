/*
 * Holds the plans shown for one country, in the order they were added.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface PlanStore {
	ArrayList<PlansTabPlan> getPlans();

	void addPlan(PlansTabPlan plansTabPlan);
}
