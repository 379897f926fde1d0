/*
 * Open button handler on MessageScreen; it delegates to openUrl, which chooses between launching
 * the link and the install flow.
 */
package com.sysabex.sdk.controller;

import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {

	private MessageScreen owner;

	OpenUrlClickListener(MessageScreen screen) {
		owner = screen;
	}

	@Override
	public final void onClick(View view) {
		owner.openUrl();
	}
}
