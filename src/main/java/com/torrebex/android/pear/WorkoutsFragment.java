/*
 * Shows one list holding today's scheduled workout, the training plans and the workouts, and
 * starts plans, workouts, downloads and deletions from it. onCreateView wires the plan store
 * button, API client and long-click listener. onStart registers a download receiver, takes the
 * LogService, builds the section adapter, fills today's cell and asks the server for the library.
 * Rows are appended in a fixed order that the position helpers and click handling rely on, so
 * changing one means changing the other. logService is only set between onStart and onDestroy, and
 * refreshCursors needs both adapters to exist.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.api.ApiKeys;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.log.dao.PlanDao;
import com.torrebex.android.pear.log.dao.ScheduledWorkout;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutsFragment extends ListFragment {
	private static final String TAG = "WorkoutsFragment";
	/**
	 * Taken from PearApiClient.getExistingInstance in onCreateView, which the framework calls
	 * before onStart uses it.
	 */
	private PearApiClient apiClient;
	
	/**
	 * Set in onStart and cleared in onDestroy; code reading it outside that span sees null.
	 */
	LogService logService = null;
	/**
	 * Holds the cursor of default plans from logService; its count fixes how many plan rows come
	 * before the workouts section.
	 */
	CursorAdapter planAdapter = null;
	/**
	 * Holds the cursor of custom plans, shown as the rows after the free-format workout.
	 */
	CursorAdapter workoutAdapter = null;
	private com.a.a.a.a_2 sectionAdapter = null;
	/**
	 * Lives in today's cell, created by createSectionAdapter, and is shown while today's workout
	 * is being downloaded.
	 */
	ProgressBar downloadProgress = null;
	private TextView todaysWorkoutText;

	private Button planStoreButton;

	/**
	 * Registered in onStart with the DownloadManager filter; unregistered in onDestroy or before
	 * the next registration.
	 */
	private DownloadEventReceiver2 downloadReceiver;
	/**
	 * Holds the workout scheduled for today as read by displayTodaysWorkout, or null when there is
	 * none.
	 */
	ScheduledWorkout todaysWorkout = null;
	/**
	 * When true, the next list click is swallowed and the flag is reset.
	 */
	boolean skipNextClick = false;

	/**
	 * True when the plan section was built with the hint cell instead of the plan adapter.
	 */
	private boolean noPlans = true;

	/**
	 * Created once per view; onStart attaches it to the list on every start.
	 */
	private WorkoutLongClickListener longClickListener = null;

	public WorkoutsFragment() {

	}

	// returns the title of the downloaded plan or workout at the given list position, or null
	String getWorkoutNameBasedOnPosition(int position) {
		String workoutName = null;
		if(isPlanPosition(position)) {
			// With no plans, row 3 is the hint cell, so there is no plan to name.
			if(planAdapter.getCount() != 0) {
				// Plan rows start at list position 3, so position 3 reads cursor row 0.
				Cursor cursor = (Cursor) planAdapter.getItem(position - 3);
				String downloadStatus = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Status.columnName));
				AppUtils.logTrace(TAG, "getWorkoutNameBasedOnPosition plan status: " + downloadStatus);
				// Only a status of exactly "downloaded" yields a title; any other status, or none,
				// yields null.
				workoutName = downloadStatus != null && downloadStatus.equals("downloaded")
						? cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Title.columnName)) : null;
			}
		} else if(!isCalibrationPosition(position) && !isFreeFormPosition(position) && isWorkoutPosition(position)) {
			// workoutIndex maps the list position to a cursor row: with two plans the first
			// workout is at position 8, so position 9 reads row 1.
			Cursor cursor = (Cursor) workoutAdapter.getItem(workoutIndex(position));
			String downloadStatus = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Status.columnName));
			AppUtils.logTrace(TAG, "getWorkoutNameBasedOnPosition workout status: " + downloadStatus);
			if(downloadStatus != null && downloadStatus.equals("downloaded")) {
				workoutName = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Title.columnName));
			}
		}
		return workoutName;
	}

	// hide the progress bar once today's workout is the one that was downloaded
	void hideTodaysDownloadProgress(String sku) {
		// The sku is matched against today's workout uuid ignoring case; a download of any other
		// item leaves the bar as it is.
		if(todaysWorkout != null && sku.compareToIgnoreCase(todaysWorkout.getWorkoutUuid()) == 0) {
			downloadProgress.setVisibility(View.INVISIBLE);
		}
	}

	void startDownloadedWorkout(String sku, int index) {
		// The index argument is not used; the workout always starts at index 0.
		startWorkoutActivity(sku, 0);
	}

	// add every remote plan whose sku is not yet stored locally
	void getNewPlans(JSONObject response) {
		try {
			JSONArray remotePlans = response.getJSONArray(ApiKeys.PLANS);
			AppUtils.logTrace(TAG, "getNewPlans number of remote plans:" + remotePlans.length());
			// This loop and the next one only write trace logs; the merge starts below them.
			for(int i = 0; i < remotePlans.length(); i++) {
				AppUtils.logTrace(TAG, "getNewPlans remote plan sku:" + remotePlans.getJSONObject(i).getString("sku"));
			}
			// localPlans is read once, so a sku repeated in the remote array is not matched
			// against a plan added earlier in this loop.
			List<Plan> localPlans = logService.getPlans();
			AppUtils.logTrace(TAG, "getNewPlans number of local plans: " + localPlans.size());
			for(Plan plan : localPlans) {
				AppUtils.logTrace(TAG, "getNewPlans local plan sku:" + plan.getUuid());
			}
			for(int i = 0; i < remotePlans.length(); i++) {
				JSONObject remotePlan = remotePlans.getJSONObject(i);
				String sku = remotePlan.getString("sku");
				Iterator<Plan> iterator = localPlans.iterator();
				boolean found = false;
				while(iterator.hasNext() && !found) {
					// Matching compares the local uuid with the remote sku, ignores case and stops
					// at the first hit.
					found = iterator.next().getUuid().equalsIgnoreCase(sku);
				}
				if(!found) {
					AppUtils.logTrace(TAG, "getNewPlans found plan that needs to be added: \n" + remotePlan.toString() + "\n");
					logService.addPlan(remotePlan);
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops the merge at that point, but the cursors below are still
			// refreshed.
			e.printStackTrace();
		}
		// Refreshing makes newly added plans appear in both adapters.
		refreshCursors();
	}

	static void log(String message) {
		AppUtils.logTrace(TAG, message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.workouts_fragment, container, false);

		// plan store button
		planStoreButton = (Button) view.findViewById(R.id.plan_store_button);
		planStoreButton.setOnClickListener(new WorkoutsRefreshClickListener(this));

        apiClient = PearApiClient.getExistingInstance();

        longClickListener = new WorkoutLongClickListener(this, (byte) 0);

		return view;
	}


	/**
	 * Builds the list in this order: label, today's cell at position 1, label, plan rows from
	 * position 3 (or one hint cell), label, calibration cell, free-format cell, then the workout
	 * rows. The position helpers below assume exactly this order.
	 */
	private com.a.a.a.a_2 createSectionAdapter() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		com.a.a.a.a_2 sectionAdapter = new com.a.a.a.a_2();
		// Today's Workout
		sectionAdapter.a(createLabelView(getString(R.string.workouts_today_title)));

		View todaysWorkoutCell = inflater.inflate(R.layout.todays_workout_cell, null, false);
		TextView calendarDay = (TextView) todaysWorkoutCell.findViewById(R.id.calendar_day);
		// Shows today's day of the month, for example 7 on the seventh.
		calendarDay.setText(Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
		calendarDay.setOnClickListener(new WorkoutsButtonClickListener(this));
		// today's workout title
		todaysWorkoutText = (TextView)todaysWorkoutCell.findViewById(android.R.id.text1);
		// This is placeholder text; displayTodaysWorkout replaces it when a workout is scheduled.
		todaysWorkoutText.setText(R.string.no_workouts_scheduled_today);
		downloadProgress = (ProgressBar)todaysWorkoutCell.findViewById(R.id.download_progress);

		sectionAdapter.a(todaysWorkoutCell, true);

		// Training Plans

		if(planAdapter != null) {
			// Passing null to changeCursor closes the old adapters' cursors before new adapters
			// replace them.
			planAdapter.changeCursor(null);
		}
		if(workoutAdapter != null) {
			workoutAdapter.changeCursor(null);
		}
		planAdapter = new WorkoutScheduleAdapter(this,
				getActivity(), null);
		workoutAdapter = new WorkoutDownloadAdapter(this,
				getActivity(), null);
		// The new adapters start without a cursor, so refreshCursors must run before the plan
		// count is read.
		refreshCursors();
		// GET PLANS SECTION
		sectionAdapter.a(createLabelView(getString(R.string.workouts_training_plans_title)));
		// The count is taken after the refresh, and noPlans records which form of the plan section
		// was built.
		noPlans = planAdapter.getCount() == 0;
		// The hint is a single row, which is why getPlanCount reports 1 when there are no plans.
		if(noPlans) {
			// if plans empty, use an empty cell
			ViewGroup planHintView = (ViewGroup)inflater.inflate(R.layout.workout_cell, null, false);
			TextView planHintText = (TextView)planHintView.findViewById(android.R.id.text1);
			planHintText.setText(R.string.no_plans_loaded);
			sectionAdapter.a(planHintView, true);
		} else {
			// use the plan adapter
			sectionAdapter.a(planAdapter);
		}


		// WORKOUT SECTION
		sectionAdapter.a(createLabelView(getString(R.string.workouts)));

		// The calibration and free-format cells sit at plan count plus 4 and plus 5.
		View calCell = inflater.inflate(R.layout.calibration_workout_cell, null, false);
		sectionAdapter.a(calCell, true);

		View freeWorkoutView = inflater.inflate(R.layout.workout_cell, null, false);
		TextView freeWorkoutText = (TextView)freeWorkoutView.findViewById(android.R.id.text1);
		freeWorkoutText.setText(R.string.free_format_workout_title);

		sectionAdapter.a(freeWorkoutView, true);

		sectionAdapter.a(workoutAdapter);
		return sectionAdapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host must be a WorkoutsActivity, because the cast below fails for any other
		// activity.
		super.onActivityCreated(savedInstanceState);
		((WorkoutsActivity) getActivity()).setFragment(this);

	}

	@Override
	public void onStart() {
		AppUtils.logTrace(TAG, "onStart");
		super.onStart();
		// Unregistering any earlier receiver keeps repeated starts from leaving more than one
		// registration.
		if(downloadReceiver != null) {
			getActivity().unregisterReceiver(downloadReceiver);
		}
		downloadReceiver = new DownloadEventReceiver2(this, (byte) 0);
		getActivity().registerReceiver(downloadReceiver, DownloadManager.createDownloadIntentFilter());

		// logService must be set before createSectionAdapter, whose refreshCursors reads from it.
		logService = LogService.getInstance(getActivity()
				.getApplicationContext());


		// The adapter is rebuilt on every start, so its rows reflect the current logService data.
		sectionAdapter = createSectionAdapter();
		setListAdapter(sectionAdapter);

		getListView().setLongClickable(true);
		getListView().setOnItemLongClickListener(longClickListener);
		// This runs after the adapter is built because it writes to todaysWorkoutText and
		// downloadProgress, which are created there.
		displayTodaysWorkout();
		// fetch the latest data from the server
		apiClient.fetchLibrary(new WorkoutsSyncCallback(this), new WorkoutsErrorListener(this));
	}

	@Override
	public void onDestroy() {
		AppUtils.logTrace(TAG, "onDestroy()");
		// This pairs with the registration in onStart; the field is nulled so a later onStart does
		// not unregister it again.
		if(downloadReceiver != null) {
			getActivity().unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		// changeCursor(null) closes the cursors along with the fragment.
		if(planAdapter != null) {
			planAdapter.changeCursor(null);
		}
		if(workoutAdapter != null) {
			workoutAdapter.changeCursor(null);
		}
		// With logService null, checkForDownloads returns early.
		logService = null;
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The flag is one-shot: it drops only this click and is cleared for the next one.
		if(skipNextClick) {
			skipNextClick = false;
			return;
		}
		super.onListItemClick(l, v, position, id);
		// check to see what row was clicked
		if(position == 1) {
			// this is today's workout
			if(logService.getScheduledPlan() != null) {
				// got a plan, see if we got a workout today for this plan
				if(todaysWorkout != null) {
					AppUtils.logTrace(TAG, "onListItemClick todaysWorkout: " + todaysWorkout.getWorkoutTitle());
					// start the workout once it is downloaded
					if("downloaded".equals(logService.getWorkoutData(todaysWorkout.getWorkoutUuid()))) {
						// The workout starts only when logService reports its data as
						// "downloaded"; otherwise the click does nothing.
						Intent intent =
								WorkoutActivity.createIntentWithOptions(getActivity(),
										logService.getScheduledPlan().getUuid(),
										-1,
										true,
										todaysWorkout.getWorkoutUuid()
								);
						startActivity(intent);
					}
				} else {
					// no workout today, open workout schedule
					openWorkoutSchedule();
				}
			} else {
				// no plan scheduled
				showNoPlanDialog();
			}
		} else if(isPlanPosition(position)) {
			// plans
			if(planAdapter.getCount() == 0) {
				// show the plan store
				openPlanStore();
			} else {
				// start activity for clicked plan
				Cursor cursor = (Cursor) planAdapter.getItem(position - 3);
				// Only a plan whose status is "downloaded" opens PlanActivity, keyed by its Sku
				// column.
				String downloadStatus = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Status.columnName));
				AppUtils.logTrace(TAG, "onListItemClick plan download status: " + downloadStatus);
				if(downloadStatus != null && downloadStatus.equals("downloaded")) {
					String uuid = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Sku.columnName));
					startActivity(PlanActivity.createIntent(getActivity(),
							uuid));
				}
			}
		} else if(this.isCalibrationPosition(position)) {
			// start the calibration workout
			startWorkoutActivity(ContentManager.defaultSku, 0);
		} else if(this.isFreeFormPosition(position)) {
			// start the free-format workout
			startWorkoutActivity(ContentManager.freeSku, 0);
		} else if(isWorkoutPosition(position)) {
			// Workout rows also need status "downloaded"; the item is then passed to
			// WorkoutsActivity.downloadWorkout with a WorkoutsJsonCallback for its sku.
			Cursor cursor = (Cursor) workoutAdapter.getItem(workoutIndex(position));
			String downloadStatus = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Status.columnName));
			AppUtils.logTrace(TAG, "onListItemClick workout download status: " + downloadStatus);
			if(downloadStatus != null && downloadStatus.equals("downloaded")) {
				String uuid = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Sku.columnName));
				((WorkoutsActivity)getActivity()).downloadWorkout(uuid, new WorkoutsJsonCallback(this, uuid));
			}
		}
	}

	protected final void showUpdateDialog(final String sku) {
		// Yes goes to WorkoutDownloadClickListener and No goes to WorkoutsRetryClickListener, and
		// both get the sku in question.
		AlertDialog.Builder preferences = new AlertDialog.Builder(getActivity());
		preferences.setMessage(R.string.workout_update_available)
				.setPositiveButton(android.R.string.yes,
						new WorkoutDownloadClickListener(this,
								sku))
				.setNegativeButton(android.R.string.no,
						new WorkoutsRetryClickListener(this,
								sku));
		preferences.show();
	}


	final void startWorkoutActivity(String startWordkoutUuid, int workoutIndex) {
		// launch the workout activity for a new plan
		Intent intent = WorkoutActivity.createIntent(getActivity(), startWordkoutUuid, workoutIndex);
		startActivity(intent);
	}

	final void showNoPlanDialog() {
		// show dialog indicating that a plan should be selected from the store
		AlertDialog.Builder preferences = new AlertDialog.Builder(getActivity());
		// The OK button has no listener, so it only closes the dialog.
		preferences.setMessage(R.string.no_plan_scheduled_message)
				.setPositiveButton(android.R.string.ok, null);
		preferences.show();
	}

	/**
	 * Plan rows occupy positions 3 through plan count plus 2: with two plans that is 3 and 4, and
	 * with none it is the hint row 3.
	 */
	final boolean isPlanPosition(int position) {
		return position > 2 && position <= (this.getPlanCount() + 2);
	}

	/**
	 * Workout rows follow the free-format cell; with two plans they start at position 8.
	 */
	final boolean isWorkoutPosition(int position) {
		return position > (getPlanCount() + 5);
	}

	final boolean isCalibrationPosition(int position) {
		return position == (getPlanCount() + 4);
	}

	final boolean isFreeFormPosition(int position) {
		return position == (getPlanCount() + 5);
	}

	/**
	 * Counts the hint cell as one row when there are no plans, so later sections keep their
	 * offsets; with no plans, calibration is at 5 and free-format at 6.
	 */
	private int getPlanCount() {
		return planAdapter.getCount() > 0 ? planAdapter.getCount() : 1;
	}

	/**
	 * Subtracts the rows above the workouts; with two plans, position 8 gives index 0.
	 */
	final int workoutIndex(int position) {
		return position - (getPlanCount() + 6);
	}

	private TextView createLabelView(String labelText) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		TextView textView = (TextView)inflater.inflate(R.layout.workouts_list_label, null);
		textView.setText(labelText);
		return textView;
	}

	public final void checkForDownloads() {
		// if no log service, nothing to do
		if(logService == null) {
			AppUtils.logTrace(TAG, "checkForDownloads() logService is null");
			return;
		}
		if(getActivity() == null) {
			AppUtils.logTrace(TAG, "checkForDownloads() activity is null");
			return;
		}
		AppUtils.logTrace(TAG, "checkForDownloads() IN");
		// The plans come from getDownloadedPlans, and each plan's status is read from getVideoUrl.
		List<Plan> undownloadedPlans = logService.getDownloadedPlans();
		AppUtils.logTrace(TAG, "checkForDownloads() undownloadedPlans: " + undownloadedPlans.size());

		for(Plan plan : undownloadedPlans) {
			String planSKu = plan.getUuid();
			AppUtils.logTrace(TAG, "checkForDownloads() Sku: " + planSKu +
					" status: " + plan.getVideoUrl());
			// Plans already marked "downloading", in any letter case, are skipped so they are not
			// requested again; others go to downloadItem, whose boolean result only picks the log
			// line.
			if(!plan.getVideoUrl().equalsIgnoreCase("downloading")) {
				if(DownloadManager.getInstance(getActivity().getApplicationContext()).downloadItem(planSKu))
				{
					AppUtils.logTrace(TAG, "checkForDownloads() downloading Sku: " + planSKu);
				}
				else {
					AppUtils.logTrace(TAG, "checkForDownloads() ERROR trying to download Sku: " + planSKu);
				}
			}
		}
		AppUtils.logTrace(TAG, "checkForDownloads() OUT");
	}

	public final void refreshCursors() {
		// Needs both adapters and logService to exist; changeCursor closes each adapter's previous
		// cursor.
		planAdapter.changeCursor(logService.getDefaultPlansCursor());
		workoutAdapter.changeCursor(logService.getCustomPlansCursor());
	}

	final void openPlanStore() {
		Activity activity = getActivity();

		String endpoint = (String) getActivity().getResources().getText(R.string.pear_plan_store_url);
		// Started from the activity, so the result with request code 101 goes to the activity's
		// onActivityResult, not this fragment's.
		activity.startActivityForResult(PlanStoreActivity.createIntent(getActivity(),
				endpoint, getString(R.string.plan_store)), 101);

	}

	final void openWorkoutSchedule() {
		Activity activity = getActivity();
		activity.startActivity(new Intent(activity, WorkoutScheduleActivity.class));

	}

	private void displayTodaysWorkout() {
		// get today's date
		Date today = new Date();
		// Looks up the workout for the current date; the result also decides what a click on
		// today's row does.
		todaysWorkout = logService.getScheduledWorkoutOn(today);

		if(todaysWorkout != null) {
			AppUtils.logTrace(TAG, "displayTodaysWorkout() todaysWorkout: " +
					todaysWorkout.getWorkoutTitle() + " workoutPlanIdx: " + todaysWorkout.getWorkoutPlanIndex() + " date: " + today);
			todaysWorkoutText.setText(todaysWorkout.getWorkoutTitle());

			AppUtils.logTrace(TAG, "displayTodaysWorkout() id: " + todaysWorkout.getId() +
					" uuid: " + todaysWorkout.getUserUuid() + " workoutId: " + todaysWorkout.getWorkoutId());
			// download the workout unless it is already in the library
			LibraryModel library = LibraryModel.getInstance(getActivity());
			String todayUuid = todaysWorkout.getWorkoutUuid();

			// When the workout is not in the library, the progress bar is shown and a download
			// starts; hideTodaysDownloadProgress hides the bar for a matching sku.
			if(!library.isPlanInLibrary(todayUuid)) {
				downloadProgress.setVisibility(View.VISIBLE);
				DownloadManager downloadManager = DownloadManager.getInstance (getActivity().getApplicationContext());
				downloadManager.downloadWorkout(todayUuid);
			} else {
				AppUtils.logTrace(TAG, "displayTodaysWorkout() no need to download workout");
			}
		} else {
			todaysWorkoutText.setText(R.string.no_workouts_scheduled_today);
			AppUtils.logTrace(TAG, "displayTodaysWorkout() no workout scheduled today");
		}
	}

	public final void rebuildAdapterIfPlansLoaded() {
		// only if there are no plans do we rebuild the adapter
		if(noPlans) {
			// The cursor is opened only to count plans and is closed right away, since no adapter
			// takes it.
			Cursor cursor = logService.getDefaultPlansCursor();
			boolean hasPlans = cursor != null && cursor.getCount() > 0;
			if(cursor != null) {
				cursor.close();
			}
			// Rebuilding replaces the hint cell with the plan adapter, which also shifts every
			// later row.
			if(hasPlans) {
				sectionAdapter = createSectionAdapter();
				setListAdapter(sectionAdapter);
			}
		}
	}

	final void deletePlan(int idx) {
		// The sku is read before removal, while the cursor still holds the row at idx minus 3.
		Cursor cursor = (Cursor) planAdapter.getItem(idx - 3);
		String uuid = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Sku.columnName));
		AppUtils.logTrace(TAG, "doDeletePlan position: " + idx + " sku: " + uuid);
		LibraryModel.getInstance(getActivity()).removeSkuFromLibrary(uuid);


		// The count here still comes from the cursor loaded before the removal.
		noPlans = planAdapter.getCount() == 0;
		rebuildAdapterIfPlansLoaded();

		// refresh cursors
		refreshCursors();

		// recreate and set section adapter
		sectionAdapter = createSectionAdapter();
		// Rebuilding unconditionally lets the plan section switch to the hint cell after the last
		// plan goes, and createSectionAdapter recomputes noPlans itself. The rebuild creates a new
		// today's cell, which is why displayTodaysWorkout has to fill its text and progress bar
		// again.
		setListAdapter(sectionAdapter);

		// refresh today's workout
		this.displayTodaysWorkout();

	}

	final void deleteWorkout(int idx) {
		// Workout rows map to cursor rows through workoutIndex; for example, position 8 with two
		// plans is row 0.
		Cursor cursor = (Cursor) workoutAdapter.getItem(workoutIndex(idx));
		String uuid = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Sku.columnName));
		AppUtils.logTrace(TAG, "doDeleteWorkout position: " + idx + " sku: " + uuid);
		LibraryModel.getInstance(getActivity()).removeSkuFromLibrary(uuid);
		// Only the cursors are refreshed afterwards; the section layout stays unless
		// rebuildAdapterIfPlansLoaded finds plans where there were none.
		rebuildAdapterIfPlansLoaded();

		// refresh cursors
		refreshCursors();
	}

}
