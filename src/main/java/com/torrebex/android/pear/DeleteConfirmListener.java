/*
 * Positive-button action of the delete-confirmation dialog: passes the fragment's session to
 * LogService.runSessionTransaction, then finishes the host activity.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private CalibrationResultsFragment fragment;

	DeleteConfirmListener(CalibrationResultsFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.logService.runSessionTransaction(fragment.session);
		fragment.getActivity().finish();
	}
}
