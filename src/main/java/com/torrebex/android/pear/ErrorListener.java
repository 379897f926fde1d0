/*
 * Callback for a failed request, given the Volley error that ended it.
 */
package com.torrebex.android.pear;

import com.android.volley.VolleyError;

public interface ErrorListener {
	void onError(VolleyError errorReturned);
}
