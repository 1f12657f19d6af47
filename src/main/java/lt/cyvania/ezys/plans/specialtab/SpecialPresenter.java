/*
 * Drives the offers screen. loadOffers shows progress, builds credentials from the user data
 * holder, fetches offers and delivers the result on the injected scheduler. Either callback hides
 * progress, passes the data or the error message to the view, and drops the stored subscription.
 * So only the latest request is held, and unsubscribe() acts only while one is pending.
 */
package lt.cyvania.ezys.plans.specialtab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import rx.Scheduler;
import rx.functions.Action1;
import rx.Subscription;

class SpecialPresenter {
    private final SpecialView view;
    private final OffersRepository repository;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;
    /**
     * Set by loadOffers and reset to null by either callback or by unsubscribe(); null means no
     * request is pending.
     */
    private Subscription subscription;

    SpecialPresenter(SpecialView view, OffersRepository repository, Scheduler scheduler
            , UserDataHolder userDataHolder) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("SpecialPresenter", message);
    }

    void loadOffers() {
        logDebug("getDevicesList()");
        view.showProgress();
        String msisdn = userDataHolder.getNumber();
        // The token gets a "Bearer " prefix, so a stored token abc is sent as "Bearer abc".
        String bearerAccessToken = "Bearer " + userDataHolder.getAccessToken();
        subscription = repository.getOffers(bearerAccessToken, msisdn)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<OfferData>>>() {
                           @Override
                           public void call(NetworkResponse<ArrayList<OfferData>> response) {
                               view.hideProgress();
                               view.showOffers2(response.data);
                               // Releasing the finished subscription keeps a later unsubscribe()
                               // from hiding progress again.
                               subscription.unsubscribe();
                               subscription = null;
                           }
                       }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                view.hideProgress();
                                view.showError2(t.getMessage());
                                subscription.unsubscribe();
                                subscription = null;
                            }
                        }
                );
    }

    /** Drops a request still pending; its progress is closed, as its callbacks would. */
    void unsubscribe() {
        if (subscription != null) {
            view.hideProgress();
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
