/*
 * Plays a prompt cue by queuing the event's AUDIO_URL clip on the fragment's audio player, then
 * lets WorkoutTimerTask move on to the next cue.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.constants.ExtraKeys;

final class AudioCueAction extends CueAction {
    private WorkoutTimerTask timerTask;

    AudioCueAction(WorkoutTimerTask timerTask) {
        super(timerTask);
        this.timerTask = timerTask;
    }

    public boolean apply(JSONObject event) throws JSONException {
        // A missing key makes getString throw; WorkoutTimerTask.run catches that with advanceCue
        // still true, so the cue is passed over.
        String audioUrl = event.getString(ExtraKeys.AUDIO_URL);
        if (audioUrl != null) {
            timerTask.fragment.audioPlayer.enqueueAudioFile(audioUrl, false);
        }
        return true;
    }
}
