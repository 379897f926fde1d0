/*
 * Dispatches the service's two scheduling actions. Action 1 takes the first sku the queue map's
 * iterator yields and starts a PlanDownloadTask for it. With an empty queue it returns the service
 * to READY and clears the downloading flag, and it cleans up if a stop was requested. Action 2
 * starts a WorkoutDownloadTask for the workout id in the bundle, and the sku, possibly null, tells
 * the workout handler whether a queue entry waits on it.
 */
package com.torrebex.android.downloadmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;

final class ServiceMessageHandler extends Handler {
	private DownloadService service;

	@Override
	public final void handleMessage(Message inputMessage) {
		Log.v(DownloadService.LOG_TAG, "handleMessage action: " + inputMessage.what);
		
		switch (inputMessage.what) {
		
			// Schedule next item download
			case 1:
				Log.v(DownloadService.LOG_TAG, "handleMessage SCHEDULE_ITEM_DOWNLOAD");
				Log.v(DownloadService.LOG_TAG, "downloadNextItem() state: " + this.service.state + " queueSize: " + this.service.plans.size());
				
				// Verify that logService is initialized
				if (this.service.state == DownloadServiceState.IDLE) {
					// IDLE means onStartCommand found no LogService, so nothing is started and
					// this message is dropped, not retried.
					Log.v(DownloadService.LOG_TAG, "downloadItem() waiting for logService");				
				} else {
				
					// Schedule next item download
					Iterator iterator = this.service.plans.keySet().iterator();
					// An sku stays in the map until its plan and workout finish, and the handlers
					// remove it before posting action 1 again, so the key taken next is a
					// different sku.
					if (iterator.hasNext()) {
						String sku = (String) iterator.next();
						Log.v(DownloadService.LOG_TAG, "downloadItem() start planDownloader sku: " + sku);
						PlanDownloadHandler handler = new PlanDownloadHandler(this.service, this.service.getApplicationContext().getMainLooper(), sku);
						PlanDownloadTask planDownloader = new PlanDownloadTask(this.service.getApplicationContext(), handler);
						planDownloader.execute(new String[] { sku });
					} else {
						Log.v(DownloadService.LOG_TAG, "downloadItem() we're done downloading!! shouldWeStop: " + DownloadService.stopWhenComplete);
						
						// We're done downloading
						this.service.state = DownloadServiceState.READY;
						DownloadService.isDownloading = false;
						
						if (DownloadService.stopWhenComplete) {
							Log.v(DownloadService.LOG_TAG, "downloadItem() self stop the service and do cleanup");
							this.service.cleanup();
						}
					}
				}
				break;
		    
			// Schedule workout download
			case 2:
				Log.v(DownloadService.LOG_TAG, "handleMessage SCHEDULE_WORKOUT_DOWNLOAD");
				String workoutUuid = ((Bundle)inputMessage.obj).getString("WorkoutIdKey");
				// SkuKey is null for downloads started through downloadWorkout, so their handler
				// leaves the plan queue alone.
				String sku = ((Bundle)inputMessage.obj).getString("SkuKey");
				Log.v(DownloadService.LOG_TAG, "downloadWorkout() workoutUuid: " + workoutUuid + " sku: " + sku);
				
				// Start workout download
				WorkoutDownloadHandler workoutHandler = new WorkoutDownloadHandler(this.service, this.service.getApplicationContext().getMainLooper(), workoutUuid, sku);
				WorkoutDownloadTask workoutDownloader = new WorkoutDownloadTask(this.service.getApplicationContext(), workoutHandler);
				workoutDownloader.execute(new String[] { workoutUuid });
				break;
		}
	}
	
	// Constructor
	ServiceMessageHandler(DownloadService service) {
		this.service = service;
	}
}
