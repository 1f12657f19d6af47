/*
 * Coordinates Google and Facebook sign-in and turns each result into either the registration
 * screen or a social login request. handleSignInResult saves every argument to fields before it
 * acts, so retrySignIn, resubscribe and cancelSignIn can reuse the last provider, social data and
 * mode. A login request goes through SocialLoginRepository and is observed on the injected
 * scheduler. A single matched number saves the session in UserDataHolder, several numbers make the
 * view offer a choice, and a UserNotFound error falls back to registration. unsubscribe cancels
 * the requests, and resubscribe sends a cancelled one again.
 */
package lt.cyvania.ezys.authentication;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInManager;
import lt.cyvania.ezys.other.network.NetworkMessageThrowable;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.SocialLoginData;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class AuthPresenter {

    private final AuthView view;
    private final ThirdPartySignInManager signInManager;
    private final SocialProfileUpdater signInHelper;
    private final UserDataHolder userDataHolder;
    private final SocialLoginRepository socialLoginApi;
    private final Scheduler scheduler;
    /**
     * The social login request in flight. It is set to null after a handled result, except in the
     * UserNotFound branch, which leaves it set.
     */
    private Subscription fetchSubscription;
    private Subscription pendingSubscription;

    /**
     * Snapshot of the last handleSignInResult arguments, replayed by retrySignIn and resubscribe.
     * extraMessage holds the user number the user selected, and is null on a first attempt.
     */
    private boolean isSuccess;
    private boolean isCancelled;
    private SignInResult socialData;
    private SignIn signInType;
    private String extraMessage;
    private boolean isRegistration;


    public AuthPresenter(AuthView view, ThirdPartySignInManager signInManager,
                         UserDataHolder userDataHolder,
                         SocialLoginRepository socialLoginApi, Scheduler scheduler, SocialProfileUpdater signInHelper) {
        this.view = view;
        this.signInManager = signInManager;
        this.userDataHolder = userDataHolder;
        this.socialLoginApi = socialLoginApi;
        this.scheduler = scheduler;
        this.signInHelper = signInHelper;
    }

    private void logDebug(String msg) { LoggingHelper.AddCLDebugInfo("AuthPresenter", msg); }

    public void signInWithGoogle() {
        signInManager.googleSignIn();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        signInManager.onActivityResult(requestCode, resultCode, data);
    }

    public void signInWithFacebook(Fragment fragment) {
        signInManager.facebookSignIn(fragment);
    }

    /**
     * Repeats the stored sign-in as a successful login, now with the number picked from
     * showNumberChoices. It needs an earlier handleSignInResult to have stored the provider and
     * social data.
     */
    public void retrySignIn(String userNumber)
   {
       handleSignInResult(true, false, signInType, socialData, isRegistration,userNumber );
    }

    /**
     * Entry for a fresh provider result; passes null as the number, so the server is asked without
     * a selection.
     */
    public void handleSignIn(boolean isSuccess, boolean isCancelled, SignIn signInType, SignInResult socialData, boolean register) {
        handleSignInResult(isSuccess, isCancelled, signInType, socialData, register, null);
    }

    /**
     * Stores all the arguments and then takes one of four paths. A successful registration opens
     * the registration screen with the social profile and sends no request. A successful login
     * shows progress and sends the request. A failure that was not cancelled shows a message. A
     * cancelled attempt does nothing.
     */
    public void handleSignInResult(boolean isSuccess, boolean isCancelled, SignIn signInType, SignInResult socialData, boolean register, String userNumber) {

        this.isSuccess = isSuccess;
        this.isCancelled = isCancelled;
        this.signInType = signInType;
        this.socialData = socialData;
        this.isRegistration = register;
        this.extraMessage = userNumber;

        if (isSuccess)
        {
            if (register) {
                view.openRegistration(signInType, socialData.getId(), socialData.getName(), socialData.getEmail(), socialData.getToken());
            }
            else {
                view.showProgress();
                // The request uses the provider name, the social token and the optional selected
                // number. Its callbacks run on the injected scheduler before they touch the view.
                fetchSubscription =  socialLoginApi
                            .loginWithSocialNumberSelected(signInType.getName(), socialData.getToken(), extraMessage)
                            .observeOn(this.scheduler)
                            .subscribe(new Action1<NetworkResponse<SocialLoginData>>() {
                                @Override
                                public void call(NetworkResponse<SocialLoginData> result) {
                                    // Three outcomes. Data with a number means one account
                                    // matched. Data without a number but with two or more numbers
                                    // means the user must choose; for example, numbers A and B
                                    // with a null number shows both choices. No data, or at most
                                    // one number, is an error.
                                    if (result.data==null || result.data.getNumber()==null) {
                                        // Several numbers are linked to the account, let the user pick one
                                        if (result.data==null || result.data.getNumbers().size()<=1) {
                                            // Thrown rather than shown here: RxJava sends an
                                            // exception thrown in the success callback to the
                                            // error callback below. That callback clears the
                                            // stored profile details and shows this message.
                                            throw new IllegalStateException(new ErrorMessageHelper().getErrorMessage("ExecutionFailed"));
                                        }
                                        view.hideProgress();
                                        view.showNumberChoices(result.data.getNumbers());
                                    }
                                    else {
                                        view.hideProgress();
                                        // The server's number and token form the session. The name
                                        // and email come from the social profile and are stored
                                        // under the matching provider.
                                        userDataHolder.setNumber(result.data.getNumber());
                                        userDataHolder.setToken(result.data.getToken());
                                        userDataHolder.setShowFinishRegistration(true);
                                        if (signInType.equals(SignIn.FACEBOOK)) {
                                            userDataHolder.setFacebookName(socialData.getName());
                                            userDataHolder.setFacebookEmail(socialData.getEmail());
                                        }
                                        else if (signInType.equals(SignIn.GOOGLE)) {
                                            userDataHolder.setGoogleName(socialData.getName());
                                            userDataHolder.setGoogleEmail(socialData.getEmail());
                                        }
                                        view.onRegistrationDataReady();
                                        // Released and set to null, so resubscribe does not replay
                                        // a login that has already finished.
                                        fetchSubscription.unsubscribe();
                                        fetchSubscription = null;
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Removes any profile details saved for this provider, so a
                                    // failed login leaves none behind.
                                    if (signInType.equals(SignIn.FACEBOOK))  {
                                        userDataHolder.setFacebookName(null);
                                        userDataHolder.setFacebookEmail(null);
                                    }
                                    else if (signInType.equals(SignIn.GOOGLE)) {
                                        userDataHolder.setGoogleName(null);
                                        userDataHolder.setGoogleEmail(null);
                                    }
                                    view.hideProgress();
                                    String message = throwable.getMessage();
                                    // Only a NetworkMessageThrowable carries the server's
                                    // reason; any other error is shown with its own message.
                                    NetworkMessageThrowable errorThrowable = throwable instanceof NetworkMessageThrowable
                                            ? (NetworkMessageThrowable)throwable : null;
                                    // An inner message containing UserNotFound means the social
                                    // account has no user yet, so registration opens with the
                                    // social details instead of an error. This branch keeps
                                    // fetchSubscription set, so resubscribe can replay the request
                                    // once it has ended.
                                    if (errorThrowable != null && errorThrowable.getThrowable().getMessage().contains("UserNotFound")) {
                                        view.openRegistration(signInType, socialData.getId(), socialData.getName(), socialData.getEmail(), socialData.getToken());
                                    }
                                    else {
                                        view.showError(message);
                                        fetchSubscription.unsubscribe();
                                        fetchSubscription = null;
                                    }
                                }
                            });
            }
        }
        else if(!isCancelled) {
            // The message key depends on the register flag.
            view.showError(register ?
                    ResourcesHandler.getResource("registration failed") :
                    ResourcesHandler.getResource("login failed"));
        }
    }


    /**
     * Abandons a sign-in: clears the provider's stored name and email, hides progress, shows the
     * login-failed message and cancels the running request. signInType must already be set by
     * handleSignInResult, because equals is called on it directly.
     */
    public void cancelSignIn()
    {
        if (signInType.equals(SignIn.FACEBOOK)) {
            userDataHolder.setFacebookName(null);
            userDataHolder.setFacebookEmail(null);
        }
        else if (signInType.equals(SignIn.GOOGLE)) {
            userDataHolder.setGoogleName(null);
            userDataHolder.setGoogleEmail(null);
        }
        view.hideProgress();
        view.showError(ResourcesHandler.getResource("login failed"));
        if (fetchSubscription!= null && !fetchSubscription.isUnsubscribed()) {
            fetchSubscription.unsubscribe();
            fetchSubscription = null;
        }
        fetchSubscription = null;
        if (pendingSubscription!= null && !pendingSubscription.isUnsubscribed()) {
            fetchSubscription.unsubscribe();
            fetchSubscription = null;
        }
    }

    public void showError(String message) {  view.showError(message); }

    public void disconnectGoogle() {
        signInManager.disconnectGoogleSingIn();
    }


   /**
    * Cancels the requests but keeps the references, so resubscribe can tell that a request was cut
    * short.
    */
   void unsubscribe() {
        logDebug("unsubscribe()");
        if (fetchSubscription!= null) {
            fetchSubscription.unsubscribe();
        }
        if (pendingSubscription!= null) {
            pendingSubscription.unsubscribe();
        }
    }

    /**
     * Replays the stored sign-in only when a request exists and was cancelled. After a handled
     * result the field is null, so nothing is repeated.
     */
    void resubscribe() {
        logDebug("subscribe()");
        if (fetchSubscription!=null && fetchSubscription.isUnsubscribed()) {
            handleSignInResult(this.isSuccess, this.isCancelled, this.signInType, this.socialData, this.isRegistration, this.extraMessage );
        }
    }

    /**
     * Cancels and then forgets the requests, so a later resubscribe finds nothing to replay.
     */
    void unsubscribeAndReset() {
        logDebug("unsubscribeAndReset()");
        unsubscribe();
        fetchSubscription=null;
        pendingSubscription=null;
    }
}
