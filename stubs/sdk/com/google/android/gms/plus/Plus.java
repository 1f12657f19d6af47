package com.google.android.gms.plus;

import com.google.android.gms.auth.api.StandInApiClient;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for play-services-plus's Plus (served by no registry): only Plus.API, to add to the
 * served GoogleApiClient. It connects to nothing (see StandInApiClient).
 */
public final class Plus {
    public static final Api<Api.ApiOptions.NoOptions> API = StandInApiClient.api("Plus.API");

    private Plus() {
    }
}
