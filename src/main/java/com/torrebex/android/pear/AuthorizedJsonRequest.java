/*
 * JSON request that posts the given body and adds an Authorization header taken from the
 * PearApiClient whenever headers are requested.
 */
package com.torrebex.android.pear;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthorizedJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

	private PearApiClient apiClient;
	
	AuthorizedJsonRequest(PearApiClient client, int PUT, String url,
			JSONObject jsonObject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		// The int argument is not used; the method is always POST.
		super(Request.Method.POST, url, jsonObject, listener, errorListener);
		apiClient = client;
	}

	@Override
	public Map getHeaders() {
	    // The header value is read from apiClient on every call, not stored at construction.
	    HashMap<String, String> headers = new HashMap<String, String>();
	    headers.put("Authorization", apiClient.getAuthHeaderValue());
	    return headers;
	}

}
