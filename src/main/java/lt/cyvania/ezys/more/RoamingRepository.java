/*
 * Reads and sets the roaming status for a netId and msisdn, each call returning an Observable of
 * the network response.
 */
package lt.cyvania.ezys.more;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface RoamingRepository {

    Observable<NetworkResponse<String>>  getRoamingStatus(String netId, String msisdn);

    Observable<NetworkResponse>          setRoamingStatus(String netId, String msisdn, boolean status);

}
