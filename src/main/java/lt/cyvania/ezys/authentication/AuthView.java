/*
 * Screen callbacks the AuthPresenter drives: errors, a choice among several numbers, registration
 * with social profile details, and a stored session.
 */
package lt.cyvania.ezys.authentication;

import java.util.List;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.thirdpartysignin.SignIn;

public interface AuthView extends ProgressView {

    void showError(String message);

    void showNumberChoices(List<String> codes);

    void openRegistration(SignIn signIn, String id, String name, String email, String socialToken);

    void onRegistrationDataReady();



}
