/*
 * Volley success listener that hands the "data" object of a JSON response to the JsonListener.
 * When that field is missing or not an object, it silently passes the whole response instead.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

final class DataFieldQuietListener implements com.android.volley.Response.Listener {

	private JsonListener callback;

	DataFieldQuietListener(PearApiClient client, JsonListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onResponse(Object obj) {
		JSONObject response = (JSONObject) obj;
		if (callback != null) {
			try {
				response = response.getJSONObject("data");
			} catch (JSONException ex) {
				// do nothing
			}
			callback.onSuccess(response);
		}
	}

}
