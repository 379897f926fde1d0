/*
 * Handles failures of the plan download, but treats a 201 status as a success whose body describes
 * the account. For a 201, the body is decoded with the charset from the response headers. The
 * token, id and profile are then stored as UserInfoResponseListener stores them, and the parsed
 * JSON goes to the success listener. Any other error is passed on to the error listener.
 */
package com.torrebex.android.pear;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class PlanDownloadErrorListener implements com.android.volley.Response.ErrorListener {
	private JsonListener listener;
	private PearApiClient client;
	private ErrorListener errorListener;

	PlanDownloadErrorListener(PearApiClient client, JsonListener listener, ErrorListener errorListener) {
		this.client = client;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// networkResponse is null for errors with no HTTP reply, such as timeouts, so those fall
		// through to the error listener.
		if ((error.networkResponse != null) && (error.networkResponse.statusCode == 201)) {
			try {
				com.android.volley.NetworkResponse response = error.networkResponse;
				String reqSubStr = new String(response.data, com.sysabex.a.a.b_2.a(response.headers));
				JSONObject jsonResponse = new JSONObject(reqSubStr);
				try {
					// A missing token or id only prints the trace; the profile is still stored
					// below.
					this.client.saveToken(jsonResponse.getString("token"), jsonResponse.getString("id"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (jsonResponse != null) {
					SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
							this.client.context).edit();
					try {
						// Each field is stored when present, and its key is removed when the field
						// is absent or of the wrong type. A metric value of true gives "metric",
						// and false gives "english".
						String storedUnits = jsonResponse.getBoolean("metric") ? "metric" : "english";

						edit.putString("user_info_units_key", storedUnits);
					} catch (JSONException e) {
						edit.remove("user_info_units_key");
					}
					try {
						long storedDob = SettingsActivity.parseDateOnly(jsonResponse.getString("dob"));

						edit.putLong("user_info_birthdate", storedDob);
					} catch (JSONException e) {
						edit.remove("user_info_birthdate");
					}
					try {
						edit.putString("user_info_nickname_key",
								jsonResponse.getString("screen_name"));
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
						edit.putFloat("user_info_height_key",
								(float) jsonResponse.getDouble("height"));
					} catch (JSONException e) {
						edit.remove("user_info_height_key");
					}
					try {
						long joinedDate = SettingsActivity.parseDateTime(jsonResponse
								.getString("created_at"));

						edit.putLong("user_info_joined_date_key", joinedDate);
					} catch (JSONException e) {
						edit.remove("user_info_joined_date_key");
					}
					// commit writes synchronously, so the values are in place before onSuccess
					// runs.
					edit.commit();
				}

				if (this.listener != null) {
					this.listener.onSuccess(jsonResponse);
				}
			} catch (UnsupportedEncodingException e) {
				// A charset name unknown to the platform, or a body that is not a JSON object, is
				// reported as a ParseError.
				if (this.errorListener != null) {
					this.errorListener.onError(new com.android.volley.ParseError(e));
				}
			} catch (JSONException e) {
				if (this.errorListener != null) {
					this.errorListener.onError(new com.android.volley.ParseError(e));
				}
			}
		} else if (this.errorListener != null) {
			this.errorListener.onError(error);
		}
	}
}
