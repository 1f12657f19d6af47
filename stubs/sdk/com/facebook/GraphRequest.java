package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest, "me" requests only: answers with the requested
 * "fields" of the account set on this machine (StandInAccount), on the main thread after the
 * call returns, as the SDK answers asynchronously. A token that is not that account's gets an
 * error response with no object.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object;
                try {
                    object = StandInAccount.me(accessToken, parameters.getString("fields"));
                } catch (JSONException e) {
                    object = null;
                }
                GraphResponse response = new GraphResponse(object, object == null ? "invalid access token" : null);
                if (callback != null) {
                    callback.onCompleted(object, response);
                }
            }
        });
    }
}
