package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * greenDAO data access object for Location rows in the LOCATION table. The overridden hooks move
 * data between a Location and a cursor row or an insert statement using positions 0 to 7. Those
 * positions follow the order of Properties and of the CREATE TABLE text, so a column change must
 * be made in all three places together. DaoMaster calls the static create and drop methods, and
 * queryBySessionId returns one session's locations sorted by time offset.
 */
public class LocationDao extends AbstractDao {

	public static final String TABLENAME = "LOCATION";

	/**
	 * Indices 0 to 7 are the cursor offsets used by readEntity and, plus one, the statement
	 * parameters used by bindValues; SessionId also builds the condition in queryBySessionId.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class,
				"id", true, "_id");
		public static final Property SessionId = new Property(1,
				Long.TYPE, "sessionId", false, "SESSION_ID");
		public static final Property TimeOffset = new Property(2,
				Short.TYPE, "timeOffset", false, "TIME_OFFSET");
		public static final Property Date = new Property(3, Date.class,
				"date", false, "DATE");
		public static final Property Latitude = new Property(4, Double.TYPE,
				"latitude", false, "LATITUDE");
		public static final Property Longitude = new Property(5,
				Double.TYPE, "longitude", false, "LONGITUDE");
		public static final Property Altitude = new Property(6, Double.TYPE,
				"altitude", false, "ALTITUDE");
		public static final Property Accuracy = new Property(7,
				Double.TYPE, "accuracy", false, "ACCURACY");
	}

	/**
	 * Built on the first call to queryBySessionId while holding this DAO's monitor, and never
	 * reassigned after that.
	 */
	private Query cachedQuery;

	@Override
	public final Object readKey(Cursor paramCursor, int start) {
		// A NULL _id gives a null key, not 0.
		return paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
				.getLong(start + 0));
	}

	@Override
	public final Object getKey(Object entity) {
		Location location = (Location) entity;
		// A null entity gives a null key rather than throwing.
		return location != null ? location.getId() : null;
	}

	@Override
	protected final Object updateKeyAfterInsert(Object entity, long insertedId) {
		((Location) entity).setId(Long.valueOf(insertedId));
		return Long.valueOf(insertedId);
	}

	@Override
	protected final void bindValues(SQLiteStatement sqLiteStatement, Object entity) {
		Location location = (Location) entity;
		// Statement parameters start at 1, so property n binds at n+1. Clearing first means a null
		// id leaves parameter 1 NULL, not a value left over from the previous entity, and SQLite
		// then picks the key.
		sqLiteStatement.clearBindings();
		Long id = location.getId();
		if (id != null) {
			sqLiteStatement.bindLong(1, id.longValue());
		}
		sqLiteStatement.bindLong(2, location.getSessionId());
		// The short widens to a long; for example an offset of 120 binds as 120.
		sqLiteStatement.bindLong(3, location.getTimeOffset());
		// Stored as milliseconds from getTime(); a null date throws NullPointerException here.
		sqLiteStatement.bindLong(4, location.getDate().getTime());
		sqLiteStatement.bindDouble(5, location.getLatitude());
		sqLiteStatement.bindDouble(6, location.getLongitude());
		sqLiteStatement.bindDouble(7, location.getAltitude());
		sqLiteStatement.bindDouble(8, location.getAccuracy());
	}

	@Override
	public final Object readEntity(Cursor paramCursor, int start) {
		// Reads columns relative to start, so the entity's columns may begin anywhere in the
		// cursor. Only the id has a NULL check, because every other column is NOT NULL. DATE is
		// turned back into a Date from its milliseconds.
		return new Location(paramCursor.isNull(start + 0) ? null : Long
				.valueOf(paramCursor.getLong(start + 0)), paramCursor
				.getLong(start + 1), (short) paramCursor.getShort(start + 2),
				new Date(paramCursor.getLong(start + 3)),
				paramCursor.getDouble(start + 4),
				paramCursor.getDouble(start + 5),
				paramCursor.getDouble(start + 6),
				paramCursor.getDouble(start + 7));

	}

	@Override
	protected final void readEntity(Cursor paramCursor, Object entity, int start) {
		Location location = (Location) entity;
		location.setId(paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor.getLong(start + 0)));
		location.setSessionId(paramCursor.getLong(start + 1));
		location.setTimeOffset(paramCursor.getShort(start + 2));
		location.setDate(new Date(paramCursor.getLong(start + 3)));
		location.setLatitude(paramCursor.getDouble(start + 4));
		location.setLongitude(paramCursor.getDouble(start + 5));
		location.setAltitude(paramCursor.getDouble(start + 6));
		location.setAccuracy(paramCursor.getDouble(start + 7));
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public LocationDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * ifNotExists adds IF NOT EXISTS; without it, creating over an existing LOCATION table throws.
	 * Only _id may be NULL, and as INTEGER PRIMARY KEY it is SQLite's rowid, so an insert that
	 * leaves it out gets a generated id.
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
		// ifExists adds IF EXISTS, so dropping a missing table is not an error.
		sqLiteDatabase.execSQL("DROP TABLE "
				+ (ifExists ? "IF EXISTS " : "") + "'LOCATION'");
	}

	/**
	 * The query is built once under the lock and then reused. The session id is set on the object
	 * returned by forCurrentThread(), not on the cached query. Rows come back ordered by TIME_OFFSET, smallest
	 * first.
	 */
	public final List queryBySessionId(long sessionId) {
		// Only the one-time build holds the lock. Every caller passes through this block first, so
		// the read after it sees the built query.
		synchronized (this) {
			if (cachedQuery == null) {
				QueryBuilder queryBuilder = QueryBuilder
						.internalCreate(this);
				// The value for this condition is supplied on each call as parameter 0 through
				// setParameter.
				queryBuilder.where(
						Properties.SessionId.eq(null));
				// Sorts ascending; for example rows with offsets 5, 2 and 9 come back as 2, 5, 9.
				queryBuilder.orderRaw("TIME_OFFSET ASC");
				cachedQuery = queryBuilder.build();
			}
		}
		// Each thread gets its own query object, so setting the parameter here does not change the
		// query another thread is running.
		Query query = cachedQuery.forCurrentThread();
		query.setParameter(0, sessionId);
		// A session with no locations gives an empty list.
		return query.list();
	}
}
