/*
 * Drives password login. It validates the number and then the password, sends them through
 * LoginApi, and on the scheduler either stores the session in UserDataHolder and reports success
 * to the view, or shows an error. Each answered request is logged to Firebase Analytics as a login
 * event with the method Password. The social buttons are passed through to the shared
 * AuthPresenter. The last number and password are kept so resubscribe can resend a login that
 * unsubscribe cancelled.
 */
package lt.cyvania.ezys.authentication.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import lt.cyvania.ezys.authentication.AuthPresenter;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class LoginPresenter {

    private final LoginView view;
    private final LoginValidator validator;
    private final LoginApi loginApi;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;
    private final AuthPresenter authPresenter;
    private final Context context;
    /**
     * The login request in flight. It is set to null after each result, so resubscribe replays
     * only a request that was cancelled before it finished.
     */
    private Subscription subscription;
    private String lastNumber;
    private String lastPassword;


    public LoginPresenter(LoginView view, LoginValidator validator,
                          LoginApi loginApi, Scheduler scheduler, UserDataHolder userDataHolder, AuthPresenter authPresenter, Context context) {
        this.view = view;
        this.validator = validator;
        this.loginApi = loginApi;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
        this.authPresenter = authPresenter;
        this.context = context;
    }

    private void logDebug(String msg) { LoggingHelper.AddCLDebugInfo("LoginPresenter", msg); }

    /**
     * Records the outcome with method Password. Inputs rejected by local validation are never
     * logged, because login returns before any request is sent.
     */
    private void logLoginEvent(boolean success){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "Password");
        bundle.putBoolean(FirebaseAnalytics.Param.SUCCESS, success);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void onForgotPassword() {
        view.openForgotPassword();
    }

    public void onFacebookLogin(Fragment fragment) {
        view.hideError();
        authPresenter.signInWithFacebook(fragment);
    }

    public void login(String number, String password) {

        // Stored before validation, so resubscribe resends exactly what was last entered.
        lastNumber = number;
        lastPassword = password;

        // The number and the password are both checked before the request.
        String numberError = validator.validateNumber(number);
        // The number is checked first. With an empty number and a bad password, only the number
        // error is shown.
        if (numberError != null) {
            view.showError(numberError);
            return;
        }
        String inputPasswordError = validator.validatePassword(password);
        if (inputPasswordError != null) {
            view.showError(inputPasswordError);
            return;
        }

        // Clears any earlier error before the request, so an old message is not shown while
        // progress is visible.
        view.hideError();
        view.showProgress();

        // The request runs on the API's own thread; results arrive on the injected scheduler,
        // which is the main thread when LoginFragment builds this presenter.
        subscription = loginApi
                .loginWithNumber(number, password)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<Token>>() {
                    @Override
                    public void call(NetworkResponse<Token> loginResponseDto) {
                        view.hideProgress();
                        // The password passed local validation before the request was sent, so a
                        // server success is stored as a session here.
                        String passwordError = validator.validatePassword(password);
                        if (passwordError != null) {
                            view.showError(passwordError);
                            logLoginEvent(false);
                        } else {
                            // The session stores the entered number, not one from the server; the
                            // response data is the token.
                            userDataHolder.setNumber(number);
                            userDataHolder.setToken(loginResponseDto.data);
                            userDataHolder.setShowFinishRegistration(true);
                            view.onLoginSuccess(loginResponseDto.message);
                            logLoginEvent(true);
                        }
                        // Released and set to null, so resubscribe does not send a finished login
                        // again.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        // A validator message takes precedence. Otherwise the throwable's message
                        // is shown, and LoginFragment swaps an empty message for a generic one.
                        String passwordError = validator.validatePassword(password);
                        if (passwordError != null) {
                            view.showError(passwordError);
                        } else {
                            view.showError(throwable.getMessage());
                        }
                        logLoginEvent(false);
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    public void onGoogleSignIn() {
        view.hideError();
        authPresenter.signInWithGoogle();
    }

    /**
     * Cancels the request but keeps the reference, so resubscribe can see that the request was cut
     * short.
     */
    void unsubscribe() {
        logDebug("unsubscribe()");
        if (subscription!= null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Resends the last login only when a request was cancelled before it completed; after a result
     * the field is null.
     */
    void resubscribe() {
        logDebug("subscribe()");
        if (subscription!=null && subscription.isUnsubscribed()) {
            login(lastNumber, lastPassword);
        }
    }

}
