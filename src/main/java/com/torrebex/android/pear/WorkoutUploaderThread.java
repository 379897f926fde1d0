/*
 * Background HandlerThread that takes a session list, passes it to its own UploaderThreadHandler
 * for uploading, and sends each finished session back to the result handler with code 1.
 */
package com.torrebex.android.pear;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.torrebex.android.pear.log.dao.Session;

import java.util.List;

final class WorkoutUploaderThread extends HandlerThread {

    PearApiClient apiClient = null;

    private Handler uploadHandler = null;
    private Handler resultHandler = null;

    public WorkoutUploaderThread(Handler handler) {
        super(WorkoutUploaderThread.class.getSimpleName());
        apiClient = PearApiClient.getExistingInstance();
        resultHandler = handler;
    }

    public final void uploadWorkoutList(List<Session> sessionList) {
        log("WorkoutUploaderThread uploadWorkoutList list " + sessionList + " handler:" + uploadHandler);

        // Needs a non-empty list and the handler made in onLooperPrepared; otherwise it only logs
        // an error and sends nothing.
        if (sessionList != null && !sessionList.isEmpty() && uploadHandler != null) {
            Message msg = uploadHandler.obtainMessage(1, sessionList);
            msg.setTarget(uploadHandler);
            msg.sendToTarget();
        } else {
            Log.v("WorkoutUploaderThread", "uploadWorkoutList ERROR something is wrong....");
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected final void onLooperPrepared() {
        uploadHandler = new UploaderThreadHandler(this);
    }

    /**
     * Called by the upload listeners and by the upload handler; each call counts as one result
     * toward the controller's response count.
     */
    void postResult(Session s) {
        Message msg = resultHandler.obtainMessage(1, s);
        msg.setTarget(resultHandler);
        msg.sendToTarget();
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
