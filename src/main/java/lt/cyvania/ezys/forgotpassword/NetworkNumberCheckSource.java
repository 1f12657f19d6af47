/*
 * Checks a number with AccountService, then requests a verification code for it, chaining both
 * calls into one stream. The check is subscribed on the io scheduler. Its response body is ignored
 * and serves only as the trigger for sendCode with the same number. Errors from either call pass
 * through the inherited addReadableErrors.
 */
package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.verifycode.VerifyCodeService;
import lt.cyvania.ezys.verifycode.VerifyCodeServiceImpl;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkNumberCheckSource extends ReadableErrorTransformer implements NumberCheckSource {

    private final AccountService accountService;
    private final VerifyCodeService verifyCodeSource;

    public NetworkNumberCheckSource(NetworkManager networkManager) {
        super(networkManager);
        this.accountService = networkManager.createService(AccountService.class);
        this.verifyCodeSource = new VerifyCodeServiceImpl(networkManager);
    }

    @Override
    public Observable<NetworkResponse<VerifyCode>> checkNumber(final String number) {
        return addReadableErrors(accountService
                .checkNumber(number)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<NetworkResponse, Observable<NetworkResponse<VerifyCode>>>() {
                    @Override
                    public Observable<NetworkResponse<VerifyCode>> call(NetworkResponse networkResponse) {
                        return verifyCodeSource.sendCode(number);
                    }
                }));
    }
}
