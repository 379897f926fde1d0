package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.torrebex.android.maccax.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/* Fragment to show user info settings */
public class SettingsActivity$UserInfoSettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set by any preference change while the fragment is started. It decides whether onStop
	 * uploads the account.
	 */
	private boolean settingsChanged = false;
	private PearApiClient apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.user_info_preferences);
		// Summaries are filled once here and then kept current by onSharedPreferenceChanged.
		EditTextPreference screenNamePreference = (EditTextPreference) getPreferenceScreen()
				.findPreference("user_info_nickname_key");
		screenNamePreference.setSummary(screenNamePreference.getText());

		ListPreference genderPreference = (ListPreference) getPreferenceScreen()
				.findPreference("user_info_gender_key");
		genderPreference.setSummary(genderPreference.getEntry());

		ListPreference unitsPreference = (ListPreference) getPreferenceScreen()
				.findPreference("user_info_units_key");
		unitsPreference.setSummary(unitsPreference.getEntry());

		WeightPickerDialogPreference weightPreference = (WeightPickerDialogPreference) getPreferenceScreen()
				.findPreference("user_info_weight_key");
		weightPreference.updateSummary();

		HeightPickerDialogPreference heightPicker = (HeightPickerDialogPreference) getPreferenceScreen()
				.findPreference("user_info_height_key");
		heightPicker.updateSummary();

		BirthdateDialogPreference birthdatePicker = (BirthdateDialogPreference) getPreferenceScreen()
				.findPreference("user_info_birthdate");
		birthdatePicker.updateSummary();

		this.apiClient = PearApiClient.getExistingInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onStop() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		// When set, the full account is sent, not just the changed keys. Unset values are sent as
		// empty strings, 0, or today's date.
		if (this.settingsChanged) {
			// Send the edited user info to the server
			try {
				PearApiClient client = this.apiClient;
				SharedPreferences sharedPreferences = getPreferenceManager()
						.getSharedPreferences();
				JSONObject account = new JSONObject();
				account.put("screen_name", sharedPreferences.getString("user_info_nickname_key", ""));
				account.put("gender", sharedPreferences.getString("user_info_gender_key", ""));
				account.put("weight", sharedPreferences.getInt("user_info_weight_key", 0));
				// Height is read as a float and weight as an int. Units are sent as a metric
				// boolean.
				account.put("height", sharedPreferences.getFloat("user_info_height_key", 0.0F));
				account.put("metric", sharedPreferences.getString("user_info_units_key", "english").equals("metric"));
				long birthdate = sharedPreferences.getLong("user_info_birthdate", new Date().getTime());
				account.put("dob", PearApiClient.formatDate(new Date(birthdate)));
				client.updateAccount(account, new AccountUpdateListener(this),
						new AccountUpdateErrorListener(this));
			} catch (JSONException e) {
				// On a JSON error the update is skipped and only the stack trace is printed.
				e.printStackTrace();
			}
		}
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Any key change marks the settings dirty, including keys not handled below.
		settingsChanged = true;

		if (key.equals("user_info_nickname_key")) {
			EditTextPreference screenNamePreference = (EditTextPreference) getPreferenceScreen()
					.findPreference("user_info_nickname_key");
			screenNamePreference.setSummary(screenNamePreference.getText());
		} else if (key.equals("user_info_weight_key")) {
			WeightPickerDialogPreference weightPreference = (WeightPickerDialogPreference) getPreferenceScreen()
					.findPreference("user_info_weight_key");
			weightPreference.updateSummary();
		} else if (key.equals("user_info_units_key")) {
			ListPreference unitsPreference = (ListPreference) getPreferenceScreen()
					.findPreference("user_info_units_key");
			unitsPreference.setSummary(unitsPreference.getEntry());
			WeightPickerDialogPreference weightPreference = (WeightPickerDialogPreference) getPreferenceScreen()
					.findPreference("user_info_weight_key");
			weightPreference.updateSummary();
			HeightPickerDialogPreference heightPicker = (HeightPickerDialogPreference) getPreferenceScreen()
					.findPreference("user_info_height_key");
			heightPicker.updateSummary();
		} else if (key.equals("user_info_height_key")) {
			HeightPickerDialogPreference heightPicker = (HeightPickerDialogPreference) getPreferenceScreen()
					.findPreference("user_info_height_key");
			heightPicker.updateSummary();
		} else if (key.equals("user_info_gender_key")) {
			ListPreference genderPreference = (ListPreference) getPreferenceScreen()
					.findPreference("user_info_gender_key");
			genderPreference.setSummary(genderPreference.getEntry());
		} else if (key.equals("user_info_birthdate")) {
			BirthdateDialogPreference birthdatePicker = (BirthdateDialogPreference) getPreferenceScreen()
					.findPreference("user_info_birthdate");
			birthdatePicker.updateSummary();
		}
	}
}
