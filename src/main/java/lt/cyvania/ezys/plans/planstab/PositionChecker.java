/*
 * Asks whether an item, given its index and an inner index, may be shown.
 */
package lt.cyvania.ezys.plans.planstab;

public interface PositionChecker {

    boolean canShow(int itemIndex, int innerIndex);
}
