/*
 * Turns a click into an onUndo call on the controller's listener, read at click time; nothing
 * happens while that listener is null.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	private AttachmentPicker controller;

	ActionClickListener(final AttachmentPicker controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(final View view) {
		if (this.controller.listener != null) {
			this.controller.listener.onUndo();
		}
	}
}
