/*
 * Negative answer of the save prompt: deletes the current attachment from ScreenshotStore, returns
 * its path with is_deleted true and result -1, then finishes. The index is used without a bounds
 * check, so it must lie inside attachments.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;

import com.sysabex.sdk.storage.ScreenshotStore;

final class SaveAttachmentAction implements Runnable {

	private SaveClickListener listener;

	SaveAttachmentAction(SaveClickListener callback) {
		listener = callback;
	}

	@Override
	public final void run() {

		int index = listener.owner.listView.getPageCount();
		String path = (String) listener.owner.attachments.get(index);

		ScreenshotStore.getInstance(listener.owner.screen).deleteScreenshot(path);

		Intent intent = new Intent();
		intent.putExtra("com.sysabex.lib.path_key", path);
		intent.putExtra("com.sysabex.lib.is_deleted_key", true);

		listener.owner.screen.setResult(-1, intent);
		listener.owner.screen.finish();
	}
}
