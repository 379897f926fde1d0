/*
 * Singleton that runs a two-step sync: it starts the workout upload controller, and its handler
 * starts the stats downloader once uploads report done, reaching READY when the stats step
 * finishes. The state field is shared with SyncManagerHandler, which moves it forward on
 * completion messages. startSync works only from IDLE, and getStats returns a response only in
 * READY, null otherwise. stopSync stops both steps, drops pending handler messages and returns to
 * IDLE so that a new sync can start.
 */
package com.torrebex.android.pear;

import android.content.Context;

// Uploads unposted workout results, then downloads stats.
public final class SyncManager {

    private static SyncManager instance = null;

    SyncState2 state = SyncState2.IDLE;

    private SyncManagerHandler handler = new SyncManagerHandler(this);
    private WorkoutUploadController uploadController;
    StatsManager statsDownloader;

    /**
     * Creates the instance lazily; after resetInstance the next call builds a new one with new
     * upload and stats objects.
     */
    public static SyncManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SyncManager(ctx);
        }

        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    private SyncManager(Context ctx) {
        uploadController = new WorkoutUploadController(ctx, handler);
        statsDownloader = new StatsManager(ctx, handler);
    }


    public final boolean startSync() {
        log("startSyncProcess() state:" + state);

        boolean result = false;

        if (state != SyncState2.IDLE) {
            log("startSyncProcess()  wrong state:" + state);
        } else {
            state = SyncState2.STARTING_UPLOAD;
            uploadController.startUploading();
            result = true;
        }

        return result;
    }

    public final void stopSync() {
        uploadController.stopUploading();
        statsDownloader.stop();
        handler.removeCallbacksAndMessages(null);
        state = SyncState2.IDLE;
    }

    public final SyncState2 getState() {
        return state;
    }

    public final StatsResponse getStats(String timeFrame) {
        log("getStatsResponse() timeFrame: " + timeFrame);

        StatsResponse result = null;

        if (state == SyncState2.READY) {
            result = statsDownloader.getStatsResponse(timeFrame);
        } else {
            log("getStatsResponse() non proper state: " + state);
        }

        return result;
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
