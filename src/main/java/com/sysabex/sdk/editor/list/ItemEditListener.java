/*
 * Click handler for one file path: forwards the click to the owning adapter's action listener as
 * onItemAction with canEdit false, or does nothing when no listener is set.
 */
package com.sysabex.sdk.editor.list;

import android.view.View;

final class ItemEditListener implements View.OnClickListener {
	
	private final String path;
	private ScreenshotAdapter adapter;
	
	ItemEditListener(ScreenshotAdapter owner, String filePath) {
		adapter = owner;
		path = filePath;
	}
	
	
	public final void onClick(View view) {
		
		if(adapter.actionListener != null) {
			
			adapter.actionListener.onItemAction(path, false);
		}
	}
}
