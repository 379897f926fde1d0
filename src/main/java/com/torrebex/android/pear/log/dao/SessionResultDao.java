/*
 * Maps SessionResult rows, each a key and value pair tied to a session id, to the SESSION_RESULT
 * table through greenDAO's AbstractDao. Properties, createTable, bindValues and both readEntity
 * methods share the same column order, with bind indexes one above the ordinals. No DaoSession is
 * kept and attachEntity is not overridden, so these entities carry no relation state.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table SESSION_RESULT.
*/
public class SessionResultDao extends AbstractDao<SessionResult, Long> {

    public static final String TABLENAME = "SESSION_RESULT";

    /**
     * Properties of entity SessionResult.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * sessionId is a primitive long, bound every time into a NOT NULL column; createTable
         * declares no foreign key to SESSION.
         */
        public final static Property SessionId = new Property(1, long.class, "sessionId", false, "SESSION_ID");
        public final static Property ResultKey = new Property(2, String.class, "resultKey", false, "RESULT_KEY");
        public final static Property ResultValue = new Property(3, String.class, "resultValue", false, "RESULT_VALUE");
    };

    public SessionResultDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SESSION_RESULT' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SESSION_ID' INTEGER NOT NULL ," + // 1: sessionId
                "'RESULT_KEY' TEXT," + // 2: resultKey
                "'RESULT_VALUE' TEXT);"); // 3: resultValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SESSION_RESULT'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionResult entity) {
        // Cleared first so that a null id, result key or value is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id lets SQLite assign _id, which updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionId());
 
        String resultKey = entity.getResultKey();
        if (resultKey != null) {
            stmt.bindString(3, resultKey);
        }
 
        String resultValue = entity.getResultValue();
        if (resultValue != null) {
            stmt.bindString(4, resultValue);
        }
    }

    @Override
    public final Long getKey(SessionResult entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final SessionResult readEntity(Cursor cursor, int offset) {
        // Only sessionId is read without an isNull check, matching its NOT NULL column.
        SessionResult entity = new SessionResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resultKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // resultValue
        );
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, SessionResult entity, int offset) {
        // Uses the same offsets as the constructor-based readEntity, but writes into an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.getLong(offset + 1));
        entity.setResultKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResultValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SessionResult entity, long rowId) {
        // The row id returned by the insert equals _id for an INTEGER PRIMARY KEY and becomes the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
