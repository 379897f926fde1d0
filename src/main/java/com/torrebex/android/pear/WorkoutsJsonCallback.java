/*
 * Response handler for one workout: a null response starts the workout activity for it, while any
 * returned JSON shows the update dialog instead.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class WorkoutsJsonCallback implements JsonListener {
    private String workoutId;
    private WorkoutsFragment fragment;

    WorkoutsJsonCallback(WorkoutsFragment f, String wid) {
        fragment = f;
        workoutId = wid;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response == null) {
            fragment.startWorkoutActivity(workoutId, 0);
        } else {
            fragment.showUpdateDialog(workoutId);
        }
    }
}
