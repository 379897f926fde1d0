/*
 * Handles the AttachmentPicker's library button by calling onRedo on the picker's listener, and
 * does nothing while that listener is null.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class LibraryClickListener implements View.OnClickListener {
	
	private AttachmentPicker picker;

	LibraryClickListener(AttachmentPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		if (picker.listener != null) {
			picker.listener.onRedo();
		}
	}

}
