/*
 * Button handler for the strap setup dialog: whichever button is pressed, it returns to the home
 * screen in HomeActivity or goes back in SettingsActivity, and in any other activity it does
 * nothing.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.DialogInterface;

final class StrapSetupDialogListener implements android.app.AlertDialog.OnClickListener {
	private StrapSetupFragment fragment;

	StrapSetupDialogListener(StrapSetupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = fragment.getActivity();

		if (activity instanceof HomeActivity) {
			((HomeActivity) activity).showHomeScreen();
		} else if (activity instanceof SettingsActivity) {
			activity.onBackPressed();
		}
	}
}
