/*
 * Forwards Volley errors for workout downloads unchanged to the caller's ErrorListener, or drops
 * them when that listener is null.
 */
package com.torrebex.android.pear;

final class WorkoutErrorListener implements com.android.volley.Response.ErrorListener {
	private ErrorListener errorListener;

	WorkoutErrorListener(PearApiClient client, ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (this.errorListener != null)
			this.errorListener.onError(error);
	}
}
