package com.torrebex.android.pear;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torrebex.android.pear.constants.ExtraKeys;

/**
 * Updates a heart rate zone.
 *
 * Responsible for updating the UI thread with HRZ updates.
 */
final class ZoneUpdateRunnable implements Runnable {
    private HeartRateZoneCueAction owner;
    private JSONObject json;

    ZoneUpdateRunnable(HeartRateZoneCueAction heartRateZoneCueAction, JSONObject json) {
        this.owner = heartRateZoneCueAction;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Runs on the UI thread. A missing OPTIONS key aborts before anything changes.
            owner.timerTask.fragment.setTargetZone(json.getInt(ExtraKeys.OPTIONS));
            // queue up the zone change event
            JSONObject zoneChangeEvent = new JSONObject();
            zoneChangeEvent.put("zone", json.getInt(ExtraKeys.OPTIONS));
            // getInt truncates fractional seconds; for example, 125.7 becomes 125. If TIME_OFFSET
            // is missing, setTargetZone has already run, but no event is queued and no change is
            // recorded.
            zoneChangeEvent.put("offset", json.getInt(ExtraKeys.TIME_OFFSET));
            // Created on first use. Events are appended in the order they arrive.
            if (owner.timerTask.fragment.pendingEvents == null) {
                owner.timerTask.fragment.pendingEvents = new JSONArray();
            }
            owner.timerTask.fragment.pendingEvents.put(zoneChangeEvent);

            owner.timerTask.fragment.logEvent(json.getInt(ExtraKeys.OPTIONS));
        } catch (JSONException e) {
            // malformed events are ignored
        }

    }
}
