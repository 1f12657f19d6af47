/*
 * Contract for fetching account history entries for a number, given an access token, as an Rx
 * observable.
 */
package lt.cyvania.ezys.involute;

import java.util.ArrayList;

import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.network.NetworkResponse;

public interface InvoluteApi {

    rx.Observable<NetworkResponse<ArrayList<Involute>>> getInvolute(String accessToken, String number);
}
