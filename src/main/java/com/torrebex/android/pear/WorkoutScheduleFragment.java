/*
 * Lists scheduled workouts with one row per day, filling the days between today and each workout
 * with empty rows, and lets the user open or download a scheduled workout. onCreateView registers
 * a download-event receiver, gets the LogService and builds the adapter from the
 * scheduled-workouts cursor; onDestroyView unregisters the receiver and drops the service. Tapping
 * a scheduled row starts the workout when its data is marked as downloaded, and otherwise asks
 * whether to download it.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.DateComparator;
import com.torrebex.android.pear.log.dao.ScheduledWorkout;
import com.torrebex.android.pear.log.dao.ScheduledWorkoutDao;
import com.sysabex.prefs.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkoutScheduleFragment extends ListFragment {
	
	LogService logService;
    private DownloadEventReceiver receiver;

    void downloadWorkout(String workoutId) {
    	if (DownloadManager.getInstance(getActivity().getApplicationContext()).downloadWorkout(workoutId)) {
    		Log.v("WorkoutScheduleFragment", "downloadWorkout() downloading workoutId: " + workoutId);
    	} else {
    		Log.v("WorkoutScheduleFragment", "downloadWorkout() ERROR downloading workoutId: " + workoutId);
    	}
    	// The list is refreshed whether or not the download started, so rows show the current
    	// state.
    	refreshList();
    }

    static void log(String message) {
    	Log.v("WorkoutScheduleFragment", message);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
        receiver = new DownloadEventReceiver(this);
        // Registered here and unregistered in onDestroyView; the two must stay paired, or the
        // receiver outlives the view.
        getActivity().registerReceiver(receiver, DownloadManager.createDownloadIntentFilter());
		logService = LogService.getInstance(getActivity().getApplicationContext());
		Cursor scheduledWorkoutsCursor = logService.getScheduledWorkoutsCursor();
        try {
            setListAdapter(new ScheduleAdapter(this, getActivity(), loadItems(scheduledWorkoutsCursor)));
        } finally {
            // The cursor is closed right after loadItems, so loadItems must read every row it
            // needs before it returns; the adapter gets the list, not the cursor.
            scheduledWorkoutsCursor.close();
        }
        return view;
	}

	
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        ScheduleItem item = (ScheduleItem) getListAdapter().getItem(position);
        // Only rows that hold a workout respond to a tap; empty day rows do nothing.
        if (item.scheduled) {
          String workoutId = item.getWorkoutId();
          String workoutData = logService.getWorkoutData(workoutId);
          // Any other value, null included, counts as not yet downloaded, because equals is called
          // on the literal.
          if ("downloaded".equals(workoutData)) {
        	  Intent intent = WorkoutActivity.createIntentWithOptions(this.getActivity(), logService.getScheduledPlan().getUuid(), -1, true, item.workoutId);
        	  startActivity(intent);
          }
          else {
	           AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	           builder.setMessage(R.string.confirm_download_workout_message)
	           .setPositiveButton(R.string.yes, new ScheduleDialogClickListener(this, workoutId))
	           .setNegativeButton(R.string.no, null)
	           .show();           	  
          }
        }
    }

    @Override
    public void onDestroyView() {
    	if (receiver != null) {
        	getActivity().unregisterReceiver(receiver);    		
        	receiver = null;
    	}
    	logService = null;
    	super.onDestroyView();
    }

	/**
	 * Reads the cursor rows in order and loads each ScheduledWorkout by id. With today a Monday
	 * and workouts on Wednesday and Thursday, it gives Monday (empty), Tuesday (empty), Wednesday
	 * and Thursday. A second workout on the same day adds no padding, because date is then already
	 * past it, and it gets its own row.
	 */
	private List loadItems(Cursor cursor) {
		List<ScheduleItem> items = new ArrayList();
		if (cursor.moveToNext()) {
			DateComparator comparator = new DateComparator();
			Date date = new Date();
			while (true) {
				ScheduledWorkout workout = logService.getScheduledWorkoutById(cursor.getLong(cursor.getColumnIndex(ScheduledWorkoutDao.Properties.Id.columnName)));
				Date workoutDate = AppUtils.displayDate(workout.getDate());
				// add an empty item for every day before the scheduled workout
				while (comparator.compareDays(date, workoutDate) < 0) {
					items.add(new ScheduleItem(this, date));
					date = nextDay(date);
				}
				items.add(new ScheduleItem(this, workoutDate, workout.getWorkoutTitle(), workout.getWorkoutDescriptionShort(), workout.getWorkoutPlanIndex(), workout.getWorkoutUuid()));
				// Padding for the next workout starts on the day after this one.
				date = nextDay(workoutDate);
				if (!cursor.moveToNext()) {
					break;
				}
			}
		}
        return items;
    }

	/**
	 * Calendar carries the day over month and year ends, so 31 January becomes 1 February, with
	 * the time of day unchanged.
	 */
	private static Date nextDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, 1);
		date = cal.getTime();
		return date;
	}
	
	/**
	 * Posts the adapter update to the UI thread, so it can be called from a background thread; it
	 * does nothing once the fragment has no activity.
	 */
	final void refreshList() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new NotifyAdapterRunnable(this));
		}
	}
	
	

}
