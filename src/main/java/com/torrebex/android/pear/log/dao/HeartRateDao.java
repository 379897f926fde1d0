/*
 * Maps HeartRate entities to rows of the HEART_RATE table for the greenDAO AbstractDao base.
 * bindValues writes an entity into a statement, the two readEntity methods and readKey rebuild one
 * from a cursor, and updateKeyAfterInsert copies the new row id back into the entity. Property
 * ordinals, cursor offsets and statement positions all follow one column order, so a new column
 * has to be added to each of them and to createTable together. queryBySessionId builds one shared
 * query on first use and reuses it for every later session.
 */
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

public class HeartRateDao extends AbstractDao {

	public static final String TABLENAME = "HEART_RATE";

	/**
	 * Ordinals 0 to 4 match the HEART_RATE column order.
	 */
	public static class Properties {
		/**
		 * Only Id is marked as the primary key (fourth argument true); its column is _id, an
		 * INTEGER PRIMARY KEY that SQLite uses as the row id.
		 */
		public static final Property Id = new Property(0, Long.class,
				"id", true, "_id");
		public static final Property SessionId = new Property(1,
				Long.TYPE, "sessionId", false, "SESSION_ID");
		public static final Property Date = new Property(2, Date.class,
				"date", false, "DATE");
		public static final Property HeartRate = new Property(3,
				Short.TYPE, "heartRate", false, "HEART_RATE");
		public static final Property TimeOffset = new Property(4,
				Short.TYPE, "timeOffset", false, "TIME_OFFSET");
	}

	/**
	 * Null until the first queryBySessionId call, then kept for the life of the DAO; it is created
	 * only while holding the lock on this.
	 */
	private Query cachedQuery;

	@Override
	public final Object readKey(Cursor paramCursor, int start) {
		// Column start+0 is _id; the start offset lets the caller read this entity's columns from
		// a wider cursor row, and a NULL id gives a null key.
		return paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
				.getLong(start + 0));
	}

	@Override
	public final Object getKey(Object entity) {
		HeartRate heartRate = (HeartRate) entity;
		return heartRate != null ? heartRate.getId() : null;
	}

	@Override
	protected final Object updateKeyAfterInsert(Object entity, long insertedId) {
		((HeartRate) entity).setId(Long.valueOf(insertedId));
		return Long.valueOf(insertedId);
	}

	@Override
	protected final void bindValues(SQLiteStatement sqLiteStatement, Object entity) {
		HeartRate heartRate = (HeartRate) entity;
		sqLiteStatement.clearBindings();
		Long id = heartRate.getId();
		if (id != null) {
			// Statement positions run one above the Property ordinals. A null id leaves position 1
			// unbound, so SQLite picks a new row id, which updateKeyAfterInsert then sets on the
			// entity.
			sqLiteStatement.bindLong(1, id.longValue());
		}
		sqLiteStatement.bindLong(2, heartRate.getSessionId());
		// getDate must not be null here; the Date is stored as epoch milliseconds and readEntity
		// rebuilds it with new Date(long).
		sqLiteStatement.bindLong(3, heartRate.getDate().getTime());
		// The short heart rate and time offset widen to long here and are read back with getShort.
		sqLiteStatement.bindLong(4, heartRate.getHeartRate());
		sqLiteStatement.bindLong(5, heartRate.getTimeOffset());
	}

	@Override
	public final Object readEntity(Cursor paramCursor, int start) {
		return new HeartRate(paramCursor.isNull(start + 0) ? null : Long
				.valueOf(paramCursor.getLong(start + 0)), paramCursor
				.getLong(start + 1), new Date(paramCursor.getLong(start + 2)),
				paramCursor.getShort(start + 3),
				paramCursor.getShort(start + 4));
	}

	@Override
	protected final void readEntity(Cursor paramCursor, Object entity, int start) {
		HeartRate heartRate = (HeartRate) entity;
		heartRate.setId(paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor.getLong(start + 0)));
		heartRate.setSessionId(paramCursor.getLong(start + 1));
		heartRate.setDate(new Date(paramCursor.getLong(start + 2)));
		heartRate.setHeartRate(paramCursor.getShort(start + 3));
		heartRate.setTimeOffset(paramCursor.getShort(start + 4));
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public HeartRateDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists true the statement gets IF NOT EXISTS, so an existing table is left alone
	 * instead of causing an error.
	 */
	public static void createTable(SQLiteDatabase sqLiteDatabase,
			boolean ifNotExists) {
		sqLiteDatabase.execSQL("CREATE TABLE "
				+ (!ifNotExists ? "" : "IF NOT EXISTS ")
				+ "'HEART_RATE' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'SESSION_ID' INTEGER NOT NULL ," + // 1: sessionId
				"'DATE' INTEGER NOT NULL ," + // 2: date
				"'HEART_RATE' INTEGER NOT NULL ," + // 3: heartRate
				"'TIME_OFFSET' INTEGER NOT NULL );"); // 4: timeOffset
	}

	public static void dropTable(SQLiteDatabase sqLiteDatabase,
			boolean ifExists) {
		sqLiteDatabase.execSQL("DROP TABLE "
				+ (ifExists ? "IF EXISTS " : "") + "'HEART_RATE'");
	}

	/**
	 * Rows come back ordered by TIME_OFFSET, smallest first, as Session merges them with the
	 * locations in that order.
	 */
	public final List queryBySessionId(long sessionId) {
		synchronized (this) {
			if (cachedQuery == null) {
				QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
				// eq(null) only reserves parameter 0; the real session id is set on each call
				// below.
				queryBuilder.where(Properties.SessionId.eq(null));
				queryBuilder.orderRaw("TIME_OFFSET ASC");
				cachedQuery = queryBuilder.build();
			}
		}
		// forCurrentThread gives this thread its own instance of the cached query, so setting the
		// parameter here does not alter a query another thread is running.
		Query query = cachedQuery.forCurrentThread();
		query.setParameter(0, sessionId);
		return query.list();
	}
}
