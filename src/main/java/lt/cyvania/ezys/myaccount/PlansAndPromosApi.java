/*
 * Declares the call that changes an info message's status and returns the server response as an
 * Observable.
 */
package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.other.network.NetworkResponse;

public interface PlansAndPromosApi {
    rx.Observable<NetworkResponse<String>> changeServiceInfoMessageStatus(String authorizationHeader, String number, String messageId, int statusId, int expire);
}
