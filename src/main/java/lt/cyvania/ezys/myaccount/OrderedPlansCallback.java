/*
 * Lets plan pages query, fetch, select or mark as current a plan, by position and plan id.
 */
package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.myaccount.response.OrderedPlan;

public interface OrderedPlansCallback {
    boolean isPlanSelected(int position, int planId);
    OrderedPlan getOrderedPlan(int position, int planId);
    void selectPlan(int position);
    void setCurrentPlan(int position);
}
