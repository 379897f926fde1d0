package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import b.a.a.a_2;
import b.a.a.c.c_2;
import b.a.a.c.e;

import java.util.Date;
import java.util.List;

public class LocationDao extends a_2 {

	public static final String TABLENAME = "LOCATION";
	private e cachedQuery;

	/**
	 * A NULL key column yields null, not 0.
	 */
	@Override
	public final Object a(Cursor paramCursor, int start) {
		return paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
				.getLong(start + 0));
	}

	@Override
	public final Object a(Object entity) {
		Location location = (Location) entity;
		return location != null ? location.getId() : null;
	}

	@Override
	protected final Object a(Object entity, long insertedId) {
		((Location) entity).setId(Long.valueOf(insertedId));
		return Long.valueOf(insertedId);
	}

	/**
	 * Indexes 1 to 8 follow the CREATE TABLE column order. A null id stays unbound after
	 * clearBindings, so SQLite assigns the INTEGER PRIMARY KEY. The date is stored as epoch
	 * milliseconds, and a null date throws NullPointerException.
	 */
	@Override
	protected final void a(SQLiteStatement sqLiteStatement, Object entity) {
		Location location = (Location) entity;
		sqLiteStatement.clearBindings();
		Long id = location.getId();
		if (id != null) {
			sqLiteStatement.bindLong(1, id.longValue());
		}
		sqLiteStatement.bindLong(2, location.getSessionId());
		sqLiteStatement.bindLong(3, location.getTimeOffset());
		sqLiteStatement.bindLong(4, location.getDate().getTime());
		sqLiteStatement.bindDouble(5, location.getLatitude());
		sqLiteStatement.bindDouble(6, location.getLongitude());
		sqLiteStatement.bindDouble(7, location.getAltitude());
		sqLiteStatement.bindDouble(8, location.getAccuracy());
	}

	/**
	 * Offsets 0 to 7 must match the column order. The date is rebuilt from the stored
	 * milliseconds.
	 */
	@Override
	public final Object b(Cursor paramCursor, int start) {
		return new Location(paramCursor.isNull(start + 0) ? null : Long
				.valueOf(paramCursor.getLong(start + 0)), paramCursor
				.getLong(start + 1), (short) paramCursor.getShort(start + 2),
				new Date(paramCursor.getLong(start + 3)),
				paramCursor.getDouble(start + 4),
				paramCursor.getDouble(start + 5),
				paramCursor.getDouble(start + 6),
				paramCursor.getDouble(start + 7));

	}

	public LocationDao(b.a.a.b.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * When ifNotExists is false, an existing table makes execSQL throw.
	 */
	public static void createTable(SQLiteDatabase sqLiteDatabase,
			boolean ifNotExists) {
		sqLiteDatabase.execSQL("CREATE TABLE "
				+ (!ifNotExists ? "" : "IF NOT EXISTS ")
				+ "'LOCATION' ("
				+ "'_id' INTEGER PRIMARY KEY ,"
				+ // 0: id
				"'SESSION_ID' INTEGER NOT NULL ,"
				+ // 1: sessionId
				"'TIME_OFFSET' INTEGER NOT NULL ,"
				+ // 2: timeOffset
				"'DATE' INTEGER NOT NULL ,"
				+ // 3: date
				"'LATITUDE' REAL NOT NULL ,"
				+ // 4: latitude
				"'LONGITUDE' REAL NOT NULL ," + // 5: longitude
				"'ALTITUDE' REAL NOT NULL ," + // 6: altitude
				"'ACCURACY' REAL NOT NULL );"); // 7: accuracy
	}

	public static void dropTable(SQLiteDatabase sqLiteDatabase,
			boolean ifExists) {
		sqLiteDatabase.execSQL("DROP TABLE "
				+ (ifExists ? "IF EXISTS " : "") + "'LOCATION'");
	}

	/**
	 * The query is built once under the lock and then reused. The session id is set on the object
	 * returned by b(), not on the cached query. Rows come back ordered by TIME_OFFSET, smallest
	 * first.
	 */
	public final List findBySessionId(long sessionId) {
		synchronized (this) {
			if (cachedQuery == null) {
				c_2 queryBuilder = c_2
						.a(this);
				queryBuilder.a(
						LocationDao$Properties.SessionId.a(null));
				queryBuilder.a("TIME_OFFSET ASC");
				cachedQuery = queryBuilder.a();
			}
		}
		e query = cachedQuery.b();
		query.a(0, sessionId);
		return query.c();
	}
}
