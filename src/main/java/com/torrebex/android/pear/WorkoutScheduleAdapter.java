/*
 * Cursor adapter for plan rows in workout cells. It binds the title and shows the progress bar
 * only while status is exactly "downloading". It shows the scheduled indicator when the Scheduled
 * column is nonzero. Row views are reused, so bindView sets both visibilities on every path.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrebex.android.pear.log.dao.PlanDao;
import com.torrebex.android.pear.widgets.TextView;

final class WorkoutScheduleAdapter extends CursorAdapter {

	private final LayoutInflater inflater;

	public WorkoutScheduleAdapter(WorkoutsFragment f, Context context, Cursor cursor) {
		// the adapter starts without a cursor; the given one is not used here
		super(context, null, 0);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View newView(Context ctxt, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(com.torrebex.android.maccax.R.layout.workout_cell, parent, false);

	}

	@Override
	public final void bindView(View view, Context ctxt, Cursor cursor) {

		TextView titleView = (TextView) view.findViewById(android.R.id.text1);

		titleView.setText(cursor.getString(cursor
				.getColumnIndex(PlanDao.Properties.Title.columnName)));

		String status = cursor.getString(cursor
				.getColumnIndex(PlanDao.Properties.Status.columnName));

		ProgressBar progressBar = (ProgressBar) view
				.findViewById(com.torrebex.android.maccax.R.id.download_progress);

		// A null status hides the bar.
		if (status != null) {
			// INVISIBLE rather than GONE keeps the bar's space, so rows keep their height when it
			// toggles.
			progressBar.setVisibility(status.equals("downloading") ? View.VISIBLE
					: View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}

		ImageView image = (ImageView) view
				.findViewById(com.torrebex.android.maccax.R.id.scheduled_plan_indicator);

		int scheduledInt = cursor.getInt(cursor
				.getColumnIndex(PlanDao.Properties.Scheduled.columnName));

		boolean scheduled = false;

		// Any nonzero value counts as scheduled: 1 or -1 show the indicator, and 0 hides it.
		if (scheduledInt != 0) {
			scheduled = true;
		}

		if (scheduled) {
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.INVISIBLE);
		}
	}
}
