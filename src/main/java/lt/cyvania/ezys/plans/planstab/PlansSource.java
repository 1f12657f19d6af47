/*
 * Contract for obtaining the plan list for an access token and phone number as an Observable of
 * the network response.
 */
package lt.cyvania.ezys.plans.planstab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public interface PlansSource {

    rx.Observable<NetworkResponse<ArrayList<PlansTabPlan>>> getPlans(String token, String number);

}
