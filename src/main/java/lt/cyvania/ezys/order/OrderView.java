/*
 * Lists the screen callbacks that OrderPresenter drives while an order is checked and placed, on
 * top of the progress methods inherited from ProgressView.
 */
package lt.cyvania.ezys.order;

import android.content.Context;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface OrderView extends ProgressView {

    void showPromoType(String promoType);

    void showPrice(String price, String unit, String tips, String tipsSuffix);

    /**
     * In checkRemainder, showDetails is false whenever its last flag is set, and the same holds
     * for showTipsShortage and showEnoughBalance.
     */
    void showAmountShortage(String shortageAmount, String planCurrency, boolean showDetails);

    /**
     * status is true when roaming is "on" or "pending on", and also after a failed status request.
     */
    void showPurchaseResult(boolean isSpotifySubscription, boolean status);

    /**
     * Supplies the Context the presenter uses to build the tips label.
     */
    Context getContext2();

    void showError(String errorMessage);

    void showShortage(String amountShortage, String tipsShortage, String planCurrency, String shortageTipsSuffix);

    void showTipsShortage(String tipsShortage, String shortageTipsSuffix, boolean showDetails);

    void showEnoughBalance(boolean showDetails);

    void onRemainderChecked();

    void setSpotifyChecked(boolean isSpotifySubscription);

    void refreshOrderSummary();

    void clearOrderDetails();
}
