package com.torrebex.android.pear;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrebex.android.pear.log.dao.Plan;
import com.sysabex.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton sync state machine: IDLE, then INITIALIZING, then INITIALIZED, then SYNC_IN_PROGRESS,
 * and back to INITIALIZED. Only one sync runs at a time.
 */
public final class SyncPlanScheduleManager {
	LogService logService = null;
	
	private static SyncPlanScheduleManager instance = null;
	
	SyncState state = SyncState.IDLE;
	Context context = null;
	
	private boolean syncPending = false;
	private boolean fullSync = false;
	private String sku = null;
	private Handler handler = null;
	
	SyncHandler syncHandler = null;
	
	/**
	 * The first caller's context is kept as given and used for toasts.
	 */
	public static SyncPlanScheduleManager getInstance(Context context) {
    	if(instance == null) {
    		instance = new SyncPlanScheduleManager(context);
    	}
    	return instance;
    }

	private SyncPlanScheduleManager(Context context) {
		this.context = context;
		syncHandler = new SyncHandler(this, context);
	}
	
	public final boolean init() {
		boolean ret = false;
		if(state == SyncState.INITIALIZED) {
			return true;
		}
		
		// Only IDLE may initialize; a repeat from INITIALIZED returns early.
		if(SyncState.IDLE != state) {
			AppUtils.logError("SyncPlanScheduleManager", "inti() Error wrong state!!");
		}else {
			state = SyncState.INITIALIZING;
			
			// Create any required proxies
			logService = LogService.getInstance(context.getApplicationContext());
	
			state = SyncState.INITIALIZED;
			ret = true;
			// attempt to process any pending calls
			if(syncPending) {
				// A request deferred during initialization is replayed with the latest handler,
				// fullSync and sku.
				syncLocalScheduledPlan(handler, fullSync, sku);
			}
		}
	    return ret;
	}

	public final boolean stop() {
		// During SYNC_IN_PROGRESS this only logs and leaves the state unchanged.
		if(SyncState.INITIALIZED != state) {
			AppUtils.logError("SyncPlanScheduleManager", "stop() Error wrong state!!");
		}else {
			logService = null;
			state = SyncState.IDLE;
			syncPending = false;
			fullSync = false;
		}
	    return false;
	}

	/**
	 * This function synchronizes the locally stored scheduled plan with the one stored on the
	 * server.
	 * 
	 * When doing a full sync, if the sku is defined, we delete all previously scheduled plans for the given sku and 
	 * and upload the local scheduled plan to the server, then update the local scheduled plan with the server
	 * information.
	 * 
	 * When doing a full sync, if the sku is not defined, we upload the local scheduled plan to the server and
	 * update the local scheduled plan with the server information
	 * 
	 * When doing a non-full sync, we just update the local scheduled plan with the server information
	 */
	public final boolean syncLocalScheduledPlan(Handler mssgHandler, boolean doFullSync, String productId) {
		// The handler is stored before the state checks, so even a rejected call replaces the
		// listener for later results.
		this.handler = mssgHandler;
		boolean ret = true;
		// Check if we are still initializing then just remember then latest request until the 
		// initialization is complete, then process the latest request
		if(SyncState.INITIALIZING == state) {
			fullSync = doFullSync;
			syncPending = true;
			sku = productId;
			return ret;
		}else if(SyncState.INITIALIZED != state) {
			return false;
		}
		
		if(logService == null) {
			reportSyncFailure();
			return false;
		}
		
		if(doFullSync) {
			if(productId != null) {
				// The sku is kept for the removal task and any replay.
				this.sku = productId;
				// remove the current scheduled plan from the server
				// if successful, then upload the local plan to the server
				ret = removePreviousScheduledPlan();
			}else{
				// upload the local plan to the server
				// if successful, update the local scheduled plan with the server information
				ret = uploadLocalSchedule();
			}
		}else {
			// download the remote plan from the server
			// if successful, update the local scheduled plan with the server information
			ret = downloadRemoteSchedule();
		}
		return ret;
	}

	private boolean removePreviousScheduledPlan() {
		boolean ret = true;
		try {
			ScheduleSyncTask task = new ScheduleSyncTask(syncHandler);
			task.execute("REMOVE_REMOTE_SCHEDULE", sku);
			// The state is set after execute, so an IllegalStateException leaves it INITIALIZED.
			state = SyncState.SYNC_IN_PROGRESS;
		} catch (IllegalStateException ie) {
			ie.printStackTrace();
			ret = false;
		}
		return ret;
	}

	final boolean uploadLocalSchedule() {
		boolean ret = true;
		
		Plan plan = logService.getScheduledPlan();
		if(plan == null || !plan.getActive()) {
			AppUtils.logError("SyncPlanScheduleManager", "doUploadLocalSchedule() scheduled plan not found");
			// If a sync is in progress, finding no active plan ends it as SUCCESS. A direct call
			// only returns false.
			if(state == SyncState.SYNC_IN_PROGRESS) {
				state = SyncState.INITIALIZED;
				notifyResult(SyncResult.SUCCESS);
			}
			return false;
		}
		
		try {
			JSONObject json = new JSONObject();
			json = plan.scheduleToJson(false);
			ScheduleSyncTask task = new ScheduleSyncTask(syncHandler);
			task.setResponseJson(json);
			task.execute("UPLOAD_LOCAL_SCHEDULE", plan.getUuid());
			state = SyncState.SYNC_IN_PROGRESS;
		} catch (JSONException e) {
			e.printStackTrace();
			ret = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	final boolean downloadRemoteSchedule() {
		boolean ret = true;
		try {
			ScheduleSyncTask task = new ScheduleSyncTask(syncHandler);
			task.execute("DOWNLOAD_REMOTE_SCHEDULE");
			state = SyncState.SYNC_IN_PROGRESS;
		} catch (IllegalStateException ie) {
			ie.printStackTrace();
			ret = false;
		} 
		return ret;
	}

	/**
	 * This leaves the state unchanged; completion arrives as message 4 on SyncHandler.
	 */
	final void updateLocalSchedule(JSONObject json) {
		try {
			ScheduleSyncTask task = new ScheduleSyncTask(syncHandler);
			task.setResponseJson(json);
			task.setLogService(logService);
			task.execute("UPDATE_LOCAL_SCHEDULE");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	final void reportSyncFailure() {
		if(context != null) {
			Toast.makeText(context, "Could not Sync Calendar with out servers...", Toast.LENGTH_LONG).show();
		}
		notifyResult(SyncResult.FAILED);
	}
	
	void notifyResult(SyncResult result) {
		if(handler != null) {
			// Results go out as what 1 with a SyncResult. Without a handler they are dropped.
			Message mssg = Message.obtain(handler, 1, result);
			mssg.setTarget(handler);
	        mssg.sendToTarget();
		}
	}
}
