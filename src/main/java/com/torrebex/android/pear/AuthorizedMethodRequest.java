/*
 * JSON request that keeps the caller's HTTP method and body and adds an Authorization header read
 * from the PearApiClient on each header request.
 */
package com.torrebex.android.pear;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthorizedMethodRequest extends com.android.volley.toolbox.JsonObjectRequest {

	private PearApiClient apiClient;
	
	AuthorizedMethodRequest(PearApiClient client, int method, String url,
			JSONObject jsonObject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		// The method argument is passed straight through, so the caller picks the HTTP verb.
		super(method, url, jsonObject, listener, errorListener);
		apiClient = client;
	}

	@Override
	public Map getHeaders() {
	    HashMap<String, String> headers = new HashMap<String, String>();
	    headers.put("Authorization", apiClient.getAuthHeaderValue());
	    return headers;
	}

}
