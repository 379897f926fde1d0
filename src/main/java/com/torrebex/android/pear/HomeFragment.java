/*
 * Builds the home screen. onCreateView inflates the layout, caches the summary text views, and
 * wires the navigation buttons and five range buttons to listener objects that hold a reference
 * back to this fragment. On every resume, updateSummary redraws the totals for the all-time range.
 * It prefers statistics downloaded by SyncManager when that manager reports READY, and otherwise
 * falls back to LogService session stats. openChannels and openPlanStore launch PlanStoreActivity
 * through the host activity with request code 101, so any result reaches the activity rather than
 * this fragment.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.MiscUtils;
import com.torrebex.android.pear.announce.SummaryRange;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

public final class HomeFragment extends Fragment
{
    private TextView workoutCountView;
    private TextView totalTimeView;
    private TextView totalDistanceView;
    private TextView totalDistanceUnitsView;
    private TextView totalCaloriesView;

    /**
     * Range buttons in order: all-time, one year, three months, one month, one week. updateSummary
     * recolors every entry, so all five slots must be filled before it runs.
     */
    private TextView[] summaryButtons = new TextView[5];
    
    private LogService logService;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        
        workoutCountView = (TextView) rootView.findViewById(R.id.workout_count);
        totalTimeView = (TextView) rootView.findViewById(R.id.total_time);
        totalDistanceView = (TextView) rootView.findViewById(R.id.total_distance);
        totalDistanceUnitsView =(TextView) rootView.findViewById(R.id.total_distance_units);
        totalCaloriesView = (TextView) rootView.findViewById(R.id.total_calories);
        
        // Set the workouts button onclick
        View button = rootView.findViewById(R.id.workouts_button);
        button.setOnClickListener(new WorkoutsButtonListener(this));
        
        button = rootView.findViewById(R.id.history_button);
        button.setOnClickListener(new HistoryButtonListener(this));

        button = rootView.findViewById(R.id.channels_button);
        button.setOnClickListener(new SkipSearchClickListener(this));
        
        button = rootView.findViewById(R.id.more_workouts_button);
        button.setOnClickListener(new SearchRetryClickListener(this));

        this.summaryButtons[0] = (TextView) rootView.findViewById(R.id.total_summary_btn);
        this.summaryButtons[0].setOnClickListener(new AllDataClickListener(this));

        this.summaryButtons[1] = (TextView) rootView.findViewById(R.id.year_summary_btn);
        this.summaryButtons[1].setOnClickListener(new OneYearClickListener(this));

        this.summaryButtons[2] = (TextView) rootView.findViewById(R.id.three_month_summary_btn);
        this.summaryButtons[2].setOnClickListener(new ThreeMonthsClickListener(this));

        this.summaryButtons[3] = (TextView) rootView.findViewById(R.id.one_month_summary_btn);
        this.summaryButtons[3].setOnClickListener(new OneMonthClickListener(this));

        this.summaryButtons[4] = (TextView) rootView.findViewById(R.id.one_week_summary_btn);
        this.summaryButtons[4].setOnClickListener(new OneWeekClickListener(this));
        
        // Set here and cleared in onDestroyView; updateSummary's fallback path dereferences it, so
        // summaries can only be drawn while the view exists.
        this.logService = LogService.getInstance(getActivity().getApplicationContext());
         
        return rootView;
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	
    	// Resuming always resets the highlight and figures to the all-time range, whatever range
    	// was picked before.
    	updateSummary(SummaryRange.ALL);
    }
    
    @Override
    public final void onPause()
    {
    	super.onPause();
    }
    
    @Override
    public final void onDestroyView()
    {
    	this.logService = null;
        super.onDestroyView();
    }
    
    final void openChannels()
    {
        String url = (String) getActivity().getResources().getText(R.string.pear_channel_url);
        // getIdentifier returns 0 when no string resource named channel_id exists, in which case
        // the base URL is used unchanged.
        int channelIdRes = getActivity().getResources().getIdentifier("channel_id", "string", getActivity().getPackageName());
        if (channelIdRes != 0)
        {
            try
            {
                // Appends the channel as a query parameter, so a channel_id of abc yields
                // base?c=abc. Any failure reading the string leaves url as it was.
                url = url + "?c=" + getResources().getString(channelIdRes);
            }
            catch (Exception e)
            {
                // keep the URL without a channel parameter
            }
        }
        // Started from the activity, not the fragment, so the result for request code 101 is
        // delivered to the activity's onActivityResult.
        getActivity().startActivityForResult(PlanStoreActivity.createIntent(getActivity(), url, getString(R.string.channels)), 101);
    }
    
    final void openPlanStore()
    {
        Activity activity = getActivity();
        String url = (String) getActivity().getResources().getText(R.string.pear_plan_store_url);
        activity.startActivityForResult(PlanStoreActivity.createIntent(getActivity(), url, getString(R.string.plan_store)), 101);
    }
    
    /**
     * Highlights the button for range and fills the four totals plus the unit label. Requires the
     * fragment's view to exist, because the button is looked up through getView() with
     * range.getButtonId().
     */
    final void updateSummary(SummaryRange range)
    {
        boolean hasValidData = false;
        
        // Reset the text color for all the summary text buttons
        for (TextView button : this.summaryButtons)
            button.setTextColor(getResources().getColor(R.color.home_unselected_summary_text_color));
        
        // Set the text color for the currently selected summary button
        TextView selectedButton = (TextView) getView().findViewById(range.getButtonId());
        selectedButton.setTextColor(getResources().getColor(R.color.home_selected_summary_text_color));
        
        Log.v("HomeFragment", "areDownloadedStatsReady state: " + SyncManager.getInstance(getActivity().getApplicationContext()).getState());

        // Downloaded stats are used only when SyncManager reports READY. In any other state, or
        // when no stats come back, hasValidData stays false and the log service path runs.
        if(SyncManager.getInstance(getActivity().getApplicationContext()).getState() == SyncState2.READY)
        {
	        StatsResponse stats = null;

	        // Each range maps to a key: all for all-time, or a day count (7, 30, 90, 365). Any
	        // other range leaves stats null and drops to the fallback.
	        if (range == SummaryRange.ALL)
	        	stats = SyncManager.getInstance(getActivity()).getStats("all");
	        else if(range == SummaryRange.ONE_WEEK)
	        	stats = SyncManager.getInstance(getActivity()).getStats("7");
	        else if(range == SummaryRange.ONE_MONTH)
	        	stats = SyncManager.getInstance(getActivity()).getStats("30");
	        else if(range == SummaryRange.THREE_MONTHS)
	        	stats = SyncManager.getInstance(getActivity()).getStats("90");
	        else if(range == SummaryRange.ONE_YEAR)
	        	stats = SyncManager.getInstance(getActivity()).getStats("365");
	
	        // use the downloaded statistics
	        if(stats != null)
	        {
	            workoutCountView.setText(Integer.toString(stats.getWorkoutCount()));
	            totalTimeView.setText(AppUtils.formatDuration((double) stats.getDuration()));
	            
	            // get the distance in the users preferred units
	            LengthUnit unit = SettingsActivity.getDistanceUnit(getActivity());
	            // The stored distance is in meters and is converted to the unit chosen in
	            // settings.
	            double value = unit.fromMeters(stats.getDistance());

	            // format the distance view and the distance units
	            this.totalDistanceView.setText(String.format("%.1f", value));
	            // Rounding to one decimal uses the default locale, so 1234.56 shows as 1234.6. The
	            // unit name is plural unless the unrounded value is exactly 1.0: 2.5 gives the
	            // plural and 1.0 the singular.
	            this.totalDistanceUnitsView.setText(MiscUtils.capitalize(unit.getName((value != 1.0))));
	            
	            totalCaloriesView.setText(Integer.toString(stats.getCalories()));
	            hasValidData = true;
	        }
        }
        
        if(!hasValidData)
        {
	        // fall back to the statistics of the log service
        	TrackPoint stats = this.logService.getSessionStats(range);
	        
	        // The fallback reads a TrackPoint whose fields carry the totals. Heart rate fills the
	        // workout count, altitude the duration, latitude the distance in meters, and longitude
	        // the calories, truncated to int.
	        workoutCountView.setText(Integer.toString(stats.getHeartRate()));
	        totalTimeView.setText(AppUtils.formatDuration(stats.getAltitude()));
	
	        // get the distance in the users preferred units
	        LengthUnit unit = SettingsActivity.getDistanceUnit(getActivity());
	        double value = unit.fromMeters(stats.getLatitude());
	
	        // format the distance view and the distance units
	        this.totalDistanceView.setText(String.format("%.1f", value));
	        this.totalDistanceUnitsView.setText(MiscUtils.capitalize(unit.getName((value != 1.0))));
	
	        totalCaloriesView.setText(Integer.toString((int) stats.getLongitude()));
        }
    }
}
