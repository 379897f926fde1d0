/*
 * Click listener that flips the fragment between paused and running.
 */
package com.torrebex.android.pear;

import android.view.View;

import java.io.IOException;

/**
 * Toggles the workout pause state when clicked.
 */
final class ExtraActionClickListener implements View.OnClickListener {
    private WorkoutPlayerFragment fragment;

    ExtraActionClickListener(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
	    	fragment.togglePause();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
