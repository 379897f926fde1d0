/*
 * Receives the profile request's response and posts InstallPromptAction to the owner's handler, so
 * the dialog work runs on that handler's thread rather than on the calling thread.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;

final class FetchCallback implements ResponseListener {

	final MessageScreen owner;

	FetchCallback(MessageScreen screen) {
		owner = screen;
	}

	@Override
	public final void onResponse(ApiResponse response) {
		final Runnable action = new InstallPromptAction(this, response);
		owner.handler.post(action);
	}
}
