/*
 * Base for cue handlers; apply's result tells WorkoutTimerTask whether to advance to the next cue.
 */
package com.torrebex.android.pear;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CueAction {
    CueAction(WorkoutTimerTask timerTask) { }

    public abstract boolean apply(JSONObject cue) throws JSONException, IOException;
}
