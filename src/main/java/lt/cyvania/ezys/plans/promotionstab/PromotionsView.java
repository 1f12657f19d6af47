/*
 * Callbacks the presenter uses to report errors and to deliver the filtered promotions with the
 * upsell flag.
 */
package lt.cyvania.ezys.plans.promotionstab;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;

interface PromotionsView extends ProgressView {
    void showError(String error);
    void updateData(ArrayList<Promotion> promotions, boolean canUpsell);
}
