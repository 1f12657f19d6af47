/*
 * Callbacks the presenter uses to report progress, errors, a completed submission and a successful
 * login.
 */
package lt.cyvania.ezys.newpassword;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface NewPasswordView extends ProgressView {
    void showMessageAndOpenAccount(String string);

    void onPasswordUpdated();

    void clearErrors();

    void showError(String error);
}
