/*
 * Adapts Volley's success callback to JsonListener. A response that is not a JSONObject throws
 * ClassCastException, and with a null listener the response is dropped.
 */
package com.torrebex.android.pear;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class JsonCallback implements Listener {
	private JsonListener listener;
	
	
	JsonCallback(final PearApiClient apiClient, final JsonListener jsonListener) {
		listener = jsonListener;
	}
	
	@Override
	public final void onResponse(Object response) {
    	JSONObject json = (JSONObject) response;
    	if (listener != null)
    		listener.onSuccess(json);
	}
	
}
