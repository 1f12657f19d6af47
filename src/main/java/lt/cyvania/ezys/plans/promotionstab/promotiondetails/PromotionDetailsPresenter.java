/*
 * Loads one promotion's details for the signed-in number and turns them into what the view shows.
 * getPromotionData reads the number and token from UserDataHolder and requests the details through
 * the model. On the given scheduler it stores the response, rewrites the dates and image path in
 * place (prepareData), passes the result to updateData, and then picks footers from the order
 * status, type and link fields (prepareFooter). A single subscription field is shared by the
 * request and by subscribe/unsubscribe, which pause and resume an unfinished load.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import android.content.Context;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class PromotionDetailsPresenter {

    /**
     * Compared against the lowercased link text of a "paym" promotion. This constant is not
     * lowercased before the comparison, so it must itself be written in lowercase to match.
     */
    static final String LINK_TEXT_PAYM = "\u012fkrauk s\u0105skait\u0105";

    private static final String TAG = "PromotionDetailsPresent";

    private final PromotionDetailsView view;

    private final PromotionDetailsModel model;

    private final Scheduler scheduler;

    private final UserDataHolder userDataHolder;

    private final Context context;

    /**
     * Fixed at construction, so every request made by this presenter is for this one promotion.
     */
    private final int promotionId;
    /**
     * Holds the latest response. Each new response replaces it, and prepareData rewrites its
     * fields in place. prepareFooter reads it, so it must be set before that call.
     */
    private PromotionDetails mPromotionDetails;

    /**
     * Non-null while a request runs or after unsubscribe() has interrupted it. It is reset to null
     * once a request finishes, whether it succeeds or fails.
     */
    private Subscription mGetPromotionDetailsSubscription;

    PromotionDetailsPresenter(Context context,
                              PromotionDetailsView view,
                              PromotionDetailsModel model,
                              Scheduler scheduler,
                              UserDataHolder userDataHolder,
                              int promotionId) {
        this.view = view;
        this.model = model;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
        this.promotionId = promotionId;
        this.context = context;
    }

    /**
     * Logs debug info.
     *
     * @param message Message to print
     */
    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    /**
     * Mutates the stored details rather than copying them, so it must run exactly once per
     * response. The return value is not used by the caller.
     */
    private PromotionDetails prepareData() {
        if (mPromotionDetails.getEndDate() != null) {
            String date = mPromotionDetails.getEndDate();
            // For example, an end date of the form YYYY-MM-DD becomes YYYY.MM.DD. It is then
            // inserted into label_end_date, and the whole label is uppercased.
            mPromotionDetails.setEndDate(context.getString(R.string.label_end_date, date.replace("-", ".")).toUpperCase());
        }

        if (mPromotionDetails.getImage() != null && !mPromotionDetails.getImage().equals("")) {
            // A relative image path is prefixed with the application's base URL. A null or empty
            // image is left unchanged.
            mPromotionDetails.setImage(((BaseApplication) context.getApplicationContext()).getBaseUrl() + mPromotionDetails.getImage());
        }

        if (mPromotionDetails.getOrderedUntil() != null && !mPromotionDetails.getOrderedUntil().equals("")) {
            mPromotionDetails.setOrderedUntil(mPromotionDetails.getOrderedUntil().replace("-", "."));
        }

        return mPromotionDetails;
    }

    /**
     * Status 0 with type order or spotify shows the order footer. Status 0 with paym and the
     * matching link text, or other with a non-empty link and link text, shows a button labelled
     * with the link text. Any other status-0 type gets no footer. Status 1 shows the ordered
     * message, plus the order footer when ordering is still allowed. Statuses 2, 3 and 4 show
     * resource messages, and any other status shows nothing. Type checks are lowercased, so
     * "Spotify" matches "spotify".
     */
    private void prepareFooter() {
        if (mPromotionDetails.getOrderStatus() == 0) {
            if (mPromotionDetails.getType().toLowerCase().equals("order") ||
                    mPromotionDetails.getType().toLowerCase().equals("spotify")) {
                view.setFooterWithOrder();
            } else if ((mPromotionDetails.getType().toLowerCase().equals("paym")
                    && mPromotionDetails.getLinkText() != null
                    && mPromotionDetails.getLinkText().toLowerCase().equals(LINK_TEXT_PAYM))
                    || (mPromotionDetails.getType().toLowerCase().equals("other")
                    && mPromotionDetails.getLinkText() != null
                    && mPromotionDetails.getLink() != null
                    && !mPromotionDetails.getLinkText().equals("")
                    && !mPromotionDetails.getLink().equals(""))) {
                view.setFooterWithButton(mPromotionDetails.getLinkText());
            }
        } else if (mPromotionDetails.getOrderStatus() == 1) {
            if (!mPromotionDetails.isCanOrder()) {
                view.setFooterWithMessageOrdered();
            } else {
                view.setFooterWithMessageOrdered();
                view.setFooterWithOrder();
            }
        } else if (mPromotionDetails.getOrderStatus() == 2) {
            view.setFooterWithMessage(ResourcesHandler.getResource("promo order execution"));
        } else if (mPromotionDetails.getOrderStatus() == 3) {
            // orderedUntil has already had its hyphens replaced by dots in prepareData, so the
            // substituted text uses dots.
            view.setFooterWithMessage(ResourcesHandler.getResource("promo order calcelled").replace("[ordered_until]", mPromotionDetails.getOrderedUntil()));
        } else if (mPromotionDetails.getOrderStatus() == 4) {
            view.setFooterWithMessage(ResourcesHandler.getResource("promo order calcellation"));
        }

        // This check runs after and independently of the status branches. A status-0 spotify
        // promotion that can be activated therefore gets both the order footer and the activate
        // button.
        if (mPromotionDetails.getType().toLowerCase().equals("spotify") && mPromotionDetails.isCanActivate()) {
            view.setFooterWithButton(context.getString(R.string.label_activate_spotify));
        }
    }

    void getPromotionData() {
        view.showProgress();
        String number = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();

        // The token is sent under the Bearer scheme. observeOn makes both callbacks run on the
        // scheduler passed to the constructor, where the view calls happen.
        mGetPromotionDetailsSubscription = model.getPromotionDetails("Bearer " + token, promotionId, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<PromotionDetails>>() {
                    @Override
                    public void call(NetworkResponse<PromotionDetails> commonResponse) {
                        // prepareData runs before updateData, so the view receives the rewritten
                        // dates and full image URL. Footers are chosen afterwards.
                        mPromotionDetails = commonResponse.data;
                        prepareData();
                        view.updateData(mPromotionDetails);
                        prepareFooter();

                        view.hideProgress();
                        // Clearing the field after completion keeps subscribe() from reloading
                        // data that already arrived.
                        mGetPromotionDetailsSubscription.unsubscribe();
                        mGetPromotionDetailsSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        // The view shows the throwable's own message.
                        view.showError(throwable.getMessage());
                        mGetPromotionDetailsSubscription.unsubscribe();
                        mGetPromotionDetailsSubscription = null;
                    }
                });
    }

    /**
     * Reloads promotion data if the previous request was unsubscribed before finishing.
     */
    void subscribe() {
        log("subscribe()");
        // A reload happens only when the field is non-null and unsubscribed, which is the state
        // unsubscribe() leaves. Before the first load and after any finished request the field is
        // null, so subscribe() never starts the first load.
        if (mGetPromotionDetailsSubscription != null && mGetPromotionDetailsSubscription.isUnsubscribed()) {
            getPromotionData();
        }
    }

    /**
     * Stops a running promotion data request.
     */
    void unsubscribe() {
        log("unsubscribe()");
        if (mGetPromotionDetailsSubscription != null) {
            // The field is left non-null on purpose, so that subscribe() can recognize an
            // interrupted request and run it again.
            mGetPromotionDetailsSubscription.unsubscribe();
        }
    }
}
