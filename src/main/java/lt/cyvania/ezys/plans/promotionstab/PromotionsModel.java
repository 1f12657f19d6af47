/*
 * Declares two network calls, each returning an rx Observable of NetworkResponse: the promotion
 * list, and one promotion's details by group id.
 */
package lt.cyvania.ezys.plans.promotionstab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;

import rx.Observable;

public interface PromotionsModel {
    Observable<NetworkResponse<ArrayList<Promotion>>> getPromotionsList(String authHash, String version);
    Observable<NetworkResponse<PromotionDetails>> getSpotifyStatus(String authHash, int groupId, String version);
}
