/*
 * Requests bank-link parameters for a token, amount, order number and type as an Rx Observable.
 */
package lt.cyvania.ezys.banklink;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface BanklinkApi {

    Observable<NetworkResponse> getBanklinkParams(
            String token,
            String amount,
            String orderNr,
            String type);

}
