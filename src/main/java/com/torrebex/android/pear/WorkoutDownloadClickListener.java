/*
 * Dialog button that queues a workout download: it reads the stored item for the given id through
 * ContentManager, takes the first entry of its workouts array and asks DownloadManager to download
 * that entry's plan workout id. A read or JSON failure shows a short toast instead.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.announce.ContentManager;

final class WorkoutDownloadClickListener implements
        DialogInterface.OnClickListener {
    private WorkoutsFragment fragment;
    private String workoutId;

    WorkoutDownloadClickListener(WorkoutsFragment f, String wid) {
        fragment = f;
        workoutId = wid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ContentManager cm = new ContentManager(fragment.getActivity());
            JSONObject json = cm.readItem(workoutId);
            // A missing key, or an empty array at getJSONObject(0), makes org.json throw
            // JSONException, which lands in the toast branch below.
            JSONArray workouts = json.getJSONArray(WorkoutKeys.WORKOUTS);
            JSONObject firstWorkout = workouts.getJSONObject(0);
            // This local shadows the field: the field is the item id read above, while the id
            // actually downloaded is the one taken from the JSON.
            String workoutId = firstWorkout
                    .getString(WorkoutKeys.PLAN_WORKOUT_ID);
            DownloadManager dm = DownloadManager.getInstance(fragment
                    .getActivity());
            dm.downloadWorkout(workoutId);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), "Workout could not be downloaded",
                    Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), "Workout could not be downloaded",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
