/*
 * Orders OrderedPlan entries so those with order status 2 come after all others. Entries on the
 * same side compare as equal, so a stable sort keeps their relative order.
 */
package lt.cyvania.ezys.myaccount;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import lt.cyvania.ezys.myaccount.response.OrderedPlan;

public class PlanStatusComparator implements Comparator {
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    private SimpleDateFormat dateFormat;

    public PlanStatusComparator() {
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
    }

    /**
     * Example: statuses [2, 1, 2, 3] sort to [1, 3, 2, 2]. Both statuses are unboxed, so neither
     * may be null; buildPlanLists() filters such entries out beforehand.
     */
    public int comparePlanStatus(OrderedPlan planA, OrderedPlan planB) {

        //  IMPORTANT: plans with status other than 2 go first
        if (planA.getOrderStatus() == 2 && planB.getOrderStatus() == 2) {
            return 0;
        }
        else if (planA.getOrderStatus() == 2) {
            return 1;
        } else if (planB.getOrderStatus() == 2) {
            return -1;
        } else {
            return 0;
        }
    }


    @Override
    public int compare(Object planA, Object planB) {
        // The Comparator is raw, so any element that is not an OrderedPlan throws
        // ClassCastException here.
        return comparePlanStatus((OrderedPlan) planA, (OrderedPlan) planB);
    }
}
