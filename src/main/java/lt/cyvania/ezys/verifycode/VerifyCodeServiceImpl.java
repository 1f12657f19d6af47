/*
 * Implements the code service on a VerificationService created from the NetworkManager. Both calls
 * subscribe on the io scheduler and pass through the parent's addReadableErrors. checkCode either
 * turns the server's string result into a Token or, once setNewPasswordStep has supplied a
 * submitter, chains into submitting the password with the stored map. setNewPasswordStep must run
 * before checkCode's result arrives for the chained path to be taken.
 */
package lt.cyvania.ezys.verifycode;

import java.util.HashMap;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.newpassword.NetworkNewPasswordRepository;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.VerificationService;
import lt.cyvania.ezys.other.userdataholder.Token;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VerifyCodeServiceImpl
        extends ReadableErrorTransformer
        implements VerifyCodeService {

    private final VerificationService verificationService;
    // For step integration
    private NetworkNewPasswordRepository newPasswordSubmitter;
    /**
     * Passed unchanged to submitPassword, and null until setNewPasswordStep is called.
     */
    private HashMap<String, String> dataMap;

    public VerifyCodeServiceImpl(NetworkManager networkManager) {
        super(networkManager);
        verificationService = networkManager.createService(VerificationService.class);
    }

    @Override
    public Observable<NetworkResponse<VerifyCode>> sendCode(final String number) {
        return addReadableErrors(
                verificationService.sendCode(number)
                        .subscribeOn(Schedulers.io())
        );
    }

    @Override
    public Observable<NetworkResponse<Token>> checkCode(final String number, final String code) {
        return addReadableErrors(verificationService
                .checkCode(number, code)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<NetworkResponse<String>, Observable<NetworkResponse<Token>>>() {
                    @Override
                    public Observable<NetworkResponse<Token>> call(NetworkResponse<String> response) {
                        // The submitter is read only when the check response arrives. On this path
                        // subscribers receive the submitPassword response, and the check's own
                        // message and data are not carried over.
                        if(newPasswordSubmitter != null) {
                            return newPasswordSubmitter.submitPassword(dataMap);
                        }
                        else {
                            NetworkResponse<Token> newResponse = new NetworkResponse<>();
                            newResponse.message = response.message;
                            newResponse.code = response.code;
                            newResponse.success = response.success;
                            // The string data becomes the Token's first argument, with null as the
                            // second, and message, code and success are copied as they are.
                            newResponse.data = new Token(response.data, null);
                            return Observable.just(newResponse);
                        }
                    }
                })
        );
    }

    public void setNewPasswordStep(NetworkNewPasswordRepository newPasswordSubmitter, HashMap<String, String> dataMap) {
        this.newPasswordSubmitter = newPasswordSubmitter;
        this.dataMap = dataMap;
    }
}
