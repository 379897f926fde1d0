/*
 * Runs on the main looper and tracks one workout download. Code 1 marks the workout downloading, 2
 * marks it downloaded and -1 marks it download_failed. The finishing codes also broadcast a
 * WORKOUT_ID event. When an sku is set, the workout belongs to a queued plan: the handler writes
 * the plan's final status, broadcasts an ITEM_SKU event, removes the sku and schedules the next
 * item. Without an sku it only clears the downloading flag once the plan queue is empty.
 */
package com.torrebex.android.downloadmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.torrebex.android.pear.log.dao.Plan;

final class WorkoutDownloadHandler extends Handler {
	String workoutUuid;
	DownloadService service;
	String sku;
	
	@Override
	public final void handleMessage(Message inputMessage) {
		Log.v(DownloadService.LOG_TAG, "downloadWorkout... handleMessage() msg:" + inputMessage.what);
		
		// These codes are not DownloadStatus values: 1 means started and 2 means finished, as
		// posted by WorkoutDownloadTask and WorkoutDownloadListener, while -1 matches FAILED.
		switch (inputMessage.what) {
			
	        // Download started
	        case 1:
	        	Log.v(DownloadService.LOG_TAG, "downloadWorkout() STATUS_DOWNLOADING workoutUuid:" + workoutUuid);
	        	this.service.logService.saveWorkoutData(workoutUuid, "downloading");
	            break;
	        // Download finished
	        case 2: {
	        	Log.v(DownloadService.LOG_TAG, "downloadWorkout() STATUS_DOWNLOADED workoutUuid:" + workoutUuid + " sku: " + sku);
	        	// The id stored here comes from the message, read from the response, while the
	        	// broadcast uses workoutUuid from the request.
	        	this.service.logService.saveWorkoutData((String)inputMessage.obj, "downloaded");
	        	
				// Send broadcast
				Intent downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.WORKOUT_ID", workoutUuid);
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", 1);
				this.service.sendBroadcast(downloadIntent);

				// Update local queue and schedule next download
				if (this.sku != null) {
					// The sku entry must still be in the queue here, since downloadItem put it
					// there and it is removed only below.
					Plan plan = (Plan) this.service.plans.get(this.sku);
					plan.setVideoUrl("downloaded");
					
					// The status is written before the sku is removed, because updateLogService
					// writes only plans still in the map.
					this.service.updateLogService();
		    		// Send broadcast
					downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
					downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU", this.sku);
					// Status 2 tells receivers that the whole plan, both its icon and its first
					// workout, is downloaded; the WORKOUT_ID event above uses 1.
					downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", 2);
					this.service.sendBroadcast(downloadIntent);
					this.service.plans.remove(this.sku);
					this.service.scheduleNextItemDownload();
				} else {
					// Check if we need to change the isDownloading flag to indicate that no more downloads are pending	    			
	    			if (this.service.plans.isEmpty()) {
	    				// A standalone workout doesn't schedule the next item, so it only clears
	    				// the flag; while plans are queued, their own completion clears it
	    				// instead.
	    				DownloadService.isDownloading = false;
	    			}
				}
	            break;
	        }
	        // Download failed
	        case -1: {
	        	Log.v(DownloadService.LOG_TAG, "downloadWorkout() STATUS_DOWNLOAD_FAILED workoutUuid:" + workoutUuid + " sku: " + sku);
	        	this.service.logService.saveWorkoutData((String)inputMessage.obj, "download_failed");

				// Send broadcast
				Intent downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.WORKOUT_ID", workoutUuid);
				downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", -1);
				this.service.sendBroadcast(downloadIntent);

				// Update local queue and schedule download
				if (this.sku != null) {
					Plan plan = (Plan) this.service.plans.get(this.sku);
					plan.setVideoUrl("download_failed");
					
					this.service.updateLogService();
		    		// Send broadcast
					downloadIntent = new Intent("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
					downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.ITEM_SKU", this.sku);
					downloadIntent.putExtra("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_STATUS", -1);
					this.service.sendBroadcast(downloadIntent);
					this.service.plans.remove(this.sku);
					this.service.scheduleNextItemDownload();
				} else {
					// Check if we need to change the isDownloading flag to indicate that no more downloads are pending
					if (this.service.plans.isEmpty())
	    				DownloadService.isDownloading = false;
				}
	        	break;
	        }
		}
	}
	
	// Constructor
	WorkoutDownloadHandler(DownloadService service, Looper looper, String workoutUuid, String sku) {
		super(looper);
		this.service = service;
		this.workoutUuid = workoutUuid;
		this.sku = sku;
	}
}
