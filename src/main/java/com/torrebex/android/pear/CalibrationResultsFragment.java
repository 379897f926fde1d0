/*
 * Shows calibration results for a Session: a heading, the lactate threshold and one heart-rate
 * range per zone, plus delete and save buttons whose listeners read this fragment's
 * package-private fields. setResultsMode and setSession must be called before the view is created
 * and started, because onCreateView reads resultsMode and onStart reads session.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.widgets.TextView;

public final class CalibrationResultsFragment extends Fragment {

	private TextView calibrationText;
	private Button deleteButton;
	private Button saveButton;

	boolean resultsMode = false;

	LogService logService;
	Session session;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		logService = LogService.getInstance(getActivity().getApplicationContext());

		View view = inflater.inflate(com.torrebex.android.maccax.R.layout.calibration_workout_results_fragment,
				container, false);

		calibrationText = (TextView) view
				.findViewById(com.torrebex.android.maccax.R.id.calibration_text);

		deleteButton = (Button) view
				.findViewById(com.torrebex.android.maccax.R.id.delete_button);

		deleteButton.setOnClickListener(new DeleteResultsClickListener(this));

		saveButton = (Button) view
				.findViewById(com.torrebex.android.maccax.R.id.save_button);

		saveButton.setOnClickListener(new SaveResultsClickListener(this));

		// INVISIBLE keeps the buttons' space in the layout and stops them taking clicks.
		if (this.resultsMode) {
			deleteButton.setVisibility(View.INVISIBLE);
			saveButton.setVisibility(View.INVISIBLE);
		}

		calibrationText
				.setText(this.resultsMode ? com.torrebex.android.maccax.R.string.calibration_results
						: com.torrebex.android.maccax.R.string.calibration_congratulations);

		return view;
	}

	@Override
	public final void onStart() {
		super.onStart();

		// With no session, the title and all numbers stay as the layout defines them.
		if (session != null) {

			getActivity().getActionBar().setTitle(
					this.resultsMode ? com.torrebex.android.maccax.R.string.calibration_workout
							: com.torrebex.android.maccax.R.string.calibration_complete);

			View view = getView();

			TextView lactateThresh = (TextView) view
					.findViewById(com.torrebex.android.maccax.R.id.calibration_lactate_threshold);
			lactateThresh.setText(Integer.toString(session
					.getLactateThreshold()));

			int[] zoneHRs = com.sysabex.a.a.b_2.b(session
					.getLactateThreshold());

			for (int i = 0; i < zoneHRs.length; i++) {
				// Zone views are found by name, calibration_zone_1 upward, so the layout needs one
				// id per array entry.
				String id = String.format("calibration_zone_%d", i + 1);
				int resId = getResources().getIdentifier(id, "id",
						getActivity().getPackageName());

				// Each zone ends one below the next zone's start, e.g. starts 120 and 135 give 120
				// to 134. From index 4 on, the top is 230, or the start plus 5 when the start is
				// 230 or more, so 232 gives 237.
				int maxHR = i < 4 ? zoneHRs[i + 1] - 1 : zoneHRs[i] < 230 ? 230
						: zoneHRs[i] + 5;

				TextView zoneText = (TextView) view.findViewById(resId);
				zoneText.setText(this.getString(
						com.torrebex.android.maccax.R.string.calibration_zone,
						i + 1, zoneHRs[i], maxHR));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// SaveResultsClickListener checks this field for null before using it.
		logService = null;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setResultsMode(boolean value) {
		this.resultsMode = value;
	}
}
