/*
 * Success callback for one session upload: it marks the session as posted and sends it back
 * through the uploader thread, where the result handler saves it and counts the response.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.log.dao.Session;

import org.json.JSONObject;

final class UploadSuccessListener implements JsonListener {
    private WorkoutUploaderThread thread;
    private Session session;

    UploadSuccessListener(WorkoutUploaderThread t, Session s) {
        thread = t;
        session = s;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        log("WorkoutUploaderThread onSuccess() sku: " + session.getPlanSku() + " date: " + session.getDate() + " title: " + session.getTitle());
        session.setResultsPosted(true);
        thread.postResult(session);
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
