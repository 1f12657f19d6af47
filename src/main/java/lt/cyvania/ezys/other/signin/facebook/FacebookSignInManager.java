/*
 * Runs a Facebook login from a fragment and turns its outcome into OnSignInListener calls. login
 * starts the flow and registers the callback built by getFacebookCallbackListener on the shared
 * CallbackManager, and the host must pass its activity results to handleCallback so that manager
 * can deliver them. On success a Graph "me" request fetches name and email asynchronously before
 * the listener gets a SignInResult, and Firebase Analytics records a login event with a success
 * flag. The listener field is read when callbacks run, so it must be set before results arrive.
 */
package lt.cyvania.ezys.other.signin.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.signin.OnSignInListener;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;

import org.json.JSONObject;

public class FacebookSignInManager {
    /**
     * Created once in the constructor; login registers callbacks on it and handleCallback feeds
     * activity results into it.
     */
    private final CallbackManager callbackManager;
    private OnSignInListener onSignInListener;
    private Context context;

    public FacebookSignInManager(Context context) {
        this.context = context;
        callbackManager = CallbackManager.Factory.create();
    }

    private void analyticsFacebookLoginEvent(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "Facebook");
        bundle.putBoolean("success", success);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Builds a new callback on each call; it reads onSignInListener when invoked, not when built.
     */
    public FacebookCallback<LoginResult> getFacebookCallbackListener() {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Profile.fetchProfileForCurrentAccessToken();

                // With no listener set, no Graph request is made and no success event is logged.
                if (onSignInListener != null) {
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    if (Constants.FALSE) {
                                        String responseMessage = "null";

                                        if (response != null) {
                                            responseMessage = response.toString();
                                        }

                                        LoggingHelper.AddErrorInfo("FacebookSignInManager", "response=" + responseMessage);
                                    }

                                    // Name is first, optional middle, and last name joined by
                                    // spaces; if a needed field is missing or object is null, the
                                    // exception is swallowed and the name stays empty.
                                    String tpUserName = "";
                                    try {
                                        if (object.has("middle_name")) {
                                            tpUserName = object.getString("first_name") + " " + object.getString("middle_name") + " " + object.getString("last_name");
                                        } else {
                                            tpUserName = object.getString("first_name") + " " + object.getString("last_name");
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Email stays empty when the field is absent, since getString
                                    // throws and the catch ignores it.
                                    String tpEmail = "";
                                    try {
                                        tpEmail = object.getString("email");
                                    } catch (Exception e) {
                                    }

                                    // Checked again because the field can be reassigned between
                                    // sending the request and its asynchronous reply.
                                    if (onSignInListener != null) {
                                        AccessToken accessToken = loginResult.getAccessToken();

                                        SignInResult signInResult = new SignInResult(accessToken.getUserId(), accessToken.getToken().toString(), tpUserName, tpEmail);
                                        onSignInListener.success(signInResult);
                                    }
                                }
                            });

                    Bundle parameters = new Bundle();
                    // Fields the Graph request asks for; the callback reads first_name,
                    // middle_name, last_name and email from the reply.
                    parameters.putString("fields", "id,name,email,first_name,last_name,middle_name");
                    request.setParameters(parameters);
                    request.executeAsync();

                    // Logged right after the request is queued, before its reply arrives.
                    analyticsFacebookLoginEvent(true);
                }
            }

            @Override
            public void onCancel() {
                if (onSignInListener != null) {
                    onSignInListener.cancel();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                // As on success, no event is logged when no listener is set; cancellations are
                // never logged.
                if (onSignInListener != null) {
                    analyticsFacebookLoginEvent(false);
                    onSignInListener.failure();
                }
            }
        };
    }

    /**
     * Returns false without forwarding when no listener is set; otherwise passes every result to
     * the CallbackManager and returns true, whatever the request code.
     */
    public boolean handleCallback(int requestCode, int resultCode, Intent data) {
        if (onSignInListener == null) {
            return false;
        }

        callbackManager.onActivityResult(requestCode, resultCode, data);
        return true;
    }

    public void login(Fragment fragment) {
        // Logs out first so any current Facebook session ends before the new login, then requests
        // public_profile and email and registers a fresh callback.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(getCallbackManager(), getFacebookCallbackListener());
    }

    public void setOnSignInListener(OnSignInListener onSignInListener) {
        this.onSignInListener = onSignInListener;
    }
}
