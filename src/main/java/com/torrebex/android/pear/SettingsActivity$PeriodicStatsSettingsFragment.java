package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.torrebex.android.maccax.R;

public class SettingsActivity$PeriodicStatsSettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.periodic_stats_preferences);

		ListPreference freqPreference = (ListPreference) findPreference("workout_audio_periodic_stats_frequency_key");
		// Offers 61 choices, values "0" to "60", matching what getPeriodicStatsFrequency parses.
		String[] freqEntries = new String[61];
		String[] freqValues = new String[61];
		for (int i = 0; i <= 60; i += 1) {
			freqValues[i] = Integer.toString(i);
			// Index 1 gets the singular label. Index 0 also takes that branch but is overwritten
			// with "never" just below.
			if (i > 1) {
				freqEntries[i] = getString(R.string.frequency_in_minutes, i);
			} else {
				freqEntries[i] = getString(R.string.frequency_one_minute);
			}
		}
		freqEntries[0] = getString(R.string.never);
		freqPreference.setEntries(freqEntries);
		freqPreference.setEntryValues(freqValues);

		final ListPreference listPreference = (ListPreference) getPreferenceScreen()
				.findPreference(
						"workout_audio_periodic_stats_frequency_key");
		// Sets the initial summary. Later changes are reflected by onSharedPreferenceChanged while
		// the fragment is started.
		listPreference.setSummary(listPreference.getEntry());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so summary updates happen only while the
		// fragment is visible.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onStop() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("workout_audio_periodic_stats_frequency_key")) {
			final ListPreference listPreference = (ListPreference) getPreferenceScreen()
					.findPreference(
							"workout_audio_periodic_stats_frequency_key");
			listPreference.setSummary(listPreference.getEntry());
		}
	}
}
