/*
 * Callbacks for a non-EU plans screen: list countries, show one country's zone plan, toggle
 * progress, and report an error message.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

interface NonEuPlansTabView {
	void showPlans(ArrayList<Country> countries);

	void showCountryPlans(Country countries, ZonePlan zonePlanByCountry);

	void hideProgress();

	void showProgress();

	void showError(String message);
}
