/*
 * Retry button handler on MessageScreen: resets SdkSettings and then ends the whole process with
 * exit status 1.
 */
package com.sysabex.sdk.controller;

import android.view.View;

import com.sysabex.sdk.SdkSettings;

final class ExitClickListener2 implements View.OnClickListener {

	ExitClickListener2(MessageScreen screen) {
	}

	@Override
	public final void onClick(View view) {
		SdkSettings.reset();
		System.exit(1);
	}
}
