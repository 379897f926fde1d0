/*
 * Volley success listener that passes the response's "data" object to the JsonListener. When
 * "data" is missing or not an object, it prints the stack trace and passes the whole response
 * instead.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

final class DataFieldListener implements com.android.volley.Response.Listener {

	private JsonListener callback;

	DataFieldListener(PearApiClient client, JsonListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(Object obj) {
		JSONObject response = (JSONObject) obj;
		if (callback != null) {
			try {
				response = response.getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onSuccess(response);
		}
	}

}
