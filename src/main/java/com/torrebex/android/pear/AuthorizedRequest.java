/*
 * Sends a JSON body as a PUT, with an Authorization header taken from the API client's current
 * credentials.
 */
package com.torrebex.android.pear;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthorizedRequest extends JsonObjectRequest {
    private PearApiClient pearApi;

    AuthorizedRequest(final PearApiClient apiClient, final int method, final String url, final JSONObject body, final Listener responseListener, final Response.ErrorListener errorListener) {
            // The method is fixed to PUT, whatever method value is passed in.
            super(Request.Method.PUT, url, body, responseListener, errorListener);

            this.pearApi = apiClient;
    }


    @Override
    public final Map getHeaders() {
            // Rebuilt each time Volley asks for headers, so a credential change in the API client
            // is picked up; no other headers are sent.
            Map authHeaders = new HashMap();
            authHeaders.put("Authorization", pearApi.getAuthHeaderValue());
            return authHeaders;
    }



}
