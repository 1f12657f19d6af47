package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for play-services-auth's GoogleAuthUtil: gives the OAuth token of the Google account
 * set on this machine (system properties standin.google.email and standin.google.token; see
 * Auth). No Google service is contacted.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        String email = System.getProperty("standin.google.email");
        String token = System.getProperty("standin.google.token");
        if (accountName == null || !accountName.equals(email)) {
            throw new GoogleAuthException("Unknown account: " + accountName);
        }
        if (token == null || token.isEmpty()) {
            throw new GoogleAuthException("No token for " + accountName + " (" + scope + ")");
        }
        return token;
    }
}
