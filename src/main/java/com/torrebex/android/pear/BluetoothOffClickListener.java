package com.torrebex.android.pear;

import android.content.DialogInterface;

/**
 * OK of the "Bluetooth is off" notice on the home screen. The notice only informs; the dialog
 * closes itself.
 */
final class BluetoothOffClickListener implements DialogInterface.OnClickListener {
	BluetoothOffClickListener(HomeActivity hInst) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
