/*
 * Shows one plan's details from a JSON object and wires four buttons to listener classes that
 * reach the host PlanActivity or this fragment. setPlan must be called before the view is created,
 * because onCreateView binds the stored JSON at once. The log service's row for the plan's sku
 * decides which of two action bars is visible.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.widgets.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlanFragment extends Fragment {

    private TextView titleView;

    private TextView descriptionView;

    private TextView coachView;

    private ImageView iconView;

    private TextView workoutCountView;

    private TextView perWeekCountView;

    private TextView weekCountView;

    private ViewGroup workoutActionBar;
    private ViewGroup scheduledActionBar;

    /**
     * Fetched in onCreateView and cleared in onDestroyView, so it is only valid while the view
     * exists.
     */
    LogService logService;

    /**
     * Set through setPlan. It must be non-null when onCreateView runs, or bindPlan throws a
     * NullPointerException.
     */
    JSONObject plan;


    /**
     * Only the positive button acts, through PlanConfirmDialogListener; the negative button just
     * closes the dialog.
     */
    void confirmUnschedule() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_unschedule_message)
                .setPositiveButton(R.string.yes, new PlanConfirmDialogListener(this))
                .setNegativeButton(R.string.no, null);
        builder.show();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
    }

    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.plan_fragment, container, false);

        // The start and reschedule buttons both open PlanActivity's schedule screen, so this
        // fragment must be hosted by that activity.
        view.findViewById(R.id.start_button).setOnClickListener(new PlanStartClickListener(this));
        view.findViewById(R.id.reschedule_button).setOnClickListener(new PlanRescheduleClickListener(this));
        view.findViewById(R.id.stop_button).setOnClickListener(new PlanButtonClickListener(this));
        view.findViewById(R.id.audio_button).setOnClickListener(new PlanAudioClickListener(this));

        titleView = (TextView) view.findViewById(R.id.plan_title);
        descriptionView = (TextView) view.findViewById(R.id.plan_description);
        // Lets a long description scroll inside its own view.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        coachView = (TextView) view.findViewById(R.id.plan_coach);
        iconView = (ImageView) view.findViewById(R.id.plan_icon);
        workoutCountView = (TextView) view.findViewById(R.id.plan_workout_count);
        perWeekCountView = (TextView) view.findViewById(R.id.plan_per_week_count);
        weekCountView = (TextView) view.findViewById(R.id.plan_week_count);
        workoutActionBar = (ViewGroup) view.findViewById(R.id.workout_action_bar);
        scheduledActionBar = (ViewGroup) view.findViewById(R.id.scheduled_workout_action_bar);

        this.logService = LogService.getInstance(getActivity().getApplicationContext());

        bindPlan();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing the service here ties its use to the view; the next onCreateView fetches it
        // again.
        logService = null;
    }

    public void setPlan(JSONObject aPlan) {
        this.plan = aPlan;
    }

    /**
     * Fills the views from plan in two stages. A JSON error in the first stage, such as a missing
     * key, returns early, so neither action bar's visibility is changed.
     */
    private void bindPlan() {
        try {
            titleView.setText(this.plan.getString(WorkoutKeys.TITLE));
            descriptionView.setText(Html.fromHtml(this.plan.getString(WorkoutKeys.DESCRIPTION_HTML)));
            coachView.setText(getString(R.string.coached_by, this.plan.getString(WorkoutKeys.AUTHOR)));

            ContentManager cm = new ContentManager(getActivity());
            cm.loadIcon(iconView, this.plan.getString(WorkoutKeys.ICON_URL));

            // A missing workouts or per_week key throws JSONException, which ends binding through
            // the catch below.
            JSONArray workoutsJSON = this.plan.getJSONArray("workouts");
            if (workoutsJSON != null) {
                int workoutCount = workoutsJSON.length();
                workoutCountView.setText(Integer.toString(workoutCount));

                int per_week = this.plan.getInt("per_week");
                perWeekCountView.setText(Integer.toString(per_week));

                // Rounds up: 10 workouts at 3 per week give 3 full weeks plus 1, so 4. A per_week
                // of zero counts as one per week, as in SchedulePlanFragment.
                int divisor = (per_week != 0 ? per_week : 1);
                int weeks = workoutCount / divisor;
                if (workoutCount % divisor > 0)
                    weeks += 1;
                weekCountView.setText(Integer.toString(weeks));
            }
        } catch (JSONException jxex) {
            jxex.printStackTrace();
            return;
        }

        // if this plan is the active one, display the scheduled plan action bar,
        // otherwise display the workout plan action bar
        try {
            // The plan counts as active only when its database row exists and getActive returns
            // true; a null row or a null flag shows the workout bar. INVISIBLE keeps each hidden
            // bar's space in the layout.
            Plan dbPlan = logService.getPlan(plan.getString("sku"));
            Boolean activePlan = (dbPlan != null) ? dbPlan.getActive() : null;
            if ((activePlan != null) && (activePlan)) {
                workoutActionBar.setVisibility(View.INVISIBLE);
                scheduledActionBar.setVisibility(View.VISIBLE);
            } else {
                workoutActionBar.setVisibility(View.VISIBLE);
                scheduledActionBar.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e1) {
        }
    }

}
