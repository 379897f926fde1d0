package com.torrebex.android.pear;

import com.android.a.q;
import com.android.a.w;

final class ErrorResponseHandler implements q {
	private ErrorListener errorListener;


	ErrorResponseHandler(final PearApiClient apiClient, final ErrorListener errorListener) {
		this.errorListener = errorListener;
	}


	/**
	 * Passes the error on unchanged; with no listener it is dropped.
	 */
	@Override
	public final void a(w error) {
		if (errorListener != null)
			errorListener.onError(error);
	}
	
	
}
