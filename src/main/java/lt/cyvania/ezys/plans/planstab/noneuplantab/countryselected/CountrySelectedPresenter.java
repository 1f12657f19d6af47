/*
 * Turns one country's zone plan into the plan list the screen shows and into order data for a
 * chosen plan. loadPlans numbers the plans by position and copies them into the store. It then
 * tells the view to hide the list when the store is empty, or to show it with the store's list.
 * onPlanSelected maps a position back to a stored plan and passes buildPlanData's result to
 * openOrder.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

public class CountrySelectedPresenter {
	private final PlanStore planStore;

	private CountrySelectedView view;

	private ZonePlan zonePlan;

	public CountrySelectedPresenter(PlanStore planStore, CountrySelectedView view, ZonePlan zonePlan) {
		this.planStore = planStore;
		this.view = view;
		this.zonePlan = zonePlan;
	}

	public void loadPlans() {
		// A missing plan list adds nothing, so the view is then told to hide the list.
		if(zonePlan.getPlans() != null) {
			// Positions start at 0 in the zone plan's order, and any cheaper-plan info gets the
			// same number, so both refer to one list slot.
			int position = 0;
			for (Object plan : zonePlan.getPlans()) {
				((PlansTabPlan)plan).setPositionInList(position);

				if(((PlansTabPlan)plan).getCheaperPlanInfo() != null){
					((PlansTabPlan)plan).getCheaperPlanInfo().setPositionInList(position);
				}

				planStore.addPlan((PlansTabPlan) plan);
				position++;
			}
		} else {
			logDebug("zonePlanByCountry.getPlans() = null");
		}

		if(planStore.getPlans().size() == 0){
			view.hideRowPlansList();
		} else {
			view.showRowPlansList();
			view.showPlans(planStore.getPlans());
		}
	}

	public void onPlanSelected(String s, int i) {
		if (i < planStore.getPlans().size()){
			view.openOrder(buildPlanData(planStore.getPlans().get(i)));
		}
	}

	/**
	 * The discount price wins over the regular price: with a discount of 4.99 and a price of 6.99
	 * the basket is 4.99, and with neither set it is 0.
	 */
	private float getBasketPrice(PlansTabPlan zonePlan){
		float var;

		if (zonePlan.getPriceDiscount() != null) {
			var = zonePlan.getPriceDiscount();
		} else if (zonePlan.getPrice() != null) {
			var = zonePlan.getPrice();
		} else {
			var = 0;
		}
		return  var;
	}

	private int getBasketPriceInTips(PlansTabPlan zonePlan){
		int var;

		// The tips amount follows the same choice, decided by priceDiscount and price rather than
		// by the tips fields themselves.
		if (zonePlan.getPriceDiscount() != null) {
			var = zonePlan.getPriceTipsDiscount();
		} else if (zonePlan.getPrice() != null) {
			var = zonePlan.getPriceTips();
		} else {
			var = 0;
		}

		return var;
	}

	/**
	 * The order holds just this one plan, with no icons and Spotify left unselected.
	 */
	public PlansTabData buildPlanData(PlansTabPlan zonePlan) {
		PlansTabData plansTabData = new PlansTabData();
		ArrayList<PlansTabPlan> plansForOrder = new ArrayList<>();
		ArrayList<String> plansForOrderIcons = new ArrayList<>();

		plansForOrder.add(zonePlan);
		plansTabData.setPlansForOrder(plansForOrder);

		plansTabData.setBasketPrice(getBasketPrice(zonePlan));
		plansTabData.setBasketPriceInTips(getBasketPriceInTips(zonePlan));

		plansTabData.setSpotifySelected(false);
		plansTabData.setPriceUnits(zonePlan.getPriceUnits());
		plansTabData.setPriceTipsUnits(zonePlan.getPriceTipsUnits());

		plansTabData.setPlansForOrderIcons(plansForOrderIcons);
		return plansTabData;
	}

	protected void logDebug(String log) {
		LoggingHelper.AddCLDebugInfo("CountrySelectedPresenter", log);
	}
}
