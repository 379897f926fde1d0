/*
 * Handles info cues: queues the cue's intro clip, then speech clips for one metric chosen by the
 * OPTIONS code and read from the fragment's current workout state. The returned flag is true only
 * once the intro clip is queued, and WorkoutTimerTask uses it to decide whether to move to the
 * next cue.
 */
package com.torrebex.android.pear;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.constants.ExtraKeys;
import com.torrebex.android.pear.announce.EventOption;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.SpeechClips;

final class MetricCueAction extends CueAction {
    private WorkoutTimerTask timerTask;

    MetricCueAction(WorkoutTimerTask timerTask) {
        super(timerTask);
        this.timerTask = timerTask;
    }

    public boolean apply(JSONObject event) throws JSONException {
        boolean advance = false;
        LengthUnit distanceUnit = SettingsActivity.getDistanceUnit(timerTask.fragment.getActivity());
        // The intro clip is required; a missing AUDIO_URL key throws from getString before
        // anything is queued.
        String clip = ExtraKeys.AUDIO_URL;
        String audioUrl = event.getString(clip);
        Log.v("WorkoutPlayerFragment", "audioUrl = " + audioUrl);
        if (audioUrl == null || event == null) {
            // make sure we have an audio clip to play and if not do nothing
        } else {
            timerTask.fragment.audioPlayer.enqueueAudioFile(audioUrl, false);
            // Set before the switch, so the cue advances even when the option matches no case.
            advance = true;

            // play the requested metric
            EventOption option = EventOption.fromCode(event.getInt(ExtraKeys.OPTIONS));
            switch (option) {
                case TIME:
                    // Spoken from elapsedSeconds; with 90 s elapsed, the clips are built from
                    // 90.0.
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildTime(timerTask.elapsedSeconds()));
                    break;
                case DISTANCE:
                    // distanceUnit comes from settings and is read once per cue.
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildDistance(timerTask.fragment.totalDistance, distanceUnit));
                    break;
                case CURRENT_ZONE:
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildNumberOrZero(timerTask.fragment.currentZone));
                    break;
                case TARGET_ZONE:
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildCount(timerTask.fragment.targetZone));
                    break;
                case CURRENT_HR:
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildNumber(timerTask.fragment.currentBpm));
                    break;
                case HR_AVG_LAST_MINUTE:
                    // Refreshes averageBpm before it is read, so the spoken value is current.
                    timerTask.fragment.storeAverageBpm();
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildNumber(timerTask.fragment.averageBpm));
                    break;
                case CALORIES:
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildNumberOrZero(timerTask.fragment.calories));
                    break;
                case PACE:
                    // Pace is computed in the same unit the speech is built for.
                    timerTask.fragment.audioPlayer.enqueueAudioFiles(SpeechClips.buildPace(timerTask.fragment.paceIn(distanceUnit), distanceUnit));
                    break;
                default:
                    break;
            }
        }
        // False only when audioUrl was null; WorkoutTimerTask then keeps stepIndex and retries
        // this cue on its next run.
        return advance;
    }
}
