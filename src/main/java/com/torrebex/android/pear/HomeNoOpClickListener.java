package com.torrebex.android.pear;

import android.content.DialogInterface;

/**
 * OK of the "BLE unavailable" notice on the home screen: the dialog closes itself, nothing else
 * happens.
 */
final class HomeNoOpClickListener implements DialogInterface.OnClickListener {
	HomeNoOpClickListener(HomeActivity hInst) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
