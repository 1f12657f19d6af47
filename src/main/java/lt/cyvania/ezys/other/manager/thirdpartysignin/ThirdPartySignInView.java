/*
 * Declares what a screen hosting third-party sign-in must offer: progress display, error and
 * Google-failure messages, the combined sign-in outcome, and starting an activity for a result.
 */
package lt.cyvania.ezys.other.manager.thirdpartysignin;

import android.content.Intent;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;

public interface ThirdPartySignInView extends ProgressView {

    void onGoogleSignInFailed(String message);

    void showError(String message);

    void signInResponse(boolean success, boolean cancel, SignIn signIn,
                        SignInResult signInResult);

    void startWithRequestCode(Intent intent, int requestCode);
}
