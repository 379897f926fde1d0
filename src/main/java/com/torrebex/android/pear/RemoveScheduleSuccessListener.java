/*
 * Forwards a successful remote schedule removal to the ScheduleSyncTask's handler. The response
 * JSON becomes the object of a REMOVED_REMOTE_SCHEDULE_WITH_RESPONSE message, so the handler's
 * thread handles the result.
 */
package com.torrebex.android.pear;

import android.os.Message;

import org.json.JSONObject;

final class RemoveScheduleSuccessListener implements JsonListener {

	RemoveScheduleSuccessListener(ScheduleSyncTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		new StringBuilder("doRemoveRemoteSchedule() onSuccess res: ").append(response.toString());

		Message message = task.handler.obtainMessage(ScheduleSyncTask.REMOVED_REMOTE_SCHEDULE_WITH_RESPONSE, response);
		message.setTarget(task.handler);
		message.sendToTarget();
	}

	private ScheduleSyncTask task;
}
