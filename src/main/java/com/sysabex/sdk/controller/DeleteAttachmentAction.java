/*
 * Confirmed-delete action: removes the attachment at the panel's current index from
 * ScreenshotStore and returns its path with is_deleted true.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;

import com.sysabex.sdk.storage.ScreenshotStore;

final class DeleteAttachmentAction implements Runnable {

	private DeleteClickListener listener;

	DeleteAttachmentAction(DeleteClickListener callback) {
		listener = callback;
	}

	@Override
	public final void run() {

		int index = listener.owner.listView.getPageCount();
		// The bounds check covers an index outside attachments, such as -1 or an empty list after
		// filtering. In that case no result is set, yet the screen still finishes below.
		if (index >= 0 &&
			index < listener.owner.attachments.size()) {

			String path = (String) listener.owner.attachments.get(index);

			ScreenshotStore.getInstance(listener.owner.screen).deleteScreenshot(path);

			Intent resultIntent = new Intent();

			resultIntent.putExtra("com.sysabex.lib.path_key", path);
			resultIntent.putExtra("com.sysabex.lib.is_deleted_key", true);

			listener.owner.screen.setResult(-1, resultIntent);
		}

		listener.owner.screen.finish();
	}
}
