/*
 * Display operations the presenter calls to show a promotion, an error text and one of several
 * footer layouts, with progress display inherited from ProgressView.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import lt.cyvania.ezys.pinpuk.ProgressView;

interface PromotionDetailsView extends ProgressView {
    /**
     * Displays error text.
     *
     * @param error Text to display.
     */
    void showError(String error);

    void updateData(PromotionDetails details);

    void setFooterWithButton(String buttonText);

    void setFooterWithOrder();

    void setFooterWithMessageOrdered();

    void setFooterWithLink();

    void setFooterWithMessage(String text);
}
