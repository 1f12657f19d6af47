package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.myaccount.response.OrderedPlan;

/**
 * Screens that an ordered plan card opens through its parent, MyAccountFragment.
 */
public interface MyAccountNavigator {
    void openOrderPlan();

    void openOrderPromo();

    void openPlanDetails(Long id);

    void openPlanInfo();

    void openActivateSpotify();

    void openStandardTariffs();

    void openTopUp();

    void openMoreIcons();

    void cancelPlan(OrderedPlan plan);
}
