/*
 * Runs on the uploader thread's looper; for message code 1 it walks the session list and issues
 * one upload request per session. A session with no ID, or one whose JSON conversion fails, is not
 * sent but is still passed to postResult, so the controller's response count can still reach zero.
 * A null list or a missing API client sends nothing and posts no results.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Message;

import com.torrebex.android.pear.log.dao.Session;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.ListIterator;

final class UploaderThreadHandler extends Handler {
    private WorkoutUploaderThread thread;

    UploaderThreadHandler(WorkoutUploaderThread t) {
        thread = t;
    }

    @Override
    public final void handleMessage(Message msg) {
        log("WorkoutUploaderThread handleMessage msg:" + msg.what);

        switch (msg.what) {
            case 1:
                List<Session> sessionList = (List<Session>) msg.obj;
                if (sessionList != null && thread.apiClient != null) {
                    ListIterator<Session> itr = sessionList.listIterator();
                    if (itr != null) {
                        while (itr.hasNext()) {
                            Session session = itr.next();
                            log("WorkoutUploaderThread doUploadWorkoutList() sku: " + session.getPlanSku() + " date: " + session.getDate() + " title: " + session.getTitle());

                            // A session with no ID has nothing to upload, so it is posted back
                            // unchanged to keep the response count in step.
                            if (session.getId() == null) {
                                thread.postResult(session);
                            } else {
                                JSONObject json;
                                try {
                                    json = session.toJson();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    thread.postResult(session);
                                    continue;
                                }
                                // Each request gets listeners bound to this session, so success
                                // and failure both post this session back as a result.
                                thread.apiClient.uploadResults(json, new UploadSuccessListener(thread, session), new UploadFailureListener(thread, session));
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    // Debug messages are not written anywhere in this build.
    private static void log(String message) {
    }
}
