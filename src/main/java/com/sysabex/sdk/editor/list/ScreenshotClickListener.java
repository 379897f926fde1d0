/*
 * Click handler for the button of one image preview row: reports its path through onItemSelected
 * on the owning adapter's action listener, if one is set.
 */
package com.sysabex.sdk.editor.list;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
	
	private final String path;
	private ScreenshotAdapter adapter;
	
	ScreenshotClickListener(ScreenshotAdapter owner, String filePath) {
		adapter = owner;
		path = filePath;
	}
	
	public final void onClick(View view) {
		
		if(adapter.actionListener != null) {
			
			adapter.actionListener.onItemSelected(path);
		}
	}
}
