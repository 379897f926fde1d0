/*
 * Runs one workout of a content item. onCreate loads the item through ContentManager and picks the
 * workout by array index or, when the index is -1, by plan workout id. For a PLACEHOLDER activity
 * type it hands off to WorkoutPlaceHolderActivity; otherwise it adds a WorkoutFragment. Child
 * fragments then register through the callback methods, and the activity swaps screens in
 * workout_fragment_container: info, optional strap setup, player, results. The resumed,
 * workoutStarted and workoutFinished flags decide whether Back asks for confirmation, when a
 * summary can be committed and whether finishing returns home.
 */
package com.torrebex.android.pear;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.AnalyticsTracker;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.log.dao.Session;
import com.sysabex.prefs.AppUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutActivity extends Activity implements SensorBarCallback, ResultCallback, AudioCallback, WorkoutCallbacks {
	/**
	 * Extra keys written by createIntentWithOptions and read back in onCreate; both sides must use
	 * the same keys or onCreate gets defaults.
	 */
	private static String itemIdExtra = "item_id";
	private static String workoutIndexExtra = "workout_index";
	private static String workoutIdExtra = "workout_id";
	private static String goHomeWhenFinishedExtra = "go_home_when_finished";

	private String itemId;
	/**
	 * Position in the item's workouts array; -1 means the workout is chosen by planWorkoutId
	 * instead.
	 */
	private int workoutIndex;
	private String planWorkoutId;
	/**
	 * The selected workout's plan workout id; ContentManager's SKU checks on it choose the
	 * calibration, free format or plan path, and onAudioLoaded rereads the workout by it.
	 */
	private String workoutCode;
	private String workoutTitle;
	private String coachName;
	private JSONObject workoutJson;
	private Session session;
    private String workoutActivityType;
	/**
	 * True between onStart and onStop; showSummary commits results only while it is set and
	 * otherwise leaves them for the next onStart.
	 */
	private boolean resumed = false;
	/**
	 * Set when the player is shown and cleared when results are shown; while set, Back and Up ask
	 * before leaving.
	 */
	private boolean workoutStarted = false;
	/**
	 * Set once a results screen is committed; it stops onStart from showing results again and,
	 * with goHomeWhenFinished, sends finish to HomeActivity.
	 */
	private boolean workoutFinished = false;
	private boolean goHomeWhenFinished = false;

	WorkoutPlayerFragment playerFragment;
	private SensorBarFragment sensorBarFragment;
	private WorkoutFragment workoutInfoFragment;
	private WorkoutResultsFragment activeWorkoutFragment;

	/**
	 * Dialog button that starts the player even though heart rate or GPS is missing.
	 */
	private static class WorkoutContinueClickListener implements DialogInterface.OnClickListener {
		private WorkoutActivity activity;

		WorkoutContinueClickListener(WorkoutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			activity.startWorkoutPlayer();
		}
	}

	/**
	 * Closes the activity after a canceled calibration, going through this class's finish
	 * override.
	 */
	private static class WorkoutFinishClickListener implements DialogInterface.OnClickListener {
		private WorkoutActivity activity;

		WorkoutFinishClickListener(WorkoutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			activity.finish();
		}
	}

	/**
	 * Confirms leaving a running workout; it calls superOnBackPressed so confirmExit does not open
	 * the dialog a second time.
	 */
	private static class WorkoutRestartClickListener implements DialogInterface.OnClickListener {
		private WorkoutActivity activity;

		WorkoutRestartClickListener(WorkoutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			activity.superOnBackPressed();
		}
	}

	/**
	 * Passes no plan workout id, so the lookup by id for index -1 only has something to match when
	 * createIntentWithOptions is given a workoutIdString.
	 */
	public static Intent createIntent(Context context, String itemId, int workoutId) {
		return createIntentWithOptions(context, itemId, workoutId, false, null);
	}

	/**
	 * The int goes into the index extra and workoutIdString into the id extra. Example: (context,
	 * item, -1, true, "w7") makes onCreate search for "w7", and finish returns to HomeActivity
	 * once results have been shown.
	 */
	public static Intent createIntentWithOptions(Context context, String itemId, int workoutId, boolean goHomeWhenFinished, String workoutIdString) {
		Intent intent = new Intent(context, WorkoutActivity.class);
		intent.putExtra(itemIdExtra, itemId);
		intent.putExtra(workoutIndexExtra, workoutId);
		intent.putExtra(goHomeWhenFinishedExtra, goHomeWhenFinished);
		intent.putExtra(workoutIdExtra, workoutIdString);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_activity);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		itemId = bundle.getString(itemIdExtra);
		workoutIndex = bundle.getInt(workoutIndexExtra);
		// A missing go-home or workout id extra falls back to false or null.
		goHomeWhenFinished = bundle.getBoolean(goHomeWhenFinishedExtra, false);
		planWorkoutId = bundle.getString(workoutIdExtra, null);

		try {
			ContentManager contentManager = new ContentManager(this);
			JSONObject item = contentManager.readItem(itemId);
			JSONArray workouts = item.getJSONArray(WorkoutKeys.WORKOUTS);

			// With -1 the workout is found by plan workout id; if none matches, the activity
			// closes before any fragment is added.
			if (workoutIndex == -1) {
				workoutJson = findWorkoutById(workouts);
				if (workoutJson == null) {
					finish();
					return;
				}
			}
			else {
				workoutJson = workouts.getJSONObject(workoutIndex);
			}

			// These fields feed later steps: workoutCode the SKU checks and the player,
			// workoutTitle analytics, coachName the placeholder screen.
			workoutCode = workoutJson.getString(WorkoutKeys.PLAN_WORKOUT_ID);
			workoutTitle = workoutJson.getString(WorkoutKeys.TITLE);
			coachName = item.getString(WorkoutKeys.AUTHOR);
			workoutActivityType = workoutJson.getString(WorkoutKeys.ACTIVITY_TYPE);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

        boolean isPlaceholderScreen = false;
        AppUtils.logError("WorkoutActivity", "showWorkoutInfo() workoutActivityType: " + workoutActivityType);
        // The match ignores case, so "placeholder" also selects the placeholder screen.
        if (workoutActivityType != null && workoutActivityType.equalsIgnoreCase("PLACEHOLDER")) {
            isPlaceholderScreen = true;
        }

        if (!isPlaceholderScreen) {
            WorkoutFragment fragment = new WorkoutFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.workout_fragment_container, fragment);
            transaction.commit();
        } else {
            // Request code 1 is the one onActivityResult checks; whatever result comes back, this
            // activity then finishes.
            startActivityForResult(WorkoutPlaceHolderActivity.createIntent(this, workoutJson, coachName), 1);
        }


		ActionBar actionBar = getActionBar();
		actionBar.setTitle("");
		// Up is handled in onOptionsItemSelected and goes through confirmExit like Back.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				confirmExit();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		resumed = true;
		// A session that arrived while the activity was stopped is shown here; workoutFinished
		// keeps later starts from replacing the results again.
		if (session != null && !workoutFinished) {
			showWorkoutFragment();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * Back and Up both come here. During a workout, OK leaves through superOnBackPressed and
	 * Cancel keeps the workout; otherwise the normal Back runs and pops any back stack entry.
	 */
	private void confirmExit() {
		if (workoutStarted) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder
					.setMessage(R.string.cancel_workout_in_progress_message)
					.setPositiveButton(android.R.string.ok, new WorkoutRestartClickListener(this))
					.setNegativeButton(android.R.string.cancel, null);

			builder.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.logError("WorkoutActivity", "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);

		switch (requestCode) {
		case 1:
			AppUtils.logError("WorkoutActivity", "onActivityResult requestCode: PLACE_HOLDER");
			finish();
			break;
		}
	}

	@Override
	public final void onSensorBarAttached(SensorBarFragment fragment) {
		sensorBarFragment = fragment;
	}

	@Override
	public final void onAudioLoaded(WorkoutFragment fragment) {
		workoutInfoFragment = fragment;

		try {
			ContentManager contentManager = new ContentManager(this);
			JSONObject item = contentManager.readItem(itemId);
			JSONArray workouts = item.getJSONArray(WorkoutKeys.WORKOUTS);
			JSONObject workout = null;

			if (workoutIndex == -1) {
				workout = findWorkoutById(workouts);
			}
			else {
				workout = workouts.getJSONObject(workoutIndex);
			}

			String videoUrl = workout.getString("video_url");
			String audioUrl = workout.getString("audio_url");
			coachName = item.getString(WorkoutKeys.AUTHOR);
			workoutInfoFragment.setVideoUrl(videoUrl);
			workoutInfoFragment.setAudioUrl(audioUrl);
			workoutInfoFragment.setCoachName(coachName);

			workoutJson = contentManager.readWorkout(workoutCode);
			workoutInfoFragment.bindWorkout(workoutJson);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void openWorkoutPlayer(WorkoutPlayerFragment fragment) {
		// The item id is passed to the player as its sport type.
		playerFragment = fragment;
		playerFragment.setWorkoutId(workoutCode);
		playerFragment.setSportType(itemId);
	}

	@Override
	public final void onResult(WorkoutResultsFragment fragment) {
		// Hands over the session stored by showSummary; it is null if no summary has arrived yet.
		activeWorkoutFragment = fragment;
		activeWorkoutFragment.setSession(session);
	}

	public final void showStrapSetup() {
		// Ignored once a workout has started; the back stack entry lets Back return to the info
		// screen.
		if (!workoutStarted) {
			StrapSetupFragment fragment = new StrapSetupFragment();

			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.workout_fragment_container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public final void onAudioReset() {
		// Calibration workouts (default SKU) need only heart rate and can't start without it.
		// Other workouts start directly only with both heart rate and GPS; otherwise the user may
		// continue anyway.
		if (ContentManager.isDefaultSku(workoutCode)) {
			// verify heart rate for calibration and start the workout
			boolean hasHRM = sensorBarFragment.isHeartRateReceived();

			if (!hasHRM) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder
						.setMessage(R.string.calibration_workout_requires_hr_message)
						.setPositiveButton(android.R.string.ok, null);

				builder.show();
			} else {
				startWorkoutPlayer();
			}
		} else {
			boolean hasHeartRate = sensorBarFragment.isHeartRateReceived();
			boolean hasLocation = sensorBarFragment.isGpsReceived();

			if (hasHeartRate && hasLocation) {
				startWorkoutPlayer();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				StringBuilder message = new StringBuilder();

				if (!hasHeartRate) {
					message.append(getString(R.string.workout_has_no_hr_message));
				}

				if (!hasLocation) {
					if (!hasHeartRate) {
						message.append("\n\n");
					}

					message.append(getString(R.string.workout_has_no_location_message));
				}

				// Example: no heart rate but GPS gives the heart rate message, a blank line, then
				// the continue prompt; with both missing, a blank line also separates the two
				// messages.
				message.append("\n\n").append(getString(R.string.workout_continue_anyway));

				// The buttons are swapped: positive shows No and only dismisses, while negative
				// shows Yes and starts the player.
				builder
						.setMessage(message.toString())
						.setPositiveButton(android.R.string.no, null)
						.setNegativeButton(android.R.string.yes, new WorkoutContinueClickListener(this));

				builder.show();
			}
		}
	}

	/**
	 * Replaces the current screen with the player, adding no back stack entry, and sets
	 * workoutStarted so that leaving now needs confirmation. It then records a Workout Started
	 * event and updates user data.
	 */
	final void startWorkoutPlayer() {
		WorkoutPlayerFragment fragment = new WorkoutPlayerFragment();

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.workout_fragment_container, fragment);
		transaction.commit();

		workoutStarted = true;

		Map<String, String> workoutParams = new HashMap<String, String>();
		Map<String, String> userParams = new HashMap<String, String>();
		try {
			// Type is Free Format or Calibration by SKU; for other workouts it is Plan when the
			// item has more than one workout and A la carte when it has one.
			if (ContentManager.isFreeSku(workoutCode)) {
				workoutParams.put("Type", "Free Format");
				userParams.put("Last Workout", "Free Format");

				AnalyticsTracker.recordSum("Free Format", 1.0);
			} else if (ContentManager.isDefaultSku(workoutCode)) {
				workoutParams.put("Type", "Calibration");
				userParams.put("Last Workout", "Calibration");
			} else {
				ContentManager contentManager = new ContentManager(this);

				try {
					JSONObject item = contentManager.readItem(itemId);
					JSONArray workouts = item.getJSONArray(WorkoutKeys.WORKOUTS);

					workoutParams.put("Plan Title", item.getString("title"));
					workoutParams.put("Workout Title", workoutTitle);
					workoutParams.put("Coach", item.getString("author"));

					if (workouts.length() > 1) {
						workoutParams.put("Type", "Plan");
						userParams.put("Plan Title", item.getString("title"));
					} else {
						workoutParams.put("Type", "A la carte");
					}

					userParams.put("Last Workout", workoutTitle);
				} catch (IOException e) {
					// A read failure only drops the plan fields; the event is still recorded
					// below.
					e.printStackTrace();
				}
			}

			workoutParams.put("Heart Rate Monitor", SettingsActivity.getPairedHrmName(this));

			// add some workout settings params that will allow for information
			// about the paired accessories, gps availability, and if a
			// calibration workout has been performed
			boolean hasHr = sensorBarFragment.isHeartRateReceived();
			boolean hasGps = sensorBarFragment.isGpsReceived();
			boolean hasCalibration = SettingsActivity.hasCalibratedLactateThreshold(this);

			workoutParams.put("Has HRM", hasHr ? "Yes" : "No");
			workoutParams.put("Has GPS", hasGps ? "Yes" : "No");
			workoutParams.put("Calibration Done", hasCalibration ? "Yes" : "No");

			userParams.put("Calibration Done", hasCalibration ? "Yes" : "No");
			userParams.put("Last Workout Date", new Date().toString());

			AnalyticsTracker.recordEventWithSegments("Workout Started", workoutParams, false);
			AnalyticsTracker.updateUserData(userParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void showSummary(Session session) {
		this.session = session;

		if (resumed) {
			showWorkoutFragment();
		}
	}

	private void showWorkoutFragment() {
		Fragment fragment = null;

		if (ContentManager.isDefaultSku(workoutCode)) {
			// A completed calibration gets its own results screen. A canceled one shows a dialog
			// whose OK closes the activity, and because no fragment is committed, both flags keep
			// their values.
			if (session.isCompleted()) {
				CalibrationResultsFragment calibrationResults = new CalibrationResultsFragment();
				calibrationResults.setSession(session);
				fragment = calibrationResults;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder
						.setMessage(R.string.calibration_workout_canceled_message)
						.setPositiveButton(android.R.string.ok, new WorkoutFinishClickListener(this));

				builder.show();
			}
		} else {
			// This fragment receives the session only later, through onResult.
			fragment = new WorkoutResultsFragment();
		}

		if (fragment != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.workout_fragment_container, fragment);
			transaction.commit();
			// Clearing workoutStarted lets Back leave without the dialog.
			workoutStarted = false;
			workoutFinished = true;
		}
	}


	@Override
	public void finish() {
		if (goHomeWhenFinished && workoutFinished) {
			Intent intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity in the task forward and
			// clears the activities above it, rather than stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

		super.finish();
	}
	
	/**
	 * Returns the first entry whose plan_workout_id equals planWorkoutId, ignoring case. An empty
	 * array, no match, or an entry that fails to parse gives null, and a parse failure also ends
	 * the search.
	 */
	private JSONObject findWorkoutById(JSONArray workouts) {
		JSONObject workout = null;

		new StringBuilder("getWorkoutFromItem() numWorkouts: ").append(workouts.length());
		
		if (workouts.length() <= 0)
			return workout;

		for (int idx = 0; idx < workouts.length(); idx++) {
			try {
				JSONObject currWorkout = workouts.getJSONObject(idx);
				String id = currWorkout.getString("plan_workout_id"); 
				new StringBuilder("getWorkoutFromItem() idx: ").append(idx).append(" id: ").append(id);

				if (planWorkoutId.equalsIgnoreCase(id)) {
					new StringBuilder("getWorkoutFromItem() FOUND !!!!id: ").append(id).append(" correctIdx: ").append(idx);
					workout = currWorkout;
					break;
				}
			}
			catch (JSONException e) {
				workout = null;
				break;
			}
		}

		return workout;
	}

	// Leaves the screen without asking to cancel the running workout again
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
