/*
 * Forwards Volley errors unchanged to the caller's ErrorListener and drops them when that listener
 * is null; the client argument is not kept.
 */
package com.torrebex.android.pear;

final class LibraryErrorListener implements com.android.volley.Response.ErrorListener {
	private ErrorListener listener;

	LibraryErrorListener(PearApiClient client, ErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (listener != null) {
			listener.onError(error);
		}
	}
}
