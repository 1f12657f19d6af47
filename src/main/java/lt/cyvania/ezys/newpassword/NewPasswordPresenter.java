/*
 * Drives the new-password screen. It validates and submits the sign-up form, or logs in with
 * number and password, and reports progress and results through NewPasswordView. Each request
 * keeps its Subscription in a field and its inputs in saved fields, and both callbacks set that
 * field to null when the request ends. unsubscribeAll cancels pending requests without clearing
 * the fields, so resubscribe can find a field that is non-null but unsubscribed and rerun that
 * request with the saved inputs.
 */
package lt.cyvania.ezys.newpassword;

import java.util.HashMap;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class NewPasswordPresenter {

    private final NewPasswordView view;

    /**
     * Used as a raw type, so submitPassword yields a plain Observable and the subscriber below
     * takes a raw NetworkResponse.
     */
    private final PasswordRepository repository;

    private final Scheduler observeScheduler;

    private final UserDataHolder userDataHolder;

    private final CodeChecker codeChecker;

    private Subscription codeSubscription;

    private Subscription loginSubscription;

    /**
     * Inputs of the last form submission and the last login, kept so resubscribe can replay them.
     */
    private HashMap<String, String> savedCodeParams;

    private String savedNumber;

    private String savedPassword;

    public NewPasswordPresenter(NewPasswordView view, PasswordRepository repository, Scheduler observeScheduler,
                                CodeChecker codeChecker, UserDataHolder userDataHolder) {
        this.view = view;
        this.repository = repository;
        this.observeScheduler = observeScheduler;
        this.userDataHolder = userDataHolder;
        this.codeChecker = codeChecker;
    }

    private void logDebug(String string) {
        LoggingHelper.AddCLDebugInfo("NewPasswordPresenter", string);
    }

    /**
     * The fields stay non-null after this, and that is what marks a request as interrupted for
     * resubscribe.
     */
    void unsubscribeAll() {
        logDebug("unsubscribe()");
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }

    public void resetPassword(final String number, final String password) {
        // Saved before the request is made so resubscribe can repeat it with the same number and
        // password.
        savedNumber = number;
        savedPassword = password;
        view.showProgress();
        loginSubscription = repository.loginWithNumber(number, password)
                .observeOn(observeScheduler)
                .subscribe(new Action1<NetworkResponse<Token>>() {
                    @Override
                    public void call(NetworkResponse<Token> response) {
                        view.hideProgress();
                        userDataHolder.setNumber(number);
                        userDataHolder.setToken(response.data);
                        view.showMessageAndOpenAccount(response.message);
                        // Clearing the field once the request completes stops resubscribe from
                        // repeating a finished login.
                        loginSubscription.unsubscribe();
                        loginSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        loginSubscription.unsubscribe();
                        loginSubscription = null;
                    }
                });
    }

    public void submitPasswordForm(HashMap<String, String> passwordMap) {
        // Saved even when validation fails below; resubscribe reads it only when a subscription
        // was actually started.
        savedCodeParams = passwordMap;
        String code = passwordMap.get("code");
        String codeError = codeChecker.validateCode(code);
        // An invalid code shows its error without starting a request or the progress indicator,
        // and codeSubscription is left as it was.
        if (codeError != null) {
            view.showError(codeError);
            return;
        }
        view.showProgress();
        view.clearErrors();
        codeSubscription = repository.submitPassword(passwordMap)
                .observeOn(observeScheduler)
                .subscribe(new Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse response) {
                        view.hideProgress();
                        // The response content is not read; any success simply reports the
                        // password as updated.
                        view.onPasswordUpdated();
                        codeSubscription.unsubscribe();
                        codeSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        codeSubscription.unsubscribe();
                        codeSubscription = null;
                    }
                });


    }

    // Restarts the requests whose subscriptions were cancelled before finishing.
    void resubscribe() {
        logDebug("subscribe()");
        if (codeSubscription != null && codeSubscription.isUnsubscribed()) {
            submitPasswordForm(savedCodeParams);
        }
        if (loginSubscription != null && loginSubscription.isUnsubscribed()) {
            resetPassword(savedNumber, savedPassword);
        }
    }
}
