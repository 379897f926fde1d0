/*
 * Dialog button listener that finishes the given HomeActivity for any button; the Play services
 * alert uses it.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private HomeActivity homeActivity;

	FinishOnClickListener(HomeActivity hInst) {
		homeActivity = hInst;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		homeActivity.finish();
	}
}
