package com.torrebex.android.pear;

final class LibraryErrorListener implements com.android.a.q {
	private ErrorListener listener;

	LibraryErrorListener(PearApiClient client, ErrorListener listener) {
		this.listener = listener;
	}

	/**
	 * Forwards the error unchanged; with no listener it is dropped.
	 */
	@Override
	public void a(com.android.a.w error) {
		if (listener != null) {
			listener.onError(error);
		}
	}
}
