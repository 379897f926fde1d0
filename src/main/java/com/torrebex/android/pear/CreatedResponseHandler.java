package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedResponseHandler implements com.android.a.q {
	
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
	public void a(com.android.a.w obj) {
		// Only 201 is decoded as success; any other value, or a null obj.a, goes to the error
		// callback unchanged.
		if (obj.a != null && obj.a.a == 201) {
			try {
				com.sysabex.sdk.a.b_2 response = obj.a;
			    String json 
			        = new String(response.b, com.sysabex.a.a.b_2.a(response.c));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    final JSONObject data = responseJson;
			    
			    // Caching precedes the success callback; a decode or parse failure skips both and
			    // reports a wrapped error instead.
			    apiClient.cacheLibrary(data);
			    
			    if (successCallback != null)
			    	successCallback.onSuccess2(data);
			} catch (UnsupportedEncodingException e) {
				if (errorCallback != null) {
					errorCallback.onError(new com.android.a.k(e));
				}
			} catch (JSONException e) {
				if (errorCallback != null) {
					errorCallback.onError(new com.android.a.k(e));
				}
			}
		} else if (errorCallback != null)
			errorCallback.onError(obj);
	}
}
