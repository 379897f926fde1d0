/*
 * Handles per-session upload results on the main looper. For each message with code 1 it saves the
 * session through the log service, stores a calibrated lactate threshold for default-SKU sessions,
 * and decrements the controller's count of outstanding responses. When the count reaches zero it
 * has the controller report the upload as finished, so each session sent must produce one result
 * message.
 */
package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.log.dao.Session;

final class UploadResultHandler extends Handler {

    private WorkoutUploadController controller;

    UploadResultHandler(WorkoutUploadController ctrl, Looper looper) {
        super(looper);
        controller = ctrl;
    }

    @Override
    public final void handleMessage(Message msg) {
        log("handleMessage msg:" + msg.what);

        switch (msg.what) {
            case 1:
                updateSession((Session) msg.obj);

                break;

            default:
                break;
        }

    }

    private void updateSession(Session session) {
        controller.logService.updateSession(session);

        // for a free session also store its lactate threshold as the calibrated value
        if (session.getPlanSku().equalsIgnoreCase(ContentManager.defaultSku)) {
            updateLactateThreshold(session);
        }

        updateNumberOfPostResponses();
    }

    private void updateLactateThreshold(Session session) {
        log("updateLactateThreshold() value: " + session.getLactateThreshold());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(controller.context);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the value and switches the threshold mode to calibrated in a single commit.
        editor.putInt("lactate_threshold_calibrated_key", session.getLactateThreshold());
        editor.putString("lactate_threshold_mode_key", "calibrated");
        editor.commit();
    }

    private void updateNumberOfPostResponses() {
        controller.numOfPostResponses--;
        log("updateNumberOfPostResponses() numOfPost:" + controller.numOfPostResponses);
        // The check is for equality, so a count already below zero does not trigger the finish
        // notice.
        if (controller.numOfPostResponses == 0) {
            controller.notifyUploadFinished();
        }
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
