package com.torrebex.android.downloadmanager;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.torrebex.android.pear.JsonListener;
import com.torrebex.android.pear.PearApiClient;
import com.torrebex.android.pear.announce.ContentManager;
import com.sysabex.prefs.AppUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a plan response into exactly one SUCCESS or FAILED message for planTask.handler.
 */
final class PlanDownloadCallback implements JsonListener {
	private String sku;
    private PlanDownloadTask planTask;
    
    @Override
    public final void onSuccess(JSONObject response) {
        ContentManager manager = new ContentManager(planTask.context);
        // The plan is saved before the icon fetch, so it stays stored even if the later steps
        // fail.
        manager.saveItem(planTask.context, response);
        
		try {
        	PearApiClient pearService = PearApiClient.getExistingInstance();

    		String iconUrl = response.getString("icon_url");
        	if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null"))
        		if (!pearService.downloadFile(iconUrl)) throw new IOException("icon not downloaded: " + iconUrl);

			// A missing workouts key throws here and ends in the FAILED message below.
			JSONArray workouts = response.getJSONArray("workouts");
			// Only the first workout of the plan is downloaded
			if (workouts.length() > 0) {
				JSONObject workoutObject = workouts.getJSONObject(0);
                Bundle data = new Bundle();
                // A workout without plan_workout_id throws here and is reported as FAILED, not
                // SUCCESS.
                String workoutId = workoutObject.getString("plan_workout_id");
                data.putString("WorkoutId", workoutId);
                
                // Send a message to the handler saying we are finished successfully with this sku download
            	Message msg = planTask.handler.obtainMessage(DownloadStatus.SUCCESS.getValue(), data);
            	msg.setTarget(planTask.handler);
            	msg.sendToTarget();
            	
            	// Returning skips the FAILED message below.
            	return;
	    	} else {
	    		AppUtils.logTrace("PlanDownloader", "ERROR, no workouts JSON array in sku:" + sku);
	    	}
        } catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // If we got here, there was a failure

        // Send a message to the handler so we can handle a failure accordingly
    	Message msg = planTask.handler.obtainMessage(DownloadStatus.FAILED.getValue());
    	msg.setTarget(planTask.handler);
    	msg.sendToTarget();
    }
    
	// Constructor
	PlanDownloadCallback(PlanDownloadTask task, String sku) {
		this.planTask = task;
		this.sku = sku;
	}
}
