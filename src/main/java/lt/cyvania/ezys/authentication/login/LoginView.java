/*
 * Screen callbacks for password login: success with the server's message, showing and hiding
 * errors, and opening password recovery.
 */
package lt.cyvania.ezys.authentication.login;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface LoginView extends ProgressView {

    void onLoginSuccess(String message);

    void showError(String errorMessage);

    void openForgotPassword();

    void hideError();

}
