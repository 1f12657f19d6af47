package lt.cyvania.ezys.myaccount.cancelplan;

import lt.cyvania.ezys.myaccount.response.OrderedPlan;

/**
 * Implemented by the screen that performs the cancellation. The dialog calls it when yes is
 * pressed.
 */
public interface CancelPlanListener {

    /**
     * Triggered when plan is cancelled
     * @param plan cancelled plan
     */
    void onPlanCancelled(OrderedPlan plan);
}
