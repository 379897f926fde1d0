/*
 * Runs on the owner's handler after the profile request returns. It closes the progress dialog
 * opened by MessageScreen.openUrl, then offers to install the identity app when the response's
 * AppConfig carries a non-blank install URL.
 */
package com.sysabex.sdk.controller;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.net.SchemaUrls;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.net.api.AppConfig;
import com.sysabex.sdk.ui.DialogHelper;

final class InstallPromptAction implements Runnable {

	final FetchCallback callback;

	private final ApiResponse response;

	InstallPromptAction(FetchCallback callback, ApiResponse response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {

		callback.owner.progressDialog.dismiss();

		// If any level is missing (a null payload, no schemas or a blank install URL), the action
		// ends with the progress dialog closed and no prompt shown.
		AppConfig config = (AppConfig) response.getPayload();
		if (config != null) {
			SchemaUrls schemas = config.getSchemas();
			if (schemas != null) {
				if (!ResourceUtils.isBlank(schemas.getInstallUrl())) {
					final LinkOpener positiveCallback = new LinkOpener(this, schemas);
					DialogHelper.showDialog(callback.owner.screen, "Sysabex app is not installed.\nWould you like to install it?", positiveCallback);
				}
			}
		}
	}
}
