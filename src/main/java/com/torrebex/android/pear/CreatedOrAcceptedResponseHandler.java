package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CreatedOrAcceptedResponseHandler implements com.android.a.q {
	
	private JsonListener successCallback;
	private ErrorListener errorCallback;

	CreatedOrAcceptedResponseHandler(PearApiClient client, JsonListener successCallback,
			ErrorListener errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void a(com.android.a.w obj) {
		// Both 201 and 202 count as success; anything else, or a null obj.a, goes to the error
		// callback unchanged.
		if (obj.a != null && (obj.a.a == 201 || obj.a.a == 202)) {
			try {
				com.sysabex.sdk.a.b_2 response = obj.a;
			    String json 
			        = new String(response.b, com.sysabex.a.a.b_2.a(response.c));
	
			    JSONObject responseJson = new JSONObject(json);
	
			    if (successCallback != null) {
			    	JSONObject data = responseJson;
			    	
		    		// 201 yields the first element of the "data" array; 202 passes the whole body
		    		// with an added HttpStatus key of 202.
		    		if (obj.a.a == 201) {
		    			data = responseJson.getJSONArray("data").getJSONObject(0);
		    		} else if (obj.a.a == 202)
		    			data.put("HttpStatus", 202);
		    		
			    	successCallback.onSuccess2(data);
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
