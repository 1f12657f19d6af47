package com.facebook;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Facebook SDK stand-in (no SDK class): the Facebook account "on this machine", set by
 * the Java system properties standin.facebook.id, .name, .email and .token. Login signs it in when
 * id and token are set; the Graph "me" request answers with its fields.
 */
public final class StandInAccount {
    private static AccessToken current;

    private StandInAccount() {
    }

    static String property(String key) {
        String value = System.getProperty("standin.facebook." + key);
        return value == null || value.isEmpty() ? null : value;
    }

    /** Signs in the set account; null when none is set (the user backed out). */
    public static synchronized AccessToken signIn() {
        String id = property("id");
        String token = property("token");
        current = id == null || token == null ? null : new AccessToken(token, id);
        return current;
    }

    public static synchronized void signOut() {
        current = null;
    }

    static synchronized AccessToken current() {
        return current;
    }

    /**
     * The requested fields ("id,name,..."; id and name when none are asked for) of the account
     * that the token belongs to, or null when the token is not the set account's. The first,
     * middle and last names are the words of the set name.
     */
    static JSONObject me(AccessToken accessToken, String fields) throws JSONException {
        String token = property("token");
        if (accessToken == null || token == null || !token.equals(accessToken.getToken())) {
            return null;
        }

        String name = property("name");
        String[] words = name == null ? new String[0] : name.trim().split("\\s+");
        JSONObject object = new JSONObject();
        for (String field : (fields == null ? "id,name" : fields).split(",")) {
            String value = null;
            switch (field.trim()) {
                case "id":
                    value = property("id");
                    break;
                case "name":
                    value = name;
                    break;
                case "email":
                    value = property("email");
                    break;
                case "first_name":
                    value = words.length > 0 ? words[0] : null;
                    break;
                case "last_name":
                    value = words.length > 1 ? words[words.length - 1] : null;
                    break;
                case "middle_name":
                    value = words.length > 2 ? TextUtils.join(" ", Arrays.copyOfRange(words, 1, words.length - 1)) : null;
                    break;
                default:
                    break;
            }
            if (value != null) {
                object.put(field.trim(), value);
            }
        }
        return object;
    }
}
