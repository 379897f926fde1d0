/*
 * Runs on the main looper and reacts to status messages for one queued plan sku. A DOWNLOADING
 * message syncs the database from the queue. SUCCESS with a workout id hands off to a workout
 * download tied to the sku, and that download later finishes the queue entry. SUCCESS without an
 * id, and FAILED, mark the plan download_failed, persist it, broadcast status -1 for the sku, then
 * drop it from the queue and schedule the next item.
 */
package com.torrebex.android.downloadmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrebex.android.pear.log.dao.Plan;

final class PlanDownloadHandler extends Handler {
	String sku;
	DownloadService service;
	
	@Override
	public final void handleMessage(Message inputMessage) {
		Log.v(DownloadService.LOG_TAG, "downloadNextItem()... handleMessage() msg:" + inputMessage.what);
		int msgStatus = inputMessage.what;

		if (msgStatus == DownloadStatus.DOWNLOADING.getValue()) {
        	Log.v(DownloadService.LOG_TAG, "downloadItem()... handleMessage() PlanDownloaderStatus.DOWNLOADING sku: " + sku);
        	// Synchronize DB with the queue
            this.service.updateLogService();
        } else if (msgStatus == DownloadStatus.SUCCESS.getValue()) {
        	Log.v(DownloadService.LOG_TAG, "downloadItem()... handleMessage() PlanDownloaderStatus.SUCCESS sku: " + sku);
			// The bundle comes from PlanDownloadCallback under the key WorkoutId, and obj is read
			// only in this branch because FAILED messages carry no object.
			String workoutId = ((Bundle)inputMessage.obj).getString("WorkoutId");
    		// An empty id counts as a missing one, so the plan is failed rather than a workout
    		// request being sent with no id.
    		if (workoutId != null && workoutId.isEmpty() == false) {
    			Log.v(DownloadService.LOG_TAG, "downloadItem()... handleMessage() workoutId: " + workoutId);
				
				// Schedule workout download
				this.service.scheduleWorkoutDownload(workoutId, sku);
			} else {
				Log.v(DownloadService.LOG_TAG, "downloadItem()... handleMessage() ERROR Incorrect workoutId");
				
				// Update state and schedule next download
				this.updateLocalQueue(sku, "download_failed");						
				// Update DB based on the current state of the queue
	            this.service.updateLogService();
	            
				// Send broadcast
				Intent downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU", sku);
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", -1);
				this.service.sendBroadcast(downloadIntent);
				
				// Removal comes after updateLogService so that the failed status is written while
				// the sku is still in the queue; the next remaining sku is then started.
				this.updateQueueAndScheduleNextDownload(sku);
			}
        } else if (msgStatus == DownloadStatus.FAILED.getValue()) {
        	Log.v(DownloadService.LOG_TAG, "downloadItem()... handleMessage() PlanDownloaderStatus.FAILED sku: " + sku);
			
        	// Update state and schedule next download
        	this.updateLocalQueue(sku, "download_failed");
			// Update DB based on the current state of the queue
            this.service.updateLogService();	
			
			// Send broadcast
			Intent downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
			downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU", sku);
			downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", -1);
			this.service.sendBroadcast(downloadIntent);
			
			this.updateQueueAndScheduleNextDownload(sku);
        }
		Log.v(DownloadService.LOG_TAG, "downloadNextItem() OUT queueSize: " + this.service.plans.size());
	}
	
	/**
	 * Dropping the sku lets ServiceMessageHandler pick a different key, or reach the empty-queue
	 * branch that returns the service to READY.
	 */
	void updateQueueAndScheduleNextDownload(String sku) {
		this.service.plans.remove(sku);
		this.service.scheduleNextItemDownload();
	}
	
	/**
	 * The queue entry for planSku must exist, since get is dereferenced directly; only the cached
	 * Plan changes, and the database sees it on the next updateLogService call.
	 */
	void updateLocalQueue(String planSku, String planStatus) {
		Plan plan = (Plan) this.service.plans.get(planSku);
		plan.setVideoUrl(planStatus);
		
	}
	
	// Constructor
	PlanDownloadHandler(DownloadService service, Looper looper, String sku) {
		// The looper passed in is the application's main looper, so status messages are handled on
		// the main thread rather than on the AsyncTask worker.
		super(looper);
		this.service = service;
		this.sku = sku;
	}
}
