/*
 * Handles zone cues: posts a ZoneUpdateRunnable to the UI thread to set and log the new target
 * zone, and queues the cue's optional audio clip.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.constants.ExtraKeys;

final class HeartRateZoneCueAction extends CueAction {
    /**
     * Package-visible so ZoneUpdateRunnable can reach the fragment through its owner.
     */
    final WorkoutTimerTask timerTask;

    HeartRateZoneCueAction(WorkoutTimerTask timerTask) {
        super(timerTask);
        this.timerTask = timerTask;
    }

    public boolean apply(JSONObject event) throws JSONException {
        //send runnable to ui thread for updating zones
        timerTask.fragment.getActivity().runOnUiThread(new ZoneUpdateRunnable(this, event));
        // optString with a null default means a cue without a clip is still accepted and advanced.
        String audioUrl = event.optString(ExtraKeys.AUDIO_URL, null);
        if (audioUrl != null) {
            timerTask.fragment.audioPlayer.enqueueAudioFile(audioUrl, false);
        }
        return true;
    }
}
