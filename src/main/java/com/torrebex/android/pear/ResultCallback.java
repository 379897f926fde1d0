/*
 * Callback interface that hands back a workout results fragment when a result is ready.
 */
package com.torrebex.android.pear;

public interface ResultCallback {
    void onResult(WorkoutResultsFragment result);
}
