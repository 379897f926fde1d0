package com.torrebex.android.pear;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthorizedGetRequest extends com.android.a.a.k {

	private PearApiClient apiClient;
	
	AuthorizedGetRequest(PearApiClient client, int PUT, String url,
			JSONObject jsonObject, com.android.a.r listener, com.android.a.q errorListener) {
		super(1, url, null, listener, errorListener);
		apiClient = client;
	}

	@Override
	public Map g() {
	    HashMap<String, String> headers = new HashMap<String, String>();
	    headers.put("Authorization", apiClient.getAuthHeaderValue());
	    return headers;
	}

}
