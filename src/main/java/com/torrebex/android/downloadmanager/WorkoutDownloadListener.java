package com.torrebex.android.downloadmanager;

import android.os.Message;

import com.torrebex.android.pear.StringListener;
import com.sysabex.prefs.AppUtils;

/**
 * Turns the callback's outcome into handler messages: 2 when accepted, -1 when rejected. Both
 * carry the workout id, which may be null.
 */
final class WorkoutDownloadListener implements StringListener {
	private WorkoutDownloadTask workoutTask;
	
	@Override
    public final void onAccepted(String workoutId) {
		AppUtils.logTrace("WorkoutDownloader", "onWorkoutDownloadSuccess workoutId: " + workoutId);
		// Send a message to the handler saying we are finished successfully with this workoutId download (2: downloaded)
    	Message msg = workoutTask.handler.obtainMessage(2, workoutId);
    	msg.setTarget(workoutTask.handler);
    	msg.sendToTarget();
	}

	@Override
    public final void onRejected(String workoutId) {
		AppUtils.logTrace("WorkoutDownloader", "onWorkoutDownloadFailure workoutId: " + workoutId);
		// Send a message to the handler so we can handle the failure
    	Message msg = workoutTask.handler.obtainMessage(DownloadStatus.FAILED.getValue(), workoutId);
    	msg.setTarget(workoutTask.handler);
    	msg.sendToTarget();
	}

	// Constructor
	WorkoutDownloadListener(WorkoutDownloadTask task) {
		this.workoutTask = task;
	}
}
