/*
 * Wraps a GoogleApiClient set up for Google sign-in with email and profile, auto-managed by the
 * given activity. init builds the client once and must run before getSignInIntent, which uses the
 * field directly; getGoogleApiClient calls init when needed and then connects. Connection failures
 * are forwarded as a message to an optional OnConnectionFailedListener, and getAccessToken fetches
 * an OAuth token for an account name, returning null on I/O or auth errors.
 */
package lt.cyvania.ezys.other.signin.google;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class GoogleApiWrapper {
    /**
     * Request code GoogleSignInManager uses both to start the sign-in intent and to recognise its
     * result.
     */
    public final static int GOOGLE_SING_IN_REQUEST_CODE = 123;
    private FragmentActivity activity;
    private GoogleApiClient googleApiClient;
    private OnConnectionFailedListener failedListener;

    public GoogleApiWrapper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void disconnect() {
        if (googleApiClient == null) {
            return;
        }

        googleApiClient.stopAutoManage(activity);
        googleApiClient.disconnect();
    }

    /**
     * GoogleAuthUtil.getToken blocks, so this must run off the main thread; GoogleSignInManager
     * calls it from an AsyncTask.
     */
    public String getAccessToken(String mAccountName) {
        try {
            return GoogleAuthUtil.getToken(activity, mAccountName, "oauth2:email");
        } catch (IOException e) {
            return null;
        } catch (GoogleAuthException e) {
            return null;
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        // init only builds a client when the field is null, so an existing disconnected client is
        // reused and reconnected below.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            init();
        }

        googleApiClient.connect();
        return googleApiClient;
    }

    public Intent getSignInIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    }

    public void init() {
        if (googleApiClient == null) {

            final GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build();

            googleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // The failure is dropped when no listener is set; the listener is read
                            // at failure time, so setting it after init still takes effect.
                            if (failedListener != null) {
                                String errorDescription = connectionResult.getErrorMessage();
                                failedListener.onConnectionFailed(errorDescription);
                            }
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addApi(Plus.API)
                    .build();
        }
    }

    public void setFailedListener(OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }
}
