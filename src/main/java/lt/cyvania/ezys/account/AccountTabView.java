/*
 * View contract AccountTabDispatcher drives: index selection plus one open call per tab.
 */
package lt.cyvania.ezys.account;

public interface AccountTabView {

    void selectTabIndex(int index);

    void openMore();

    void openMyAccount();

    void openPlans();

    void openHistory();

    void openEzioVisa();
}
