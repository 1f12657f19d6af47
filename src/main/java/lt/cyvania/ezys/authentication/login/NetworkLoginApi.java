/*
 * Implements LoginApi with a LoginService created by the NetworkManager. Each call subscribes on
 * the IO scheduler, so the request runs off the caller's thread, and its errors pass through
 * addReadableErrors. Callers choose the thread on which they observe the results.
 */
package lt.cyvania.ezys.authentication.login;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.LoginService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;

import rx.schedulers.Schedulers;

public class NetworkLoginApi extends ReadableErrorTransformer implements LoginApi {

    private final LoginService loginService;

    public NetworkLoginApi(NetworkManager networkManager) {
        super(networkManager);
        // Created once per instance and shared by both calls.
        this.loginService = networkManager.createService(LoginService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<Token>> loginWithNumber(String number, String password) {
        return addReadableErrors(loginService
                .loginWithNumber(number, password)
                .subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse<Token>> loginWithSocial(String prefix, String number, String accessToken) {
        return addReadableErrors(loginService
        .loginWithSocial(prefix, number, accessToken)
        .subscribeOn(Schedulers.io()));
    }
}
