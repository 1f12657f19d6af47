/*
 * Loads a user's PIN and PUK codes and pushes them to a PinPukView. loadPinPuk shows progress,
 * reads the number and access token from UserDataHolder, asks the repository for the codes and
 * delivers the result on the given scheduler, where either callback hides progress and drops the
 * subscription. The subscription field is shared with onPause and onResume: a request cut short by
 * onPause is started again on onResume, while a finished one is not.
 */
package lt.cyvania.ezys.pinpuk;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class PinPukPresenter {

    private final PinPukRepository repository;
    private final Scheduler scheduler;
    private final PinPukView view;
    private final UserDataHolder userDataHolder;
    /**
     * Non-null while a request runs or after onPause cancelled it; null once a result or error has
     * arrived.
     */
    private Subscription subscription;


    public PinPukPresenter(PinPukView view,
                           PinPukRepository repository,
                           Scheduler scheduler,
                           UserDataHolder userDataHolder) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String message){
        LoggingHelper.AddCLDebugInfo("MyPinPukPresenter", message);
    }

    public void loadPinPuk() {
        view.showProgress();
        String msisdn = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();
        // The token is sent with a "Bearer " prefix as the authorization value, alongside the
        // number.
        subscription = repository.getPinPuk("Bearer "+token,msisdn)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<PinPuk>>() {
                    @Override
                    public void call(NetworkResponse<PinPuk> response) {
                        PinPuk response_data = response.data;
                        view.showPinPuk(response_data.getPin(), response_data.getPuk());
                        view.hideProgress();
                        // Nulling the subscription after success stops onResume from reloading
                        // codes already shown.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message goes straight to the view, and progress is
                        // hidden in both outcomes.
                        view.showError(throwable.getMessage());
                        view.hideProgress();
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    /**
     * Cancels the request but keeps the reference, so onResume can see it was cut short.
     */
    void onPause() {
        logDebug("unsubscribe()");
        if(subscription!=null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reloads only when a request was cancelled: pausing mid-request then resuming restarts it,
     * while a completed load leaves subscription null and nothing happens.
     */
    void onResume() {
        logDebug("subscribe()");
        if(subscription!=null && subscription.isUnsubscribed()){
            loadPinPuk();
        }
    }

}
