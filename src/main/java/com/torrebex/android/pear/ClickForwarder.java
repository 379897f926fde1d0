package com.torrebex.android.pear;

import android.view.View;

// Forwards clicks to the results fragment.
final class ClickForwarder implements View.OnClickListener {

    private WorkoutResultsFragment owner;

    /**
     * Every click calls shareWorkoutResults on the owner, whichever view was clicked.
     */
    ClickForwarder(WorkoutResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.shareWorkoutResults();
    }

}
