package com.google.android.gms.auth;

/**
 * Stand-in for play-services-auth's GoogleAuthException: thrown by the stand-in GoogleAuthUtil
 * when the account is not the one set on this machine or no token is set.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
