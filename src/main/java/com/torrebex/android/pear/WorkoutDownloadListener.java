/*
 * Passes a downloaded workout to the caller after recording a Workout Downloaded analytics event.
 * Unlike plan downloads, the event is recorded even when the title is missing, with an empty
 * segment map. A null listener skips both steps.
 */
package com.torrebex.android.pear;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.announce.AnalyticsTracker;

final class WorkoutDownloadListener implements com.android.volley.Response.Listener {
	private JsonListener listener;

	WorkoutDownloadListener(PearApiClient client, JsonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject obj = (JSONObject) response;
		if (listener != null) {
			Map<String, String> map = new HashMap();
			try {
				map.put("Title", obj.getString("title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AnalyticsTracker.recordEventWithSegments("Workout Downloaded", map,
					Boolean.valueOf(false));
			listener.onSuccess(obj);
		}
	}
}
