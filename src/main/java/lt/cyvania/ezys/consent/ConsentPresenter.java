/*
 * Sends consent choices through ConsentApi using the stored access token and phone number. The
 * result is delivered on the injected scheduler, the outcome is logged, and a message is shown on
 * failure. The current request's subscription is kept in a field, and each callback unsubscribes
 * and clears it when it runs.
 */
package lt.cyvania.ezys.consent;

import androidx.fragment.app.FragmentActivity;

import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class ConsentPresenter {

    private final FragmentActivity activity;
    private final ConsentApi api;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;

    private Subscription subscription;

    public ConsentPresenter(FragmentActivity activity, ConsentApi api, Scheduler scheduler, UserDataHolder userDataHolder) {
        this.activity = activity;
        this.api = api;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("ConsentPresenter", message);
    }

    public void submitConsent(int audio, int cameraGoogle, int cameraFacebook) {
        // The flags are passed in the order cameraFacebook, audio, cameraGoogle, so they fill
        // setConsent's audio, cameraGoogle and cameraFacebook slots respectively. The token is
        // sent as a Bearer value.
        subscription = api.setConsent(
                "Bearer " + userDataHolder.getAccessToken(),
                userDataHolder.getNumber(),
                cameraFacebook,
                audio,
                cameraGoogle
        )
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(NetworkResponse<String> response) {
                        logDebug("setConsentData success");
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logDebug("setConsentData failed");
                        // The throwable's message is mapped through ErrorMessageHelper. A null
                        // result shows nothing; otherwise the message is displayed with type 0 on
                        // the captured activity.
                        String message = new ErrorMessageHelper().getErrorMessage(
                                throwable.getMessage());
                        if (message != null) {
                            BaseMainActivity.displayMessage(
                                    activity, 0, message);
                        }
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }
}
