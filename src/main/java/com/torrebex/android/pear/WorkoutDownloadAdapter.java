/*
 * Cursor adapter that renders plan rows as workout cells with the plan title and a progress bar
 * visible only while the row's status is exactly "downloading". newView only inflates, and
 * bindView fills every field.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;

import com.torrebex.android.pear.log.dao.PlanDao;
import com.torrebex.android.pear.widgets.TextView;

final class WorkoutDownloadAdapter extends CursorAdapter {

	private final LayoutInflater inflater;

	public WorkoutDownloadAdapter(WorkoutsFragment f, Context context, Cursor cursor) {
		// the adapter starts without a cursor; the given one is not used here
		super(context, null, 0);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View newView(Context ctxt, Cursor cursor, ViewGroup parent) {
		// Recycled rows are rebound through bindView, so it must set the bar's visibility on every
		// path.
		return inflater.inflate(com.torrebex.android.maccax.R.layout.workout_cell, parent, false);

	}

	@Override
	public final void bindView(View view, Context ctxt, Cursor cursor) {

		TextView titleView = (TextView) view.findViewById(android.R.id.text1);

		titleView.setText(cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Title.columnName)));

		String status = cursor.getString(cursor.getColumnIndex(PlanDao.Properties.Status.columnName));

		ProgressBar progressBar = (ProgressBar) view
				.findViewById(com.torrebex.android.maccax.R.id.download_progress);

		// A null status hides the spinner.
		if (status != null) {
		// The comparison is case-sensitive, and INVISIBLE keeps the bar's space so rows keep their
		// height when it toggles.
		progressBar.setVisibility(status.equals("downloading") ? View.VISIBLE
				: View.INVISIBLE);

		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

}
