/*
 * Reports every failed schedule removal to the task's handler as the error message; the error
 * details are not read.
 */
package com.torrebex.android.pear;

final class RemoveScheduleErrorListener implements ErrorListener {

	RemoveScheduleErrorListener(ScheduleSyncTask task) {
		this.task = task;
	}

	@Override
	public final void onError(com.android.volley.VolleyError error) {
		task.sendErrorMessage();
	}

	private ScheduleSyncTask task;
}
