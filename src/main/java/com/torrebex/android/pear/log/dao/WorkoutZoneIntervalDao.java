/*
 * Maps WorkoutZoneInterval objects to rows of the WORKOUT_ZONE_INTERVAL table for the greenDAO
 * AbstractDao base class, and adds a lookup of every interval belonging to one session. All
 * columns except the _id key are NOT NULL, so only the id is bound or read with a null check.
 * Unlike WorkoutDao, this DAO keeps no session reference and does not override attachEntity.
 * queryBySessionId builds its parameterised query once under a lock, then runs a per-thread copy
 * on each call.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class WorkoutZoneIntervalDao extends de.greenrobot.dao.AbstractDao {

    public static final String TABLENAME = "WORKOUT_ZONE_INTERVAL";

    /**
     * Properties of entity WorkoutZoneInterval.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
    
            public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
            public final static de.greenrobot.dao.Property SessionId = new de.greenrobot.dao.Property(1, long.class, "sessionId", false, "SESSION_ID");
            public final static de.greenrobot.dao.Property Zone = new de.greenrobot.dao.Property(2, int.class, "zone", false, "ZONE");
            /**
             * Indexes 0 to 3 here must match the column order in createTable, bindValues and both
             * readEntity methods.
             */
            public final static de.greenrobot.dao.Property TimeOffset = new de.greenrobot.dao.Property(3, short.class, "timeOffset", false, "TIME_OFFSET");
    }

    public WorkoutZoneIntervalDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
        @Override
        public final Object readKey(Cursor cursor, int offset) {
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
        @Override
        public final Object getKey(Object entity) {
            WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
            return workoutZoneInterval != null ? workoutZoneInterval.getId() : null;
        }
        @Override
        protected final Object updateKeyAfterInsert(Object entity, long rowId) {
            WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
            workoutZoneInterval.setId(rowId);
            return rowId;
        }
    

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true a second call leaves an existing table alone; MigrationVersion5
        // calls it that way.
        db.execSQL("CREATE TABLE " + constraint + "'WORKOUT_ZONE_INTERVAL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SESSION_ID' INTEGER NOT NULL ," + // 1: sessionId
                "'ZONE' INTEGER NOT NULL ," + // 2: zone
                "'TIME_OFFSET' INTEGER NOT NULL );"); // 3: timeOffset
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORKOUT_ZONE_INTERVAL'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        stmt.clearBindings();
 
        WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
        // Slot n + 1 holds column n; a null id is left unbound so SQLite generates the row id.
        Long id = workoutZoneInterval.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three value fields are primitives and are always bound; an instance from the
        // no-argument constructor writes 0 for each.
        stmt.bindLong(2, workoutZoneInterval.getSessionId());
        stmt.bindLong(3, workoutZoneInterval.getZone());
        stmt.bindLong(4, workoutZoneInterval.getTimeOffset());
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 3; getShort narrows the stored INTEGER to a short.
        WorkoutZoneInterval entity = new WorkoutZoneInterval( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sessionId
            cursor.getInt(offset + 2), // zone
            cursor.getShort(offset + 3) // timeOffset
        );
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        WorkoutZoneInterval workoutZoneInterval = (WorkoutZoneInterval) entity;
        workoutZoneInterval.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        workoutZoneInterval.setSessionId(cursor.getLong(offset + 1));
        workoutZoneInterval.setZone(cursor.getInt(offset + 2));
        workoutZoneInterval.setTimeOffset(cursor.getShort(offset + 3));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Null until the first queryBySessionId call builds it; then shared by every later call and
     * thread.
     */
    private Query sessionQuery;

    /** Lists the zone intervals of the given session; the query is built once and reused. */
    public final List queryBySessionId(long sessionId) {
        // Locking the DAO stops two first calls from both seeing null and each building and
        // assigning a query.
        synchronized (this) {
            if (sessionQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) creates a placeholder parameter at index 0, whose value is replaced on
                // each call before running.
                queryBuilder.where(Properties.SessionId.eq(null));
                sessionQuery = queryBuilder.build();
            }
        }
        // The session id is set at parameter index 0 on the object returned by forCurrentThread(), not on the
        // shared sessionQuery.
        Query query = sessionQuery.forCurrentThread();
        query.setParameter(0, sessionId);
        // Runs for this call's id, so sessionId 7 returns every row with SESSION_ID = 7, in no
        // stated order; an id with no rows gives an empty list.
        return query.list();
    }

}
