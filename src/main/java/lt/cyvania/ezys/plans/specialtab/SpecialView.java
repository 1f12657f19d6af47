/*
 * Offers screen view: progress handling from ProgressView, plus one call for offers and one for
 * errors.
 */
package lt.cyvania.ezys.plans.specialtab;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

interface SpecialView extends ProgressView {
    void showOffers2(ArrayList<OfferData> offers);

    void showError2(String errorMessage);
}
