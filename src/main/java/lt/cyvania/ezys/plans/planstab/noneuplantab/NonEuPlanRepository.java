/*
 * Fetches countries with their zone plans from the plans-and-promos service, and keeps in memory
 * the last lists handed to it for the presenter's later lookups.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.plans.planstab.response.CountriesAndPlans;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

import rx.schedulers.Schedulers;

public class NonEuPlanRepository
        extends ReadableErrorTransformer
        implements NonEuPlanStore {
    /**
     * Null until setCountries is called. The getters return these same list objects, not copies.
     */
    private ArrayList<Country> countries;
    private ArrayList<ZonePlan> zonePlans;

    private final PlansAndPromosService plansService;

    public NonEuPlanRepository(NetworkManager networkManager) {
        super(networkManager);
        this.plansService = networkManager.createService(PlansAndPromosService.class);
    }

    @Override
    public ArrayList<Country> getCountries() {
        return countries;
    }

    @Override
    public rx.Observable<NetworkResponse<CountriesAndPlans>> getCountriesAndPlans(String token, String number) {
        // Runs the request on the IO scheduler and passes it through the inherited
        // addReadableErrors. It does not store the result; the presenter does that through the
        // setters.
        return addReadableErrors(
                plansService.getCountriesAndPlans(token, number).subscribeOn(Schedulers.io()));
    }

    @Override
    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    @Override
    public ArrayList<ZonePlan> getZonePlans() {
        return zonePlans;
    }

    @Override
    public void setZonePlans(ArrayList<ZonePlan> zonePlans) {
        this.zonePlans = zonePlans;
    }
}
