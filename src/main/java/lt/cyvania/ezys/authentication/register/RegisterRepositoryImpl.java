/*
 * Implements the registration network calls by delegating to an account service created from
 * NetworkManager and to a verification code service. Each call is subscribed on Rx's io scheduler
 * so the request runs off the calling thread, and callers choose where to observe the results.
 */
package lt.cyvania.ezys.authentication.register;

import androidx.annotation.NonNull;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.verifycode.VerifyCodeService;
import lt.cyvania.ezys.verifycode.VerifyCodeServiceImpl;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RegisterRepositoryImpl extends ReadableErrorTransformer implements RegisterRepository {

    private final VerifyCodeService verifyCodeService;
    private final AccountService accountService;

    public RegisterRepositoryImpl(@NonNull NetworkManager networkManager) {
        super(networkManager);
        accountService = networkManager.createService(AccountService.class);
        verifyCodeService = new VerifyCodeServiceImpl(networkManager);
    }

    @Override
    public Observable<NetworkResponse<VerifyCode>> sendVerifyCode(String number) {
        return verifyCodeService.sendCode(number).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NetworkResponse<UserStatus>> checkNumber(String number, String registerHash, String uuid) {
        return accountService.checkNumber(number, registerHash, uuid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NetworkResponse> checkNumberExists(String number) {
         // The existence check uses the single-argument checkNumber, a different call from the
         // three-argument one above.
         return accountService.checkNumber(number).subscribeOn(Schedulers.io());
    }
}
