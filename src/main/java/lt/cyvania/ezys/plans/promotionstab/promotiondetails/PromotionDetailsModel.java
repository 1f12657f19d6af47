package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface PromotionDetailsModel {
    /**
     * Calls API for promotion details.
     *
     * @param token Bearer token
     * @param id Promotion id
     * @param number phone number
     * @return observable
     */
    c_2<NetworkResponse<PromotionDetails>> getPromotionDetails(String token, int id, String number);

    /**
     * The response carries no data, only success or error.
     */
    c_2<NetworkResponse<Void>> getSpotifyStatus(String token, String number);
}
