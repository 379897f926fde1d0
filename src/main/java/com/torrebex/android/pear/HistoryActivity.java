/*
 * Shows the workout history in one fragment container, swapping between the session list, a
 * session's results, a heart-rate graph and a route map. showSession stores the chosen session and
 * opens its results. The graph and map fragments also read that stored session, so it must be set
 * first. viewMode and showingSummary together decide whether the toggle button is visible and
 * where Back and Up lead: while a session is open they return to the list, otherwise they close
 * the activity.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.widgets.Button;

public class HistoryActivity extends Activity implements ResultCallback {

	/**
	 * Which session view is showing; it is NONE while the list is up.
	 */
	ViewMode viewMode = ViewMode.NONE;

	Session session;
	Button viewToggleButton;

	/**
	 * True from showSession until showHistoryList, including while the graph or map is shown.
	 */
	private boolean showingSummary = false;

	/**
	 * Static helper that takes the activity explicitly. It mirrors showGraph and leaves the button
	 * labelled for switching back to the graph.
	 */
	static void showMap(HistoryActivity activity) {
		activity.viewMode = ViewMode.MAP;

		WorkoutRouteMapFragment mapFragment = new WorkoutRouteMapFragment();
		mapFragment.setSession(activity.session);

		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.history_fragment_container, mapFragment);
		ft.commit();

		activity.viewToggleButton.setText(R.string.history_view_button_graph);

		activity.updateToggleVisibility();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history_activity);

		viewToggleButton = (Button) findViewById(R.id.history_view_button);
		viewToggleButton
				.setOnClickListener(new ViewToggleClickListener(this));

		showHistoryList();

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		case android.R.id.home:
			if (showingSummary) {
				showHistoryList();
			} else {
				finish();
			}

			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

    @Override
    public void onBackPressed() {
        if (showingSummary) {
            showHistoryList();
        } else {
            finish();
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Acts only while a session is open: portrait shows the results and landscape the
		// heart-rate graph. Other orientations change nothing.
		if (showingSummary) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				showSummary();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				showGraph();
			}
		}
	}

	/**
	 * Returns to the list, clearing both session flags and restoring the History title; the
	 * session field itself is kept.
	 */
	private void showHistoryList() {
		showingSummary = false;

		viewMode = ViewMode.NONE;

		HistoryListFragment fragment = new HistoryListFragment();

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.history_fragment_container, fragment);
		ft.commit();

		getActionBar().setTitle(R.string.history);

		updateToggleVisibility();
	}

	final void showGraph() {
		viewMode = ViewMode.GRAPH;

		WorkoutHeartRateFragment graphFragment = new WorkoutHeartRateFragment();
		graphFragment.setSession(session);

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.history_fragment_container, graphFragment);
		ft.commit();

		viewToggleButton.setText(R.string.history_view_button_map);

		updateToggleVisibility();
	}

	final void updateToggleVisibility() {
		// The toggle is visible only in graph or map mode. INVISIBLE rather than GONE keeps its
		// layout space.
		final boolean visible = showingSummary && viewMode != ViewMode.SUMMARY;

		viewToggleButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

    public final void showSession(Session sessionItem) {
        showingSummary = true;

        this.session = sessionItem;

        showSummary();
    }

	/**
	 * Declared by ResultCallback; this activity takes no action on a result.
	 */
	@Override
	public final void onResult(WorkoutResultsFragment calibrationWorkoutResults) {
	}

    private void showSummary() {
        viewMode = ViewMode.SUMMARY;


        Fragment fragment;
        // Sessions that carry a workout UUID open calibration results in results mode; all others
        // open the workout results, marked as already saved.
        if(session.hasWorkoutUuid()) {
            CalibrationResultsFragment calibrationResultsFragment = new CalibrationResultsFragment();

            calibrationResultsFragment.setSession(session);
            calibrationResultsFragment.setResultsMode(true);
            fragment = calibrationResultsFragment;
        } else {
            WorkoutResultsFragment workoutResultsFragment = new WorkoutResultsFragment();

            workoutResultsFragment.setSession(session);
            workoutResultsFragment.markSaved(true);
            fragment = workoutResultsFragment;
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.history_fragment_container, fragment);
        ft.commit();

        updateToggleVisibility();
    }
}
