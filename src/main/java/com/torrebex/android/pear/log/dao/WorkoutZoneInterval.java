/*
 * Plain data holder for one row of WORKOUT_ZONE_INTERVAL, filled and read by
 * WorkoutZoneIntervalDao through its constructor and setters.
 */
package com.torrebex.android.pear.log.dao;

public class WorkoutZoneInterval {

    /**
     * Stays null until the DAO's updateKeyAfterInsert writes the inserted row id.
     */
    private Long id;
    private long sessionId;
    private int zone;
    /**
     * Being a short, the offset is limited to -32768 through 32767.
     */
    private short timeOffset;

    public WorkoutZoneInterval() {
    }

    public WorkoutZoneInterval(Long id, long sessionId, int zone, short timeOffset) {
        this.id = id;
        this.sessionId = sessionId;
        this.zone = zone;
        this.timeOffset = timeOffset;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final int getZone() {
        return zone;
    }

    public final void setZone(int zone) {
        this.zone = zone;
    }

    public final short getTimeOffset() {
        return timeOffset;
    }

    public final void setTimeOffset(short timeOffset) {
        this.timeOffset = timeOffset;
    }

}
