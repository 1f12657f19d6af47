package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token and user id of the account that the
 * stand-in LoginManager signed in (see StandInAccount).
 */
public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
