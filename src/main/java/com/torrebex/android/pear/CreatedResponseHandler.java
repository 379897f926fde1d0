/*
 * Volley error listener that treats a 201 response as success: it parses the body as a JSON
 * object, stores it through PearApiClient.saveAccountDetails and then hands the same object to the
 * JsonListener. Charset or JSON failures are sent as a ParseError; other errors reach the
 * ErrorListener unchanged.
 */
package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedResponseHandler implements com.android.volley.Response.ErrorListener {
	
	private PearApiClient apiClient;
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	CreatedResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		apiClient = client;
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError obj) {
		// Only 201 is decoded as success; any other value, or a null obj.networkResponse, goes to the error
		// callback unchanged.
		if (obj.networkResponse != null && obj.networkResponse.statusCode == 201) {
			try {
				com.android.volley.NetworkResponse response = obj.networkResponse;
			    String json 
			        = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));
	
			    // The whole body, not a "data" element, is both saved and returned.
			    JSONObject responseJson = new JSONObject(json);
	
			    final JSONObject data = responseJson;
			    
			    // Account details are saved before the success callback and even when
			    // successCallback is null.
			    PearApiClient.saveAccountDetails(apiClient, data);
			    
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
