/*
 * Implements MyInfoDataSource on an AccountService created by the NetworkManager: each call
 * subscribes on the RxJava io scheduler and is wrapped by addReadableErrors from
 * ReadableErrorTransformer.
 */
package lt.cyvania.ezys.myinfo;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.schedulers.Schedulers;

public class MyInfoRepository extends ReadableErrorTransformer implements MyInfoDataSource {

    private final AccountService accountService;

    public MyInfoRepository(NetworkManager networkManager) {
        // The superclass receives the same NetworkManager used to create the service.
        super(networkManager);
        accountService = networkManager.createService(AccountService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<User>> getUser(String number, String token) {
        // subscribeOn moves the request off the calling thread; callers still choose where results
        // are observed, as with the main-thread scheduler MyInfoFragment passes to its presenter.
        return addReadableErrors(accountService.getUser(number, token).subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse> unlinkSocialAccount(String number, String token, String type) {
        return addReadableErrors(accountService.unlink(number, token, type).subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse> linkSocialAccount(String number, String token, String type, String socialToken) {
        return addReadableErrors(accountService.link(number, token, type, socialToken).subscribeOn(Schedulers.io()));
    }
}
