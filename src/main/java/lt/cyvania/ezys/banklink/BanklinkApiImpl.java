/*
 * Fetches bank-link parameters through a BanklinkService built by the NetworkManager. The request
 * is subscribed on the IO scheduler and its result passes through the inherited readable-error
 * wrapper.
 */
package lt.cyvania.ezys.banklink;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.BanklinkService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BanklinkApiImpl extends ReadableErrorTransformer implements BanklinkApi {

    private BanklinkService banklinkService;

    public BanklinkApiImpl(NetworkManager networkManager) {
        super(networkManager);
        this.banklinkService = networkManager.createService(BanklinkService.class);
    }

    @Override
    public Observable<NetworkResponse> getBanklinkParams(String token, String amount, String orderNr, String type) {
        // subscribeOn is applied before addReadableErrors, so the service call runs on an IO
        // thread whatever thread subscribes.
        return addReadableErrors(banklinkService.getBanklinkParams(token, amount, orderNr, type)
                .subscribeOn(Schedulers.io()));
    }
}
