/*
 * Implements PlansAndPromosApi on a service created by the NetworkManager. It runs the call on
 * Rx's io scheduler and passes it through the base class's readable-error wrapping.
 */
package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;

import rx.schedulers.Schedulers;

public class PlansAndPromosApiImpl extends ReadableErrorTransformer implements PlansAndPromosApi {
    private PlansAndPromosService plansAndPromosService;

    public PlansAndPromosApiImpl(NetworkManager networkManager) {
        super(networkManager);
        plansAndPromosService = networkManager.createService(PlansAndPromosService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<String>> changeServiceInfoMessageStatus(String authorizationHeader, String number, String messageId, int statusId, int expire) {
        // subscribeOn moves the network call off the subscribing thread. Callers such as
        // OrderedPlanPresenter pick where results arrive with their own observeOn.
        return addReadableErrors(plansAndPromosService.changeServiceInfoMessageStatus(authorizationHeader, number, messageId, statusId, expire)
                .subscribeOn(Schedulers.io()));
    }
}
