/*
 * Handles the save button and the back key of the attachment list. The positive answer keeps the
 * attachment and closes with an empty result, while the negative answer deletes it through
 * SaveAttachmentAction.
 */
package com.sysabex.sdk.controller;

import android.view.View;

import com.sysabex.sdk.ui.DialogHelper;

final class SaveClickListener implements View.OnClickListener {

	 AttachmentListScreen owner;

	SaveClickListener(AttachmentListScreen screen) {
		owner = screen;
	}

	@Override
	public final void onClick(View v) {

		// The view argument is never read, which lets canGoBack call onClick(null).
		final Runnable positiveCallback = new CloseWithoutResultAction(this);
		final SaveAttachmentAction negativeCallback = new SaveAttachmentAction(this);

		DialogHelper.showDialog(owner.screen, "", "Do you want to save this attachment?", positiveCallback, negativeCallback);
	}
}
