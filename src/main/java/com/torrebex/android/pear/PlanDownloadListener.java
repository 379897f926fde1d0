/*
 * Passes a downloaded plan to the caller and records a Plan Downloaded analytics event with its
 * title and author. If either field is missing, the event is skipped but the plan is still
 * delivered. With a null listener, nothing happens at all.
 */
package com.torrebex.android.pear;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.announce.AnalyticsTracker;

final class PlanDownloadListener implements com.android.volley.Response.Listener {
	private JsonListener listener;

	PlanDownloadListener(PearApiClient client, JsonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject obj = (JSONObject) response;
		if (listener != null) {
			Map<String, String> map = new HashMap();
			try {
				map.put("Title", obj.getString("title"));
				map.put("Coach", obj.getString("author"));
				AnalyticsTracker.recordEventWithSegments("Plan Downloaded", map,
						Boolean.valueOf(false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			listener.onSuccess(obj);
		}
	}
}
