/*
 * Fetches PIN and PUK codes through AccountService created from the NetworkManager, subscribing on
 * the IO scheduler and passing the stream through the inherited addReadableErrors before returning
 * it.
 */
package lt.cyvania.ezys.pinpuk;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PinPukRepositoryImpl extends ReadableErrorTransformer
        implements PinPukRepository {

    private final AccountService accountService;

    public PinPukRepositoryImpl(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once per repository and reused for each request.
        accountService = networkManager.createService(AccountService.class);
    }


    @Override
    public Observable<NetworkResponse<PinPuk>> getPinPuk(String authorization, String msisdn) {
        Observable<NetworkResponse<PinPuk>> response =
                accountService.getPinPuk(authorization, msisdn);
        // subscribeOn(Schedulers.io()) keeps the request off the caller's thread; the presenter
        // chooses where results are observed.
        return addReadableErrors(response.subscribeOn(Schedulers.io()));
    }
}
