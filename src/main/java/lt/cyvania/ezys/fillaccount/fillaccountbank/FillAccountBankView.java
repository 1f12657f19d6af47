/*
 * Screen contract for the bank top-up form: errors, amount errors, progress and opening payment.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface FillAccountBankView extends ProgressView
{
    void showError(String text);
    void showAmountError(String text);

    void openPayment();
}
