/*
 * Turns a Volley error into app callbacks. A 202 reply is decoded, parsed as JSON and passed to
 * the success listener, while every other error goes to the error listener unchanged. When a
 * listener is null, its callback is skipped.
 */
package com.torrebex.android.pear;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class BodyJsonListener implements Response.ErrorListener {
	private JsonListener successListener;
 
	private ErrorListener errorListener;
	
	
	BodyJsonListener(final PearApiClient apiClient, final JsonListener jsonListener, final ErrorListener errorListener) {
		this.successListener = jsonListener;
		this.errorListener = errorListener;
	}


	@Override
	public final void onErrorResponse(final VolleyError error) {
		// an "accepted" response arrives as an error; its body still carries the JSON result
		if (	(error.networkResponse != null)
				&&	(error.networkResponse.statusCode == HttpURLConnection.HTTP_ACCEPTED)) {
    		try {
    			com.android.volley.NetworkResponse response = error.networkResponse;
    			// The charset name is whatever b_2.a returns for the response headers. An unknown
    			// name throws UnsupportedEncodingException, which is reported as a ParseError.
    			String value = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));

    			// Without a success listener the body is never parsed, so malformed JSON in a 202
    			// reply goes unreported.
    			if (successListener != null) {
    				JSONObject json = new JSONObject(value);
    				successListener.onSuccess(json);
    			}
    		}
    		catch (final UnsupportedEncodingException ioex) {
    			if (errorListener != null) {
    				errorListener.onError(new com.android.volley.ParseError(ioex));
    			}
    		} catch (final JSONException jxex) {
    			if (errorListener != null) {
    				errorListener.onError(new com.android.volley.ParseError(jxex));
    			}

    		}
		} else {
			if (errorListener != null)
				errorListener.onError(error);
		}
	}



    
    
}
