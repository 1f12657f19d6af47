package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Profile: fetchProfileForCurrentAccessToken loads the profile
 * (id, name) of the signed-in stand-in account (StandInAccount) as the current profile.
 */
public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized void fetchProfileForCurrentAccessToken() {
        JSONObject me;
        try {
            me = StandInAccount.me(StandInAccount.current(), "id,name");
        } catch (JSONException e) {
            me = null;
        }
        current = me == null ? null : new Profile(me.optString("id"), me.optString("name", null));
    }
}
