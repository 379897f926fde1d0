package com.sysabex.sdk.controller;

import android.graphics.Point;

import com.sysabex.prefs.ResourceUtils;

/**
 * Runs after the list panel's layout: sets the page extent to one display width per attachment and
 * scrolls to the incoming path. For example, a width of 1080 with 3 items gives 3240, and index 1
 * scrolls to 1080; a path not in the list gives index -1 and offset -1080.
 */
final class ScrollToSelectionAction implements Runnable {

	private AttachmentListScreen owner;

	ScrollToSelectionAction(AttachmentListScreen screen) {
		owner = screen;
	}

	@Override
	public final void run() {

		Point size = ResourceUtils.getDisplaySize(owner.screen);

		owner.listView.setPage(size.x * owner.attachments.size());

		int index = owner.attachments.indexOf(owner.path);
		owner.listView.scrollToX(size.x * index);
	}
}
