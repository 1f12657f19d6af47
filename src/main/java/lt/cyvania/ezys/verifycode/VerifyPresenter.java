/*
 * Drives the verification screen: validates the entered code, calls the code service, stores the
 * returned token and number, and reports progress, errors and navigation through VerifyView.
 * Results are observed on the scheduler passed in. Each request's Subscription is kept so the
 * fragment can unsubscribe on pause, and resubscribe repeats on resume any request stopped before
 * it finished, using the last phone number and code. Resending is blocked by a flag that a
 * 30-second timer turns back on.
 */
package lt.cyvania.ezys.verifycode;

import java.util.concurrent.TimeUnit;

import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerifyPresenter {

    private final VerifyView view;
    private final CodeValidator2 codeValidator;
    private final VerifyCodeService verifyCodeService;
    private final UserDataHolder userDataHolder;
    private final Scheduler scheduler;

    private Subscription verifySubscription;
    private Subscription sendCodeSubscription;
    /**
     * Written from the caller's thread and from the timer's io thread, hence volatile.
     */
    private volatile boolean canResend = true;
    /**
     * Remembered so resubscribe can repeat the last call with the same input.
     */
    private String lastPhoneNumber;
    private String lastCode;

    public VerifyPresenter(
            VerifyView view,
            CodeValidator2 codeValidator,
            VerifyCodeService verifyCodeService,
            UserDataHolder userDataHolder,
            Scheduler scheduler
    ) {
        this.view = view;
        this.codeValidator = codeValidator;
        this.verifyCodeService = verifyCodeService;
        this.userDataHolder = userDataHolder;
        this.scheduler = scheduler;
    }

    private void logDebug(String debugInfo) {
        LoggingHelper.AddCLDebugInfo("VerifyPresenter", debugInfo);
    }

    private void startResendCooldown() {
        // The timer is not stored in a subscription, so unsubscribeAll leaves it running and the
        // cooldown can expire while paused.
        Observable.timer(30, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        canResend = true;
                    }
                });
    }

    /**
     * Unsubscribing leaves the fields set, which is how resubscribe recognises a stopped request.
     * Finished requests null their own field in their callbacks.
     */
    void unsubscribeAll() {
        logDebug("unsubscribe()");
        if (sendCodeSubscription != null)
            sendCodeSubscription.unsubscribe();
        if (verifySubscription != null)
            verifySubscription.unsubscribe();
    }

    public void resendCode(final String phoneNumber) {
        lastPhoneNumber = phoneNumber;
        view.hideError();
        // The cooldown starts before the request, so even a failed send blocks another attempt for
        // 30 seconds. A tap during the wait only shows the wait message.
        if (canResend) {
            startResendCooldown();
            canResend = false;
            view.showProgress();
            sendCodeSubscription = verifyCodeService
                    .sendCode(phoneNumber)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse<VerifyCode>>() {
                        @Override
                        public void call(NetworkResponse<VerifyCode> response) {
                            view.hideProgress();
                            view.showCodeSent();
                            // Nulling after completion keeps resubscribe from repeating a send
                            // that already finished.
                            sendCodeSubscription.unsubscribe();
                            sendCodeSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideProgress();
                            view.showError(throwable.getMessage());
                            sendCodeSubscription.unsubscribe();
                            sendCodeSubscription = null;
                        }
                    });
        } else {
            view.showResendWaitMessage();
        }
    }

    public void verifyCode(final String phoneNumber, String code) {
        lastPhoneNumber = phoneNumber;
        lastCode = code;
        String message = codeValidator.validate(code);
        // A validator message stops here without showing progress or calling the service.
        if (message != null)
            view.showError(message);
        else {
            view.showProgress();
            verifySubscription = verifyCodeService
                    .checkCode(phoneNumber, code)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse<Token>>() {
                        @Override
                        public void call(NetworkResponse<Token> response) {
                            view.hideProgress();
                            // A response without data still opens the next screen, but leaves the
                            // stored token and number unchanged.
                            if (response.data != null) {
                                userDataHolder.setToken(response.data);
                                userDataHolder.setNumber(phoneNumber);
                            }
                            view.openNextScreen();
                            verifySubscription.unsubscribe();
                            verifySubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            String errorMessage = throwable.getMessage();
                            view.hideProgress();
                            view.showError(errorMessage);
                            verifySubscription.unsubscribe();
                            verifySubscription = null;
                        }
                    });
        }
    }

    void resubscribe() {
        logDebug("subscribe()");
        // Example: pausing mid-send leaves sendCodeSubscription set but unsubscribed, so resume
        // calls resendCode again. Since canResend is still false within 30 seconds, that shows the
        // wait message instead of sending.
        if (sendCodeSubscription != null && sendCodeSubscription.isUnsubscribed())
            resendCode(lastPhoneNumber);
        if (verifySubscription != null && verifySubscription.isUnsubscribed())
            verifyCode(lastPhoneNumber, lastCode);
    }
}
