/*
 * Save-button handler for CalibrationResultsFragment. Outside results mode, and only while the
 * fragment still holds its LogService, it stores the session with results marked unposted and
 * restarts syncing. In every mode it then records the session's lactate threshold as calibrated in
 * default preferences and finishes the activity.
 */
package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class SaveResultsClickListener implements View.OnClickListener {
	private CalibrationResultsFragment fragment;

	SaveResultsClickListener(CalibrationResultsFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {

		if (!fragment.resultsMode) {

			if (fragment.logService != null) {
				fragment.session.setResultsPosted(false);
				fragment.logService.updateSession(fragment.session);

				SyncManager.getInstance(
						fragment.getActivity().getApplicationContext())
						.stopSync();
				SyncManager.getInstance(
						fragment.getActivity().getApplicationContext())
						.startSync();

			}
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(fragment.getActivity());

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(
				"lactate_threshold_calibrated_key",
				fragment.session.getLactateThreshold());
		editor.putString(
				"lactate_threshold_mode_key",
				"calibrated");
		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();

		fragment.getActivity().finish();
	}
}
