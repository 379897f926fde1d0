/*
 * Dialog button handler that dismisses the dialog and then runs the stored action if one was
 * given; a null action just closes it.
 */
package com.sysabex.sdk.ui;

import android.content.DialogInterface;

final class DismissRunListener implements DialogInterface.OnClickListener {

	private final Runnable action;
	
	DismissRunListener(Runnable action) {
		super();
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action != null)
		{
			this.action.run();
		}
	}
	
}
