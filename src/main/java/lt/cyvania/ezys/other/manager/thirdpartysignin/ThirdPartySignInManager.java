/*
 * Coordinates Facebook and Google sign-in for one screen and routes each provider's cancel,
 * failure and success callbacks into a single signInResponse call on the view, tagged with the
 * provider. The constructor registers listeners on both provider managers, so callbacks reach the
 * view from construction onward. The host must forward onActivityResult here. Google gets the
 * first chance to consume the result, and Facebook receives it only when Google does not. A Google
 * connection failure becomes a localized error message on the view, and a Google success is
 * followed by disconnecting the Google client.
 */
package lt.cyvania.ezys.other.manager.thirdpartysignin;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.signin.OnSignInListener;
import lt.cyvania.ezys.other.signin.facebook.FacebookSignInManager;
import lt.cyvania.ezys.other.signin.google.GoogleSignInManager;
import lt.cyvania.ezys.other.signin.google.OnConnectionFailedListener;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;

public class ThirdPartySignInManager {

    private final GoogleSignInManager googleSignInManager;
    private final FacebookSignInManager facebookSignInManager;
    private final ThirdPartySignInView view;

    public ThirdPartySignInManager(GoogleSignInManager googleSignInManager,
                                   FacebookSignInManager facebookSignInManager,
                                   ThirdPartySignInView view) {
        this.googleSignInManager = googleSignInManager;
        this.facebookSignInManager = facebookSignInManager;
        this.view = view;

        // Registered in the constructor so the view gets results from the first sign-in attempt
        // onward.
        setupFacebookSignInListeners();
        setupGoogleSignInListeners();
    }

    private void setupFacebookSignInListeners() {
        // Each outcome maps to a (success, cancel) pair: cancel gives (false, true), failure gives
        // (false, false) and success gives (true, false); the result is null except on success.
        facebookSignInManager.setOnSignInListener(new OnSignInListener() {
            @Override
            public void cancel() {
                handleSignIn(false, true, SignIn.FACEBOOK, null);
            }

            @Override
            public void failure() {
                handleSignIn(false, false, SignIn.FACEBOOK, null);
            }

            @Override
            public void success(SignInResult signInResult) {
                handleSignIn(true, false, SignIn.FACEBOOK, signInResult);
            }
        });

    }

    private void setupGoogleSignInListeners() {
        googleSignInManager.setOnSignInListener(new OnSignInListener() {
            @Override
            public void cancel() {
                handleSignIn(false, true, SignIn.GOOGLE, null);
            }

            @Override
            public void failure() {
                handleSignIn(false, false, SignIn.GOOGLE, null);
            }

            @Override
            public void success(SignInResult signInResult) {
                handleSignIn(true, false, SignIn.GOOGLE, signInResult);

                // Runs after the view has received the result, so the Google client is released
                // only once the sign-in data is delivered.
                disconnectGoogleSingIn();
            }
        });

        googleSignInManager.setFailedListener(new OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(String message) {
                // The connection message is dropped, and the view receives a fixed localized text
                // instead.
                onGoogleSignInFailed();
            }
        });
    }

    public void disconnectGoogleSingIn() {
        googleSignInManager.disconnect();
    }

    public void facebookSignIn(Fragment fragment) {
        facebookSignInManager.login(fragment);
    }

    public CallbackManager getCallbackManager() {
        return facebookSignInManager.getCallbackManager();
    }

    public FacebookCallback<LoginResult> getFacebookCallbackListener() {
        return facebookSignInManager.getFacebookCallbackListener();
    }

    public void googleSignIn() {
        // init runs before every signIn, and the view is passed as the host for the Google flow.
        googleSignInManager.init();
        googleSignInManager.signIn(view);
    }

    public void handleSignIn(boolean success, boolean cancel, SignIn signIn, SignInResult signInResult) {
        view.signInResponse(success, cancel, signIn, signInResult);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true return means Google consumed this result, so Facebook is not asked.
        if (googleSignInManager.handleCallback(requestCode, resultCode, data)) {
            return;
        }

        facebookSignInManager.handleCallback(requestCode, resultCode, data);
    }

    public void onGoogleSignInFailed() {
        view.onGoogleSignInFailed(ResourcesHandler.getResource("registration failed"));
    }
}
