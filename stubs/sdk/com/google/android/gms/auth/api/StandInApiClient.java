/*
 * Connection state lives in the volatile connected flag: it turns true only when the task posted
 * by getRemoteService runs, and false after either disconnect. No step ever reports a failure,
 * unlike a real Google client.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Part of the play-services-auth / play-services-plus stand-in (no SDK class): the client behind
 * the stand-in Api objects Auth.GOOGLE_SIGN_IN_API and Plus.API, so that the served
 * GoogleApiClient can be built and connected with them. It binds to no Google service: connect
 * succeeds at once (reported on the client's looper), and it needs neither Google Play services nor a sign-in of its own.
 */
public final class StandInApiClient implements Api.Client {
    private final Context context;
    private final Handler handler;
    private final ConnectionCallbacks connectionCallbacks;
    private volatile boolean connected;

    private StandInApiClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
    }

    public static <O extends Api.ApiOptions> Api<O> api(String name) {
        return new Api<O>(name, new Api.AbstractClientBuilder<StandInApiClient, O>() {
            @Override
            public StandInApiClient buildClient(Context context, Looper looper, ClientSettings settings, O options,
                                                ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
                return new StandInApiClient(context, looper, callbacks);
            }
        }, new Api.ClientKey<StandInApiClient>());
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // Bound at once, reported on the client's looper as GoogleApiClient requires.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void disconnect(String reason) {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Fixed false, even while the posted connect steps are still pending, where BaseGmsClient
        // reports true while it is connecting.
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        // Null here, where a real BaseGmsClient gives the binder of the bound Google service.
        return null;
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        // GoogleApiClient's next step after the binding: the client is then connected.
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                connectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
