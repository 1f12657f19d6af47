/*
 * Drives the plans tab. It reads the user's number and access token, requests the plan list from a
 * PlansSource, and pushes progress, the plan list, tab visibility or an error message to a
 * PlansTabView on the given scheduler. The single Subscription field is state shared by loadData,
 * pause and resume: a handled response clears it, while pause only unsubscribes it, so resume can
 * tell an interrupted request apart and start it again.
 */
package lt.cyvania.ezys.plans.planstab;

import java.util.ArrayList;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class PlansTabPresenter {

    private static final String TAG = "g";

    private PlansTabView view;

    private final PlansSource repository;

    private final Scheduler scheduler;

    private final UserDataHolder userDataHolder;

    /**
     * Non-null while a request is in flight or after pause interrupted one. It is null before the
     * first load and again once a response or error has been handled.
     */
    private Subscription subscription;

    public PlansTabPresenter(UserDataHolder userDataHolder,
                             Scheduler scheduler,
                             PlansSource zonePlansTabRepository,
                             PlansTabView view) {
        this.view = view;
        this.repository = zonePlansTabRepository;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String msg) {
        LoggingHelper.AddCLDebugInfo(TAG, msg);
    }

    public void loadData() {
        logDebug("getData()");

        view.showProgress();

        String number = userDataHolder.getNumber();
        String token  = userDataHolder.getAccessToken();

        // The token gets a "Bearer " prefix here, so the source receives a complete authorization
        // value. Callbacks run on the injected scheduler, so view calls happen there.
        subscription = repository.getPlans("Bearer " + token, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<PlansTabPlan>>>() {
                    @Override
                    public void call(NetworkResponse<ArrayList<PlansTabPlan>> networkResponse) {
                        LoggingHelper.AddDebugInfo(TAG, "Network request successful");
                        view.setCountryVisible(networkResponse.rowTabVisible);
                        view.showPlans(networkResponse.data);
                        view.hideProgress();

                        // Clearing the field after delivery makes a later resume skip reloading,
                        // since nothing is left to restart.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (Constants.FALSE)
                            if (throwable != null) { throwable.printStackTrace(); }
                        view.hideProgress();

                        view.showError(throwable.getMessage());
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    public void pause() {
        logDebug("unsubscribe()");

        // The reference is kept rather than nulled, so resume can see isUnsubscribed() and reload.
        // A pause before any load, or after completion, does nothing.
        if (subscription != null)
            subscription.unsubscribe();
    }

    public void resume() {
        logDebug("subscribe()");

        // Example: loadData, then pause before the response arrives, then resume, and
        // isUnsubscribed() is true, so the request starts again. If the response had already
        // arrived, the field is null and nothing reloads.
        if (subscription != null && subscription.isUnsubscribed()) {
            loadData();
        }
    }
}
