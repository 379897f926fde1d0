/*
 * Stores the account data from a join response and then passes the response to the caller. The
 * token and id go through saveToken first. Each profile field is then written to default shared
 * preferences when present, or removed when missing or of the wrong type. The batch is committed
 * before the listener, which may be null, is called.
 */
package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a successful join response.
 */
final class UserInfoResponseListener implements com.android.volley.Response.Listener {
	
	private JsonListener listener;
	private PearApiClient client;

	UserInfoResponseListener(PearApiClient client, JsonListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject)response;
		
		try {
			// If the token or id is missing, the trace is printed and the existing token is kept,
			// while the profile below is still stored.
			client.saveToken(jsonResponse.getString("token"), jsonResponse.getString("id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// save data
		
		if (jsonResponse != null) {
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(client.context).edit();
			try {
				// The metric flag becomes the string "metric" when true and "english" when false.
				String storedUnits = jsonResponse.getBoolean("metric") ? "metric" : "english";
				edit.putString("user_info_units_key", storedUnits);
			} catch (JSONException e) {
				edit.remove("user_info_units_key");
			}
			try {
				long storedDob = SettingsActivity.parseDateOnly(jsonResponse.getString("dob")) ;
				edit.putLong("user_info_birthdate", storedDob);
			} catch (JSONException e) {
				edit.remove("user_info_birthdate");
			}
			try {
				edit.putString("user_info_nickname_key", jsonResponse.getString("screen_name"));
			} catch (JSONException e) {
				edit.remove("user_info_nickname_key");
			}
			try {
				edit.putString("user_info_gender_key", jsonResponse.getString("gender"));
			} catch (JSONException e) {
				edit.remove("user_info_gender_key");
			}
			try {
				edit.putInt("user_info_weight_key", jsonResponse.getInt("weight"));
			} catch (JSONException e) {
				edit.remove("user_info_weight_key");
			}
			try {
				edit.putFloat("user_info_height_key", (float)jsonResponse.getDouble("height"));
			} catch (JSONException e) {
				edit.remove("user_info_height_key");
			}
			try {
				long joinedDate = SettingsActivity.parseDateTime(jsonResponse.getString("created_at"));
				edit.putLong("user_info_joined_date_key", joinedDate);
			} catch (JSONException e) {
				edit.remove("user_info_joined_date_key");
			}
			// commit is synchronous, so readers see the new profile by the time onSuccess runs.
			edit.commit();
		}
		
		if (listener != null) {
			listener.onSuccess(jsonResponse);
		}
	}
}
