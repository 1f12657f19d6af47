package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for play-services-auth's GoogleSignInApi (Auth.GoogleSignInApi): the intent that opens
 * the sign-in screen, and the reading of the intent that the screen answers with.
 */
public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
