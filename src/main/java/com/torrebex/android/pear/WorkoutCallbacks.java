/*
 * Implemented by the host activity to open the player and to show a session summary.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.log.dao.Session;

public interface WorkoutCallbacks {
	public void openWorkoutPlayer(WorkoutPlayerFragment post);
    public void showSummary(Session session);
}
