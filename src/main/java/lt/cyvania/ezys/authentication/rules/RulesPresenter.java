/*
 * Loads consent rules for the authentication dialog. It shows a loader, requests consent with the
 * stored access token sent as a bearer header, then passes the dialog either the result or, on any
 * error, null. unsubscribe cancels an unfinished request, and resubscribe loads again only when a
 * request was cut short that way.
 */
package lt.cyvania.ezys.authentication.rules;

import lt.cyvania.ezys.consent.ConsentApi;
import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.dialogs.AuthenticationDialog;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class RulesPresenter {

    private final AuthenticationDialog view;
    private final ConsentApi rulesApi;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;
    /**
     * The load in flight. It is set to null after each result, which is how resubscribe tells a
     * finished load from a cancelled one.
     */
    private Subscription subscription;

    public RulesPresenter(AuthenticationDialog view, ConsentApi rulesApi, Scheduler scheduler, UserDataHolder userDataHolder) {
        this.view = view;
        this.rulesApi = rulesApi;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String msg) { LoggingHelper.AddCLDebugInfo("RulesPresenter", msg); }

    public void loadRules() {
        view.showLoader();
        // The token is read at call time, so a token that changes later is used on the next load.
        subscription=rulesApi
                .getConsent("Bearer " + userDataHolder.getAccessToken(), 1, "lt")
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ConsentInfo>>() {
                    @Override
                    public void call(NetworkResponse<ConsentInfo> response) {
                        view.showResult(response.data);
                        // Set to null after a result, so resubscribe will not load again.
                        subscription.unsubscribe();
                        subscription = null;
                      }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure reaches the dialog as a null result, and the error itself is
                        // dropped.
                        view.showResult((ConsentInfo) null);
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });

    }

    /**
     * Keeps the reference so resubscribe can see that a load was cut short.
     */
    public void unsubscribe() {
        logDebug("unsubscribe()");
        if (subscription!= null) {
            subscription.unsubscribe();
        }
    }

    public void resubscribe() {
        logDebug("subscribe()");
        if (subscription!=null && subscription.isUnsubscribed()) {
            loadRules();
        }
    }
}
