/*
 * Reads and writes the app's default SharedPreferences for the user profile, units, workout audio
 * stats and lactate threshold, and hosts the settings screens that edit those keys. The static
 * getters give other code typed views of the keys. Unit strings become LengthUnit or WeightUnit
 * values, and checkbox keys become ordered InfoType lists. The lactate threshold is picked by a
 * stored mode string, with a formula as the fallback. The activity loads headers from a resource
 * and lets its nested fragments open: UserInfoSettingsFragment sends the profile through
 * PearApiClient when it stops, and CalibrationSettingsFragment writes the threshold mode and
 * custom value when it pauses. Server date strings are parsed to epoch milliseconds, giving 0 on
 * failure.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.InfoType;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.WeightUnit;
import com.torrebex.android.pear.widgets.Button;
import com.torrebex.android.pear.widgets.EditText;
import com.torrebex.android.pear.widgets.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for app preferences and user info
 * 
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

	/**
	 * Set in onCreate from the client instance that already exists.
	 */
	PearApiClient account;

	/**
	 * True only when the stored units string is exactly "metric"; a missing key defaults to
	 * "english".
	 */
	public static boolean isMetric(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						"user_info_units_key",
						"english").contentEquals("metric");
	}

	/**
	 * Any stored value other than "english" selects kilometres, so isMetric and the unit getters
	 * disagree only for a value that is neither string.
	 */
	public static LengthUnit getDistanceUnit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						"user_info_units_key",
						"english").contentEquals("english") ? LengthUnit.MILES
				: LengthUnit.KM;
	}

	/**
	 * Same test as getDistanceUnit: inches for "english", metres for anything else.
	 */
	public static LengthUnit getHeightUnit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						"user_info_units_key",
						"english").contentEquals("english") ? LengthUnit.INCHES
				: LengthUnit.METERS;
	}

	/**
	 * Same test again: pounds for "english", kilograms for anything else.
	 */
	public static WeightUnit getWeightUnit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						"user_info_units_key",
						"english").contentEquals("english") ? WeightUnit.POUNDS
				: WeightUnit.KILOGRAMS;
	}

	/**
	 * A missing gender key counts as male; any other stored string counts as not male.
	 */
	public static boolean isMale(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString(
						"user_info_gender_key",
						"male").equals("male");
	}

	/** Return weight in pounds */
	public static double getWeight(Context context) {
		// The stored int goes through POUNDS.fromGrams; a missing key reads as 0.
		int pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("user_info_weight_key", 0);
		return WeightUnit.POUNDS.fromGrams(pref);
	}

	public static String getNickname(Context context) {
		// Falls back to a fixed placeholder string when no nickname is stored.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(
						"user_info_nickname_key",
						"unknow");
	}

	public static long getBirthdate(Context context) {
		return getPreferenceTime("user_info_birthdate",
				context);
	}
	
	public static long getJoinedDate(Context context) {
		return getPreferenceTime("user_info_joined_date_key",
				context);
	}

	/**
	 * Return preference for date key, defaulting to current date
	 */
	private static long getPreferenceTime(String key, Context context) {
		// The default is taken at call time, so an unset date reads as the current moment and
		// differs from call to call.
		long defaultDate = new Date().getTime();
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(
		    key, defaultDate);
	}

	/** Return age in years */
	public static double getAgeInYears(Context context) {
		long now = new Date().getTime();
		long birthdate = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong("user_info_birthdate", now);
		// When no birthdate is stored, the default equals now and the age comes out as 0.
		return (now - birthdate) / 31557600000.0;
	}

	public static String getPairedHrmName(Context context) {
		String key = "paired_ble_hrm_name_key";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String name = pref.getString(key, null);
		// A missing key returns null unchanged; only a stored empty string becomes "Not Set".
		return null != name && name.isEmpty() ? "Not Set" : name;
	}

	public static void setPairedHrmName(Context context, String name) {
		String key = "paired_ble_hrm_name_key";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, name);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	/**
	 * Each enabled checkbox key adds its InfoType in a fixed order: time, distance, heart rate,
	 * pace, current zone, target zone, calories. Keys never written count as off, so with no
	 * stored keys the list is empty.
	 */
	public static ArrayList<InfoType> getOnDemandStats(Context context) {
		ArrayList<InfoType> viceStats = new ArrayList<InfoType>();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (pref.getBoolean(
				"workout_audio_on_demand_stats_time_key",
				false)) {
			viceStats.add(InfoType.INFO_TIME);
		}
		if (pref.getBoolean(
				"workout_audio_on_demand_stats_distance_key",
				false)) {
			viceStats.add(InfoType.INFO_DISTANCE);
		}
		if (pref.getBoolean(
				"workout_audio_on_demand_stats_heart_rate_key",
				false)) {
			viceStats.add(InfoType.INFO_HEARTRATE);
		}
		if (pref.getBoolean(
				"workout_audio_on_demand_stats_pace_key",
				false)) {
			viceStats.add(InfoType.INFO_PACE);
		}
    if (pref.getBoolean(
        "workout_audio_on_demand_stats_current_zone_key",
        false)) {
        viceStats.add(InfoType.INFO_CURRENT_ZONE);
    }
    if (pref.getBoolean(
        "workout_audio_on_demand_stats_target_zone_key",
        false)) {
        viceStats.add(InfoType.INFO_TARGET_ZONE);
    }
		if (pref.getBoolean(
		    "workout_audio_on_demand_stats_calories_key",
		    false)) {
			viceStats.add(InfoType.INFO_CALORIES);
		}
		return viceStats;
	}

	/**
	 * Same seven checks in the same order as getOnDemandStats, but reading the periodic keys.
	 */
	public static ArrayList<InfoType> getPeriodicStats(Context context) {
		ArrayList<InfoType> periodicStats = new ArrayList<InfoType>();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (pref.getBoolean(
				"workout_audio_periodic_stats_time_key",
				false)) {
			periodicStats.add(InfoType.INFO_TIME);
		}
		if (pref.getBoolean(
				"workout_audio_periodic_stats_distance_key",
				false)) {
			periodicStats.add(InfoType.INFO_DISTANCE);
		}
		if (pref.getBoolean(
				"workout_audio_periodic_stats_heart_rate_key",
				false)) {
			periodicStats.add(InfoType.INFO_HEARTRATE);
		}
		if (pref.getBoolean(
				"workout_audio_periodic_stats_pace_key",
				false)) {
			periodicStats.add(InfoType.INFO_PACE);
		}
        if (pref.getBoolean(
            "workout_audio_periodic_stats_current_zone_key",
            false)) {
            periodicStats.add(InfoType.INFO_CURRENT_ZONE);
        }
        if (pref.getBoolean(
            "workout_audio_periodic_stats_target_zone_key",
            false)) {
            periodicStats.add(InfoType.INFO_TARGET_ZONE);
        }
		if (pref.getBoolean(
		    "workout_audio_periodic_stats_calories_key",
		    false)) {
			periodicStats.add(InfoType.INFO_CALORIES);
		}
		return periodicStats;
	}

	public static int getPeriodicStatsFrequency(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The default comes from a string resource; PeriodicStatsSettingsFragment stores the
		// values "0" to "60", where 0 carries the never label.
		String frequency = pref.getString(
		    "workout_audio_periodic_stats_frequency_key",
		    context.getString(R.string.periodic_frequency_default));
		// Integer.parseInt throws NumberFormatException if the stored text is not an integer.
		return Integer.parseInt(frequency);
	}
	
	/* Return current lactate zone threshold */
	public static int getLactateThreshold(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String method = pref.getString(
				"lactate_threshold_mode_key", "default");
		int lac;
		
		// "calibrated" and "default" are matched exactly; every other string, including "custom",
		// takes the custom branch.
		if (method.equals("calibrated"))
			lac = getCalibratedLactateThreshold(context);
		else if (method.equals("default"))
			lac = getDefaultLactateThreshold(context);
		else { // custom
			lac = getCustomLactateThreshold(context);
		}
		return lac;
	}
	
	/* Have we performed a lactate threshold calibration? */
	public static boolean hasCalibratedLactateThreshold(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// -99 marks that no calibrated value has been stored.
		int res = pref.getInt(
				"lactate_threshold_calibrated_key", -99);
		return (res != -99);	
	}
	
	/* return default lactate value */
	static int getDefaultLactateThreshold(Context context) {
		boolean male = SettingsActivity.isMale(context);
		double age = SettingsActivity.getAgeInYears(context);
		double weight = SettingsActivity.getWeight(context);
		// Example: age 30, weight 150 and male give 210 - 15 - 7.5 = 187.5, plus 4 is 191.5, times
		// 0.8 is 153.2, and after rounding the result is 153.
		double lt = 210.0 - (age / 2.0) - (weight * 0.05);
		if (male) {
			lt += 4.0; // males boldly go up the hill	
		}
		lt *= 0.8;
		int ilt = (int)(lt + 0.5);
		return ilt;
	}
	
	/* return estimated maximum heart rate, the rate the default lactate threshold is 80% of */
	public static int getMaxHeartRate(Context context) {
		// Same base formula as getDefaultLactateThreshold without the 0.8 factor. The threshold
		// rounds after scaling, so it can differ by one from 80% of this value. With the same
		// example, 191.5 rounds to 192, while the threshold is 153 rather than 153.6.
		double max = 210.0 - (getAgeInYears(context) / 2.0) - (getWeight(context) * 0.05);
		return (int) (max + (isMale(context) ? 4.0 : 0.0) + 0.5);
	}

	/* return previous calibrated value, defaulting to default method */
	static int getCalibratedLactateThreshold(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		int res = pref.getInt(
				"lactate_threshold_calibrated_key", -99);
		// Falls back to the formula when no calibration is stored, so callers always get a number.
		if (res == -99)
			res = getDefaultLactateThreshold(context);
		return res;
	}
	
 	static int getCustomLactateThreshold(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		int res = pref.getInt(
				"lactate_threshold_custom_key", -99);
		// Same fallback as the calibrated value when no custom value is stored.
		if (res == -99)
			res = getDefaultLactateThreshold(context);
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hasHeaders is false when the activity opens straight into one fragment, so the logout
		// footer appears only under the header list.
		if (hasHeaders()) {
			Button button = (Button) LayoutInflater.from(this).inflate(
					R.layout.settings_logout_button, null);
			setListFooter(button);
			button.setOnClickListener(new SettingsClickListener(this));
		}
		account = PearApiClient.getExistingInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The info item opens a support dialog fragment; every other item goes to the default
		// handling.
		if (item.getItemId() == R.id.menu_info) {
			FragmentManager fm = getFragmentManager();
			SupportDialogFragment supportDlgFragment = new SupportDialogFragment();
			supportDlgFragment.show(fm, "support");
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	/**
	 * Fragment names are compared as strings. The "$" prefix admits every nested class of this
	 * activity, and the strap setup fragment is admitted by its full name.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		// The headers open the nested settings fragments and the strap setup screen.
		return fragmentName.startsWith(SettingsActivity.class.getName() + "$")
				|| fragmentName.equals("com.torrebex.android.pear.StrapSetupFragment");
	}

	public final void showLogoutDialog() {
		// The Yes and No buttons each get a listener bound to this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.confirm_logout_message)
				.setPositiveButton(R.string.yes,
						new SettingsExitDialogListener(this))
				.setNegativeButton(R.string.no, new NoOpDialogListener(this));
		builder.show();
	}

	public static long parseDateOnly(final String dateTime) {
		// Parsed by SimpleDateFormat in the device's default time zone and locale; returns 0 when
		// parsing fails.
		return parseDateWithFormat(dateTime, "yyyy-MM-dd");
	}

	public static long parseDateTime(final String dateTime) {
		String UTCPattern = "yyyy-MM-dd'T'HH:mm:ssZ";

		// Replacing every Z turns a UTC suffix into an explicit +00:00 offset, so both suffix
		// styles reach the next step in the same shape.
		String tmp = dateTime.replace("Z", "+00:00");

		// drop the colon of the zone offset
		try {
			// Expects a 19-character seconds-precision timestamp followed by a six-character
			// offset, which puts the offset's colon at index 22. Removing it leaves +hhmm, which
			// the Z pattern letter parses. A string shorter than 23 characters throws here; the
			// error is logged and the string is parsed as it stands.
			tmp = tmp.substring(0, 22) + tmp.substring(23);
		} catch (IndexOutOfBoundsException e) {
			com.sysabex.a.a.b_2.a("PEARSettings", "Invalid length");
		}

		return parseDateWithFormat(tmp, UTCPattern);
	}

	private static long parseDateWithFormat(final String dateTime,
			final String datePattern) {
		// Stays 0 when parsing fails, so callers get the epoch start instead of an exception.
		long time = 0;
		DateFormat format = new SimpleDateFormat(datePattern);
		try {
			Date date = format.parse(dateTime);
			time = date.getTime();
		} catch (ParseException e) {
			com.sysabex.a.a.b_2.a("PEARSettings", e.toString());
		}
		return time;
	}

/* Fragment to show user info settings */
public static class UserInfoSettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set by a change to any key in the shared preferences while the listener is registered, not
	 * only by keys on this screen; this class never clears it.
	 */
	private boolean settingsChanged = false;
	private PearApiClient apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.user_info_preferences);
		// Summaries are filled once from the stored values here and refreshed later in
		// onSharedPreferenceChanged.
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
		// Unregistering first means no further change can flip the flag while the payload is read.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		if (this.settingsChanged) {
			// Send the edited user info to the server
			try {
				PearApiClient client = this.apiClient;
				SharedPreferences sharedPreferences = getPreferenceManager()
						.getSharedPreferences();
				// Weight is read as an int and height as a float; SharedPreferences throws
				// ClassCastException if those keys were stored as other types. Missing keys send
				// empty strings, 0, or the current time as the date of birth.
				JSONObject account = new JSONObject();
				account.put("screen_name", sharedPreferences.getString("user_info_nickname_key", ""));
				account.put("gender", sharedPreferences.getString("user_info_gender_key", ""));
				account.put("weight", sharedPreferences.getInt("user_info_weight_key", 0));
				account.put("height", sharedPreferences.getFloat("user_info_height_key", 0.0F));
				account.put("metric", sharedPreferences.getString("user_info_units_key", "english").equals("metric"));
				long birthdate = sharedPreferences.getLong("user_info_birthdate", new Date().getTime());
				account.put("dob", PearApiClient.formatDate(new Date(birthdate)));
				// The request carries success and error listeners bound to this fragment.
				client.updateAccount(account, new UserInfoSuccessListener(this),
						new UserInfoErrorListener(this));
			} catch (JSONException e) {
				// A JSON error skips the upload; the edited values stay in local preferences.
				e.printStackTrace();
			}
		}
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		settingsChanged = true;

		// Only the summary tied to the changed key is rebuilt. A units change also rebuilds the
		// weight and height summaries.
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

/**
 * Loads its preference resource and adds no summaries or listeners.
 */
public static class WorkoutAudioSettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.workout_audio_preferences);
	}
}

public static class OnDemandStatsSettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.on_demand_stats_preferences);
	}
}

public static class PeriodicStatsSettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.periodic_stats_preferences);

		ListPreference freqPreference = (ListPreference) findPreference("workout_audio_periodic_stats_frequency_key");
		// 61 slots cover the values 0 to 60 inclusive; labels and stored values share an index.
		String[] freqEntries = new String[61];
		String[] freqValues = new String[61];
		for (int i = 0; i <= 60; i += 1) {
			freqValues[i] = Integer.toString(i);
			// Indexes 0 and 1 get the one-minute label here. Index 0 is overwritten with the never
			// label after the loop, so that step must come after the loop.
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
		// The summary is set only after the entries exist, because getEntry looks up the stored
		// value among them; a stored value outside 0 to 60 gives a null entry.
		listPreference.setSummary(listPreference.getEntry());
	}

	@Override
	public void onStart() {
		super.onStart();
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onStop() {
		// Unregisters before super.onStop so no summary update runs after the fragment stops.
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

/**
 * Replaces the preference list with a custom layout. onResume fills it from preferences, and
 * onPause writes the chosen mode and the custom value back.
 */
public static class CalibrationSettingsFragment extends PreferenceFragment {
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
	
	// The shown threshold follows the stored mode, worked out before the radio selection is
	// restored.
	int lt = SettingsActivity.getLactateThreshold(getActivity());
	updateZoneSummaries(lt);
	
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	// getCustomLactateThreshold falls back to the formula, so the field is never empty on resume.
	customValueEdit.setText(Integer.toString(SettingsActivity.getCustomLactateThreshold(getActivity())));
	String mode = prefs.getString(
			"lactate_threshold_mode_key", "default");
	int checkId = R.id.lactate_default_value;
	if (mode.contentEquals("calibrated")) {
		checkId = R.id.lactate_calibrated_value;
	} else if (mode.contentEquals("custom")) {
		checkId = R.id.lactate_custom_value;
	}
	
	// Checking a different button here fires the checked-change listener set in onCreateView.
	lactateRadio.check(checkId);
}

final void updateZoneSummaries(int lt) {
	// Each entry of bounds is shown as the low end of zone i+1. For the first four zones, the next
	// entry minus one is the high end.
	int bounds[] = com.sysabex.a.a.b_2.b(lt);
	for (int i = 0; i < bounds.length; i += 1) {
		String resourceString = String.format("calibration_zone_%d", i+1);
		int upper = 0;
		if (i < 4) {
			upper = bounds[i+1] - 1;
		} else {
			// From the fifth zone on, the high end is 230, or the low end plus 5 when the low end
			// is already 230 or more. Example: bounds of 150 and 165 in slots 3 and 4 show zone 4
			// as 150 to 164 and zone 5 as 165 to 230.
			if (bounds[i] < 230) {
				upper = 230;
			} else {
				upper = bounds[i] + 5;	
			}
		}
		// View ids are looked up by the names calibration_zone_1, calibration_zone_2 and so on, so
		// the layout needs one such id for each entry in bounds.
		TextView tv = (TextView) getView().findViewById(getResources().getIdentifier(resourceString, "id", getActivity().getPackageName()));
		tv.setText(getString(R.string.zone_summary_zone,bounds[i], upper));
	}
	heartRateText.setText(Integer.toString(lt));
}

@Override
public void onPause() {
    // Save the values we have entered
	String mode = "default";
	// Any checked id other than calibrated or custom, including no selection, saves the default
	// mode.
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
	// Because the field is prefilled with the fallback value, leaving the screen stores that value
	// as the custom threshold even if it was never edited. An empty or non-numeric field leaves
	// the stored value as it was.
	try {
		editor.putInt("lactate_threshold_custom_key", Integer.parseInt(customValueEdit.getText().toString()));
	} catch (NumberFormatException numberFormatException) {
	}
	editor.putString("lactate_threshold_mode_key", mode);
	// commit writes synchronously before super.onPause, so the mode and custom value are stored
	// before the next screen reads them.
	editor.commit();
	
	super.onPause();
}

}
}
