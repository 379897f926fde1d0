/*
 * Dialog button handler that dismisses the dialog before running the stored action, so the action
 * always runs with the dialog already closed.
 */
package com.sysabex.sdk.ui;

import android.content.DialogInterface;

final class DismissAndRunListener implements DialogInterface.OnClickListener {

	private final Runnable action;
	
	DismissAndRunListener(Runnable action) {
		super();
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.action.run();		
	}
	
}
