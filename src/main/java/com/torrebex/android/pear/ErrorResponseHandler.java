/*
 * Adapts Volley's error callback to the app's ErrorListener. Each error is passed on as it is, and
 * the call is skipped when no listener was given.
 */
package com.torrebex.android.pear;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseHandler implements Response.ErrorListener {
	private ErrorListener errorListener;


	ErrorResponseHandler(final PearApiClient apiClient, final ErrorListener errorListener) {
		this.errorListener = errorListener;
	}


	@Override
	public final void onErrorResponse(VolleyError error) {
		if (errorListener != null)
			errorListener.onError(error);
	}
	
	
}
