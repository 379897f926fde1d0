/*
 * Starts one workout request per run. onPreExecute posts code 1 to the handler. doInBackground
 * passes the id to PearApiClient with two listeners: a WorkoutDownloadCallback, whose listener
 * posts 2 or -1, and a WorkoutErrorListener, which posts -1 with the same id. The task returns
 * null, so its result comes only through those handler messages.
 */
package com.torrebex.android.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torrebex.android.pear.ErrorListener;
import com.torrebex.android.pear.JsonListener;
import com.torrebex.android.pear.PearApiClient;
import com.sysabex.prefs.AppUtils;

//
// This class manages a download of one workout at a time. 
//
public final class WorkoutDownloadTask extends AsyncTask {
    Handler handler;
	// Application context
	private Context context;

    @Override
    protected final Object doInBackground(Object[] inputs) {
        String[] workoutIds = (String[]) inputs;
        // Only the first id is used; ServiceMessageHandler passes a one-element array.
        String workoutUuid = workoutIds[0];
        
        AppUtils.logTrace("WorkoutDownloader", "doInBackground workoutId: " + workoutUuid);
        
        PearApiClient pearService = PearApiClient.getExistingInstance();
        JsonListener servicelistener = new WorkoutDownloadCallback(context, new WorkoutDownloadListener(this));
        ErrorListener errorListener = new WorkoutErrorListener(this, workoutUuid);
        pearService.downloadWorkout(workoutUuid, servicelistener, errorListener);
        return null;
    }
    
    public WorkoutDownloadTask(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        AppUtils.logTrace("WorkoutDownloader", "WorkoutDownloader");
    }

    @Override
    protected final void onPreExecute() {
    	AppUtils.logTrace("WorkoutDownloader", "onPreExecute()");
        // Send a message to the handler letting it know we are starting to download (1: downloading)
    	Message msg = handler.obtainMessage(1);
    	msg.setTarget(handler);
    	msg.sendToTarget();
    }
}
