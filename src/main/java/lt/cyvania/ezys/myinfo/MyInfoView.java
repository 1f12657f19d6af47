/*
 * Screen contract used by MyInfoPresenter: progress, the user or a linked profile's name and
 * email, messages and errors, resetting a provider toggle, and the fragment that hosts Facebook
 * sign-in.
 */
package lt.cyvania.ezys.myinfo;

import androidx.fragment.app.Fragment;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.thirdpartysignin.SignIn;

public interface MyInfoView extends ProgressView {

    void showUser(User user, String name, String email);
    void showError(String message);
    void showMessage(String message);
    void resetToggle(SignIn signIn);

    Fragment getFragment();

    void showContent();
    void showPlaceholder();
}
