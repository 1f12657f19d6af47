/*
 * Network-backed offer source: the service proxy is built once from the network manager in the
 * constructor and reused for every request.
 */
package lt.cyvania.ezys.plans.specialtab;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import rx.Observable;
import rx.schedulers.Schedulers;

class OffersRepositoryImpl extends ReadableErrorTransformer implements OffersRepository {

    private final PlansAndPromosService service;

    OffersRepositoryImpl(NetworkManager networkManager) {
        super(networkManager);
        this.service = networkManager.createService(PlansAndPromosService.class);
    }

    @Override
    public Observable<NetworkResponse<ArrayList<OfferData>>> getOffers(String bearerAccessToken, String msisdn) {
        // The call subscribes on the I/O scheduler so the request runs off the caller's thread.
        // The stream then passes through the inherited addReadableErrors wrapper before it is
        // returned.
        return addReadableErrors(service.getOffers(bearerAccessToken, msisdn).subscribeOn(Schedulers.io()));
    }
}
