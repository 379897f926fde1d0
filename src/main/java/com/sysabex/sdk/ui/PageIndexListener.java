package com.sysabex.sdk.ui;

/**
 * Callback that receives a single int index each time a caller reports that the index changed.
 */
public interface PageIndexListener {
	
	void onIndexChanged(int index);

}
