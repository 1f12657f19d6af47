/*
 * Callback that receives the index of a selected position.
 */
package lt.cyvania.ezys.plans.specialtab;

public interface PositionListener {
    void onPositionSelected(int position);
}
