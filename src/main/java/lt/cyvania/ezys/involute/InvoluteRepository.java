/*
 * Network-backed InvoluteApi that builds a RemainderService from the NetworkManager and passes its
 * history request through the inherited readable-error handling. The request is subscribed on the
 * Rx io scheduler, and the caller picks the thread that observes the results.
 */
package lt.cyvania.ezys.involute;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.RemainderService;

import rx.schedulers.Schedulers;

public class InvoluteRepository extends ReadableErrorTransformer implements InvoluteApi {

    RemainderService remainderService;


    InvoluteRepository(NetworkManager networkManager) {
        super(networkManager);

        remainderService = networkManager.createService(RemainderService.class);
    }


    @Override
    public rx.Observable<NetworkResponse<ArrayList<Involute>>> getInvolute(String accessToken, String number) {
        // subscribeOn moves the network call off the caller's thread; the presenter then observes
        // the results on its own scheduler.
        return addReadableErrors(remainderService.getInvolute(accessToken, number).subscribeOn(Schedulers.io()));
    }
}
