/*
 * Declares the account operations the screen layer can request, each returning an RxJava
 * Observable of a NetworkResponse wrapper; MyAccountApiImpl in this package supplies the
 * implementation that goes over the network.
 */
package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.myaccount.response.CancelPlan;
import lt.cyvania.ezys.myaccount.response.MyAccountData;
import lt.cyvania.ezys.other.network.NetworkResponse;

interface MyAccountApi {

    rx.Observable<NetworkResponse<MyAccountData>> getAccInfo(String userId, String accountId);

    /**
     * The status change and message close calls carry no typed payload, so their body type is the
     * bare NetworkResponse itself.
     */
    rx.Observable<NetworkResponse<NetworkResponse>> changeOfferStatus(String userId, Integer offerId, String type);

    rx.Observable<NetworkResponse<CancelPlan>>  cancelPromo(String userId,
                            String accountId,
                            Long promoId);

    rx.Observable<NetworkResponse<CancelPlan>>  cancelPlan(String userId,
                                                        String accountId,
                                                        Long planId);

    rx.Observable<NetworkResponse<CancelPlan>> cancelSpotify(String userId,
                                                          String accountId,
                                                          Long planId);

    rx.Observable<NetworkResponse<NetworkResponse>> saveDFMessageClose(String userId, String accountId);
}
