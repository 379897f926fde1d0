package com.torrebex.android.downloadmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torrebex.android.pear.LogService;
import com.torrebex.android.pear.PearApiClient;
import com.torrebex.android.pear.log.dao.Plan;

import java.util.HashMap;
import java.util.Set;

//
// Manages a download queue, items can be enqueued via downloadItem() and downloadWorkout() methods.
//
public class DownloadService extends Service {
	static final String LOG_TAG = "DownloadService";
	/**
	 * Static so DownloadManager can read and set them before it is bound. Both onDestroy and
	 * cleanup reset them to false.
	 */
	static boolean stopWhenComplete = false;
	/**
	 * True while either a plan queue or a direct workout download is running.
	 */
	static boolean isDownloading = false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(LOG_TAG, "onStartCommand()");
		// Each start command replaces the queue and the handler, so any plans queued before a
		// restart are dropped here. Their database rows are removed by deleteDownloadingPlans
		// below.
		plans = new HashMap();
		messageHandler = new ServiceMessageHandler(this);
		logService = LogService.getInstance(this.getApplicationContext());
		
		// Without a LogService the state stays IDLE. downloadItem then never starts the queue, and
		// ServiceMessageHandler drops item messages.
		if (logService != null) {
			state = DownloadServiceState.READY;
			// clean up possible leftover Plans still marked as downloading
	        int removedDownloadingPlans = this.logService.deleteDownloadingPlans();
	        Log.v(LOG_TAG, "removedDownloadingPlans: " + removedDownloadingPlans);
		}
		
		// START_STICKY asks the system to restart the service if its process is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		Log.v(LOG_TAG, "onDestroy()");
		logService = null;
		isDownloading = false;
		stopWhenComplete = false;
	}
	
	// For managing download service state
	DownloadServiceState state = DownloadServiceState.IDLE;
	// Queue management
	HashMap plans;
	// For LogService
	LogService logService;
	// For messsage handler
	private ServiceMessageHandler messageHandler;
	
	public static void setStopWhenDownloadIsComplete(boolean stop) {
		Log.v(LOG_TAG, "stopWhenDownloadIsComplete() stop: " + stop);
		stopWhenComplete = stop;
	}
	
	public static boolean isDownloading() {
		Log.v(LOG_TAG, "isDownloading() downloading: " + isDownloading);
		return isDownloading;
	}
	
	// Binder
	private final IBinder binder = new DownloadBinder(this);
	
	@Override
    public IBinder onBind(Intent intent) {
		return binder;
    }
	 	
    /**
     * Marks the Plan as downloading in the database and queues it by sku. It starts the queue only
     * when the service is READY. Returns false for a null or empty sku, when no LogService is
     * available, or for an sku with no stored Plan. A duplicate sku replaces the queued Plan
     * instead of adding a second entry.
     */
    public final boolean downloadItem(String sku) {
		Log.v(LOG_TAG, "downloadItem() ServiceState: " + state + " sku: " + sku);
		boolean status = true;
		
		if (sku == null || sku.isEmpty()) {
			Log.v(LOG_TAG, "downloadItem() incorrect sku");
			status = false;
		} else if (this.logService == null) {
			Log.v(LOG_TAG, "downloadItem() no LogService available");
			status = false;
		} else {			
			// Create Plan object
			Plan plan = this.logService.getPlan(sku);
			
			if (plan == null)
				status = false;
			else {
				Log.v(LOG_TAG, "downloadItem() item status prevToDownload : " + plan.getVideoUrl());
					
				// Update Plan status to DOWNLOADING
				plan.setVideoUrl("downloading");
				// The video URL field holds the download status ("downloading", "downloaded",
				// "download_failed"), not a URL.
				plan = this.logService.updatePlan(plan);

				// Add the Plan to the queue
				plans.put(sku, plan);
				
				Log.v(LOG_TAG, "downloadItem() queueSize: " + plans.size());
				
				// While DOWNLOADING, the new Plan just waits in the map. The running chain picks
				// it up once the current item is removed.
				if (state == DownloadServiceState.READY) {
					isDownloading = true;
					state = DownloadServiceState.DOWNLOADING;
					scheduleNextItemDownload();
				}
			}
		}
    	
    	return status;
    }
    
	/**
	 * Bypasses the Plan queue and the service state. The workout is scheduled at once with a null
	 * sku, so its handler never advances the queue.
	 */
	public final boolean downloadWorkout(String workoutId) {
		Log.v(LOG_TAG, "downloadWorkout() state: " + state + " workoutId: " + workoutId);
		boolean status = true;
		
		if (workoutId == null || workoutId.isEmpty()) {
			Log.v(LOG_TAG, "downloadItem() incorrect sku");
			status = false;
		} else if (this.logService == null) {
			Log.v(LOG_TAG, "downloadWorkout() no LogService available");
			status = false;
		} else {
			this.logService.saveWorkoutData(workoutId, "downloading");
			isDownloading = true;
			scheduleWorkoutDownload(workoutId, null);
		}
		
		return status;
	}
    
    // Writes the status of every queued Plan to the database
    void updateLogService() {
    	for (String sku : (Set<String>) plans.keySet()) {
    		Plan plan = this.logService.getPlan(sku);
    		// Plans missing from the database are inserted from the queued copy instead of
    		// updated.
    		if (plan == null) {
    			Plan cachedPlan = (Plan) plans.get(sku);
    			Log.v(LOG_TAG, "updateLogService() plan not found in the database sku: " + sku + " status: " + cachedPlan.getVideoUrl());
    			this.logService.insertPlan(cachedPlan);
    			continue;
    		}
    		Plan cachedPlan = (Plan) plans.get(sku);
    		Log.v(LOG_TAG, "updateLogService() plan found in the database sku: " + sku + " status: " + plan.getVideoUrl()
    				+ " cachedStatus: " + cachedPlan.getVideoUrl());
    		// The queued status overwrites whatever status the database holds.
    		plan.setVideoUrl(cachedPlan.getVideoUrl());
    		this.logService.updatePlan(plan);
    	}
    }
    
    final void scheduleNextItemDownload() {
    	Log.v(LOG_TAG, "scheduleNextItemDownload()");
		// Schedule to start next item's download: 
		//	1. if it's the first item
		//  2. if previous download is complete
		// Action 1: schedule item download
		Message msg = messageHandler.obtainMessage(1);
		// The message is posted to the handler's queue, not run inline, so the caller returns
		// before the next download starts.
		msg.setTarget(messageHandler);
		msg.sendToTarget();
    }
    
    final void scheduleWorkoutDownload(String workoutId, String sku) {
    	Log.v(LOG_TAG, "scheduleWorkoutDownload() workoutId: " + workoutId + " sku: " + sku);
		// Schedule workout and audio downloads
		Bundle bundle = new Bundle();
		bundle.putString("WorkoutIdKey", workoutId);
		bundle.putString("SkuKey", sku);
		
		// Action 2: schedule workout download
		Message msg = messageHandler.obtainMessage(2, bundle);
		msg.setTarget(messageHandler);
		msg.sendToTarget();
    }
    
    /**
     * Resets the static flags, drops the API client and LogService singletons, and stops the
     * service. logService is null afterwards, so downloadItem and downloadWorkout must not run
     * again until onStartCommand does.
     */
    void cleanup() {
    	Log.v(LOG_TAG, "cleanup()");
    	isDownloading = false;
    	stopWhenComplete = false;
    	PearApiClient.destroy();

		// Clean up existing log service instance
		logService = null;
		LogService.clearInstance();

    	stopSelf();
    }   
}
