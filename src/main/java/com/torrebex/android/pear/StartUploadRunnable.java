/*
 * Runnable that hands a session list to the upload controller's uploader thread; the controller
 * posts it with a short delay after starting that thread.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.log.dao.Session;

import java.util.List;

final class StartUploadRunnable implements Runnable {
    private WorkoutUploadController controller;
    private List<Session> sessions;

    StartUploadRunnable(WorkoutUploadController ctrl, List<Session> s) {
        controller = ctrl;
        sessions = s;
    }

    @Override
    public final void run() {
        controller.uploaderThread.uploadWorkoutList(sessions);
    }
}
