/*
 * Passes a fetched JSON object on to the wrapped callback only when its revision is higher than
 * the original's, and passes null otherwise.
 */
package com.torrebex.android.pear;

import org.json.JSONException;
import org.json.JSONObject;

final class RevisionCheckListener implements JsonListener {
    private JSONObject original;
    private JsonListener callback;

    RevisionCheckListener(WorkoutsActivity wa, JSONObject orig, JsonListener cb) {
        original = orig;
        callback = cb;
    }

    public final void onSuccess(JSONObject json) {
        try {
            int newRev = json.getInt("revision");
            int origRev = original.getInt("revision");

            // Equal revisions count as not newer: with an original revision of 5, a fetched 5
            // gives null and a fetched 6 passes the object on.
            if (newRev > origRev) {
                callback.onSuccess(json);
            } else {
                callback.onSuccess(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // an unreadable revision is treated as no newer revision
            callback.onSuccess(null);
        }

    }
}
