/*
 * Lets MaintenanceStatusChecker take any provider of maintenance status responses.
 */
package lt.cyvania.ezys.maintenance;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface MaintenanceStatusSource {
    Observable<NetworkResponse<MaintenanceStatus>> fetchStatus();
}
