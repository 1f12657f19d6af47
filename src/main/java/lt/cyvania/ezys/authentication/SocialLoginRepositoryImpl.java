/*
 * Implements both social-login calls through a LoginService created from the network manager. Each
 * request is subscribed on the io scheduler and wrapped with the inherited addReadableErrors.
 */
package lt.cyvania.ezys.authentication;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.LoginService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.SocialLoginData;
import lt.cyvania.ezys.other.userdataholder.TokenWithNumber;

import rx.schedulers.Schedulers;

public class SocialLoginRepositoryImpl extends ReadableErrorTransformer implements SocialLoginRepository{

    private final LoginService loginService;

    public SocialLoginRepositoryImpl(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once here and reused for every request.
        loginService = networkManager.createService(LoginService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<TokenWithNumber>> loginWithSocial(String accessToken, String socialType) {
        // subscribeOn(Schedulers.io()) moves the request off the subscribing thread before the
        // error wrapping is added.
        return addReadableErrors(loginService.loginWithSocial(accessToken, socialType).subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse<SocialLoginData>> loginWithSocialNumberSelected(String selected_number, String accessToken, String socialType) {
        return addReadableErrors(loginService.loginWithSocialNumberSelected(selected_number, accessToken, socialType).subscribeOn(Schedulers.io()));
    }
}
