package com.torrebex.android.pear;

import android.view.View;

import java.io.IOException;

/**
 * Speaks the on-demand stats when clicked, unless the workout is paused.
 */
final class PlayPauseClickListener implements View.OnClickListener {
    private WorkoutPlayerFragment fragment;

    PlayPauseClickListener(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored while audioPlayer is busy or the workout is paused. Speech failures are
        // only printed.
        if (!fragment.audioPlayer.isPaused()) {
            try {
                if (!fragment.paused) {
                    fragment.speak(SettingsActivity.getOnDemandStats(fragment.getActivity()));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
