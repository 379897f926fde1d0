/*
 * Handles coach cues by choosing a low, mid or high clip from the event, comparing the current
 * heart-rate zone with the target zone.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.constants.ExtraKeys;

final class ZoneCueAction extends CueAction {
    private WorkoutTimerTask timerTask;

    ZoneCueAction(WorkoutTimerTask timerTask) {
        super(timerTask);
        this.timerTask = timerTask;
    }

    public boolean apply(JSONObject event) throws JSONException {
        // don't play a coach cue if target zone wasn't set up
        if(timerTask.fragment.targetZone > 0) {
            String clip = null;
            // For example, with targetZone 3, a currentZone of 2 picks LOW_AUDIO_URL, 3 picks
            // MID_AUDIO_URL and 4 picks HIGH_AUDIO_URL.
            if (timerTask.fragment.currentZone < timerTask.fragment.targetZone) {
                // low clip
                clip = ExtraKeys.LOW_AUDIO_URL;

            } else if (timerTask.fragment.currentZone == timerTask.fragment.targetZone) {
                // mid clip
                clip = ExtraKeys.MID_AUDIO_URL;
            } else if (timerTask.fragment.currentZone > timerTask.fragment.targetZone) {
                // high clip
                clip = ExtraKeys.HIGH_AUDIO_URL;
            }
            if (clip != null) {
                // A missing key for the chosen clip throws; WorkoutTimerTask.run catches it with
                // advanceCue still true, so the cue is passed over.
                String audioUrl = event.getString(clip);
                if (audioUrl != null) {
                    timerTask.fragment.audioPlayer.enqueueAudioFile(audioUrl, false);
                }
            }
        }

        // Always advances, whether or not a clip was queued.
        return true;
    }
}
