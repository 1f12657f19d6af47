/*
 * Drives the user-info screen. It loads the current user and links or unlinks Facebook and Google
 * accounts through MyInfoDataSource, and delivers every result to MyInfoView on the given
 * scheduler. Each request reads the number and access token from UserDataHolder and sends the
 * token with a "Bearer " prefix. Turning a social toggle on only starts the third-party sign-in;
 * its outcome later comes back through linkSocial, which calls the link endpoint and stores the
 * profile name and email in UserDataHolder. The arguments of the last link and toggle calls are
 * kept in fields so that resubscribeAll can repeat a request that unsubscribeAll cut off.
 */
package lt.cyvania.ezys.myinfo;

import android.content.Intent;

import lt.cyvania.ezys.BuildConfig;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.myinfoedit.MyInfoValidator;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInManager;
import lt.cyvania.ezys.other.network.NetworkMessageThrowable;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;

import rx.Subscription;
import rx.Scheduler;
import rx.functions.Action1;

/**
 * Presenter for MyInfoView.
 */

public class MyInfoPresenter {

    private final MyInfoView view;
    private final MyInfoDataSource api;
    private final MyInfoValidator nameValidator;
    private final ThirdPartySignInManager signInManager;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;
    private final ErrorMessageHelper errorHelper;
    /**
     * Told which provider's missing fields to fill after every link attempt that reaches the
     * server, whether it succeeds or fails.
     */
    private SocialProfileUpdater listener;

    /**
     * Each subscription field is non-null only from the start of its request until its callback
     * runs, because both callbacks unsubscribe and null it; resubscribeAll treats a non-null but
     * unsubscribed value as an interrupted request.
     */
    private Subscription userSubscription;
    private Subscription linkSubscription;
    private Subscription unlinkSubscription;

    /**
     * Arguments of the last toggleSocial call, replayed by resubscribeAll when the unlink request
     * was interrupted.
     */
    private boolean pendingFlag;
    private SignIn pendingSignIn;

    /**
     * Arguments of the last linkSocial call, replayed by resubscribeAll when the link request was
     * interrupted.
     */
    private boolean linking;
    private boolean silent;
    private SignIn linkSignIn;
    private SignInResult linkProfile;

    public MyInfoPresenter(MyInfoView view,
                           final MyInfoDataSource api,
                           MyInfoValidator nameValidator,
                           ThirdPartySignInManager signInManager,
                           Scheduler scheduler,
                           UserDataHolder userDataHolder,
                           ErrorMessageHelper errorHelper,
                           SocialProfileUpdater listener ){

        this.view = view;
        this.api = api;
        this.nameValidator = nameValidator;
        this.signInManager = signInManager;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
        this.errorHelper = errorHelper;
        this.listener = listener;

    }

    /**
     * Shows progress, then fetches the user for the stored number; on success the user goes to the
     * view with null name and email, and on error progress is hidden and the throwable message is
     * shown.
     */
    public void loadUser(){
        view.showProgress();

        String number = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();

        userSubscription = api.getUser("Bearer " + accessToken, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<User>>() {
                    @Override
                    public void call(NetworkResponse<User> networkResponse) {
                        User loadedUser = networkResponse.data;
                        view.showUser(loadedUser, null, null);
                        // Clearing the field marks the request as finished, so resubscribeAll will
                        // not repeat it.
                        userSubscription.unsubscribe();
                        userSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        userSubscription.unsubscribe();
                        userSubscription = null;
                    }
                });
    }

    /**
     * Passes activity results to the sign-in manager so that a Facebook or Google flow started by
     * startSignIn can finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        signInManager.onActivityResult(requestCode, resultCode, data);
    }

    public void showError(String message){
        view.showError(message);
    }

    /**
     * Handles the outcome of a third-party sign-in: active true means a profile was obtained and
     * should be linked on the server, false means none was. All four arguments are saved first so
     * that resubscribeAll can replay the same call.
     */
    public void linkSocial (final boolean active, final boolean silent
            , final SignIn signIn, final SignInResult profile){
        linking = active;
        this.silent = silent;
        linkSignIn = signIn;
        linkProfile = profile;

        // The profile and its token are read only in this branch; the inactive branch never
        // dereferences profile.
        if (active){
            String token = profile.getToken();
            String userNumber = userDataHolder.getNumber();
            String accessToken = userDataHolder.getAccessToken();

            linkSubscription = this.api.linkSocialAccount("Bearer " + accessToken, signIn.getName(), token, userNumber)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse>() {
                        @Override
                        public void call(NetworkResponse networkResponse) {
                            // On success and on error alike, the provider's name and email are
                            // stored and the listener is told to fill missing fields.
                            if (signIn.equals(SignIn.FACEBOOK)){

                                userDataHolder.setFacebookName(profile.getName());
                                userDataHolder.setFacebookEmail(profile.getEmail());

                                listener.fillMissingFields(SignIn.FACEBOOK.getName());
                            } else if (signIn.equals(SignIn.GOOGLE)){
                                userDataHolder.setGoogleName(profile.getName());
                                userDataHolder.setGoogleEmail(profile.getEmail());

                                listener.fillMissingFields(SignIn.GOOGLE.getName());
                            }

                            // Any provider other than Facebook gets the Google message.
                            if (signIn == SignIn.FACEBOOK){
                                view.showMessage(ResourcesHandler.getResource("facebook linked"));
                            } else {
                                view.showMessage(ResourcesHandler.getResource("google linked"));
                            }

                            // Builds the display name from the profile name: the first
                            // space-separated word, followed by the remaining words concatenated
                            // without spaces. For example, "John Smith" gives first "John" and
                            // last "Smith"; if both are valid, the result is "John Smith". If only
                            // the last part fails validation, the first word is kept alone. If the
                            // first word fails, the last part is used when it is valid, otherwise
                            // the name is null.
                            String firstName = null;

                            if (profile.getName() != null) {
                                try {
                                    String[] splittedName = profile.getName().split(" ");
                                    firstName = splittedName[0];
                                    String lastName = "";

                                    for (int i = 1; i < splittedName.length; i++) {
                                        lastName += splittedName[i];
                                    }

                                    if (nameValidator.isValidText(firstName) && nameValidator.isValidText(lastName)) {
                                        firstName += " " + lastName;
                                    } else {
                                        if (!nameValidator.isValidText(firstName)) {
                                            if (nameValidator.isValidText(lastName)) {
                                                firstName = lastName;
                                            } else {
                                                firstName = null;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    firstName = null;
                                }
                            }

                            // A null user tells the view to show only the name and email taken
                            // from the linked profile.
                            view.showUser(null, firstName, profile.getEmail());
                            view.hideProgress();
                            linkSubscription.unsubscribe();
                            linkSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            // Stack traces are printed only in debug builds.
                            if (BuildConfig.DEBUG) throwable.printStackTrace();

                            if (signIn.equals(SignIn.FACEBOOK)){
                                userDataHolder.setFacebookName(profile.getName());
                                userDataHolder.setFacebookEmail(profile.getEmail());

                                listener.fillMissingFields(SignIn.FACEBOOK.getName());
                            } else if (signIn.equals(SignIn.GOOGLE)){
                                userDataHolder.setGoogleName(profile.getName());
                                userDataHolder.setGoogleEmail(profile.getEmail());

                                listener.fillMissingFields(SignIn.GOOGLE.getName());
                            }

                            view.hideProgress();
                            view.showError(throwable.getMessage());
                            // Returns the provider's switch to its previous state because the link
                            // failed.
                            view.resetToggle(signIn);
                            linkSubscription.unsubscribe();
                            linkSubscription = null;

                        }
                    });
        } else {
            // When no profile was obtained, the stored name and email for that provider are
            // cleared, and a generic error is shown unless silent is set. The toggle is reset in
            // either case.
            if (signIn.equals(SignIn.FACEBOOK)){
                userDataHolder.setFacebookName(null);
                userDataHolder.setFacebookEmail(null);
            } else if (signIn.equals(SignIn.GOOGLE)){
                userDataHolder.setGoogleName(null);
                userDataHolder.setGoogleEmail(null);
            }

            if (!silent){
                view.showError(ResourcesHandler.getResource("error"));
            }
            view.resetToggle(signIn);
        }
    }

    /**
     * Passing true starts a Google sign-in that leads to linking; passing false sends an unlink
     * request.
     */
    public void unlinkGoogle(boolean enabled){
        toggleSocial(enabled, SignIn.GOOGLE);
    }

    public void unlinkFacebook(boolean enabled){
        toggleSocial(enabled, SignIn.FACEBOOK);
    }

    /**
     * Facebook sign-in needs the view's fragment to host its flow, while Google needs none; any
     * other provider does nothing.
     */
    private void startSignIn(SignIn signIn){

        switch (signIn){
            case FACEBOOK:

                signInManager.facebookSignIn(view.getFragment());
                break;
            case GOOGLE:
                signInManager.googleSignIn();
                break;
        }
    }

    /**
     * Saves its arguments for resubscribeAll, then either starts the sign-in or sends the unlink
     * request.
     */
    private void toggleSocial(final boolean enabled, final SignIn signIn){
        pendingFlag = enabled;
        pendingSignIn = signIn;

        view.showProgress();

        // Progress is hidden at once when enabling, because the result arrives later through
        // onActivityResult and linkSocial rather than through this method.
        if (enabled){
            view.hideProgress();
            startSignIn(signIn);

        } else {
            String userNumber = userDataHolder.getNumber();
            String accessToken = userDataHolder.getAccessToken();

            unlinkSubscription = api.unlinkSocialAccount("Bearer " + accessToken, signIn.getName(), userNumber)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse>() {
                        @Override
                        public void call(NetworkResponse networkResponse) {
                            view.hideProgress();
                            unlinkSubscription.unsubscribe();
                            unlinkSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            if (BuildConfig.DEBUG) throwable.printStackTrace();

                            view.hideProgress();
                            // The error handler expects a NetworkMessageThrowable and uses the
                            // message of the throwable it wraps as an error key for
                            // ErrorMessageHelper.
                            NetworkMessageThrowable netError = (NetworkMessageThrowable) throwable;
                            String out = netError.getThrowable().getMessage();

                            // For these two keys the provider name is appended, so that
                            // errorHelper can pick a message specific to Facebook or Google.
                            if (out.equals("UnableToLink") || out.equals("UnableToUnlink")){
                                out += signIn.getName();
                            }

                            view.showError(errorHelper.getErrorMessage(out));
                            view.resetToggle(signIn);
                            unlinkSubscription.unsubscribe();
                            unlinkSubscription = null;

                        }
                    });
        }
    }

    public void showPlaceholder(){
        view.showPlaceholder();
    }

    public void showContent(){
        view.showContent();
    }

    /**
     * Writes debug info tagged with this class's name.
     */
    private void log(String message) {
        LoggingHelper.AddCLDebugInfo("MyInfoPresenter",message);
    }
    /**
     * Cancels any request still in flight but keeps the fields set, which is what lets
     * resubscribeAll find them afterwards; the two are meant to be called as a pair.
     */
    void unsubscribeAll() {
        log("unsubscribe()");
        if(userSubscription!=null) userSubscription.unsubscribe();
        if(linkSubscription!=null) linkSubscription.unsubscribe();
        if(unlinkSubscription!=null) unlinkSubscription.unsubscribe();
    }
    /**
     * Repeats each request that unsubscribeAll cancelled before its callback ran. Finished
     * requests have null fields and are skipped.
     */
    void resubscribeAll() {
        log("subscribe()");

        if (userSubscription != null && userSubscription.isUnsubscribed()) {
            loadUser();
        }

        if (linkSubscription != null && linkSubscription.isUnsubscribed()) {
            linkSocial(linking, silent, linkSignIn, linkProfile);
        }

        if (unlinkSubscription != null && unlinkSubscription.isUnsubscribed()) {
            toggleSocial(pendingFlag, pendingSignIn);
        }
    }
}
