/*
 * Volley error listener that treats a 201 response as success: it decodes the body as a JSON
 * object and passes the first element of its "data" array to the JsonListener. Charset or JSON
 * failures are wrapped in a ParseError for the ErrorListener, and every other error is forwarded
 * as is.
 */
package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class ArrayDataResponseHandler implements com.android.volley.Response.ErrorListener {
	
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	ArrayDataResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError obj) {
		// Only 201 counts as success; other values, or a null obj.networkResponse, reach the error callback
		// unchanged.
		if (obj.networkResponse != null && obj.networkResponse.statusCode == 201) {
			// An empty or missing "data" array makes getJSONObject(0) throw JSONException, which
			// also ends up as a ParseError.
			try {
				com.android.volley.NetworkResponse response = obj.networkResponse;
			    String json 
			        = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));
	
			    // The body is parsed even when successCallback is null, so a malformed body still
			    // reaches errorCallback.
			    JSONObject responseJson = new JSONObject(json);
	
			    if (successCallback != null) {
			    	
			    	// The object we will return
			    	JSONObject firstItem;
			    	
			    	// Get the first object from the returned data array
			    	firstItem = responseJson.getJSONArray("data").getJSONObject(0);

			    	successCallback.onSuccess(firstItem);
			    }
			} catch (UnsupportedEncodingException e) {
				if (errorCallback != null) {
					errorCallback.onError(new com.android.volley.ParseError(e));
				}
			} catch (JSONException e) {
				if (errorCallback != null) {
					errorCallback.onError(new com.android.volley.ParseError(e));
				}
			}
		} else if (errorCallback != null)
			errorCallback.onError(obj);
	}
}
