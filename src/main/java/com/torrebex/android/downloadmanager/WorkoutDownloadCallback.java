/*
 * Handles a successful workout response. It saves the workout through ContentManager, downloads
 * the icon and every non-empty audio url of each event, then reports to the StringListener. A JSON
 * error or a failed file download stops the remaining downloads and turns the result into
 * onRejected. The workout id is read separately, so it is still reported in that case.
 */
package com.torrebex.android.downloadmanager;

import android.content.Context;
import android.text.TextUtils;

import com.torrebex.android.pear.JsonListener;
import com.torrebex.android.pear.PearApiClient;
import com.torrebex.android.pear.StringListener;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.ExtraKeys;
import com.sysabex.prefs.AppUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutDownloadCallback implements JsonListener {
    /**
     * Every event must hold all four keys, because getString throws for a missing key and that
     * fails the whole workout.
     */
    public static final String audioKeys[] = new String[] { ExtraKeys.AUDIO_URL, ExtraKeys.LOW_AUDIO_URL, ExtraKeys.MID_AUDIO_URL, ExtraKeys.HIGH_AUDIO_URL };
    private final Context context;
    private StringListener callback;
    private PearApiClient service;
    
    public WorkoutDownloadCallback(Context context, StringListener callback) {
        this.context = context;
        this.callback = callback;
        this.service = PearApiClient.getExistingInstance();
    }
    
	// JsonListener
    @Override
    public final void onSuccess(JSONObject response) {
        boolean success = true;
        ContentManager manager = new ContentManager(context);
        manager.saveWorkout(context, response);
        
        try {
        	String iconUrl = response.getString("icon_url");
        	// The literal text null is treated as no url, the same as an empty string.
        	if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
        		if (!service.downloadFile(iconUrl)) throw new IOException("icon not downloaded: " + iconUrl);
        	}

			JSONArray events = response.getJSONArray("events");
			for (int i = 0; i < events.length(); i++) {
	    		JSONObject event = events.getJSONObject(i);
	            
                for (String key : audioKeys) {
                	String url = event.getString(key);
                	if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                        if (!service.downloadFile(url)) throw new IOException("audio not downloaded: " + url);
                        AppUtils.logTrace("PEARDownload", String.format("Successfully downloaded audio file %s", url));
                	}
                }
	    	}
        } catch (JSONException e) {
			e.printStackTrace();
			success = false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
        
        // With no listener the files are still saved and downloaded, but no status message reaches
        // a handler.
        if (callback != null) {
        	String workoutId;
			try {
				// If the id can't be read it is passed on as null, and the handler then stores the
				// status under that null id.
				workoutId = response.getString("plan_workout_id");
			} catch (JSONException e) {
				e.printStackTrace();
				workoutId = null;
			}  
	        	
        	if (success)
	            callback.onAccepted(workoutId);
	        else {
	            callback.onRejected(workoutId);
	        }
        }
    }
}
