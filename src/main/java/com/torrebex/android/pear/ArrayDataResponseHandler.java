package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class ArrayDataResponseHandler implements com.android.a.q {
	
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	ArrayDataResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void a(com.android.a.w obj) {
		// Only 201 counts as success; other values, or a null obj.a, reach the error callback
		// unchanged.
		if (obj.a != null && obj.a.a == 201) {
			try {
				com.sysabex.sdk.a.b_2 response = obj.a;
			    String json 
			        = new String(response.b, com.sysabex.a.a.b_2.a(response.c));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    // The body is decoded even with no success callback. An absent or empty "data"
			    // array throws JSONException and is reported as an error.
			    if (successCallback != null) {
			    	
			    	// The object we will return
			    	JSONObject obj2;
			    	
			    	// Get the first object from the returned data array
			    	obj2 = responseJson.getJSONArray("data").getJSONObject(0);

			    	successCallback.onSuccess2(obj2);
			    }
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
