/*
 * Callbacks the presenter uses to update the sign-in screen: showing the name and errors and
 * opening the account or verification screen, plus the progress calls from ProgressView.
 */
package lt.cyvania.ezys.thirdpartysignin;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface ThirdPartySignInView extends ProgressView {

    void openAccount();

    void showName(String name);

    void openVerify(SignIn mode, String id, String number, String code);

    void hideError();

    void showError(String error);
}
