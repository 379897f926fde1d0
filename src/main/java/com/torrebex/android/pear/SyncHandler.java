/*
 * Runs sync steps on the main looper. SyncPlanScheduleManager gives this handler to each
 * ScheduleSyncTask, and each message code starts the next step or reports the final result, so
 * toasts and listener notifications happen on the UI thread.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class SyncHandler extends Handler {
    private SyncPlanScheduleManager manager;

    public SyncHandler(SyncPlanScheduleManager planManager, Context context) {
		super(context.getMainLooper());
		manager = planManager;
	}
	
	@Override
	public final void handleMessage(Message mssg) {
	    switch(mssg.what) {
	    // Both failure (-1) and success (4) put the manager back to INITIALIZED, so it accepts a
	    // new sync request afterwards.
	    case -1 :
	    	// notify of failure
	    	manager.state = SyncState.INITIALIZED;
			manager.reportSyncFailure();
			break;
		case 1 :
			manager.notifyResult(SyncResult.IN_PROGRESS);
			if(manager.context != null) {
				Toast.makeText(manager.context, "Calendar Sync in progress...", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2 :
			manager.downloadRemoteSchedule();
			break;
		case 3 :
			// Code 3 carries the downloaded schedule as a JSONObject in obj.
			manager.updateLocalSchedule((JSONObject)mssg.obj);
			break;
		case 4 :
			manager.state = SyncState.INITIALIZED;
			if(manager.context != null) {
				Toast.makeText(manager.context, "Calendar Sync Success...", Toast.LENGTH_LONG).show();
			}
			// Notify any listeners and provide result
			manager.notifyResult(SyncResult.SUCCESS);
			break;
		case 5 :
			manager.uploadLocalSchedule();
			break;
		default:
			break;
	    }
	}
}
