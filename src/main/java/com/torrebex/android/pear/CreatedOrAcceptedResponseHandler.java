/*
 * Volley error listener that accepts 201 and 202 responses as success and turns their JSON bodies
 * into a JsonListener result. A 201 yields the first element of the body's "data" array, while a
 * 202 yields the whole body with an "HttpStatus" field of 202 added. Charset and JSON failures
 * become a ParseError, and all other errors reach the ErrorListener untouched.
 */
package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedOrAcceptedResponseHandler implements com.android.volley.Response.ErrorListener {
	
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	CreatedOrAcceptedResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError obj) {
		// Both 201 and 202 count as success; anything else, or a null obj.networkResponse, goes to the error
		// callback unchanged.
		if (obj.networkResponse != null && (obj.networkResponse.statusCode == 201 || obj.networkResponse.statusCode == 202)) {
			try {
				com.android.volley.NetworkResponse response = obj.networkResponse;
			    String json 
			        = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    if (successCallback != null) {
			    	// For 202, data is the same object as responseJson, so put changes the parsed
			    	// body itself.
			    	JSONObject data = responseJson;
			    	
		    		if (obj.networkResponse.statusCode == 201) {
		    			// An empty or missing "data" array throws JSONException here, which is
		    			// reported as ParseError.
		    			data = responseJson.getJSONArray("data").getJSONObject(0);
		    		} else if (obj.networkResponse.statusCode == 202)
		    			data.put("HttpStatus", 202);
		    		
			    	successCallback.onSuccess(data);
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
