package com.sysabex.sdk.ui;

import android.view.ViewTreeObserver;

import com.sysabex.compat.ViewBackgroundCompat;

/**
 * Runs the callback once, after the next layout of the panel's pager.
 */
final class LayoutCallbackListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private EditDeletePanel owner;
	private Runnable callback;

	LayoutCallbackListener(EditDeletePanel panel, Runnable callback) {
		owner = panel;
		this.callback = callback;
	}

	@Override
	public final void onGlobalLayout() {
		ViewBackgroundCompat.getInstance().removeGlobalLayoutListener(owner.scroller, this);
		callback.run();
	}
}
