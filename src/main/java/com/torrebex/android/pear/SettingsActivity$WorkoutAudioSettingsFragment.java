package com.torrebex.android.pear;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.torrebex.android.maccax.R;

public class SettingsActivity$WorkoutAudioSettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences come only from the XML resource. This fragment adds no listeners or
		// summaries.
		addPreferencesFromResource(R.xml.workout_audio_preferences);
	}
}
