/*
 * Implements RoamingRepository over a RoamingService created from the NetworkManager. Each call
 * starts its request on the io scheduler and passes it through addReadableErrors from
 * ReadableErrorTransformer.
 */
package lt.cyvania.ezys.more;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.RoamingService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RoamingRepositoryImpl extends ReadableErrorTransformer implements RoamingRepository {
    RoamingService roamingService;

    public RoamingRepositoryImpl(NetworkManager networkManager) {
        super(networkManager);
        roamingService = networkManager.createService(RoamingService.class);
    }

    @Override
    public Observable<NetworkResponse<String>> getRoamingStatus(String netId, String msisdn) {
        return addReadableErrors(roamingService.getRoamingStatus(netId, msisdn).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse> setRoamingStatus(String netId, String msisdn, boolean status) {
        // The set call's response carries no data type, unlike the get call's String.
        return addReadableErrors(roamingService.setRoamingStatus(netId, msisdn, status).subscribeOn(Schedulers.io()));
    }

}
