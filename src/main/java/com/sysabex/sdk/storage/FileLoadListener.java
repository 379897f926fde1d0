/*
 * Receives the stored path each time ScreenshotStore.addFile records a file.
 */
package com.sysabex.sdk.storage;

public interface FileLoadListener {
	
	void onFileLoaded(String path);

}
