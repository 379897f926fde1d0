package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.EditText;
import com.torrebex.android.pear.widgets.TextView;

/**
 * Lactate threshold screen. It uses a custom layout in place of XML preferences and saves its
 * values when paused.
 */
public class SettingsActivity$CalibrationSettingsFragment extends PreferenceFragment {
private TextView heartRateText;
EditText customValueEdit;
private RadioGroup lactateRadio;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.lactate_threshold_preference, container, false);
    heartRateText = (TextView) view.findViewById(R.id.lactate_threshold_hr);
	customValueEdit = (EditText) view.findViewById(R.id.lactate_custom_value_edit_text);
	customValueEdit.setOnEditorActionListener(new LactateThresholdEditorListener(this));
	lactateRadio = (RadioGroup) view.findViewById(R.id.lactate_radio);
	lactateRadio.setOnCheckedChangeListener(new LactateSourceCheckedListener(this));
	return view;
}

@Override
public void onResume() {
	super.onResume();
	
	// Runs after onCreateView, because updateZoneSummaries looks up views through getView().
	int lt = SettingsActivity.getLactateThreshold(getActivity());
	updateZoneSummaries(lt);
	
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	// The field shows the custom value, which falls back to the computed default when unset.
	customValueEdit.setText(Integer.toString(SettingsActivity.getCustomLactateThreshold(getActivity())));
	String mode = prefs.getString(
			"lactate_threshold_mode_key", "default");
	int checkId = R.id.lactate_default_value;
	if (mode.contentEquals("calibrated")) {
		checkId = R.id.lactate_calibrated_value;
	} else if (mode.contentEquals("custom")) {
		checkId = R.id.lactate_custom_value;
	}
	
	lactateRadio.check(checkId);
}

final void updateZoneSummaries(int lt) {
	int bounds[] = com.sysabex.a.a.b_2.b(lt);
	// bounds[i] is the lower edge of zone i+1. Layout ids calibration_zone_1 onward must exist for
	// each entry.
	for (int i = 0; i < bounds.length; i += 1) {
		String resourceString = String.format("calibration_zone_%d", i+1);
		int upper = 0;
		// For the first four zones, the upper edge is one below the next zone's lower edge.
		if (i < 4) {
			upper = bounds[i+1] - 1;
		} else {
			// For the last zone, the upper edge is 230, or lower edge + 5 when the lower edge is
			// already 230 or more. For example, 200 gives 230 and 232 gives 237.
			if (bounds[i] < 230) {
				upper = 230;
			} else {
				upper = bounds[i] + 5;	
			}
		}
		TextView tv = (TextView) getView().findViewById(getResources().getIdentifier(resourceString, "id", getActivity().getPackageName()));
		tv.setText(getString(R.string.zone_summary_zone,bounds[i], upper));
	}
	heartRateText.setText(Integer.toString(lt));
}

@Override
public void onPause() {
    // Save the values we have entered
	String mode = "default";
	// If no radio button matches, the mode is saved as "default".
	switch (lactateRadio.getCheckedRadioButtonId()) {
	case R.id.lactate_calibrated_value:
		mode = "calibrated";
		break;
	case R.id.lactate_custom_value:
		mode = "custom";
		break;
	}
	
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	SharedPreferences.Editor editor = prefs.edit();
	// The field must hold an integer, or parseInt throws. Because the field is prefilled with the
	// fallback value, leaving the screen stores that value as the custom threshold even if it was
	// never edited.
	editor.putInt("lactate_threshold_custom_key", Integer.parseInt(customValueEdit.getText().toString()));
	editor.putString("lactate_threshold_mode_key", mode);
	editor.commit();
	
	super.onPause();
}

}
