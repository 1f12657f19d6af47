package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.StandInAccount;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager: instead of Facebook's login screen it signs in the
 * account set on this machine (StandInAccount: system properties standin.facebook.id, .name,
 * .email, .token) and hands the outcome to the registered callback on the main thread after the
 * call returns, as the SDK does once its login screen closes: onSuccess with the account's access
 * token, or onCancel when no account is set.
 */
public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        StandInAccount.signOut();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken accessToken = StandInAccount.signIn();
                if (callback == null) {
                    return;
                }
                if (accessToken != null) {
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
