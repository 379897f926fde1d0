package com.torrebex.android.pear.log.dao;

/**
 * Properties of entity WorkoutZoneInterval.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 * */
public class WorkoutZoneIntervalDao$Properties {
    
        public final static b.a.a.f Id = new b.a.a.f(0, Long.class, "id", true, "_id");
        /**
         * SESSION_ID is the column the session query filters on. Indices match the CREATE TABLE
         * order.
         */
        public final static b.a.a.f SessionId = new b.a.a.f(1, long.class, "sessionId", false, "SESSION_ID");
        public final static b.a.a.f Zone = new b.a.a.f(2, int.class, "zone", false, "ZONE");
        public final static b.a.a.f TimeOffset = new b.a.a.f(3, short.class, "timeOffset", false, "TIME_OFFSET");
}
