/*
 * Volley error listener that, on a 201 response, parses the JSON body, stores account and schedule
 * details from it through PearApiClient, and then passes the whole object to the JsonListener.
 * Charset and JSON failures become a ParseError for the ErrorListener; other errors, including
 * those without a network response, are forwarded unchanged.
 */
package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedSyncResponseHandler implements com.android.volley.Response.ErrorListener {
	
	private PearApiClient apiClient;
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	CreatedSyncResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		apiClient = client;
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError obj) {
		// Only 201 is decoded as success; other values, or a null obj.networkResponse, go to the error callback
		// unchanged.
		if (obj.networkResponse != null && obj.networkResponse.statusCode == 201) {
			try {
				com.android.volley.NetworkResponse response = obj.networkResponse;
			    String json 
			        = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    final JSONObject data = responseJson;
			    
			    // Both saves run in this order before the callback, even when successCallback is
			    // null, and the callback receives the same object.
			    PearApiClient.saveAccountDetails(apiClient, data);
			    PearApiClient.saveScheduleDetails(apiClient, data);
			    
			    if (successCallback != null)
			    	successCallback.onSuccess(data);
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
