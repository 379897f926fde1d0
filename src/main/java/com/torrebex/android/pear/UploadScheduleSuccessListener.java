/*
 * After a successful schedule upload, posts UPLOADED_LOCAL_SCHEDULE to the task's handler. The
 * message object is the plan SKU given to the constructor, not the response, so the handler is
 * told which plan was uploaded.
 */
package com.torrebex.android.pear;

import android.os.Message;

import org.json.JSONObject;

final class UploadScheduleSuccessListener implements JsonListener {

	UploadScheduleSuccessListener(ScheduleSyncTask task, String planSku) {
		this.task = task;
		this.planSku = planSku;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		new StringBuilder("doUploadLocalSchedule() onSuccess res: ").append(response.toString());

		Message message = task.handler.obtainMessage(ScheduleSyncTask.UPLOADED_LOCAL_SCHEDULE, planSku);
		message.setTarget(task.handler);
		message.sendToTarget();
	}

	private ScheduleSyncTask task;
	private String planSku;
}
