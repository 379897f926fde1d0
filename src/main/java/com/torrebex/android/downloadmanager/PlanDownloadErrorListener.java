package com.torrebex.android.downloadmanager;

import android.os.Message;

import com.android.volley.VolleyError;
import com.torrebex.android.pear.ErrorListener;

/**
 * Reports any request error as FAILED with no payload. PlanDownloadHandler reads no obj for
 * FAILED.
 */
final class PlanDownloadErrorListener implements ErrorListener {
    private PlanDownloadTask planTask;
    
    @Override
    public final void onError(VolleyError error) {
        // Send a message to the handler so we can handle the failure
    	Message msg = planTask.handler.obtainMessage(DownloadStatus.FAILED.getValue());
    	msg.setTarget(planTask.handler);
    	msg.sendToTarget();
    }
    
	// Constructor
	PlanDownloadErrorListener(PlanDownloadTask task) {
		this.planTask = task;
	}
}
