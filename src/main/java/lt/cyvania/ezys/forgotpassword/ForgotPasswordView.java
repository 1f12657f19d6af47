/*
 * Callbacks the forgot-password presenter uses: progress from ProgressView, the received code, and
 * inline error control.
 */
package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface ForgotPasswordView extends ProgressView {
    void onCodeSent(String code);

    void hideError();

    void showError(String message);
}
