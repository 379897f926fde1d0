/*
 * Handles a successful reply by storing the account and schedule details it carries through the
 * API client, then handing the same object to the optional listener.
 */
package com.torrebex.android.pear;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class JsonResponseHandler implements Listener {
	private PearApiClient pearApi;
	
	private JsonListener listener;
	
	
	JsonResponseHandler(final PearApiClient apiClient, final JsonListener jsonListener) {
		pearApi = apiClient;
		listener = jsonListener;
	}
	
	@Override
	public final void onResponse(Object response) {
	   	JSONObject data = (JSONObject) response;
    	// Storing comes before the listener runs, so the listener already sees the saved data.
    	PearApiClient.saveAccountDetails(pearApi, data);
    	PearApiClient.saveScheduleDetails(pearApi, data);
    	if (listener != null)
    		listener.onSuccess(data);
	}

 
}
