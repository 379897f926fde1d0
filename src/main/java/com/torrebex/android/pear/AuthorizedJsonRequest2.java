/*
 * Sends an authenticated JSON request whose Authorization header is built by the API client from a
 * user name and password that the request keeps.
 */
package com.torrebex.android.pear;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthorizedJsonRequest2 extends JsonObjectRequest {
	private PearApiClient pearApi;

	private String userName;

	private String password;


	AuthorizedJsonRequest2(final PearApiClient apiClient, final int method, final String url, final JSONObject body, final Listener responseListener, final Response.ErrorListener errorListener, final String userName, final String password) {
		// The request is always built as a GET with no body, whatever method and body are passed
		// in.
		super(Request.Method.GET, url, (JSONObject) null, responseListener, errorListener);
		
		this.pearApi = apiClient;
		this.userName = userName;
		this.password = password;
	}
	
	
    @Override
    public final Map getHeaders() {
        // Replaces the default header map entirely, so only the Authorization header is sent; it
        // is rebuilt on every call.
        Map authHeaders = new HashMap();
        authHeaders.put("Authorization", pearApi.basicAuthHeader(userName, password));
        return authHeaders;
    }


	
	
}
