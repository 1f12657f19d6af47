/*
 * Loads the promotions for the stored number and access token and removes entries without a name.
 * When one has type spotify, it fetches that promotion's details to decide whether upselling is
 * possible, then hands the list and flag to PromotionsView. Progress is shown at the start of
 * getPromotionsList and hidden only where the chain ends, in either step. Each request's
 * Subscription field is nulled when it finishes, so a non-null but unsubscribed field means
 * unsubscribe() cut it short, and subscribe() uses that to rerun just those requests.
 */
package lt.cyvania.ezys.plans.promotionstab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkMessageThrowable;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

class PromotionsTabPresenter {

    private final PromotionsModel model;

    private final Scheduler scheduler;
    private final PromotionsView view;
    private final UserDataHolder userDataHolder;

    /**
     * Null means no request of that kind is pending, or it has completed. Non-null and
     * unsubscribed marks a cancelled request that subscribe() retries.
     */
    private Subscription mGetPromotionsListSubscription, mGetSpotifyStatusSubscription;
    private static final String TAG = "PromotionsTabPresenter";

    /**
     * The filtered list last passed to getSpotifyStatus, kept so subscribe() can repeat the status
     * request with it.
     */
    ArrayList<Promotion> mPromotions;

    PromotionsTabPresenter(PromotionsView view, PromotionsModel model, Scheduler scheduler, UserDataHolder userDataHolder) {
        this.view = view;
        this.model = model;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void getSpotifyStatus(final ArrayList<Promotion> promotions){
        mPromotions = promotions;

        String number = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();
        int spotifyPromotionId = -1;
        for(int i = 0; i < promotions.size(); i++){
            // The type is matched case-insensitively, and a later match overwrites an earlier one,
            // so with two spotify entries the last one's id is used.
            if(promotions.get(i).getType().toLowerCase().equals("spotify")) spotifyPromotionId = promotions.get(i).getId();
        }
        if(spotifyPromotionId != -1){
            mGetSpotifyStatusSubscription = model.getSpotifyStatus("Bearer " + accessToken, spotifyPromotionId, number)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse<PromotionDetails>>() {
                        @Override public void call(NetworkResponse<PromotionDetails> promotionDetailsNetworkResponse) {
                            view.hideProgress();
                            PromotionDetails promotionDetails = promotionDetailsNetworkResponse.data;
                            // Upselling counts as possible when the promotion can be either
                            // activated or ordered.
                            boolean canUpsell = promotionDetails.isCanActivate() || promotionDetails.isCanOrder();
                            view.updateData(promotions, canUpsell);
                            // Clearing the field marks the request as done, so a later subscribe()
                            // does not repeat it.
                            mGetSpotifyStatusSubscription.unsubscribe();
                            mGetSpotifyStatusSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            String error = ((NetworkMessageThrowable) throwable).getThrowable().getMessage();
                            view.hideProgress();
                            view.showError(error);
                            mGetSpotifyStatusSubscription.unsubscribe();
                            mGetSpotifyStatusSubscription = null;
                        }
                    });
        } else {
            // With no spotify promotion no second request is made, and canUpsell is false.
            view.hideProgress();
            view.updateData(promotions, false);
        }
    }

    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    void getPromotionsList() {
        view.showProgress();
        String number = userDataHolder.getNumber();
        String accessToken = userDataHolder.getAccessToken();
        mGetPromotionsListSubscription = model.getPromotionsList("Bearer " + accessToken, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<Promotion>>>() {
                    @Override public void call(NetworkResponse<ArrayList<Promotion>> promotionsListNetworkResponse) {
                        ArrayList<Promotion> promotions = promotionsListNetworkResponse.data;
                        // Null data becomes an empty list, which ends in updateData with no
                        // promotions and canUpsell false.
                        if (promotions == null) promotions = new ArrayList<Promotion>();

                        if(promotions != null && promotions.size() > 0) {
                            // The index advances only when nothing is removed, because removal
                            // shifts the next entry into the same index. For [A, B without name,
                            // C]: A is kept (i=1), B is removed so C moves to index 1, C is kept
                            // (i=2), and the loop ends.
                            for (int i = 0; i < promotions.size();) {
                                Promotion promotion = promotions.get(i);

                                if (promotion.getName() == null) promotions.remove(promotion);
                                else ++i;
                            }
                        }

                        // Progress stays visible here; getSpotifyStatus hides it on every path.
                        getSpotifyStatus(promotions);

                        mGetPromotionsListSubscription.unsubscribe();
                        mGetPromotionsListSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.hideProgress();
                        view.showError(throwable.getMessage());
                        mGetPromotionsListSubscription.unsubscribe();
                        mGetPromotionsListSubscription = null;
                    }
                });
    }

    void subscribe(){
        log("subscribe()");
        // Reissues only requests that were cancelled mid-flight. A finished request has a null
        // field and is skipped.
        if(mGetPromotionsListSubscription != null && mGetPromotionsListSubscription.isUnsubscribed()){
            getPromotionsList();
        }

        if(mGetSpotifyStatusSubscription != null && mGetSpotifyStatusSubscription.isUnsubscribed()){
            getSpotifyStatus(mPromotions);
        }
    }

    /**
     * The fields stay non-null after cancelling, which is what lets subscribe() detect and rerun
     * the cancelled requests.
     */
    void unsubscribe(){
        log("unsubscribe()");
        if (mGetPromotionsListSubscription != null) {
            mGetPromotionsListSubscription.unsubscribe();
        }

        if (mGetSpotifyStatusSubscription != null) {
            mGetSpotifyStatusSubscription.unsubscribe();
        }
    }
}
