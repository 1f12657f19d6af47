/*
 * Declares the three callbacks a plans screen uses to refresh, close and select a tab page.
 */
package lt.cyvania.ezys.plans;

public interface PlansCallbacks {

    void onRefresh();

    void onClose();

    void onTabSelected(int page);

}
