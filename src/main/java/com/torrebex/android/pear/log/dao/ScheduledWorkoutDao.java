package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

/**
 * greenDAO data access object for ScheduledWorkout rows in SCHEDULED_WORKOUT. Its hooks move data
 * between entity and row using positions 0 to 7, which follow the order of Properties and of the
 * CREATE TABLE columns. attachEntity passes each attached entity the DaoSession kept by the
 * constructor. DaoMaster calls the static create and drop methods when it builds or resets the
 * schema.
 */
public class ScheduledWorkoutDao extends AbstractDao {

	public static final String TABLENAME = "SCHEDULED_WORKOUT";

	/**
	 * Indices 0 to 7 are the cursor offsets in readEntity and, plus one, the statement parameters
	 * in bindValues.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class,
				"id", true, "_id");
		public static final Property WorkoutId = new Property(1,
				Long.TYPE, "workoutId", false, "WORKOUT_ID");
		public static final Property Date = new Property(2, Date.class,
				"date", false, "DATE");
		public static final Property WorkoutUuid = new Property(3,
				String.class, "workoutUuid", false, "WORKOUT_UUID");
		public static final Property WorkoutTitle = new Property(4,
				String.class, "workoutTitle", false, "WORKOUT_TITLE");
		public static final Property WorkoutDescriptionShort = new Property(5,
				String.class, "workoutDescriptionShort", false,
				"WORKOUT_DESCRIPTION_SHORT");
		public static final Property UserUuid = new Property(6,
				String.class, "userUuid", false, "USER_UUID");
		/**
		 * int.class is the same object as Integer.TYPE, the type other primitive properties use.
		 */
		public static final Property WorkoutPlanIndex = new Property(7,
				int.class, "workoutPlanIndex", false, "WORKOUT_PLAN_INDEX");
	}

	/**
	 * Set once in the constructor and handed to each entity in attachEntity.
	 */
	private DaoSession session;

	@Override
	public final Object readKey(Cursor paramCursor, int start) {
		// A NULL _id gives a null key.
		return paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
				.getLong(start + 0));
	}

	@Override
	public final Object getKey(Object paramObject) {
		ScheduledWorkout scheduledWorkout = (ScheduledWorkout) paramObject;
		// A null entity gives a null key rather than throwing.
		return scheduledWorkout != null ? scheduledWorkout.getId() : null;

	}

	@Override
	protected final Object updateKeyAfterInsert(Object paramObject, long paramLong) {
		((ScheduledWorkout) paramObject).setId(Long.valueOf(paramLong));
		// The rowid SQLite assigned on insert is stored on the entity, so later update and delete
		// calls have a key.
		return Long.valueOf(paramLong);

	}

	@Override
	protected final void bindValues(SQLiteStatement sqLiteStatement, Object paramObject) {
		ScheduledWorkout scheduledWorkout = (ScheduledWorkout) paramObject;

		// Needed because parameters 1 and 7 are bound only when non-null; without clearing, a
		// reused statement would keep the previous entity's id or user uuid.
		sqLiteStatement.clearBindings();
		Long localLong = scheduledWorkout.getId();
		if (localLong != null) {
			sqLiteStatement.bindLong(1, localLong.longValue());
		}
		sqLiteStatement.bindLong(2, scheduledWorkout.getWorkoutId());
		// The date is stored as milliseconds; a null date throws NullPointerException here.
		sqLiteStatement.bindLong(3, scheduledWorkout.getDate().getTime());
		// These three strings must be non-null, because bindString rejects null; this matches
		// their NOT NULL columns.
		sqLiteStatement.bindString(4, scheduledWorkout.getWorkoutUuid());
		sqLiteStatement.bindString(5, scheduledWorkout.getWorkoutTitle());
		sqLiteStatement.bindString(6,
				scheduledWorkout.getWorkoutDescriptionShort());
		// The one nullable text column: leaving parameter 7 unbound stores NULL.
		String userUuid = scheduledWorkout.getUserUuid();
		if (userUuid != null) {
			sqLiteStatement.bindString(7, userUuid);
		}
		// The plan index widens from int to long for binding.
		sqLiteStatement.bindLong(8, scheduledWorkout.getWorkoutPlanIndex());

	}

	@Override
	public final Object readEntity(Cursor paramCursor, int start) {
		// Reads relative to start. Only _id and USER_UUID are checked for NULL, because they are
		// the only columns the table lets be NULL.
		ScheduledWorkout scheduledWorkout = new ScheduledWorkout(
				paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
						.getLong(start + 0)), paramCursor.getLong(start + 1),
				new Date(paramCursor.getLong(start + 2)),
				paramCursor.getString(start + 3),
				paramCursor.getString(start + 4),
				paramCursor.getString(start + 5),
				(String) (paramCursor.isNull(start + 6) ? null : paramCursor
						.getString(start + 6)), paramCursor.getInt(start + 7));
		return scheduledWorkout;
	}

	@Override
	protected final void readEntity(Cursor paramCursor, Object paramObject, int start) {
		ScheduledWorkout scheduledWorkout = (ScheduledWorkout) paramObject;
		scheduledWorkout.setId(paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor.getLong(start + 0)));
		scheduledWorkout.setWorkoutId(paramCursor.getLong(start + 1));
		scheduledWorkout.setDate(new Date(paramCursor.getLong(start + 2)));
		scheduledWorkout.setWorkoutUuid(paramCursor.getString(start + 3));
		scheduledWorkout.setWorkoutTitle(paramCursor.getString(start + 4));
		scheduledWorkout.setWorkoutDescriptionShort(paramCursor.getString(start + 5));
		scheduledWorkout.setUserUuid(paramCursor.isNull(start + 6) ? null : paramCursor.getString(start + 6));
		scheduledWorkout.setWorkoutPlanIndex(paramCursor.getInt(start + 7));
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected final void attachEntity(Object paramObject) {
		ScheduledWorkout scheduledWorkout = (ScheduledWorkout) paramObject;
		super.attachEntity(scheduledWorkout);
		scheduledWorkout.attach(session);

	}

	/**
	 * The session is kept so that entities passing through attachEntity(Object) can be attached to it.
	 */
	public ScheduledWorkoutDao(de.greenrobot.dao.internal.DaoConfig paramc,
			DaoSession daoSession) {
		super(paramc, daoSession);
		this.session = daoSession;
	}

	public static void createTable(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		// paramBoolean set to true adds IF NOT EXISTS; otherwise creating over an existing table
		// throws. Only _id and USER_UUID accept NULL, and _id as INTEGER PRIMARY KEY is the rowid,
		// so an unbound id gets a generated key.
		paramSQLiteDatabase.execSQL("CREATE TABLE "
				+ (!paramBoolean ? "" : "IF NOT EXISTS ")
				+ "'SCHEDULED_WORKOUT' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'WORKOUT_ID' INTEGER NOT NULL ," + // 1: workout id
				"'DATE' INTEGER NOT NULL ," + // 2: date
				"'WORKOUT_UUID' TEXT NOT NULL ," + // 3: workout UUID
                "'WORKOUT_TITLE' TEXT NOT NULL ," + // 4: workout title text
                "'WORKOUT_DESCRIPTION_SHORT' TEXT NOT NULL ," + // 5: workout desc short
				"'USER_UUID' TEXT," + // 6: user UUID
                "'WORKOUT_PLAN_INDEX' INTEGER NOT NULL );"); // 7: workout index
	}

	public static void dropTable(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		// paramBoolean set to true adds IF EXISTS, so dropping a missing table is not an error.
		paramSQLiteDatabase.execSQL("DROP TABLE "
				+ (paramBoolean ? "IF EXISTS " : "") + "'SCHEDULED_WORKOUT'");
	}

}
