package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.c.c_2;
import b.a.a.c.e;

import java.util.List;

/**
 * DAO for WORKOUT_ZONE_INTERVAL. Columns 0–3 are used in the same order by the CREATE statement,
 * the binds, the cursor reads and the Properties class.
 */
public class WorkoutZoneIntervalDao extends b.a.a.a_2 {

    public static final String TABLENAME = "WORKOUT_ZONE_INTERVAL";

    public WorkoutZoneIntervalDao(b.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }
        @Override
        public final Object a(Cursor cursor, int offset) {
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
        @Override
        public final Object a(Object entity) {
            WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
            return workoutZoneInterval != null ? workoutZoneInterval.getId() : null;
        }
        @Override
        protected final Object a(Object entity, long rowId) {
            WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
            workoutZoneInterval.setId(rowId);
            return rowId;
        }
    

    /** Creates the underlying database table. */
    public static void a(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so all three fields are always bound.
        db.execSQL("CREATE TABLE " + constraint + "'WORKOUT_ZONE_INTERVAL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SESSION_ID' INTEGER NOT NULL ," + // 1: sessionId
                "'ZONE' INTEGER NOT NULL ," + // 2: zone
                "'TIME_OFFSET' INTEGER NOT NULL );"); // 3: timeOffset
    }

    /** Drops the underlying database table. */
    public static void b(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORKOUT_ZONE_INTERVAL'";
        db.execSQL(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, Object entity) {
        stmt.clearBindings();
 
        WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
        Long id = workoutZoneInterval.getId();
        // An unbound _id is inserted as NULL, and SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, workoutZoneInterval.getSessionId());
        stmt.bindLong(3, workoutZoneInterval.getZone());
        // The short is widened to long for binding.
        stmt.bindLong(4, workoutZoneInterval.getTimeOffset());
    }

    @Override
    public final Object b(Cursor cursor, int offset) {
        // If a stored TIME_OFFSET lies outside the short range, getShort gives an
        // implementation-defined result.
        WorkoutZoneInterval entity = new WorkoutZoneInterval( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sessionId
            cursor.getInt(offset + 2), // zone
            cursor.getShort(offset + 3) // timeOffset
        );
        return entity;
    }
    
    private e sessionQuery;

    /** Lists the zone intervals of the given session; the query is built once and reused. */
    public final List a(long sessionId) {
        // The lock makes sure concurrent first calls build the shared query only once.
        synchronized (this) {
            if (sessionQuery == null) {
                c_2 queryBuilder = c_2.a(this);
                queryBuilder.a(WorkoutZoneIntervalDao$Properties.SessionId.a(null));
                sessionQuery = queryBuilder.a();
            }
        }
        // The session id is set at parameter index 0 on the object returned by b(), not on the
        // shared sessionQuery.
        e query = sessionQuery.b();
        query.a(0, sessionId);
        return query.c();
    }

}
