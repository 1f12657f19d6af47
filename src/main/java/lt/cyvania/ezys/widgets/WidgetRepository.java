/*
 * Supplies a user's widget data as an Rx stream of network responses.
 */
package lt.cyvania.ezys.widgets;

import lt.cyvania.ezys.other.network.NetworkResponse;

public interface WidgetRepository {

    rx.Observable<NetworkResponse<WidgetData>> fetchWidgetData(String userId, String userToken);
}
