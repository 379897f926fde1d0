/*
 * Runs schedule sync steps in the background, and the first execute() argument picks the step. The
 * download, upload and remove steps call the existing PearApiClient and hand results to listener
 * classes, which post messages back to the handler. The update step replaces the local scheduled
 * workouts with those in the stored response JSON and then posts a UI refresh. The handler is the
 * only channel for results: it gets BIND_LOG_SERVICE before the work starts, -1 when no client
 * exists or a request fails, and the codes declared below on success.
 */
package com.torrebex.android.pear;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torrebex.android.pear.log.dao.Plan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleSyncTask extends AsyncTask<String, Object, Object> {

	public ScheduleSyncTask(Handler handler) {
		super();

		this.handler = handler;
	}

	/**
	 * The download and upload calls send this JSON, and the update step parses its "data" array;
	 * it is read on the background thread.
	 */
	public final void setResponseJson(JSONObject responseJson) {
		this.responseJson = responseJson;
	}

	public final void setLogService(LogService logService) {
		this.logService = logService;
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the calling thread before doInBackground, so BIND_LOG_SERVICE is
		// queued ahead of any result message this task posts.
		Message message = handler.obtainMessage(BIND_LOG_SERVICE);
		message.setTarget(handler);
		message.sendToTarget();
	}

	@Override
	protected final Object doInBackground(String... params) {
		// params[0] picks the action and is matched ignoring case. An unknown action does nothing
		// and returns null; upload and remove also read params[1], the plan SKU or the workout
		// UUID.
		String action = params[0];
		new StringBuilder("doInBackground IN action: ").append(action);

		if (action.equalsIgnoreCase(DOWNLOAD_REMOTE_SCHEDULE)) {
			// Without a client instance no request can be made, so the handler gets the error code
			// instead of a result.
			if (PearApiClient.getExistingInstance() == null) {
				sendErrorMessage();
			} else {
				// Results arrive through the two listeners, which post to the handler; the return
				// value of doInBackground carries nothing.
				PearApiClient.getExistingInstance().fetchIncompleteSchedule(responseJson,
						new DownloadScheduleSuccessListener(this), new DownloadScheduleErrorListener(this));
			}
		} else if (action.equalsIgnoreCase(UPLOAD_LOCAL_SCHEDULE)) {
			String planSku = params[1];

			if (PearApiClient.getExistingInstance() == null) {
				sendErrorMessage();
			} else {
				PearApiClient.getExistingInstance().updateSchedule(planSku, responseJson,
						new UploadScheduleSuccessListener(this, planSku),
						new UploadScheduleErrorListener(this));
			}
		} else if (action.equalsIgnoreCase(UPDATE_LOCAL_SCHEDULE)) {
			// Unlike the other actions, this one does its work here on the background thread and
			// makes no network call.
			updateLocalSchedule();
		} else if (action.equalsIgnoreCase(REMOVE_REMOTE_SCHEDULE)) {
			String removeWorkoutUuid = params[1];

			if (PearApiClient.getExistingInstance() == null) {
				sendErrorMessage();
			} else {
				new StringBuilder("doRemoveRemoteSchedule() remoteScheduledPlan: ").append(removeWorkoutUuid);
				PearApiClient.getExistingInstance().deleteSchedule(removeWorkoutUuid,
						new RemoveScheduleSuccessListener(this), new RemoveScheduleErrorListener(this));
			}
		}

		return null;
	}

	/**
	 * Replaces the stored scheduled workouts with the entries of responseJson's "data" array. A
	 * non-empty array clears the old workouts, adds each entry whose date parses with its array
	 * index as the last argument, and makes the first entry's "plan" the scheduled plan. An empty
	 * array just clears the table. Example: two entries clear the table, add workouts at index 0
	 * and 1, and set the plan from entry 0.
	 */
	private void updateLocalSchedule() {
		boolean refreshed = false;

		// If responseJson or logService is unset, the method returns without touching the database
		// or posting to the handler.
		if ((responseJson != null) && (logService != null)) {
			try {
				JSONArray remoteResponses = responseJson.getJSONArray("data");
				if (remoteResponses.length() > 0) {
					new StringBuilder("doUpdateLocalSchedule() remoteResponseNum: ")
							.append(remoteResponses.length());
					new StringBuilder("doUpdateLocalSchedule() databaseNum: ")
							.append(logService.getScheduledWorkoutCount());

					if (logService.getScheduledWorkoutCount() > 0) {
						logService.clearScheduledWorkouts();
					}

					// This flag makes sure only the first entry's "plan" is handled; the plan
					// objects of later entries are never read.
					boolean settingPlanOfSchedule = false;

					for (int idx = 0; idx < remoteResponses.length(); idx++) {
						JSONObject remoteWorkout = remoteResponses.getJSONObject(idx);

						new StringBuilder("doUpdateLocalSchedule() idx: ")
								.append(idx).append(" remoteWorkout: ")
								.append(remoteWorkout.getString("plan_workout_id"))
								.append(" date: ")
								.append(remoteWorkout.getString("scheduled_at"));

                        Date date = null;
                        try {
                            String s = remoteWorkout.getString("scheduled_at");
                            // Expects a trailing 'Z'. For "...T07:30:00.000Z" this keeps
                            // "...T07:30:00.00". parse() stops after the seconds and ignores the
                            // rest, and the time is read as UTC.
                            // Without a 'Z' the end index is negative and substring throws, which
                            // the ParseException catch does not handle.
                            s = s.substring(0, s.lastIndexOf("Z") - 1);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            date = format.parse(s);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
						// An entry whose date failed to parse is not stored and does not set
						// refreshed, but on the first pass it still sets the plan below.
						if (date != null) {
							new StringBuilder("doUpdateLocalSchedule() idx: ")
									.append(idx).append(" new date: ")
									.append(date.toString());

							logService.addScheduledWorkout(date,
									remoteWorkout.getString("plan_workout_id"),
									remoteWorkout.getString("title"),
									remoteWorkout.getString("description_short"),
									idx);

							refreshed = true;
						}

						if (!settingPlanOfSchedule) {
							settingPlanOfSchedule = true;
							JSONObject schedulePlan = remoteWorkout.getJSONObject("plan");
							String scheduledPlanSku = schedulePlan.getString("sku");

							//tryToAddPlanToDB
							if (scheduledPlanSku != null) {
								new StringBuilder("tryToAddPlanToDB planSKU:").append(scheduledPlanSku);
								// A plan is added from its JSON only when no plan with this SKU
								// exists, so an existing plan row is kept unchanged.
								if (logService.getPlan(scheduledPlanSku) == null) {
									logService.addPlanFromJson(schedulePlan);
								}
								logService.setScheduledPlan(scheduledPlanSku);

								Plan currentPlan = logService.getScheduledPlan();
								if (currentPlan != null) {
									new StringBuilder("tryToAddPlanToDB scheduledPlanSku: ")
											.append(currentPlan.getUuid());
								}
							}
						}
					}
				} else {
					// An empty "data" array still clears the table and sets refreshed, so the
					// handler is told to refresh.
					logService.clearScheduledWorkouts();
					refreshed = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// workouts stored before a JSON error still trigger a refresh
			if (refreshed) {
				Message message = handler.obtainMessage(REFRESH_UI_SCHEDULE_FRAGMENT);
				message.setTarget(handler);
				message.sendToTarget();
			}
		}
	}

	/**
	 * Posts what code -1 to the handler; doInBackground and all three error listeners use this as
	 * the shared failure signal.
	 */
	final void sendErrorMessage() {
		Message message = handler.obtainMessage(-1);
		message.setTarget(handler);
		message.sendToTarget();
	}

	// actions passed as the first execute() parameter
	static final String DOWNLOAD_REMOTE_SCHEDULE = "DOWNLOAD_REMOTE_SCHEDULE";
	static final String UPLOAD_LOCAL_SCHEDULE = "UPLOAD_LOCAL_SCHEDULE";
	static final String UPDATE_LOCAL_SCHEDULE = "UPDATE_LOCAL_SCHEDULE";
	static final String REMOVE_REMOTE_SCHEDULE = "REMOVE_REMOTE_SCHEDULE";

	// message codes sent to the handler
	static final int BIND_LOG_SERVICE = 1;
	/**
	 * The upload message carries the plan SKU as its object, while the update and remove messages
	 * carry the response JSON.
	 */
	static final int UPLOADED_LOCAL_SCHEDULE = 2;
	static final int UPDATE_LOCAL_SCHEDULE_WITH_RESPONSE = 3;
	static final int REFRESH_UI_SCHEDULE_FRAGMENT = 4;
	static final int REMOVED_REMOTE_SCHEDULE_WITH_RESPONSE = 5;

	/**
	 * This field is package-visible so the listener classes can post their messages through the
	 * same handler.
	 */
	Handler handler;
	private JSONObject responseJson;
	private LogService logService;
}
