/*
 * Fragment showing a session's heart-rate results: a score as a percentage, an explanation text
 * chosen by whether the workout is a free one, and a heart-rate graph given the same session.
 * setSession must be called before the view is created, because onCreateView reads the session
 * directly.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.widgets.TextView;

public final class WorkoutHeartRateFragment extends Fragment {

    private WorkoutResultsHRView heartRateView;
    private TextView scoreView;
    private TextView explanationView;
    private Session session;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        com.sysabex.a.a.b_2.e(this.getClass().getSimpleName(), "onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.workout_heart_rate_fragment, container, false);

        scoreView = (TextView) rootView.findViewById(R.id.workout_results_score);
        // A score of zero or below shows the not-available text; a score of 87 shows as 87%.
        if (this.session.getScore() > 0) {
            scoreView.setText(String.format("%d%%", session.getScore()));
        } else {
            scoreView.setText(R.string.not_available);
        }

        explanationView = (TextView)rootView.findViewById(R.id.workout_results_text);
        // The free check is given the workout UUID, not the plan SKU.
        if (ContentManager.isFreeSku(this.session.getWorkoutUuid())) {
            explanationView.setText(R.string.free_format_hr_graph_explanation);
        }
        else {
            explanationView.setText(R.string.workout_results_hr_graph_explanation);
        }

        heartRateView = (WorkoutResultsHRView) rootView.findViewById(R.id.workout_results_hr_view);
        heartRateView.setSession(this.session);

        return rootView;
    }

    public final void setSession(Session session) {
        this.session = session;
    }
}
