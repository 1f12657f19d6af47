/*
 * Validates a submitted phone number and, when it passes, asks a NumberCheckSource for a
 * verification code, reporting to the ForgotPasswordView. A validation error stops the flow before
 * any progress is shown. Network results are observed on the injected scheduler, and both
 * callbacks hide progress before reporting either the code or a fixed failure message.
 */
package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

import rx.Scheduler;
import rx.functions.Action1;

public class ForgotPasswordPresenter {

    private final ForgotPasswordView view;
    private final NumberCheckSource numberCheckSource;
    private final NumberValidator validator;
    private final Scheduler scheduler;

    public ForgotPasswordPresenter(ForgotPasswordView view, NumberCheckSource numberCheckSource, NumberValidator validator, Scheduler scheduler) {
        this.view = view;
        this.numberCheckSource = numberCheckSource;
        this.validator = validator;
        this.scheduler = scheduler;
    }

    public void submitNumber(String number) {
        String error = validator.validate(number);
        // A non-null result is the error text to show; null means the number passed.
        if (error != null) {
            view.showError(error);
            return;
        }
        view.showProgress();
        // Clears any earlier error before the request, so an old message is not shown next to the
        // progress.
        view.hideError();
        numberCheckSource.checkNumber(number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<VerifyCode>>() {
                    @Override
                    public void call(NetworkResponse<VerifyCode> verifyCodeNetworkResponse) {
                        view.hideProgress();
                        // A response without data still counts as sent; the view gets an empty
                        // code.
                        if (verifyCodeNetworkResponse.data != null) {
                            view.onCodeSent(verifyCodeNetworkResponse.data.code);
                        } else {
                            view.onCodeSent("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        // The throwable's own message is dropped; every failure shows the same
                        // resource text.
                        view.showError(ResourcesHandler.getResource("failed to send sms"));
                    }
                });
    }
}
