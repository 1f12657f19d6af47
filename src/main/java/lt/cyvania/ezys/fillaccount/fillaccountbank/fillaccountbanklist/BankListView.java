/*
 * Screen contract for the bank list: progress control from ProgressView, plus a list or an error
 * message to display.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface BankListView extends ProgressView {
    void showError(String errorMessage);

    void showBanks(ArrayList<Bank> banks);
}
