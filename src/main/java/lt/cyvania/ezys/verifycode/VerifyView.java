/*
 * Callbacks the presenter uses to update the verification screen, adding navigation and messages
 * to progress display.
 */
package lt.cyvania.ezys.verifycode;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface VerifyView extends ProgressView {

    void openNextScreen();

    void showError(String message);

    void showCodeSent();

    void hideError();

    void showResendWaitMessage();
}
