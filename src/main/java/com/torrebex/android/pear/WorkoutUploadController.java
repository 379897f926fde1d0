/*
 * Uploads sessions whose results are not yet posted on a background HandlerThread, then reports
 * completion to the sync handler. It sets a response count to the number of sessions sent, and
 * UploadResultHandler lowers it once per result. Completion is announced when the count reaches
 * zero, or at once when nothing is pending. stopUploading quits the thread and returns to IDLE.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrebex.android.pear.log.dao.Session;

import java.util.List;
import java.util.ListIterator;

public final class WorkoutUploadController {

    LogService logService = null;
    Context context = null;

    private UploadState state = UploadState.IDLE;

    private Handler mainHandler = null;
    private Handler workerHandler = null;

    WorkoutUploaderThread uploaderThread = null;

    /**
     * Result messages still expected: set to the list size before uploading and decremented by
     * UploadResultHandler.
     */
    int numOfPostResponses = 0;

    public WorkoutUploadController(Context ctx, Handler mainHandler) {
        context = ctx.getApplicationContext();
        this.mainHandler = mainHandler;
    }

    public final void startUploading() {
        log("startUploading() state: " + state);

        // From IDLE, one call both initializes and runs doStart; in any other state doStart
        // proceeds only from INITIALIZED.
        if (state == UploadState.IDLE) {
            doInit();
        } else {
            doStart();
        }
    }

    private void doInit() {
        log("Init() mState: " + state);
        if (state == UploadState.IDLE) {
            state = UploadState.INITIALIZING;
            initialize();
        }
    }

    public final void stopUploading() {
        log("Stop() mState: " + state);

        if (state != UploadState.IDLE) {
            if (uploaderThread != null && uploaderThread.isAlive()) {
                uploaderThread.quit();
            }
            logService = null;
            numOfPostResponses = 0;
            state = UploadState.IDLE;
        }
    }

    private void doStart() {
        log("Start() mState: " + state);

        // Only INITIALIZED uploads; in STARTED a pass is already running, so repeat calls do
        // nothing.
        if (state != UploadState.INITIALIZED) {
            log("Start() wrong state: " + state);
        } else {
            if (logService == null) {
                initialize();
            } else {
                List<Session> sessionList = getListOfWorkoutsToUpload();

                // With nothing to post, completion is reported at once so the sync moves on to
                // stats.
                if (sessionList == null || sessionList.isEmpty()) {
                    numOfPostResponses = 0;
                    notifyUploadFinished();
                } else {
                    numOfPostResponses = sessionList.size();
                    // Results are handled on the main looper, so session saves and count updates
                    // run there rather than on the uploader thread.
                    workerHandler = new UploadResultHandler(this, context.getMainLooper());
                    uploaderThread = new WorkoutUploaderThread(workerHandler);
                    uploaderThread.start();

                    // getLooper waits for the looper, but onLooperPrepared, which creates the
                    // upload handler, runs after that; the 100 ms delay gives it time before
                    // uploadWorkoutList needs the handler.
                    if (uploaderThread.isAlive() && uploaderThread.getLooper() != null) {
                        workerHandler.postDelayed(new StartUploadRunnable(this, sessionList), 100);
                        state = UploadState.STARTED;
                    }
                }
            }
        }
    }

    final void notifyUploadFinished() {
        // SyncManagerHandler matches code 1 with this name to begin the stats step.
        Message msg = mainHandler.obtainMessage(1, "WorkoutResultsUploader");
        msg.setTarget(mainHandler);
        msg.sendToTarget();
    }

    private void initialize() {
        logService = LogService.getInstance(context.getApplicationContext());
        state = UploadState.INITIALIZED;
        doStart();
    }

    private List<Session> getListOfWorkoutsToUpload() {

        List<Session> sessions = logService.getUnpostedSessions();

        if (sessions != null) {
            log("getListOfWorkoutsToUpload() got list size: " + sessions.size());

            ListIterator<Session> itr = sessions.listIterator();

            if (itr != null) {
                while (itr.hasNext()) {
                    Session session = itr.next();
                    log("getListOfWorkoutsToUpload() sku: " + session.getPlanSku() + " date: " + session.getDate() + " title: " + session.getTitle());
                }
            }
        }

        return sessions;
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
