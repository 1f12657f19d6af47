/*
 * Drives Google sign-in through a GoogleApiWrapper and reports the outcome to an OnSignInListener.
 * init prepares the client, signIn asks the view to start the sign-in intent under
 * GOOGLE_SING_IN_REQUEST_CODE, and the host passes activity results to handleCallback. A
 * successful result yields a SignInResult with id, name and email, then a background task fetches
 * an access token before success or failure is reported. Firebase Analytics logs a login event on
 * success and on any failure other than a cancel.
 */
package lt.cyvania.ezys.other.signin.google;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;

import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInView;
import lt.cyvania.ezys.other.signin.OnSignInListener;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;

public class GoogleSignInManager {
    private final GoogleApiWrapper googleApiWrapper;
    private OnSignInListener onSignInListener;
    private Context context;
    /**
     * Set in handleCallback and read by the background task; mTpData carries the partial result
     * until the token arrives.
     */
    private String mAccountName;
    private SignInResult mTpData;

    public GoogleSignInManager(GoogleApiWrapper googleApiWrapper, Context context) {
        this.googleApiWrapper = googleApiWrapper;
        this.context = context;
    }

    private void analyticsLoginEvent(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "Google");
        bundle.putBoolean("success", success);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void disconnect() {
        googleApiWrapper.disconnect();
    }

    /**
     * Returns true only for the sign-in request code with a listener set; any other request code
     * returns false untouched.
     */
    public boolean handleCallback(int requestCode, int resultCode, Intent data) {
        if (onSignInListener == null) {
            return false;
        }

        if (requestCode == GoogleApiWrapper.GOOGLE_SING_IN_REQUEST_CODE) {
            GoogleSignInResult result = googleApiWrapper.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                final GoogleSignInAccount signInAccount = result.getSignInAccount();

                if (signInAccount != null) {
                    String tpUserName = null;
                    String tpEmail = signInAccount.getEmail();

                    // Name is given plus family name when both exist and are not the literal text
                    // "null"; otherwise the given name alone, or null if that is missing too.
                    if (signInAccount.getFamilyName() != null && signInAccount.getGivenName() != null &&
                            !signInAccount.getFamilyName().toLowerCase().equals("null") &&
                            !signInAccount.getGivenName().toLowerCase().equals("null")) {
                        tpUserName = signInAccount.getGivenName() + " " + signInAccount.getFamilyName();
                    } else if (signInAccount.getGivenName() != null && !signInAccount.getGivenName().toLowerCase().equals("null")) {
                        tpUserName = signInAccount.getGivenName();
                    }

                    mAccountName = signInAccount.getAccount().name;
                    // Access token is left null here and filled in once the background lookup
                    // returns.
                    mTpData = new SignInResult(signInAccount.getId(), null, tpUserName, tpEmail);

                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            // Success is logged before the token lookup, so a later token failure
                            // still counts as a successful login event.
                            analyticsLoginEvent(true);
                            return googleApiWrapper.getAccessToken(mAccountName);
                        }

                        @Override
                        protected void onPostExecute(String accessToken) {
                            if (accessToken != null) {
                                mTpData.setAccessToken(accessToken);
                                onSignInListener.success(mTpData);
                            } else {
                                onSignInListener.failure();
                            }
                        }
                    }.execute();
                } else {
                    onSignInListener.failure();
                }
            } else {
                // A user cancel is reported as cancel and not logged; any other status code logs a
                // failed login.
                if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    onSignInListener.cancel();
                } else {
                    analyticsLoginEvent(false);
                    onSignInListener.failure();
                }
            }

            return true;
        }

        return false;
    }

    public void init() {
        googleApiWrapper.init();
    }

    public void setFailedListener(OnConnectionFailedListener failedListener) {
        googleApiWrapper.setFailedListener(failedListener);
    }

    public void setOnSignInListener(OnSignInListener onSignInListener) {
        this.onSignInListener = onSignInListener;
    }

    /**
     * init must have run first, since getSignInIntent uses the wrapper's client field directly.
     */
    public void signIn(ThirdPartySignInView activity) {
        activity.startWithRequestCode(googleApiWrapper.getSignInIntent(), GoogleApiWrapper.GOOGLE_SING_IN_REQUEST_CODE);
    }
}
