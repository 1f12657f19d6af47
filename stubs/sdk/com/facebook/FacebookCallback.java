package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback: how the stand-in LoginManager reports the
 * outcome of a login to the app.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
