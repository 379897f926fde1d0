/*
 * Moves the sync state forward when a step reports completion through message code 1, with the
 * step's name as the message object. An upload completion while in STARTING_UPLOAD moves to
 * STARTING_DOWNLOAD and starts the stats downloader; a stats completion while in STARTING_DOWNLOAD
 * moves to READY. A completion arriving in any other state is ignored, so a message that comes
 * after stopSync has reset to IDLE starts nothing.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Message;

final class SyncManagerHandler extends Handler {

    private SyncManager syncManager;

    SyncManagerHandler(SyncManager ctrl) {
        syncManager = ctrl;
    }

    @Override
    public final void handleMessage(Message msg) {
        log("SyncManagerHandler handleMessage what: " + msg.what);
        switch (msg.what) {
            case 1:
                String cmdId = (String) msg.obj;
                log("SyncManagerHandler handleMessage ID: " + cmdId);
                doHandleCommandComplete(cmdId);
                break;

            default:
                break;
        }
    }

    private void doHandleCommandComplete(String cmdId) {
        log("doHandleCommandComplete ID: " + cmdId + " state: " + syncManager.state);
        if (cmdId.equalsIgnoreCase("WorkoutResultsUploader")) {
            // uploader finished
            if (syncManager.state == SyncState2.STARTING_UPLOAD) {
                syncManager.state = SyncState2.STARTING_DOWNLOAD;
                syncManager.statsDownloader.start();

            }

        } else if (cmdId.equalsIgnoreCase("StatsDownloader")) {
            // downloader finished
            if (syncManager.state == SyncState2.STARTING_DOWNLOAD) {
                syncManager.state = SyncState2.READY;
            }
        }
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
