/*
 * Holds one recorded workout session as a greenDAO entity and turns it into the JSON result
 * payload. SessionDao fills the scalar fields column by column and, on attach, hands over the
 * DaoSession that the three lazy getters use to load heart rate samples, location samples and zone
 * intervals by this session's id. toJson copies the summary fields, builds five heart rate zones
 * from zone1 to zone5 and lists the zone intervals. It then merges the heart rate and location
 * samples by time offset into one data array that carries a running distance.
 */
package com.torrebex.android.pear.log.dao;

import de.greenrobot.dao.DaoException;

import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.ResultKeys;
import com.sysabex.prefs.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table SESSION.
 */
public class Session {

    /**
     * Primary key; null until SessionDao.updateKeyAfterInsert sets it to the inserted row id, and
     * the value the lazy getters pass to queryBySessionId.
     */
    private Long id;
    /**
     * Stored as epoch milliseconds and must be non-null before an insert, since
     * SessionDao.bindValues calls getTime on it.
     */
    private java.util.Date date;
    /**
     * uuid, workoutUuid and title map to NOT NULL text columns that bindValues binds without a
     * null check, so all three must be set before an insert.
     */
    private String uuid;
    private String planSku;
    private String planUuid;
    private Integer planIndex;
    private String workoutUuid;
    private String title;
    /**
     * The three totals are written by setDistance, setDuration and setCalories, whose names differ
     * from the fields; totalTime is what toJson sends as the duration.
     */
    private double totalDistance;
    private double totalTime;
    private double totalCalories;
    private int avgHeartRate;
    private int lactateThreshold;
    /**
     * Written by setCompliance and sent by toJson under ResultKeys.GRADE.
     */
    private int score;
    /**
     * Written by setMaxHeartRate.
     */
    private int hrm;
    private boolean completed;
    private boolean hrActive;
    private boolean locActive;
    private String status;
    private long workoutId;
    private String userUuid;
    /**
     * Lower bounds of the five heart rate zones; toJson unboxes all five, so none may be null when
     * it runs, and the upper bound of zone i is taken from zone i+1.
     */
    private Integer zone1;
    private Integer zone2;
    private Integer zone3;
    private Integer zone4;
    private Integer zone5;
    private String hrname;
    private String resultId;
    /**
     * Nullable, so a row can record true, false or no value at all.
     */
    private Boolean resultsPosted;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Caches for the to-many relations: null means not loaded yet, and once a getter stores a
     * list, every later call returns it without querying again.
     */
    private List<HeartRate> heartRateLogs;
    private List<Location> locationLogs;
    private List<WorkoutZoneInterval> zoneIntervals;

    /**
     * Leaves every field at its default, including a null date, uuid, workoutUuid and title, which
     * must be set before the entity is inserted.
     */
    public Session() {
    }

    /**
     * The parameters follow the column ordinals 0–28 that SessionDao.readEntity(Cursor, int) reads, so the
     * two must be changed together.
     */
    public Session(Long id, java.util.Date date, String uuid, String planSku, String planUuid, Integer planIndex, String workoutUuid, String title, double totalDistance, double totalTime, double totalCalories, int avgHeartRate, int lactateThreshold, int score, int hrm, boolean completed, boolean hrActive, boolean locActive, String status, long workoutId, String userUuid, Integer zone1, Integer zone2, Integer zone3, Integer zone4, Integer zone5, String hrname, String resultId, Boolean resultsPosted) {
        this.id = id;
        this.date = date;
        this.uuid = uuid;
        this.planSku = planSku;
        this.planUuid = planUuid;
        this.planIndex = planIndex;
        this.workoutUuid = workoutUuid;
        this.title = title;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.totalCalories = totalCalories;
        this.avgHeartRate = avgHeartRate;
        this.lactateThreshold = lactateThreshold;
        this.score = score;
        this.hrm = hrm;
        this.completed = completed;
        this.hrActive = hrActive;
        this.locActive = locActive;
        this.status = status;
        this.workoutId = workoutId;
        this.userUuid = userUuid;
        this.zone1 = zone1;
        this.zone2 = zone2;
        this.zone3 = zone3;
        this.zone4 = zone4;
        this.zone5 = zone5;
        this.hrname = hrname;
        this.resultId = resultId;
        this.resultsPosted = resultsPosted;
    }

    /**
     * Must be called before the to-many getters are first used. Until then they throw DaoException, because
     * they need this session to reach their DAOs.
     */
    public final void __setDaoSession(DaoSession daoSession) {
        // Stored even when null; the relation getters check it only while their list is not yet
        // cached.
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getSessionDao();
        }
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final java.util.Date getDate() {
        return date;
    }

    public final void setDate(java.util.Date date) {
        this.date = date;
    }

    public final String getUuid() {
        return uuid;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final String getPlanSku() {
        return planSku;
    }

    public final void setPlanSku(String planSku) {
        this.planSku = planSku;
    }

    public final String getPlanUuid() {
        return planUuid;
    }

    public final void setPlanUuid(String planUuid) {
        this.planUuid = planUuid;
    }

    public final Integer getPlanIndex() {
        return planIndex;
    }

    public final void setPlanIndex(Integer planIndex) {
        this.planIndex = planIndex;
    }

    public final String getWorkoutUuid() {
        return workoutUuid;
    }

    public final void setWorkoutUuid(String workoutUuid) {
        this.workoutUuid = workoutUuid;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final double getTotalDistance() {
        return totalDistance;
    }

    public final void setDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public final double getTotalTime() {
        return totalTime;
    }

    public final void setDuration(double totalTime) {
        this.totalTime = totalTime;
    }

    public final double getTotalCalories() {
        return totalCalories;
    }

    public final void setCalories(double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public final int getAvgHeartRate() {
        return avgHeartRate;
    }

    public final void setAverageHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public final int getLactateThreshold() {
        return lactateThreshold;
    }

    public final void setLactateThreshold(int lactateThreshold) {
        this.lactateThreshold = lactateThreshold;
    }

    public final int getScore() {
        return score;
    }

    public final void setCompliance(int score) {
        this.score = score;
    }

    public final int getHrm() {
        return hrm;
    }

    public final void setMaxHeartRate(int hrm) {
        this.hrm = hrm;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public final boolean isHrActive() {
        return hrActive;
    }

    public final void setHrActive(boolean hrActive) {
        this.hrActive = hrActive;
    }

    public final boolean isLocActive() {
        return locActive;
    }

    public final void setLocActive(boolean locActive) {
        this.locActive = locActive;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final long getWorkoutId() {
        return workoutId;
    }

    public final void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public final String getUserUuid() {
        return userUuid;
    }

    public final void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public final Integer getZone1() {
        return zone1;
    }

    public final void setZone1(Integer zone1) {
        this.zone1 = zone1;
    }

    public final Integer getZone2() {
        return zone2;
    }

    public final void setZone2(Integer zone2) {
        this.zone2 = zone2;
    }

    public final Integer getZone3() {
        return zone3;
    }

    public final void setZone3(Integer zone3) {
        this.zone3 = zone3;
    }

    public final Integer getZone4() {
        return zone4;
    }

    public final void setZone4(Integer zone4) {
        this.zone4 = zone4;
    }

    public final Integer getZone5() {
        return zone5;
    }

    public final void setZone5(Integer zone5) {
        this.zone5 = zone5;
    }

    public final String getHrname() {
        return hrname;
    }

    public final void setHrname(String hrname) {
        this.hrname = hrname;
    }

    public final String getResultId() {
        return resultId;
    }

    public final void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public final Boolean getResultsPosted() {
        return resultsPosted;
    }

    public final void setResultsPosted(Boolean resultsPosted) {
        this.resultsPosted = resultsPosted;
    }

    /** To-many relationship, resolved on first access. */
    public final List<HeartRate> getHeartRateLogs() {
        // The query runs outside the lock, so two threads may both query; inside the lock only the
        // first list is stored, and both callers then return that one.
        if (heartRateLogs == null) {
            // Reached only on first access; an entity that was never attached, or was attached
            // with null, throws here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartRateDao targetDao = daoSession.getHeartRateDao();
            List<HeartRate> heartRateLogsNew = targetDao.queryBySessionId(id);
            synchronized (this) {
                if(heartRateLogs == null) {
                    heartRateLogs = heartRateLogsNew;
                }
            }
        }
        return heartRateLogs;
    }

    /** To-many relationship, resolved on first access. */
    public final List<Location> getLocationLogs() {
        // Same lazy pattern as getHeartRateLogs, keyed by id.
        if (locationLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocationDao targetDao = daoSession.getLocationDao();
            List<Location> locationLogsNew = targetDao.queryBySessionId(id);
            synchronized (this) {
                if(locationLogs == null) {
                    locationLogs = locationLogsNew;
                }
            }
        }
        return locationLogs;
    }

    /** To-many relationship, resolved on first access. */
    public final List<WorkoutZoneInterval> getZoneIntervals() {
        // Same lazy pattern as getHeartRateLogs, keyed by id.
        if (zoneIntervals == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkoutZoneIntervalDao targetDao = daoSession.getWorkoutZoneIntervalDao();
            List<WorkoutZoneInterval> zoneIntervalsNew = targetDao.queryBySessionId(id);
            synchronized (this) {
                if(zoneIntervals == null) {
                    zoneIntervals = zoneIntervalsNew;
                }
            }
        }
        return zoneIntervals;
    }

    public final boolean hasWorkoutUuid() {
        // Returns whatever ContentManager.isDefaultSku reports for workoutUuid, with no other
        // check.
        return (ContentManager.isDefaultSku(workoutUuid));
    }

    /**
     * Builds the result payload from this entity and its zone intervals, heart rate samples and
     * location samples. Needs an attached DAO session unless the zone intervals are already
     * loaded, because a DaoException from getZoneIntervals is not caught here.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject sessionJson = new JSONObject();

        sessionJson.put(ResultKeys.SKU, planSku);
        sessionJson.put(ResultKeys.PLAN_WORKOUT_ID, workoutUuid);
        sessionJson.put(ResultKeys.RESULT_AT, this.date);
        // JSONObject.put with a double throws JSONException for NaN or infinite values, which then
        // propagates out of toJson.
        sessionJson.put(ResultKeys.DURATION, this.totalTime);
        sessionJson.put("gps", this.locActive);
        sessionJson.put(ResultKeys.AVG_HR, this.hrname);
        sessionJson.put(ResultKeys.AVG_HR, this.avgHeartRate);
        sessionJson.put(ResultKeys.DISTANCE, this.totalDistance);
        sessionJson.put(ResultKeys.CALORIES, this.totalCalories);

        // Unboxing the five Integer fields here throws NullPointerException if any of them is
        // null. Example: zones 100, 120, 140, 160 and 180 produce zone 1 with low 100 and high
        // 120, up to zone 5 with low 180 and high 230.
        int[] zones = {zone1, zone2, zone3, zone4, zone5};
        JSONArray hrZones = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject hrZone = new JSONObject();
            hrZone.put("zone", i);
            hrZone.put("low", zones[i-1]);
            if (i < 5) {
                hrZone.put("high", zones[i]);
            }
            else {
                // the last zone gets a fixed upper bound
                hrZone.put("high", 230);
            }
            hrZones.put(hrZone);
        }
        sessionJson.put(ResultKeys.HR_ZONES, hrZones);

        // Each interval becomes one zone event holding its zone and time offset, in the order the
        // DAO query returned them.
        List<WorkoutZoneInterval> zoneIntervals = getZoneIntervals();
        JSONArray zoneEvents = new JSONArray();
        for (WorkoutZoneInterval interval : zoneIntervals) {
            JSONObject zoneEvent = new JSONObject();
            zoneEvent.put("zone", interval.getZone());
            zoneEvent.put("offset", interval.getTimeOffset());
            zoneEvents.put(zoneEvent);
        }
        sessionJson.put(ResultKeys.ZONE_EVENTS, zoneEvents);

        // Heart rate and location samples go into one array ordered by time offset; see
        // composeBpmLocationArray.
        JSONArray dataArray = composeBpmAndGsmData();
        sessionJson.put(ResultKeys.DATA, dataArray);

        sessionJson.put(ResultKeys.GRADE, this.score);
        return sessionJson;
    }

    /**
     * Loads both sample lists and treats a DaoException from either getter as no samples, so a
     * detached entity yields an empty array instead of failing.
     */
    private JSONArray composeBpmAndGsmData() {
        List<HeartRate> bpmLogs = null;
        try {
            bpmLogs = getHeartRateLogs();
            AppUtils.logDebug(TAG, "composeBPMAndGSMData bpmLogs size:" + bpmLogs.size());
        }
        catch (DaoException e) {
            // detached entity: no heart rate samples
        }

        List<Location> locationLogs = null;
        try {
            locationLogs = getLocationLogs();
            AppUtils.logDebug(TAG, "composeBPMAndGSMData locationLogs size:" + locationLogs.size());
        }
        catch (DaoException e) {
            // detached entity: no location samples
        }

        return composeBpmLocationArray(bpmLogs, locationLogs);
    }

    /**
     * Merges the two lists in a single pass. At each turn it emits the sample with the smaller
     * time offset. Equal offsets become one object that holds both the heart rate and the location
     * fields. When one list runs out, the rest of the other is drained. The output is in offset
     * order only if each input list already is, and a null list counts as empty.
     */
    private JSONArray composeBpmLocationArray(List<HeartRate> bpmLogs, List<Location> locationLogs) {
        JSONArray result = new JSONArray();
        Iterator<HeartRate> bpmIt = null;
        Iterator<Location> locIt = null;
        HeartRate nextBPM = null;
        Location nextLocation = null;

        // stays null until a first location has been passed, so that one adds no distance
        android.location.Location lastLocation = null;
        // Running total in metres, raised by every location sample and written as d truncated to
        // int. Example: location steps of 0, 12.4 and 7.9 give d values of 0, 12 and 20.
        float distance = 0;

        if (bpmLogs != null) {
            bpmIt = bpmLogs.iterator();
            if (bpmIt.hasNext())
                nextBPM = bpmIt.next();
        }

        if (locationLogs != null) {
            locIt = locationLogs.iterator();
            if (locIt.hasNext()) {
                nextLocation = locIt.next();
            }

        }

        // Example: heart rate offsets 0, 5 and 10 with location offsets 5 and 15 give four
        // objects. The first is o 0 with h. The second is o 5 with h, t, n and d 0. The third is o
        // 10 with h. The last is o 15 with t, n and d set to the distance from the fix at offset
        // 5.
        while (nextBPM != null || nextLocation != null) {
            JSONObject nextObject = null;
            if (nextBPM != null && nextLocation != null) {
                if (nextBPM.getTimeOffset() == nextLocation.getTimeOffset()) {
                    // For equal offsets, the heart rate object is built first and then extended by
                    // composeLocationObject, whose o check keeps the heart rate offset.
                    JSONObject bpmResult = composeHeartRateObject(nextBPM, null);
                    distance += calculateDistance(nextLocation, lastLocation);
                    nextObject = composeLocationObject(nextLocation, bpmResult, distance);
                    if (bpmIt.hasNext()) {
                        nextBPM = bpmIt.next();
                    } else {
                        AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of hr samples");
                        nextBPM = null;
                    }
                    if (locIt.hasNext()) {
                        // lastLocation is created at the first location that has a successor and
                        // is then reused, copying only latitude and longitude; after the final
                        // location it is not updated, because no further distance is needed.
                        if (lastLocation == null) {
                            lastLocation = new android.location.Location("session");
                        }
                        lastLocation.setLatitude(nextLocation.getLatitude());
                        lastLocation.setLongitude(nextLocation.getLongitude());
                        nextLocation = locIt.next();
                    } else {
                        AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of loc samples");
                        nextLocation = null;
                    }
                } else if (nextBPM.getTimeOffset() < nextLocation.getTimeOffset()) {
                    nextObject = composeHeartRateObject(nextBPM, null);
                    if (bpmIt.hasNext()) {
                        nextBPM = bpmIt.next();
                    } else {
                        AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of hr samples");
                        nextBPM = null;
                    }
                } else {
                    distance += calculateDistance(nextLocation, lastLocation);
                    nextObject = composeLocationObject(nextLocation, null, distance);
                    if (locIt.hasNext()) {
                        if (lastLocation == null) {
                            lastLocation = new android.location.Location("session");
                        }
                        lastLocation.setLatitude(nextLocation.getLatitude());
                        lastLocation.setLongitude(nextLocation.getLongitude());
                        nextLocation = locIt.next();
                    } else {
                        AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of loc samples");
                        nextLocation = null;
                    }
                }
            } else if (nextBPM != null) {
                nextObject = composeHeartRateObject(nextBPM, null);
                if (bpmIt.hasNext()) {
                    nextBPM = bpmIt.next();
                } else {
                    AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of hr samples");
                    nextBPM = null;
                }
            } else if (nextLocation != null) {
                distance += calculateDistance(nextLocation, lastLocation);
                nextObject = composeLocationObject(nextLocation, null, distance);
                if (locIt.hasNext()) {
                    if (lastLocation == null) {
                        lastLocation = new android.location.Location("session");
                    }
                    lastLocation.setLatitude(nextLocation.getLatitude());
                    lastLocation.setLongitude(nextLocation.getLongitude());
                    nextLocation = locIt.next();
                } else {
                    AppUtils.logDebug(TAG, "composeBPMLocationArray we're out of loc samples");
                    nextLocation = null;
                }
            }
            // A null object comes only from a JSONException in a compose helper; the loop then
            // stops and returns the samples emitted so far.
            if (nextObject != null) {
                result.put(nextObject);
            } else {
                AppUtils.logError(TAG, "composeBPMLocationArray invalid composed object!");
                return result;
            }
        }

        AppUtils.logDebug(TAG, "composeBPMLocationArray we're out samples!");
        return result;
    }

    /**
     * Builds one data entry, with o for the time offset and h for the heart rate; returns null if
     * JSONObject.put fails.
     */
    private static JSONObject composeHeartRateObject(HeartRate bpmData, JSONObject extendedObject) {
        JSONObject newObject = new JSONObject();
        try {
            // Data object
            if (!newObject.has("o")) {
                newObject.put("o", bpmData.getTimeOffset());
            }
            newObject.put("h", bpmData.getHeartRate());
        }
        catch (JSONException e) {
            e.printStackTrace();
            newObject = null;
        }

        return newObject;
    }

    /**
     * Returns the metres from lastLocation to the new sample using Location.distanceTo, or 0 when
     * there is no previous location, so the first location of a session adds nothing.
     */
    private static float calculateDistance(Location newLocation, android.location.Location lastLocation) {
        float distance = 0;
        if (lastLocation != null) {
            android.location.Location currLocation = new android.location.Location("currLocation");
            currLocation.setLatitude(newLocation.getLatitude());
            currLocation.setLongitude(newLocation.getLongitude());
            distance = lastLocation.distanceTo(currLocation);
        }

        AppUtils.logError(TAG, "calculateDistance distance: " + distance);
        return distance;
    }

    /**
     * Writes o, then t for latitude, n for longitude and d for the running distance into
     * extendedObject when one is given, or into a new object otherwise. o is added only if absent,
     * so a merged heart rate entry keeps its offset. Returns null if a put fails.
     */
    private static JSONObject composeLocationObject(Location locationData, JSONObject extendedObject, float distance) {
        JSONObject newObject = extendedObject;

        if (null == newObject) {
            newObject = new JSONObject();
        }

        try {
            if (!newObject.has("o")) {
                newObject.put("o", locationData.getTimeOffset());
            }

            newObject.put("t", locationData.getLatitude());
            newObject.put("n", locationData.getLongitude());

            if (distance >= 0) {
                // The cast truncates toward zero; for example 20.9 becomes 20.
                newObject.put("d", (int) distance);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            newObject = null;
        }

        return newObject;
    }

    /**
     * Log tag used by every AppUtils call in this class.
     */
    private static final String TAG = "Session";

}
