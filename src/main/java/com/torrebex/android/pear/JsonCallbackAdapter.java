/*
 * Passes a Volley JSON response on to an optional JsonListener.
 */
package com.torrebex.android.pear;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

final class JsonCallbackAdapter implements Listener {
	private JsonListener listener;
	
	
	JsonCallbackAdapter(final PearApiClient apiClient, final JsonListener jsonListener) {
		listener = jsonListener;
	}
	
	@Override
	public final void onResponse(Object response) {
    	// Class.cast throws ClassCastException for any response that is not a JSONObject, and it
    	// passes null through as null.
    	JSONObject json = JSONObject.class.cast(response);
    	if (listener != null) {
    		listener.onSuccess(json);
    	}
	}

}
