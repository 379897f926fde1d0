/*
 * Delivers sync results to PlanActivity on the thread that owns this handler. A message with what
 * 1 carries a SyncResult for handleSyncResult, and all other messages are ignored.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Message;

final class PlanHandler extends Handler {
	private PlanActivity activity;

	
    PlanHandler(final PlanActivity planActivity) {
    	activity = planActivity;
    }
      
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
	        case 1:
	        	PlanActivity.handleSyncResult(activity, (SyncResult) msg.obj);
	            break;
            default:
            	break;
        }
    }
	
    
}
