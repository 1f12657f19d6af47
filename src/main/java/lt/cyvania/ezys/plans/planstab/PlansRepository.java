/*
 * Fetches the plan list for a phone number from the plans-and-promos network service and hands it
 * out as an RxJava Observable through the PlansSource contract that PlansTabPresenter consumes.
 */
package lt.cyvania.ezys.plans.planstab;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

import rx.schedulers.Schedulers;

public class PlansRepository extends ReadableErrorTransformer implements PlansSource {

    private final PlansAndPromosService plansService;

    public PlansRepository(NetworkManager networkManager) {
        super(networkManager);
        this.plansService = networkManager.createService(PlansAndPromosService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<ArrayList<PlansTabPlan>>> getPlans(String token, String number) {
        // The request is subscribed on the IO scheduler, so the network call leaves the caller's
        // thread. The stream then passes through the inherited addReadableErrors before the
        // presenter sees it.
        return addReadableErrors(plansService.getPlansList(token, number).subscribeOn(Schedulers.io()));
    }
}
