/*
 * Sends a status change for an info message through PlansAndPromosApi, using the stored token and
 * number, and observes the result on the given scheduler. Success is only logged. On failure,
 * ErrorMessageHelper maps the error text, and BaseMainActivity shows the result when it is not
 * null. orderSubscription tracks the latest request.
 */
package lt.cyvania.ezys.myaccount;

import androidx.fragment.app.FragmentActivity;

import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import rx.Scheduler;

public class OrderedPlanPresenter {
    private final FragmentActivity activity;
    private final PlansAndPromosApi api;
    private final Scheduler schedulerTransformer;
    private final UserDataHolder userDataHolder;
    private rx.Subscription orderSubscription;

    public OrderedPlanPresenter(FragmentActivity activity, PlansAndPromosApi api, Scheduler schedulerTransformer,
                                UserDataHolder userDataHolder) {
        this.activity = activity;
        this.api = api;
        this.schedulerTransformer = schedulerTransformer;
        this.userDataHolder = userDataHolder;
    }

    private void log(String msg) {
        LoggingHelper.AddCLDebugInfo("OrderedPlanPresenter", msg);
    }

    /**
     * Each call replaces orderSubscription, and the callback clears the field again if it still holds that call's subscription.
     */
    public void changeInfoMessageStatus(String messageId, int statusId, int expire) {
        String authorizationHeader = "Bearer " + userDataHolder.getAccessToken();
        String number = userDataHolder.getNumber();

        // A one-slot array lets the anonymous callbacks reach the subscription, which is only
        // known once subscribe() returns.
        final rx.Subscription[] subscription = new rx.Subscription[1];
        orderSubscription = subscription[0] = api.changeServiceInfoMessageStatus(authorizationHeader, number,
                messageId, statusId, expire)
                .observeOn(schedulerTransformer)
                .subscribe(new rx.functions.Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(NetworkResponse<String> response) {
                        log("changeServiceInfoMessageStatus success");
                        // The slot is still null if the callback runs before subscribe() has
                        // returned, so it is checked before use.
                        if (subscription[0] != null) {
                            subscription[0].unsubscribe();
                        }
                        // Comparing first stops a callback from an older call from clearing a
                        // newer call's subscription.
                        if (orderSubscription == subscription[0]) {
                            orderSubscription = null;
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        log("changeServiceInfoMessageStatus failed");
                        ErrorMessageHelper errorMessageHelper = new ErrorMessageHelper();
                        // error.getMessage() is passed unchanged and may be null, and nothing is
                        // shown when the helper returns null.
                        String displayMessage = errorMessageHelper.getErrorMessage(error.getMessage());

                        if (displayMessage != null) {
                            BaseMainActivity.displayMessage(activity, 0, displayMessage);
                        }
                        if (subscription[0] != null) {
                            subscription[0].unsubscribe();
                        }
                        if (orderSubscription == subscription[0]) {
                            orderSubscription = null;
                        }
                    }
                });
    }
}
