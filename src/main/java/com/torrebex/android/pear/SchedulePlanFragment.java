/*
 * Lays a training plan out over calendar days. bindPlan fills the header from the plan JSON,
 * preselects weekdays from dayPatterns by the plan's per_week count, and calls buildSchedule.
 * buildSchedule walks forward from startDate or backward from endDate over the selected weekdays,
 * giving one workout to each day it lands on. The listener classes in this package change
 * startDate, endDate, anchorFromStart and selectedDays directly and then call buildSchedule again.
 * bindPlan writes to views found in onCreateView, so the view must exist first.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.widgets.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchedulePlanFragment extends Fragment {
    /**
     * Read by ScheduleButtonClickListener for the sku and title to schedule.
     */
    JSONObject planJson;
    private JSONArray workouts;

    private TextView titleView;
    private TextView coachView;
    private TextView workoutCountView;
    private TextView perWeekCountView;
    private TextView weekCountView;
    private TextView startDateView;
    /**
     * Set to today in onCreateView; buildSchedule overwrites it when anchored on the end.
     */
    Date startDate;
    private TextView endDateView;
    /**
     * Null until buildSchedule lays out a plan or the user picks an end date.
     */
    Date endDate;

    /**
     * True lays workouts forward from startDate and derives endDate; false lays them backward from
     * endDate and derives startDate. Set by the two date-set listeners.
     */
    boolean anchorFromStart = true;

    /**
     * ScheduledWorkout entries in date order, replaced by a new list on each buildSchedule.
     */
    ArrayList scheduledWorkouts;

    private DateFormat dateFormat;

    /**
     * Shared by isScheduledDay and stepDate. stepDate's loop works because isScheduledDay resets
     * it to the same time it already holds.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1 in isScheduledDay.
     */
    private int[] dayViewIds = new int[]{R.id.schedule_plan_sunday, R.id.schedule_plan_monday,
            R.id.schedule_plan_tuesday, R.id.schedule_plan_wednesday,
            R.id.schedule_plan_thursday, R.id.schedule_plan_friday,
            R.id.schedule_plan_saturday};

    /**
     * Index 0 is Sunday; shared with DayToggleClickListener and ScheduleButtonClickListener.
     */
    boolean[] selectedDays = new boolean[7];

    /**
     * Row n is the default set of n weekdays, Sunday first. For example, row 3 picks Monday,
     * Wednesday and Friday.
     */
    private boolean[][] dayPatterns = {{false, false, false, false, false, false, false},
            {false, false, false, true, false, false, false},
            {false, false, true, false, true, false, false},
            {false, true, false, true, false, true, false},
            {true, true, false, true, false, true, false},
            {true, true, false, true, false, true, true},
            {false, true, true, true, true, true, true},
            {true, true, true, true, true, true, true}};

    /**
     * One instance is shared by all seven day views; it tells them apart by their tags.
     */
    private View.OnClickListener dayClickListener = new DayToggleClickListener(this);

    LogService logService;

    /**
     * Hands the fragment to PlanActivity only after onCreateView has run, so its views are already
     * found.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        PlanActivity activity = (PlanActivity) getActivity();
        activity.populateFragment(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set here and nulled in onDestroyView, so saving a schedule only works while the view
        // exists.
        logService = LogService.getInstance(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.schedule_plan_fragment, container, false);

        this.titleView = (TextView) view.findViewById(R.id.plan_title);
        this.coachView = (TextView) view.findViewById(R.id.plan_coach);
        this.workoutCountView = (TextView) view.findViewById(R.id.schedule_plan_workout_count);
        this.perWeekCountView = (TextView) view.findViewById(R.id.schedule_plan_per_week_count);
        this.weekCountView = (TextView) view.findViewById(R.id.schedule_plan_week_count);
        this.startDateView = (TextView) view.findViewById(R.id.schedule_plan_start_date);
        this.startDateView.setOnClickListener(new StartDateClickListener(this));
        this.endDateView = (TextView) view.findViewById(R.id.schedule_plan_end_date);
        this.endDateView.setOnClickListener(new EndDateClickListener(this));
        this.endDateView = (TextView) view.findViewById(R.id.schedule_plan_end_date);

        for(int viewId : this.dayViewIds)
            view.findViewById(viewId).setOnClickListener(this.dayClickListener);

        view.findViewById(R.id.schedule_plan_button).setOnClickListener(
                new ScheduleButtonClickListener(this));

        // Must be set before showStartDate below, which formats with it. It uses the default
        // locale's medium date style.
        dateFormat = DateFormat.getDateInstance();

        // DayToggleClickListener reads this index back to know which day was tapped.
        for(int i = 0; i < dayViewIds.length; i++)
            view.findViewById(dayViewIds[i]).setTag(new Integer(i));

        // startDate defaults to today before any plan is bound.
        showStartDate(new Date());

        return view;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        logService = null;
    }

    /**
     * Needs the keys title, author, workouts and per_week. A missing key stops the rest of binding
     * at that point, with only a printed stack trace.
     */
    public final void bindPlan(JSONObject plan) {

        this.planJson = plan;

        try {
            this.titleView.setText(this.planJson.getString(WorkoutKeys.TITLE));

            this.coachView.setText(getString(R.string.coached_by, this.planJson.getString(WorkoutKeys.AUTHOR)));

            this.workouts = this.planJson.getJSONArray("workouts");

            if (this.workouts != null) {
                int length = this.workouts.length();

                this.workoutCountView.setText(Integer.toString(length));

                int perWeek = this.planJson.getInt("per_week");
                this.perWeekCountView.setText(Integer.toString(perWeek));

                // Ceiling of workouts over per_week: 10 workouts at 3 per week give 3, plus 1 for
                // the remainder, so 4 weeks.
                // A per_week of zero counts as one per week, matching the schedule built below.
                int divisor = (perWeek != 0 ? perWeek : 1);
                int weeks = length / divisor + 0;

                if (length % divisor > 0)
                    weeks++;

                this.weekCountView.setText(Integer.toString(weeks));

                // Clamps per_week to 1 through 7 to index dayPatterns. For example, 0 or a
                // negative value gives 1, and 9 gives 7.
                perWeek = (perWeek > 0 ? (perWeek > 7 ? 7 : perWeek) : 1);

                for (int i = 0; i < this.selectedDays.length; i++)
                    this.selectedDays[i] = this.dayPatterns[perWeek][i];

                for (int i = 0; i < this.selectedDays.length; i++)
                    updateDayView(i, this.selectedDays[i]);

                // Runs after selectedDays is filled, because the walk needs at least one selected
                // day.
                buildSchedule();
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    void showStartDate(Date date) {

        this.startDate = date;
        this.startDateView.setText(dateFormat.format(this.startDate));
    }

    final void showEndDate(Date date) {

        this.endDate = date;
        this.endDateView.setText(dateFormat.format(this.endDate));
    }

    /**
     * Uses getView(), so it works only after onCreateView has returned.
     */
    void updateDayView(int which, boolean selected) {

        TextView dayView = (TextView) getView().findViewById(dayViewIds[which]);

        int fgColor = getResources().getColor(selected ?
                R.color.schedule_plan_selected_weekday_text_color :
                R.color.schedule_plan_weekday_text_color);

        int bgColor = getResources().getColor(selected ?
                R.color.schedule_plan_selected_weekday_background_color :
                R.color.schedule_plan_weekday_background_color);

        dayView.setTextColor(fgColor);
        dayView.setBackgroundColor(bgColor);
    }

    /**
     * Does nothing until bindPlan has stored workouts. For example, anchored on a Monday start
     * with Monday and Thursday selected, three workouts land on Monday, Thursday and the next
     * Monday, and that last Monday is shown as the end date.
     */
    final void buildSchedule() {

        if ( this.workouts != null) {
            try {
                this.scheduledWorkouts = new ArrayList();

                Date nextDate = this.anchorFromStart ? this.startDate : this.endDate;

                // An anchor on an unselected day moves to the nearest selected day in the walk
                // direction. An anchor on a selected day is used as it is.
                if (!isScheduledDay(nextDate))
                    nextDate = stepDate(nextDate, this.anchorFromStart);

                int length = this.workouts.length();

                for (int i = 0; i < length; i++) {
                    JSONObject workout = this.anchorFromStart ?
                            this.workouts.getJSONObject(i) :
                            this.workouts.getJSONObject(length - (i + 1));

                    // Walking backward takes workouts from last to first and inserts each at the
                    // front, so the list still ends up in date order.
                    if (this.anchorFromStart)
                        this.scheduledWorkouts.add(new ScheduledWorkout(this, nextDate, workout));
                    else
                        this.scheduledWorkouts.add(0, new ScheduledWorkout(this, nextDate, workout));

                    nextDate = stepDate(nextDate, this.anchorFromStart);
                }

                // Shows the date at the far end of the walk; the anchor date itself is left
                // unchanged.
                if (this.anchorFromStart)
                    showEndDate(((ScheduledWorkout)this.scheduledWorkouts
                            .get(this.scheduledWorkouts.size() - 1)).date);
                else
                    showStartDate(((ScheduledWorkout)this.scheduledWorkouts.get(0)).date);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list leaves the stored schedule untouched. Otherwise all stored scheduled
     * workouts are replaced, with each list index passed as the workout's order.
     */
    void saveScheduledWorkouts(ArrayList workouts) {

        if (workouts == null || workouts.size() <= 0)
            return;

        logService.clearScheduledWorkouts();

        try {

            for (int i = 0; i < workouts.size(); i++) {
                ScheduledWorkout scheduledWorkout = (ScheduledWorkout) workouts.get(i);
                JSONObject workout = scheduledWorkout.workout;
                logService.addScheduledWorkout(scheduledWorkout.date,
                        workout.getString("plan_workout_id"),
                        workout.getString("title"),
                        workout.getString("description_short"),
                        i);
            }

        } catch (JSONException e) {
            // A missing key clears the workouts already written, leaving none scheduled.
            e.printStackTrace();
            logService.clearScheduledWorkouts();
        }
    }

    private boolean isScheduledDay(Date date) {

        this.calendar.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // selectedDays.
        return this.selectedDays[this.calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Moves at least one day, then keeps going until it reaches a selected weekday, so it needs at
     * least one selected day. A null date is returned unchanged.
     */
    private Date stepDate(Date date, boolean forward) {
        int dayStep = forward ? 1 : -1;

        if (date != null) {

            this.calendar.setTime(date);

            // Adding to DAY_OF_WEEK moves by days and rolls over weeks and months, just as
            // DAY_OF_MONTH does.
            this.calendar.add(Calendar.DAY_OF_WEEK, dayStep);

            while (!isScheduledDay(this.calendar.getTime()))
                this.calendar.add(Calendar.DAY_OF_WEEK, dayStep);

            date = this.calendar.getTime();
        }

        return date;
    }
}
