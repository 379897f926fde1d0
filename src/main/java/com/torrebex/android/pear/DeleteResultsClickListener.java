/*
 * Delete-button handler that asks for confirmation in an AlertDialog. Only the yes button acts,
 * through DeleteConfirmListener; no has a null listener, so it just dismisses the dialog.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

final class DeleteResultsClickListener implements View.OnClickListener {

	private CalibrationResultsFragment fragment;

	DeleteResultsClickListener(CalibrationResultsFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.getActivity());
		builder.setMessage(
				com.torrebex.android.maccax.R.string.confirm_delete_results_message)
				.setPositiveButton(
						com.torrebex.android.maccax.R.string.yes,
						new DeleteConfirmListener(fragment))
				.setNegativeButton(
						com.torrebex.android.maccax.R.string.no, null);
		builder.show();
	}
}
