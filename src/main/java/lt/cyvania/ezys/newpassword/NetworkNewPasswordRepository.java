/*
 * Finishes a sign-up over the network. submitPassword creates the user, logs in straight away,
 * then stores the session and logs an analytics event. The chain runs createUser on the io
 * scheduler and switches to a social or number login chosen by the type parameter. It then passes
 * through the inherited addReadableErrors, and only after that does it write to UserDataHolder, so
 * nothing is stored when an earlier step fails.
 */
package lt.cyvania.ezys.newpassword;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import lt.cyvania.ezys.authentication.login.LoginApi;
import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkNewPasswordRepository extends ReadableErrorTransformer implements PasswordRepository<NetworkResponse<Token>> {

    private final UserDataHolder userDataHolder;

    private final AccountService accountService;

    private final LoginApi signInRepository;

    /**
     * Used only to get the FirebaseAnalytics instance when logging sign-up events.
     */
    private Context context;

    private SocialProfileUpdater socialSignInManager;

    public NetworkNewPasswordRepository(NetworkManager networkManager, UserDataHolder userDataHolder, LoginApi signInRepository, SocialProfileUpdater socialSignInManager, Context context) {
        super(networkManager);
        this.accountService = networkManager.createService(AccountService.class);
        this.userDataHolder = userDataHolder;
        this.signInRepository = signInRepository;
        this.socialSignInManager = socialSignInManager;
        this.context = context;
    }

    /**
     * Logs a "sign_up" analytics event with the given label as its method parameter and the given
     * boolean as a custom "success" flag; every caller here passes true.
     */
    private void logSignUpEvent(String method, boolean success) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        bundle.putBoolean("success", success);
        FirebaseAnalytics.getInstance(context).logEvent("sign_up", bundle);
    }

    @Override
    public Observable<NetworkResponse<Token>> loginWithNumber(String number, String password) {
        return null;
    }

    @Override
    public Observable<NetworkResponse<Token>> submitPassword(HashMap<String, String> params) {
        // Any of these values is null when its key is absent. A null type means a plain number
        // sign-up, and name, email and token matter only for a social sign-up.
        final String code = params.get("code");
        final String type = params.get("type");
        final String id = params.get("id");
        final String number = params.get("number");
        final String name = params.get("name");
        final String email = params.get("email");
        final String token = params.get("token");
        // The createUser result is never inspected: its emission only triggers the login, and an
        // error from it ends the chain before any login is tried.
        Observable<NetworkResponse<Token>> observable = accountService.createUser(code, type, id, number)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<NetworkResponse, Observable<NetworkResponse<Token>>>() {
                    @Override
                    public Observable<NetworkResponse<Token>> call(NetworkResponse response) {
                        // Google or Facebook types log in with the social token. Any other type,
                        // null included, logs in with the number and uses the confirmation code as
                        // the password.
                        if (type != null && (type.equals(SignIn.GOOGLE.getName()) || type.equals(SignIn.FACEBOOK.getName()))) {
                            return signInRepository.loginWithSocial(number, type, token);
                        } else {
                            return signInRepository.loginWithNumber(number, code);
                        }
                    }
                });
        // The side effects below run only for a successful login, on the thread that emitted it,
        // and the response is then passed on unchanged.
        return addReadableErrors(observable).flatMap(new Func1<NetworkResponse<Token>, Observable<NetworkResponse<Token>>>() {
            @Override
            public Observable<NetworkResponse<Token>> call(NetworkResponse<Token> tokenNetworkResponse) {
                userDataHolder.setNumber(number);
                userDataHolder.setToken(tokenNetworkResponse.data);

                // A non-null type other than Google or Facebook stores only the number and token
                // and logs no event, while a null type logs a "Password" sign-up.
                if (type != null) {
                    if (type.equals(SignIn.GOOGLE.getName())) {
                        userDataHolder.setGoogleName(name);
                        userDataHolder.setGoogleEmail(email);
                        socialSignInManager.fillMissingFields(SignIn.GOOGLE.getName());
                        logSignUpEvent("Google", true);
                    } else if (type.equals(SignIn.FACEBOOK.getName())) {
                        userDataHolder.setFacebookName(name);
                        userDataHolder.setFacebookEmail(email);
                        socialSignInManager.fillMissingFields(SignIn.FACEBOOK.getName());
                        logSignUpEvent("Facebook", true);
                    }
                } else {
                    logSignUpEvent("Password", true);
                }

                return Observable.just(tokenNetworkResponse);
            }
        });
    }
}
