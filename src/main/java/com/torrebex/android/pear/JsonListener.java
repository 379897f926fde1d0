/*
 * Callback for a request that succeeded, given the parsed JSON reply.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

public interface JsonListener {
	void onSuccess(JSONObject jsonObjectReturned);
}
