/*
 * Forwards a successful schedule download to the ScheduleSyncTask's handler. The response JSON
 * becomes the object of an UPDATE_LOCAL_SCHEDULE_WITH_RESPONSE message, so the handler's thread
 * acts on it, not the network callback.
 */
package com.torrebex.android.pear;

import android.os.Message;

import org.json.JSONObject;

final class DownloadScheduleSuccessListener implements JsonListener {

	DownloadScheduleSuccessListener(ScheduleSyncTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		new StringBuilder("doDownloadRemoteSchedule() onSuccess res: ").append(response.toString());

		Message message = task.handler.obtainMessage(ScheduleSyncTask.UPDATE_LOCAL_SCHEDULE_WITH_RESPONSE, response);
		message.setTarget(task.handler);
		message.sendToTarget();
	}

	private ScheduleSyncTask task;
}
