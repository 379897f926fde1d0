package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedSyncResponseHandler implements com.android.a.q {
	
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
	public void a(com.android.a.w obj) {
		// Only 201 is decoded as success; other values, or a null obj.a, go to the error callback
		// unchanged.
		if (obj.a != null && obj.a.a == 201) {
			try {
				com.sysabex.sdk.a.b_2 response = obj.a;
			    String json 
			        = new String(response.b, com.sysabex.a.a.b_2.a(response.c));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    final JSONObject data = responseJson;
			    
			    // The body is cached, then synced, then given to the success callback, in that
			    // order; decode or parse failures skip all three.
			    apiClient.cacheLibrary(data);
			    apiClient.syncLibrary(data);
			    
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
