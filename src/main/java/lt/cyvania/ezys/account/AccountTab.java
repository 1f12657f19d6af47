/*
 * Five account screen tabs, which AccountTabDispatcher.selectTab maps to view calls.
 */
package lt.cyvania.ezys.account;

public enum AccountTab {
    MY_ACCOUNT,
    PLANS,
    HISTORY,
    EZIO_VISA,
    MORE
}
