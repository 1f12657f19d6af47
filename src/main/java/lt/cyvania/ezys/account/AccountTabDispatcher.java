/*
 * Turns an AccountTab choice into the matching open call on the AccountTabView it was built with.
 * Each private dispatch method forwards exactly one call, and selectTabIndex passes an index
 * straight through to the view.
 */
package lt.cyvania.ezys.account;

public class AccountTabDispatcher {

    private final AccountTabView target;

    public AccountTabDispatcher(AccountTabView target) {
        this.target = target;
    }

    private void dispatchMyAccount() {
        target.openMyAccount();
    }

    private void dispatchPlans() {
        target.openPlans();
    }

    private void dispatchHistory() {
        target.openHistory();
    }

    private void dispatchEzioVisa() {
        target.openEzioVisa();
    }

    private void dispatchMore() {
        target.openMore();
    }

    public void selectTabIndex(int index) {
        target.selectTabIndex(index);
    }

    /**
     * Each of the five constants reaches exactly one open method. A null tab throws
     * NullPointerException from the switch, and any constant without a case here does nothing.
     */
    public void selectTab(AccountTab accountTab) {
        switch (accountTab) {
            case MY_ACCOUNT:
                dispatchMyAccount();
                break;
            case PLANS:
                dispatchPlans();
                break;
            case HISTORY:
                dispatchHistory();
                break;
            case EZIO_VISA:
                dispatchEzioVisa();
                break;
            case MORE:
                dispatchMore();
                break;
        }
    }
}
