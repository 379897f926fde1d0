/*
 * Moves HRZoneInterval objects to and from rows of the HRZONE_INTERVAL table. The a overloads read
 * a key from a cursor, take the key from an entity, store a generated id in an entity, and bind an
 * entity's fields to a statement. b builds a new entity from a cursor row. Columns are addressed
 * as offsets from the start index, in the order id, session id, zone, time offset.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import b.a.a.a_2;

public class HRZoneIntervalDao extends a_2 {
	public static final String TABLENAME = "HRZONE_INTERVAL";

	public final Object a(Cursor paramCursor,
			int paramInt) {
		// A NULL id column gives a null key instead of 0.
		if (paramCursor.isNull(paramInt + 0)) {
			return null;
		}
		return Long.valueOf(paramCursor.getLong(paramInt + 0));
	}

	public final Object a(Object paramObject) {
		// A null entity gives a null key rather than throwing.
		HRZoneInterval localHRZoneInterval = (HRZoneInterval) paramObject;
		if (localHRZoneInterval != null) {
			return localHRZoneInterval.getId();
		}
		return null;
	}

	protected final Object a(Object paramObject,
			long paramLong) {
		((HRZoneInterval) paramObject).setId(Long.valueOf(paramLong));
		return Long.valueOf(paramLong);
	}

	protected final void a(SQLiteStatement paramSQLiteStatement,
			Object paramObject) {
		HRZoneInterval localHRZoneInterval = (HRZoneInterval) paramObject;
		// Clearing comes first because the id is bound only when it is non-null: a reused
		// statement would otherwise keep an earlier entity's id. An unbound parameter is NULL,
		// which lets SQLite assign the key.
		paramSQLiteStatement.clearBindings();
		Long localLong = localHRZoneInterval.getId();
		if (localLong != null) {
			paramSQLiteStatement.bindLong(1, localLong.longValue());
		}
		paramSQLiteStatement.bindLong(2,
				localHRZoneInterval.getSessionId());
		paramSQLiteStatement.bindLong(3,
				localHRZoneInterval.getZone());
		paramSQLiteStatement.bindDouble(4,
				localHRZoneInterval.getTimeOffset());
	}

	public final Object b(Cursor paramCursor,
			int paramInt) {
		Long localLong = null;
		// The id stays null when its column is NULL; the other three columns are read without a
		// NULL check.
		if (!paramCursor.isNull(paramInt + 0)) {
			localLong = Long.valueOf(paramCursor.getLong(paramInt + 0));
		}
		HRZoneInterval localHRZoneInterval = new HRZoneInterval(localLong,
				paramCursor.getLong(paramInt + 1),
				paramCursor.getInt(paramInt + 2),
				paramCursor.getDouble(paramInt + 3));
		return localHRZoneInterval;
	}

	protected HRZoneIntervalDao() {
		super(null, null);
	}
}
