package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Stand-in for play-services-auth's Auth: GOOGLE_SIGN_IN_API to add to the served GoogleApiClient,
 * and GoogleSignInApi, which signs in the Google account set on this machine by the system
 * properties standin.google.id, .name and .email (GoogleAuthUtil gives standin.google.token).
 * <p>
 * getSignInIntent stands for Google's account picker: an intent with the action SIGN_IN_ACTION
 * that carries the set account (id, name, email; none when id or email is unset). Nothing on the
 * machine answers it; as the device would, the test hands the picker's answer back to the
 * activity's onActivityResult: that intent itself (or any intent with these extras) once the
 * account is picked, or null data when the user backed out (SIGN_IN_CANCELLED). An int extra
 * EXTRA_STATUS gives another status code, e.g. 12500 for a failed sign-in.
 * getSignInResultFromIntent reads that answer. The given and family names are the set name's
 * words before the last one and its last word.
 */
public final class Auth {
    public static final String SIGN_IN_ACTION = "standin.google.SIGN_IN";
    public static final String EXTRA_STATUS = "standin.google.status";

    public static final com.google.android.gms.common.api.Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            StandInApiClient.api("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(SIGN_IN_ACTION);
            if (property("id") != null && property("email") != null) {
                for (String key : new String[]{"id", "name", "email"}) {
                    intent.putExtra("standin.google." + key, property(key));
                }
            }
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra("standin.google.id");
            String email = data == null ? null : data.getStringExtra("standin.google.email");
            int code = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    : data.getIntExtra(EXTRA_STATUS, id != null && email != null ? GoogleSignInStatusCodes.SUCCESS : GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            if (code != GoogleSignInStatusCodes.SUCCESS) {
                return new GoogleSignInResult(null, new Status(code));
            }

            String name = data.getStringExtra("standin.google.name");
            String[] words = TextUtils.isEmpty(name) ? new String[0] : name.trim().split("\\s+");
            String givenName = words.length == 0 ? null : TextUtils.join(" ", Arrays.copyOfRange(words, 0, Math.max(1, words.length - 1)));
            String familyName = words.length > 1 ? words[words.length - 1] : null;
            // The served class's public factory: id, id token, email, display name, given name, family name,
            // photo, expiry (s), obfuscated id, granted scopes.
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, givenName, familyName, null,
                    System.currentTimeMillis() / 1000 + 3600, id, new HashSet<Scope>());
            return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        }
    };

    private Auth() {
    }

    private static String property(String key) {
        String value = System.getProperty("standin.google." + key);
        return TextUtils.isEmpty(value) ? null : value;
    }
}
