/*
 * Handles the END cue by stopping audio, marking the workout complete and showing the summary for
 * the finished session.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class EndWorkoutCueAction extends CueAction {
    private WorkoutTimerTask timerTask;

    EndWorkoutCueAction(WorkoutTimerTask timerTask) {
        super(timerTask);
        this.timerTask = timerTask;
    }

    public boolean apply(JSONObject event) {
        // Cleared because WorkoutTimerTask.run speaks periodic stats after the handler returns
        // whenever finishing is set.
        timerTask.fragment.finishing = false;
        timerTask.fragment.audioPlayer.stopPlayback();
        timerTask.fragment.setWorkoutComplete(true);
        // The resuming WorkoutTimerTask constructor subtracts startTime from pausedAt to restore
        // the elapsed time.
        timerTask.markPaused();
        ((WorkoutCallbacks) timerTask.fragment.getActivity()).showSummary(timerTask.fragment.buildSession(true));
        return true;
    }
}
