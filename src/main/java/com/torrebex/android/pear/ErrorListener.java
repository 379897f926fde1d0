package com.torrebex.android.pear;

import com.android.a.w;

/**
 * Callback for a request that ended in an error.
 */
public interface ErrorListener {
	void onError(w errorReturned);
}
