/*
 * Callback contract for reacting to the AccountTab a user selects.
 */
package lt.cyvania.ezys.account;

public interface AccountTabListener {

    void onTabSelected(AccountTab tab);
}
