/*
 * Fills each row of the session history list from a database cursor: the display date, the title
 * tinted by whether the session belongs to the default SKU, and a summary line. Default-SKU
 * sessions that are not completed show a not-completed message. Every other row shows duration,
 * distance in the user's unit and whole calories. Resources and the distance setting come from the
 * owning list fragment.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.log.dao.SessionDao;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cursor adapter for the session history list.
 */
final class HistoryCellAdapter extends CursorAdapter {
    /**
     * Month and day without leading zeros, then a four-digit year; each adapter has its own
     * instance.
     */
    private final SimpleDateFormat dateFormat;
    private final LayoutInflater inflater;

    private HistoryListFragment historyActivity;

    public HistoryCellAdapter(HistoryListFragment activity, Context context, Cursor cursor) {
        // Flags 0 means the adapter neither requeries nor observes the cursor, so rows change only
        // when a new cursor is supplied.
        super(context, cursor, 0);
        this.historyActivity = activity;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dateFormat = new SimpleDateFormat("M/d/yyyy");
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself.
        return inflater.inflate(R.layout.history_cell, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        TextView dateView = (TextView) view.findViewById(R.id.history_date);
        TextView titleView = (TextView) view.findViewById(R.id.history_title);
        TextView summaryView = (TextView) view.findViewById(R.id.history_summary);

        // The column holds epoch milliseconds, which pass through AppUtils.displayDate before
        // formatting.
        Date date = AppUtils.displayDate(new Date(cursor.getLong(cursor.getColumnIndex(SessionDao.Properties.Date.columnName))));

        dateView.setText(dateFormat.format(date));
        titleView.setText(cursor.getString(cursor.getColumnIndex(SessionDao.Properties.Title.columnName)));

        String workoutUuid = cursor.getString(cursor.getColumnIndex(SessionDao.Properties.WorkoutUuid.columnName));
        boolean defaultSku = ContentManager.isDefaultSku(workoutUuid);
        int color = defaultSku ? R.color.pear_light_blue : R.color.gray_text;
        int resourceColor = historyActivity.getResources().getColor(color);
        titleView.setTextColor(resourceColor);

        // Completed is stored as an integer; any nonzero value counts as done.
        boolean completed = cursor.getInt(cursor.getColumnIndex(SessionDao.Properties.Completed.columnName)) != 0;

        if (defaultSku && !completed) {
            summaryView.setText(R.string.not_completed);
        }
        else {
            double totalTime = cursor.getDouble(cursor.getColumnIndex(SessionDao.Properties.TotalTime.columnName));
            double totalDistance = cursor.getDouble(cursor.getColumnIndex(SessionDao.Properties.TotalDistance.columnName));
            double totalCalories = cursor.getDouble(cursor.getColumnIndex(SessionDao.Properties.TotalCalories.columnName));

            // Calories are truncated, not rounded, so 245.9 shows as 245.
            summaryView.setText(historyActivity.getString(
                    R.string.history_cell_summary,
                    AppUtils.formatDuration(totalTime),
                    AppUtils.formatDistance(totalDistance,
                            SettingsActivity.getDistanceUnit(historyActivity.getActivity()),
                            true
                    ),
                    (int)totalCalories
            ));
        }
    }
}
