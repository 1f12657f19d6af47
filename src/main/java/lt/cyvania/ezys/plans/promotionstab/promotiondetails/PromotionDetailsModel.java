package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface PromotionDetailsModel {
    /**
     * Calls API for promotion details.
     *
     * @param token Bearer token
     * @param id Promotion id
     * @param number phone number
     * @return observable
     */
    Observable<NetworkResponse<PromotionDetails>> getPromotionDetails(String token, int id, String number);

    /**
     * The response carries no data, only success or error.
     */
    Observable<NetworkResponse<Void>> getSpotifyStatus(String token, String number);
}
