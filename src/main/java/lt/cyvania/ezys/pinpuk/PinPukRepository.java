/*
 * Source of a user's PIN and PUK, given an authorization value and msisdn, as an observable
 * network response.
 */
package lt.cyvania.ezys.pinpuk;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface PinPukRepository {
    Observable<NetworkResponse<PinPuk>> getPinPuk(String authorization, String msisdn);
}
