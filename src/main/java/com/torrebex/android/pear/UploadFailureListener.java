/*
 * Error callback for one session upload: it marks the session as not posted and still sends it
 * back through the uploader thread, so a failure lowers the pending-response count too.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.log.dao.Session;

final class UploadFailureListener implements ErrorListener {
    private WorkoutUploaderThread thread;
    private Session session;

    UploadFailureListener(WorkoutUploaderThread t, Session s) {
        thread = t;
        session = s;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error) {
        log("WorkoutUploaderThread onFailure() sku: " + session.getPlanSku() + " date: " + session.getDate() + " title: " + session.getTitle());
        session.setResultsPosted(false);
        thread.postResult(session);
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
