/*
 * Keeps plans in an in-memory list and drops null entries; getPlans returns that same list, so
 * caller changes reach the store.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

class PlanStoreImpl implements PlanStore {
	private ArrayList<PlansTabPlan> plans = new ArrayList<>();

	@Override
	public ArrayList<PlansTabPlan> getPlans() {
		return plans;
	}

	@Override
	public void addPlan(PlansTabPlan plansTabPlan) {
		if (plansTabPlan != null){
			plans.add(plansTabPlan);
		}
	}
}
