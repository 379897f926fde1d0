/*
 * Callback interface reporting that workout audio loaded or was reset.
 */
package com.torrebex.android.pear;

public interface AudioCallback {
    void onAudioLoaded(WorkoutFragment wf);
    void onAudioReset();
}
