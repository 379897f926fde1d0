/*
 * Click handler for one non-image file path: reports it through onItemSelected on the owning
 * adapter's action listener, and ignores the click if none is set.
 */
package com.sysabex.sdk.editor.list;

import android.view.View;

final class ItemOpenListener implements View.OnClickListener {
	
	private final String path;
	private ScreenshotAdapter adapter;
	
	ItemOpenListener(ScreenshotAdapter owner, String filePath) {
		adapter = owner;
		path = filePath;
	}

	@Override
	public final void onClick(View view) {
	
		if(adapter.actionListener != null) {
			
			adapter.actionListener.onItemSelected(path);
		}
	}
}
