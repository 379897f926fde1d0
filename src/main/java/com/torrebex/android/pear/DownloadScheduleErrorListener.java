/*
 * Reports every failed schedule download to the task's handler as the error message; the error
 * details are not read.
 */
package com.torrebex.android.pear;

final class DownloadScheduleErrorListener implements ErrorListener {

	DownloadScheduleErrorListener(ScheduleSyncTask task) {
		this.task = task;
	}

	@Override
	public final void onError(com.android.volley.VolleyError error) {
		task.sendErrorMessage();
	}

	private ScheduleSyncTask task;
}
