/*
 * Turns a request error into a FAILED message on the workout task's handler. The message carries
 * the id stored at construction, so the handler can mark that workout download_failed even without
 * a response body.
 */
package com.torrebex.android.downloadmanager;

import android.os.Message;

import com.android.volley.VolleyError;
import com.torrebex.android.pear.ErrorListener;

final class WorkoutErrorListener implements ErrorListener {
	
	private WorkoutDownloadTask workoutTask;
	private String workoutId;
	
	@Override
    public final void onError(VolleyError error) {
		// Send a message to the handler so we can handle the failure
    	Message msg = workoutTask.handler.obtainMessage(DownloadStatus.FAILED.getValue(), workoutId);
    	msg.setTarget(workoutTask.handler);
    	msg.sendToTarget();
    }
	
	WorkoutErrorListener(WorkoutDownloadTask task, String workoutUuid) {
		this.workoutTask = task;
		this.workoutId = workoutUuid;
	}
	
}
