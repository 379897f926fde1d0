/*
 * Maps Plan entities to rows of the PLAN table for the greenDAO AbstractDao base. bindValues
 * writes a plan into a statement, the two readEntity methods rebuild one from a cursor, and
 * attachEntity hands each attached plan the DaoSession stored at construction. All 23 columns keep
 * one order across Properties ordinals, statement positions (ordinal plus one), cursor offsets and
 * the CREATE TABLE text, so a change to one of them has to be made in all four. Nullable columns
 * keep null as SQL NULL on the way in and turn it back into null on the way out.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.Date;

/**
 * DAO for PLAN. The sku is kept in Plan.uuid, the download status ("downloading", "downloaded",
 * "download_failed") in Plan.videoUrl and the scheduled flag in Plan.active.
 */
public class PlanDao extends AbstractDao {

	public static final String TABLENAME = "PLAN";

	/**
	 * Ordinals 0 to 22 match the PLAN column order.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class,
				"id", true, "_id");
		/**
		 * The entity accessors follow the property name (getUuid, setUuid) while the SQL uses the
		 * column name SKU.
		 */
		public static final Property Sku = new Property(1, String.class,
				"uuid", false, "SKU");
		public static final Property Title = new Property(2, String.class,
				"title", false, "TITLE");
		public static final Property Subtitle = new Property(3, String.class,
				"subtitle", false, "SUBTITLE");
		public static final Property DescriptionLong = new Property(4, String.class,
				"descriptionLong", false, "DESCRIPTION_LONG");
		public static final Property Description = new Property(5, String.class,
				"description", false, "DESCRIPTION");
		public static final Property Level = new Property(6, String.class,
				"level", false, "LEVEL");
		public static final Property Category = new Property(7, String.class,
				"category", false, "CATEGORY");
		public static final Property ImageUrl = new Property(8, String.class,
				"imageUrl", false, "IMAGE_URL");
		/**
		 * Read and written through getVideoUrl and setVideoUrl, yet stored in the STATUS column.
		 */
		public static final Property Status = new Property(9, String.class,
				"videoUrl", false, "STATUS");
		public static final Property Author = new Property(10, String.class,
				"author", false, "AUTHOR");
		public static final Property Creator = new Property(11, String.class,
				"creator", false, "CREATOR");
		/**
		 * Boxed Integer, so a missing duration or workout count is stored as NULL rather than 0.
		 */
		public static final Property DurationMinutes = new Property(12, Integer.class,
				"durationMinutes", false, "DURATION_MINUTES");
		public static final Property WorkoutCount = new Property(13, Integer.class,
				"workoutCount", false, "WORKOUT_COUNT");
		public static final Property Sport = new Property(14, String.class,
				"sport", false, "SPORT");
		public static final Property Difficulty = new Property(15, String.class,
				"difficulty", false, "DIFFICULTY");
		public static final Property Tag = new Property(16, String.class,
				"tag", false, "TAG");
		/**
		 * Boxed Boolean, so the flag can be true, false or unknown; see how bindValues stores each
		 * case.
		 */
		public static final Property Featured = new Property(17, Boolean.class,
				"featured", false, "FEATURED");
		/**
		 * Date columns hold epoch milliseconds in INTEGER columns.
		 */
		public static final Property StartDate = new Property(18, Date.class,
				"startDate", false, "START_DATE");
		public static final Property EndDate = new Property(19, Date.class,
				"endDate", false, "END_DATE");
		public static final Property Weekdays = new Property(20, String.class,
				"weekdays", false, "WEEKDAYS");
		public static final Property Notes = new Property(21, String.class,
				"notes", false, "NOTES");
		public static final Property Scheduled = new Property(22, Boolean.class,
				"active", false, "SCHEDULED");
	}

	/**
	 * Kept from the constructor because attachEntity passes it to every Plan it attaches.
	 */
	private DaoSession session;

	@Override
	public final Object readKey(Cursor paramCursor, int start) {
		// _id sits at start+0; a NULL there gives a null key.
		return paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor
				.getLong(start + 0));
	}

	@Override
	public final Object getKey(Object paramObject) {
		Plan plan = (Plan) paramObject;
		return plan != null ? plan.getId() : null;
	}

	@Override
	protected final Object updateKeyAfterInsert(Object paramObject, long paramLong) {
		((Plan) paramObject).setId(Long.valueOf(paramLong));
		return Long.valueOf(paramLong);
	}

	/**
	 * The sku is NOT NULL; every other null value stays unbound after clearBindings and is stored
	 * as NULL. Dates are stored as epoch milliseconds, booleans as 1 or 0.
	 */
	@Override
	protected final void bindValues(SQLiteStatement sqLiteStatement, Object paramObject) {
		Plan plan = (Plan) paramObject;
		// Cleared first so that a value left from an earlier bind on the same statement cannot
		// stand in for a null field of this plan.
		sqLiteStatement.clearBindings();
		Long id = plan.getId();
		// Position 1 is ordinal 0; a null id leaves it unbound so SQLite assigns the row id.
		if (id != null) {
			sqLiteStatement.bindLong(1, id.longValue());
		}
		// Bound with no null check: Android's bindString throws IllegalArgumentException for a
		// null, so a plan without a uuid fails before anything reaches SQLite.
		sqLiteStatement.bindString(2, plan.getUuid());
		String title = plan.getTitle();
		if (title != null) {
			sqLiteStatement.bindString(3, title);
		}
		String subtitle = plan.getSubtitle();
		if (subtitle != null) {
			sqLiteStatement.bindString(4, subtitle);
		}
		String descriptionLong = plan.getDescriptionLong();
		if (descriptionLong != null) {
			sqLiteStatement.bindString(5, descriptionLong);
		}
		String description = plan.getDescription();
		if (description != null) {
			sqLiteStatement.bindString(6, description);
		}
		String level = plan.getLevel();
		if (level != null) {
			sqLiteStatement.bindString(7, level);
		}
		String category = plan.getCategory();
		if (category != null) {
			sqLiteStatement.bindString(8, category);
		}
		String imageUrl = plan.getImageUrl();
		if (imageUrl != null) {
			sqLiteStatement.bindString(9, imageUrl);
		}
		String videoUrl = plan.getVideoUrl();
		if (videoUrl != null) {
			// The status string travels through the videoUrl getter to position 10, the STATUS
			// column at ordinal 9.
			sqLiteStatement.bindString(10, videoUrl);
		}
		String author = plan.getAuthor();
		if (author != null) {
			sqLiteStatement.bindString(11, author);
		}
		String creator = plan.getCreator();
		if (creator != null) {
			sqLiteStatement.bindString(12, creator);
		}
		Integer durationMinutes = plan.getDurationMinutes();
		if (durationMinutes != null) {
			// Integers are bound as longs; SQLite keeps them in INTEGER columns.
			sqLiteStatement.bindLong(13, durationMinutes.longValue());
		}
		Integer workoutCount = plan.getWorkoutCount();
		if (workoutCount != null) {
			sqLiteStatement.bindLong(14, workoutCount.longValue());
		}
		String sport = plan.getSport();
		if (sport != null) {
			sqLiteStatement.bindString(15, sport);
		}
		String difficulty = plan.getDifficulty();
		if (difficulty != null) {
			sqLiteStatement.bindString(16, difficulty);
		}
		String tag = plan.getTag();
		if (tag != null) {
			sqLiteStatement.bindString(17, tag);
		}
		Boolean featured = plan.getFeatured();
		if (featured != null) {
			// Example: Boolean.TRUE binds 1, Boolean.FALSE binds 0, and null leaves FEATURED as
			// NULL, so all three states survive a save and reload.
			sqLiteStatement.bindLong(18, featured.booleanValue() ? 1L : 0L);
		}
		Date startDate = plan.getStartDate();
		if (startDate != null) {
			// A start date of epoch millisecond 86400000 is stored as the integer 86400000 and
			// read back as the same Date.
			sqLiteStatement.bindLong(19, startDate.getTime());
		}
		Date endDate = plan.getEndDate();
		if (endDate != null) {
			sqLiteStatement.bindLong(20, endDate.getTime());
		}
		String weekdays = plan.getWeekdays();
		if (weekdays != null) {
			sqLiteStatement.bindString(21, weekdays);
		}
		String notes = plan.getNotes();
		if (notes != null) {
			sqLiteStatement.bindString(22, notes);
		}
		Boolean active = plan.getActive();
		if (active != null) {
			// The scheduled flag, held in active, goes to SCHEDULED at position 23, the last
			// column.
			sqLiteStatement.bindLong(23, active.booleanValue() ? 1L : 0L);
		}
	}

	@Override
	public final Object readEntity(Cursor paramCursor, int start) {
		// Arguments are passed in column order 0 to 22. SKU at start+1 is read without an isNull
		// check because its column is NOT NULL, while every nullable column is checked first so
		// that NULL becomes null, not 0 or an empty value.
		return new Plan(
				paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor.getLong(start + 0)),
				paramCursor.getString(start + 1),
				paramCursor.isNull(start + 2) ? null : paramCursor.getString(start + 2),
				paramCursor.isNull(start + 3) ? null : paramCursor.getString(start + 3),
				paramCursor.isNull(start + 4) ? null : paramCursor.getString(start + 4),
				paramCursor.isNull(start + 5) ? null : paramCursor.getString(start + 5),
				paramCursor.isNull(start + 6) ? null : paramCursor.getString(start + 6),
				paramCursor.isNull(start + 7) ? null : paramCursor.getString(start + 7),
				paramCursor.isNull(start + 8) ? null : paramCursor.getString(start + 8),
				paramCursor.isNull(start + 9) ? null : paramCursor.getString(start + 9),
				paramCursor.isNull(start + 10) ? null : paramCursor.getString(start + 10),
				paramCursor.isNull(start + 11) ? null : paramCursor.getString(start + 11),
				paramCursor.isNull(start + 12) ? null : Integer.valueOf(paramCursor.getInt(start + 12)),
				paramCursor.isNull(start + 13) ? null : Integer.valueOf(paramCursor.getInt(start + 13)),
				paramCursor.isNull(start + 14) ? null : paramCursor.getString(start + 14),
				paramCursor.isNull(start + 15) ? null : paramCursor.getString(start + 15),
				paramCursor.isNull(start + 16) ? null : paramCursor.getString(start + 16),
				paramCursor.isNull(start + 17) ? null : Boolean.valueOf(paramCursor.getShort(start + 17) != 0),
				paramCursor.isNull(start + 18) ? null : new Date(paramCursor.getLong(start + 18)),
				paramCursor.isNull(start + 19) ? null : new Date(paramCursor.getLong(start + 19)),
				paramCursor.isNull(start + 20) ? null : paramCursor.getString(start + 20),
				paramCursor.isNull(start + 21) ? null : paramCursor.getString(start + 21),
				paramCursor.isNull(start + 22) ? null : Boolean.valueOf(paramCursor.getShort(start + 22) != 0));
	}

	@Override
	protected final void readEntity(Cursor paramCursor, Object paramObject, int start) {
		// Overwrites every field of an existing plan, setting null where the column is NULL, so no
		// value from before the reload remains.
		Plan plan = (Plan) paramObject;
		plan.setId(paramCursor.isNull(start + 0) ? null : Long.valueOf(paramCursor.getLong(start + 0)));
		plan.setUuid(paramCursor.getString(start + 1));
		plan.setTitle(paramCursor.isNull(start + 2) ? null : paramCursor.getString(start + 2));
		plan.setSubtitle(paramCursor.isNull(start + 3) ? null : paramCursor.getString(start + 3));
		plan.setDescriptionLong(paramCursor.isNull(start + 4) ? null : paramCursor.getString(start + 4));
		plan.setDescription(paramCursor.isNull(start + 5) ? null : paramCursor.getString(start + 5));
		plan.setLevel(paramCursor.isNull(start + 6) ? null : paramCursor.getString(start + 6));
		plan.setCategory(paramCursor.isNull(start + 7) ? null : paramCursor.getString(start + 7));
		plan.setImageUrl(paramCursor.isNull(start + 8) ? null : paramCursor.getString(start + 8));
		plan.setVideoUrl(paramCursor.isNull(start + 9) ? null : paramCursor.getString(start + 9));
		plan.setAuthor(paramCursor.isNull(start + 10) ? null : paramCursor.getString(start + 10));
		plan.setCreator(paramCursor.isNull(start + 11) ? null : paramCursor.getString(start + 11));
		plan.setDurationMinutes(paramCursor.isNull(start + 12) ? null : Integer.valueOf(paramCursor.getInt(start + 12)));
		plan.setWorkoutCount(paramCursor.isNull(start + 13) ? null : Integer.valueOf(paramCursor.getInt(start + 13)));
		plan.setSport(paramCursor.isNull(start + 14) ? null : paramCursor.getString(start + 14));
		plan.setDifficulty(paramCursor.isNull(start + 15) ? null : paramCursor.getString(start + 15));
		plan.setTag(paramCursor.isNull(start + 16) ? null : paramCursor.getString(start + 16));
		// Same boolean rule as in the constructor path: nonzero is true, 0 is false, NULL stays
		// null.
		plan.setFeatured(paramCursor.isNull(start + 17) ? null : Boolean.valueOf(paramCursor.getShort(start + 17) != 0));
		plan.setStartDate(paramCursor.isNull(start + 18) ? null : new Date(paramCursor.getLong(start + 18)));
		plan.setEndDate(paramCursor.isNull(start + 19) ? null : new Date(paramCursor.getLong(start + 19)));
		plan.setWeekdays(paramCursor.isNull(start + 20) ? null : paramCursor.getString(start + 20));
		plan.setNotes(paramCursor.isNull(start + 21) ? null : paramCursor.getString(start + 21));
		plan.setActive(paramCursor.isNull(start + 22) ? null : Boolean.valueOf(paramCursor.getShort(start + 22) != 0));
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected final void attachEntity(Object paramObject) {
		Plan plan = (Plan) paramObject;
		// The base class attaches the entity first; then the plan receives the DaoSession kept in
		// session.
		super.attachEntity(plan);
		plan.attach(session);
	}

	public PlanDao(de.greenrobot.dao.internal.DaoConfig paramc,
			DaoSession daoSession) {
		super(paramc, daoSession);
		// Stored separately from the base class so attachEntity can pass this session to each
		// plan.
		this.session = daoSession;
	}

	public static void createTable(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		// With paramBoolean true the statement gets IF NOT EXISTS. Only SKU carries NOT NULL,
		// matching the one unconditional bind in bindValues.
		paramSQLiteDatabase.execSQL("CREATE TABLE "
				+ (!paramBoolean ? "" : "IF NOT EXISTS ")
				+ "'PLAN' ("
				+ "'_id' INTEGER PRIMARY KEY ," // 0: id
				+ "'SKU' TEXT NOT NULL ," // 1: uuid
				+ "'TITLE' TEXT," // 2: title
				+ "'SUBTITLE' TEXT," // 3: subtitle
				+ "'DESCRIPTION_LONG' TEXT," // 4: descriptionLong
				+ "'DESCRIPTION' TEXT," // 5: description
				+ "'LEVEL' TEXT," // 6: level
				+ "'CATEGORY' TEXT," // 7: category
				+ "'IMAGE_URL' TEXT," // 8: imageUrl
				+ "'STATUS' TEXT," // 9: videoUrl
				+ "'AUTHOR' TEXT," // 10: author
				+ "'CREATOR' TEXT," // 11: creator
				+ "'DURATION_MINUTES' INTEGER," // 12: durationMinutes
				+ "'WORKOUT_COUNT' INTEGER," // 13: workoutCount
				+ "'SPORT' TEXT," // 14: sport
				+ "'DIFFICULTY' TEXT," // 15: difficulty
				+ "'TAG' TEXT," // 16: tag
				+ "'FEATURED' INTEGER," // 17: featured
				+ "'START_DATE' INTEGER," // 18: startDate
				+ "'END_DATE' INTEGER," // 19: endDate
				+ "'WEEKDAYS' TEXT," // 20: weekdays
				+ "'NOTES' TEXT," // 21: notes
				+ "'SCHEDULED' INTEGER);"); // 22: active
	}

	public static void dropTable(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		// With paramBoolean true the statement gets IF EXISTS, so dropping a missing table does
		// not fail.
		paramSQLiteDatabase.execSQL("DROP TABLE "
				+ (paramBoolean ? "IF EXISTS " : "") + "'PLAN'");
	}

}
