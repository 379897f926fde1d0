package com.torrebex.android.pear;

import com.android.a.a.k;
import com.android.a.q;
import com.android.a.r;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose header map holds only the token Authorization header from the client.
 */
final class AuthorizedRequest extends k {
    private PearApiClient pearApi;

    AuthorizedRequest(final PearApiClient apiClient, final int method, final String url, final JSONObject body, final r responseListener, final q errorListener) {
            super(2, url, body, responseListener, errorListener);

            this.pearApi = apiClient;
    }


    @Override
    public final Map g() {
            // The header is fetched from the client each time the map is built, not once at
            // construction.
            Map authHeaders = new HashMap();
            authHeaders.put("Authorization", pearApi.tokenAuthHeader());
            return authHeaders;
    }



}
