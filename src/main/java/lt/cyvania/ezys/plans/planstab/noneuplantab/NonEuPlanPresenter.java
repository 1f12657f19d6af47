/*
 * Loads countries and zone plans with the user's number and access token, keeps them in a
 * NonEuPlanStore, and tells a NonEuPlansTabView what to show. loadCountries must succeed before
 * onCountrySelected, because the zone plan for a country is looked up in the stored list.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.planstab.response.CountriesAndPlans;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

import rx.Scheduler;
import rx.functions.Action1;

public class NonEuPlanPresenter {

    private final NonEuPlansTabView view;

    private final NonEuPlanStore store;

    private final Scheduler scheduler;

    private final UserDataHolder userDataHolder;

    NonEuPlanPresenter(NonEuPlansTabView view,
                       NonEuPlanStore store,
                       Scheduler scheduler,
                       UserDataHolder userDataHolder) {
        this.view = view;
        this.store = store;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    /**
     * Scans the stored zone plans in order and returns the first whose id equals the country's
     * zone id, or null when none matches.
     */
    private ZonePlan findZonePlan(Country country) {
        for (ZonePlan zonePlan : store.getZonePlans()) {
            if (country.getZoneId() == zonePlan.getId())
                return zonePlan;
        }

        return null;
    }

    void loadCountries() {
        view.showProgress();

        String number = userDataHolder.getNumber();
        String token  = userDataHolder.getAccessToken();

        // The raw token is passed here, without the "Bearer " prefix that PlansTabPresenter adds.
        // Callbacks run on the injected scheduler.
        store.getCountriesAndPlans(token, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<CountriesAndPlans>>() {
                    @Override
                    public void call(NetworkResponse<CountriesAndPlans> countriesAndPlansNetworkResponse) {
                        view.hideProgress();

                        // With a null payload, only the progress is hidden: the store keeps its
                        // previous lists and no country list is shown.
                        if (countriesAndPlansNetworkResponse.data != null) {
                            store.setCountries(countriesAndPlansNetworkResponse.data.getCountries());
                            store.setZonePlans(countriesAndPlansNetworkResponse.data.getZonePlans());
                            showCountries();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.hideProgress();

                        view.showError(e.getMessage());
                    }
                });
    }

    void onCountrySelected(Country selectedCountry) {
        // The zone plan passed on may be null when no zone id matches.
        view.showCountryPlans(selectedCountry, findZonePlan(selectedCountry));
    }

    public void showCountries() {
        view.showPlans(store.getCountries());
    }
}
