/*
 * Keeps one process-wide tracker, created lazily under the class lock, and writes each event, user
 * datum, sum and session boundary to the Android log under a single tag. Only initialize reads the
 * stored context; every other call is static and works without an instance.
 */
package com.torrebex.android.pear.announce;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's analytics events, user data and counters. No analytics service is named anywhere, so
 * the tracker logs what it is given.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    private static AnalyticsTracker instance;

    private final Context context;

    private AnalyticsTracker(Context context) {
        // The application context is kept so the lasting singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public final void initialize() {
        Log.i(TAG, "session start: " + context.getPackageName());
    }

    public final void updateUserProfile() {
        Log.i(TAG, "user profile update");
    }

    /**
     * The timed flag is accepted but not logged.
     */
    public static void recordEvent(String event, boolean timed) {
        Log.i(TAG, "event " + event);
    }

    public static void recordEventWithSegments(String event, Map<String, String> segments, boolean timed) {
        Log.i(TAG, "event " + event + " " + segments);
    }

    public static void updateUserData(Map<String, String> data) {
        Log.i(TAG, "user data " + data);
    }

    public static void recordSum(String event, double sum) {
        Log.i(TAG, "sum " + event + " " + sum);
    }

    public static void endSession() {
        Log.i(TAG, "session end");
    }
}
