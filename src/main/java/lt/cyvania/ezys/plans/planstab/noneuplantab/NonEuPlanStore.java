/*
 * Contract joining the network fetch of countries and zone plans with in-memory storage of those
 * lists, so the presenter can fetch once and look up zone plans later.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.planstab.response.CountriesAndPlans;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

interface NonEuPlanStore {
    rx.Observable<NetworkResponse<CountriesAndPlans>> getCountriesAndPlans(String token, String number);

    ArrayList<Country> getCountries();

    void setCountries(ArrayList<Country> countries);

    ArrayList<ZonePlan> getZonePlans();

    void setZonePlans(ArrayList<ZonePlan> zonePlans);
}
