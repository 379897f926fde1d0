/*
 * Volley success listener that casts the response to a JSONObject and passes it unchanged to the
 * JsonListener, doing nothing when no callback is set.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class JsonResultListener implements com.android.volley.Response.Listener {

	private JsonListener callback;

	JsonResultListener(PearApiClient client, JsonListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(Object obj) {
		JSONObject response = (JSONObject) obj;
		if (callback != null)
			callback.onSuccess(response);
	}

}
