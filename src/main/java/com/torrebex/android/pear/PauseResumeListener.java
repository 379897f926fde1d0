/*
 * Playback callback that re-enables the pause/play button once the audio player finishes pausing
 * or resuming, provided the workout state still matches.
 */
package com.torrebex.android.pear;

import android.util.Log;

import com.torrebex.android.pear.announce.PlaybackCallback;

/**
 * Re-enables the pause button once a pause or resume completes.
 */
final class PauseResumeListener implements PlaybackCallback {
    private WorkoutPlayerFragment fragment;

    PauseResumeListener(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public synchronized void onPaused() {
        Log.v("WorkoutPlayerFragment", "pauseComplete() workoutPaused: " + fragment.paused);
        if (fragment.paused) {
	    	fragment.pausePlayButton.setEnabled(true);
        }
    }

    @Override
    public synchronized void onResumed() {
        Log.v("WorkoutPlayerFragment", "resumeComplete() workoutPaused: " + fragment.paused);
        if (!fragment.paused) {
	    	fragment.pausePlayButton.setEnabled(true);
        }
    }
}
