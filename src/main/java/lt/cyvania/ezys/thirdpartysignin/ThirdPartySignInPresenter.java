/*
 * Drives the provider sign-in flow. register validates the number and asks the server about it.
 * Depending on the answer, it logs in with the provider account, shows an account-exists error,
 * or, when the number is not found, sends a verification code and opens the verify screen. A
 * successful login stores the number, token and provider name and email in the user data holder,
 * starts the profile updater and opens the account. Each request saves its arguments in fields and
 * its Subscription in a field that its callbacks set to null when done, so resubscribeAll can
 * replay only requests that a pause interrupted.
 */
package lt.cyvania.ezys.thirdpartysignin;

import lt.cyvania.ezys.authentication.SocialLoginRepository;
import lt.cyvania.ezys.authentication.register.RegisterRepository;
import lt.cyvania.ezys.authentication.register.RegisterValidator;
import lt.cyvania.ezys.authentication.register.UserStatus;
import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkMessageThrowable;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.TokenWithNumber;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class ThirdPartySignInPresenter {

    private final ThirdPartySignInView view;
    private final RegisterRepository registerService;
    private final SocialLoginRepository authService;
    private final UserDataHolder userDataHolder;
    private final Scheduler scheduler;
    private final RegisterValidator registerErrorValidator;
    private SocialProfileUpdater profileUpdater;

    /**
     * Set by the fragment before any request. Copied into the user data holder only after a
     * successful login.
     */
    private String socialName;
    private String socialEmail;

    /**
     * Shared by register and verifyNumber, and read back by resubscribeAll to replay either
     * request.
     */
    private SignIn pendingSignIn;
    private String pendingId;
    private String pendingAccessToken;
    private String pendingNumber;
    private boolean pendingAcceptRules;
    private Subscription registerSubscription;

    private SignIn loginSignIn;
    /**
     * Holds the socialId argument of the last loginWithSocial call, for replay.
     */
    private String loginAccessToken;
    private Subscription loginSubscription;
    private Subscription verifySubscription;

    public ThirdPartySignInPresenter(ThirdPartySignInView view,
                                     RegisterRepository registerService,
                                     SocialLoginRepository authService,
                                     UserDataHolder userDataHolder,
                                     Scheduler scheduler,
                                     RegisterValidator registerErrorValidator,
                                     SocialProfileUpdater profileUpdater) {
        this.view = view;
        this.registerService = registerService;
        this.scheduler = scheduler;
        this.authService = authService;
        this.userDataHolder = userDataHolder;
        this.registerErrorValidator = registerErrorValidator;
        this.profileUpdater = profileUpdater;
    }

    /**
     * The code from the response is passed on, or "" when the response has no data. The error
     * message is read from the Throwable wrapped inside NetworkMessageThrowable.
     */
    private void verifyNumber(final SignIn signIn, final String socialId, final String number) {
        pendingSignIn = signIn;
        pendingId = socialId;
        pendingNumber = number;
        verifySubscription = registerService.sendVerifyCode(number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<VerifyCode>>() {
                    @Override
                    public void call(NetworkResponse<VerifyCode> response) {
                        view.hideProgress();
                        if (response.data != null) {
                            view.openVerify(signIn, socialId, number, response.data.code);
                        } else {
                            view.openVerify(signIn, socialId, number, "");
                        }
                        // Setting the field to null marks the request as finished, so
                        // resubscribeAll will not send it again.
                        verifySubscription.unsubscribe();
                        verifySubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String error = ((NetworkMessageThrowable) throwable).getThrowable().getMessage();
                        view.hideProgress();
                        view.showError(error);
                        verifySubscription.unsubscribe();
                        verifySubscription = null;
                    }
                });
    }

    private void logDebug(String text){
        LoggingHelper.AddCLDebugInfo("ThirdPartySignInPresent", text);
    }

    public void clearError(){
        view.hideError();
    }

    /**
     * Also pushes the name to the view at once, which is why the fragment binds views before
     * calling this.
     */
    public void setSocialName(String socialName) {
        this.socialName = socialName;
        view.showName(this.socialName);
    }

    public void loginWithSocial(final SignIn signIn, String socialId) {
        loginSignIn = signIn;
        loginAccessToken = socialId;
        view.showProgress();
        // Progress is shown here and hidden in both callbacks.
        loginSubscription = authService.loginWithSocial(signIn.getName(), socialId)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<TokenWithNumber>>() {
                    @Override
                    public void call(NetworkResponse<TokenWithNumber> response) {
                        view.hideProgress();
                        // Number and token are stored before fillMissingFields because the updater
                        // reads them from the holder to authorise its requests.
                        userDataHolder.setNumber(response.data.getNumber());
                        userDataHolder.setToken(response.data.getToken());
                        userDataHolder.setShowFinishRegistration(true);

                        // Only the provider that logged in gets its name and email stored and its
                        // missing fields filled.
                        if (signIn.equals(SignIn.FACEBOOK)) {
                            userDataHolder.setFacebookName(socialName);
                            userDataHolder.setFacebookEmail(socialEmail);

                            profileUpdater.fillMissingFields(SignIn.FACEBOOK.getName());
                        } else if (signIn.equals(SignIn.GOOGLE)) {
                            userDataHolder.setGoogleName(socialName);
                            userDataHolder.setGoogleEmail(socialEmail);

                            profileUpdater.fillMissingFields(SignIn.GOOGLE.getName());
                        }

                        view.openAccount();
                        loginSubscription.unsubscribe();
                        loginSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the name and email stored for that provider are reset to
                        // null.
                        if (signIn.equals(SignIn.FACEBOOK)) {
                            userDataHolder.setFacebookName(null);
                            userDataHolder.setFacebookEmail(null);
                        } else if (signIn.equals(SignIn.GOOGLE)) {
                            userDataHolder.setGoogleName(null);
                            userDataHolder.setGoogleEmail(null);
                        }
                        view.hideProgress();
                        String error = throwable.getMessage();
                        view.showError(error);
                        loginSubscription.unsubscribe();
                        loginSubscription = null;
                    }
                });
    }

    public void register(final SignIn signIn, final String socialId, final String number, final boolean acceptRules, String socialToken) {
        // Arguments are saved before validation, so a replay from resubscribeAll repeats exactly
        // this call.
        pendingSignIn = signIn;
        pendingId = socialId;
        pendingAccessToken = socialToken;
        pendingNumber = number;
        pendingAcceptRules = acceptRules;
        String numberError = registerErrorValidator.validateNumber(number);
        // An invalid number shows its message and sends no request.
        if (numberError != null) {
            view.showError(numberError);
            return;
        }
        view.showProgress();
        registerSubscription = registerService.checkNumber(number, signIn.getName(), socialId)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<UserStatus>>() {
                    @Override
                    public void call(NetworkResponse<UserStatus> response) {
                        view.hideProgress();
                        // Acts on three status strings. Any other status shows nothing and only
                        // ends the request.
                        switch (response.data.getStatus()) {
                            case "AccountAlreadyExistsWithThisSocial":    //account already exists with same social
                                // The same provider already owns the number, so once the rules are
                                // accepted the flow logs in instead of registering.
                                String rulesError = registerErrorValidator.validateRules(acceptRules);
                                if (rulesError != null) {
                                    view.showError(rulesError);
                                    view.hideProgress();
                                } else {
                                    loginWithSocial(signIn, socialId);
                                }
                                break;
                            case "AccountAlreadyExistsWithOtherSocial":    //account already exists with different social
                                if (signIn == SignIn.FACEBOOK) {
                                    view.showError(ResourcesHandler.getResource("facebook account exists"));
                                } else {
                                    view.showError(ResourcesHandler.getResource("google account exists"));
                                }
                                break;
                            case "AccountAlreadyExists":    //account already exists
                                view.showError(ResourcesHandler.getResource("account exists"));
                                break;
                        }
                        registerSubscription.unsubscribe();
                        registerSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are mapped through ErrorMessageHelper. A message equal to the
                        // mapped "NumberNotFound" means the number is free, so after the rules
                        // check a verification code is sent. Every other message is shown as is.
                        String error = new ErrorMessageHelper().getErrorMessage(throwable.getMessage());
                        view.hideProgress();
                        if (error.equals(new ErrorMessageHelper().getErrorMessage("NumberNotFound"))) { // number not exists
                            String rulesError = registerErrorValidator.validateRules(acceptRules);
                            if (rulesError != null) {
                                view.showError(rulesError);
                                view.hideProgress();
                            } else {
                                verifyNumber(signIn, socialId, number);
                            }
                        } else {
                            view.showError(error);
                        }

                        registerSubscription.unsubscribe();
                        registerSubscription = null;
                    }
                });
    }

    /**
     * The fields are left non-null on purpose. After this, isUnsubscribed is true for them, which
     * resubscribeAll reads as interrupted.
     */
    void unsubscribeAll() {
        logDebug("unsubscribe()");
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }

        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
    }

    public void setSocialEmail(String socialEmail) {
        this.socialEmail = socialEmail;
    }

    /**
     * A subscription that is non-null yet unsubscribed was cut off before its callback ran, since
     * a completed callback sets its field to null. Such a request is re-issued in full with its
     * saved arguments: register revalidates the number, and verifyNumber sends a new code.
     */
    void resubscribeAll() {
        logDebug("subscribe()");
        if (registerSubscription != null && registerSubscription.isUnsubscribed()) {
            register(pendingSignIn, pendingId, pendingNumber, pendingAcceptRules, pendingAccessToken);
        }

        if (loginSubscription != null && loginSubscription.isUnsubscribed()) {
            loginWithSocial(loginSignIn, loginAccessToken);
        }

        if (verifySubscription != null && verifySubscription.isUnsubscribed()) {
            verifyNumber(pendingSignIn, pendingId, pendingNumber);
        }
    }
}
