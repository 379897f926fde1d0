/*
 * Delete button handler for the attachment list: it asks for confirmation, and only the positive
 * answer runs DeleteAttachmentAction. The negative answer runs EmptyRunnable, which does nothing,
 * so the list stays unchanged.
 */
package com.sysabex.sdk.controller;

import android.view.View;

import com.sysabex.sdk.ui.DialogHelper;

final class DeleteClickListener implements View.OnClickListener {

	 AttachmentListScreen owner;

	DeleteClickListener(AttachmentListScreen screen) {
		 owner = screen;
	}

	@Override
	public final void onClick(View view) {

		final DeleteAttachmentAction positiveCallback = new DeleteAttachmentAction(this);
		final Runnable negativeCallback = new EmptyRunnable(this);

		DialogHelper.showDialog(owner.screen, "", "Are you sure you want to delete this attachment?", positiveCallback, negativeCallback);
	}
}
