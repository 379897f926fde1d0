/*
 * Renders schedule rows from ScheduleItem objects and shows the upper-cased weekday and short date
 * on every row. Scheduled items also get a title and subtitle, a light blue title for today and
 * white for other days, and a progress spinner while the log service reports the workout as
 * downloading. isEnabled uses the same status check, so only scheduled rows that are not
 * downloading can be selected; empty days never can.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.MiscUtils;
import com.torrebex.android.pear.widgets.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class ScheduleAdapter extends ArrayAdapter<ScheduleItem> {
    /**
     * Month, day and two-digit year, with no leading zeros on month or day.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Abbreviated weekday name, upper-cased before display.
     */
    private final SimpleDateFormat dayFormat;
    private final LayoutInflater inflater;
    private WorkoutScheduleFragment fragment;

    public ScheduleAdapter(WorkoutScheduleFragment f, Context context, List<ScheduleItem> items) {
        // Passes 0 for the layout and text-view ids because getView inflates and fills its own
        // rows.
        super(context, 0, 0, items);

        this.fragment = f;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dateFormat = new SimpleDateFormat("M/d/yy");
        this.dayFormat = new SimpleDateFormat("EEE");
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row; each text and the spinner are set below, so old content does not
        // carry over.
        if (view == null) {
            view = this.inflater.inflate(R.layout.schedule_cell, parent, false);
        }

        TextView dowView = (TextView) view.findViewById(R.id.schedule_dow);
        TextView dateView = (TextView) view.findViewById(R.id.schedule_date);

        ScheduleItem item = this.getItem(position);

        Date d = item.date;
        dowView.setText(dayFormat.format(d).toUpperCase());
        dateView.setText(dateFormat.format(d));

        TextView titleView = (TextView) view.findViewById(R.id.schedule_title);
        TextView subtitleView = (TextView) view.findViewById(R.id.schedule_subtitle);
        ProgressBar progressView = (ProgressBar) view.findViewById(R.id.download_progress);

        if (item.scheduled) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            int titleColor;

            // Today's title stands out in light blue; other scheduled days use white.
            if (MiscUtils.isToday(d)) {
                titleColor = this.fragment.getResources().getColor(R.color.pear_light_blue);
            } else {
                titleColor = this.fragment.getResources().getColor(android.R.color.white);
            }

            titleView.setTextColor(titleColor);

            // The status is looked up on every bind, so a redraw picks up a changed download
            // status.
            String status = this.fragment.logService.getWorkoutData(item.getWorkoutId());
            if ("downloading".equals(status)) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Empty days blank the title, subtitle and spinner, so a recycled row shows only the
            // date.
            titleView.setText("");
            subtitleView.setText("");
            progressView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        ScheduleItem item = this.getItem(position);
        boolean isEnabled = false;
        if (item.scheduled) {
            String status = this.fragment.logService.getWorkoutData(item.getWorkoutId());
            if (!"downloading".equals(status)) {
                isEnabled = true;
            }
        }

        return isEnabled;
    }
}
