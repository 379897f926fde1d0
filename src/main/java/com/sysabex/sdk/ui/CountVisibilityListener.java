/*
 * Shows the controller's attachmentList when the reported count is above zero, and sets it GONE
 * for zero or a negative count.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class CountVisibilityListener implements PageListener {

	private AttachmentPicker controller;

	CountVisibilityListener(final AttachmentPicker controller) {
		this.controller = controller;
	}

	@Override
	public final void onPageChanged(final int n) {
		this.controller.attachmentList.setVisibility((n > 0) ? View.VISIBLE : View.GONE);
	}
}
