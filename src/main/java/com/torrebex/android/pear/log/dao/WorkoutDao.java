/*
 * Maps Workout objects to rows of the WORKOUT table and back for the greenDAO AbstractDao base
 * class. createTable and dropTable manage the table itself. bindValues copies an entity's fields
 * into a prepared statement, and the two readEntity methods build or refill an entity from a
 * cursor row. readKey, getKey and updateKeyAfterInsert handle the _id key, and attachEntity hands
 * each entity the session kept by the constructor. Nullable fields are written as SQL NULL by
 * leaving their slot unbound, and read back as null by checking isNull first.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * DAO for the WORKOUT table. The CREATE statement, the binds, the cursor reads and
 * WorkoutDao.Properties all use column order 0–14, so all four must change together.
 */
public class WorkoutDao extends de.greenrobot.dao.AbstractDao {

    /**
     * Matches the literal quoted in createTable and dropTable, which don't use this constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "WORKOUT";

    /**
     * Properties of entity Workout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
    
            /**
             * The fourth argument marks _id as the primary key; it is a Long so that a Workout not
             * yet inserted can have a null id.
             */
            public final static de.greenrobot.dao.Property Id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
            /**
             * planId is a primitive long, matching the NOT NULL PLAN_ID column, and is bound and
             * read without any null check.
             */
            public final static de.greenrobot.dao.Property PlanId = new de.greenrobot.dao.Property(1, long.class, "planId", false, "PLAN_ID");
            public final static de.greenrobot.dao.Property Uuid = new de.greenrobot.dao.Property(2, String.class, "uuid", false, "UUID");
            public final static de.greenrobot.dao.Property Title = new de.greenrobot.dao.Property(3, String.class, "title", false, "TITLE");
            public final static de.greenrobot.dao.Property Author = new de.greenrobot.dao.Property(4, String.class, "author", false, "AUTHOR");
            public final static de.greenrobot.dao.Property DescriptionHTML = new de.greenrobot.dao.Property(5, String.class, "descriptionHTML", false, "DESCRIPTION_HTML");
            public final static de.greenrobot.dao.Property DescriptionShort = new de.greenrobot.dao.Property(6, String.class, "descriptionShort", false, "DESCRIPTION_SHORT");
            public final static de.greenrobot.dao.Property Status = new de.greenrobot.dao.Property(7, String.class, "status", false, "STATUS");
            public final static de.greenrobot.dao.Property Version = new de.greenrobot.dao.Property(8, String.class, "version", false, "VERSION");
            /**
             * WeekNumber and WeekDay are boxed Integers so they can be null; they are written with
             * bindLong and read with getInt.
             */
            public final static de.greenrobot.dao.Property WeekNumber = new de.greenrobot.dao.Property(9, Integer.class, "weekNumber", false, "WEEK_NUMBER");
            public final static de.greenrobot.dao.Property WeekDay = new de.greenrobot.dao.Property(10, Integer.class, "weekDay", false, "WEEK_DAY");
            /**
             * Holds a Date although its column is INTEGER; bindValues and readEntity convert
             * between the two.
             */
            public final static de.greenrobot.dao.Property ScheduledAt = new de.greenrobot.dao.Property(11, Date.class, "scheduledAt", false, "SCHEDULED_AT");
            public final static de.greenrobot.dao.Property IconURL = new de.greenrobot.dao.Property(12, String.class, "iconURL", false, "ICON_URL");
            public final static de.greenrobot.dao.Property AudioURL = new de.greenrobot.dao.Property(13, String.class, "audioURL", false, "AUDIO_URL");
            public final static de.greenrobot.dao.Property VideoURL = new de.greenrobot.dao.Property(14, String.class, "videoURL", false, "VIDEO_URL");
    }

    /**
     * Kept so that it can be handed to each Workout passed to attachEntity(Object).
     */
    private DaoSession daoSession;
    public WorkoutDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
        @Override
        public final Object readKey(Cursor cursor, int offset) {
            // The key is the first column of the entity's slice of the row, so offset 5 reads
            // column 5; a NULL id gives a null key.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
        @Override
        public final Object getKey(Object entity) {
            Workout workout = (Workout) entity;
            // Both a null entity and a Workout whose id was never set yield a null key.
            return workout != null ? workout.getId() : null;
        }
        @Override
        protected final Object updateKeyAfterInsert(Object entity, long rowId) {
            Workout workout = (Workout) entity;
            // Copies the row id SQLite assigned into the entity, so a Workout inserted with a null
            // id ends up with id 42 when rowId is 42; the same value is returned as the key.
            workout.setId(rowId);
            return rowId;
        }
    

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS 'WORKOUT' (...), which leaves
        // an existing table alone; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so when bindValues leaves slot 1 unbound SQLite fills it
        // with a new row id.
        db.execSQL("CREATE TABLE " + constraint + "'WORKOUT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PLAN_ID' INTEGER NOT NULL ," + // 1: planId
                "'UUID' TEXT NOT NULL ," + // 2: uuid
                "'TITLE' TEXT," + // 3: title
                "'AUTHOR' TEXT," + // 4: author
                "'DESCRIPTION_HTML' TEXT," + // 5: descriptionHTML
                "'DESCRIPTION_SHORT' TEXT," + // 6: descriptionShort
                "'STATUS' TEXT," + // 7: status
                "'VERSION' TEXT," + // 8: version
                "'WEEK_NUMBER' INTEGER," + // 9: weekNumber
                "'WEEK_DAY' INTEGER," + // 10: weekDay
                "'SCHEDULED_AT' INTEGER," + // 11: scheduledAt
                "'ICON_URL' TEXT," + // 12: iconURL
                "'AUDIO_URL' TEXT," + // 13: audioURL
                "'VIDEO_URL' TEXT);"); // 14: videoURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there raises an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORKOUT'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        // Clearing first makes every slot skipped for a null field hold NULL rather than a value
        // left from an earlier bind on this statement.
        stmt.clearBindings();
 
        Workout workout = (Workout) entity;
        // Statement slots are 1-based while cursor columns are 0-based, so column n goes to slot n
        // + 1: id to slot 1, videoURL (column 14) to slot 15.
        Long id = workout.getId();
        if (id != null) {
            // Left unbound when id is null so the insert gets a generated row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, workout.getPlanId());
        // uuid is bound without a null check, so it must be set before writing; bindString rejects
        // null with an IllegalArgumentException, and the column is NOT NULL as well.
        stmt.bindString(3, workout.getUuid());
 
        String title = workout.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String author = workout.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String descriptionHTML = workout.getDescriptionHTML();
        if (descriptionHTML != null) {
            stmt.bindString(6, descriptionHTML);
        }
 
        String descriptionShort = workout.getDescriptionShort();
        if (descriptionShort != null) {
            stmt.bindString(7, descriptionShort);
        }
 
        String status = workout.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String version = workout.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        Integer weekNumber = workout.getWeekNumber();
        if (weekNumber != null) {
            // The int is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(10, weekNumber);
        }
 
        Integer weekDay = workout.getWeekDay();
        if (weekDay != null) {
            stmt.bindLong(11, weekDay);
        }
 
        Date scheduledAt = workout.getScheduledAt();
        if (scheduledAt != null) {
            // Stored as epoch milliseconds and read back with new Date(long) in readEntity(Cursor, int).
            stmt.bindLong(12, scheduledAt.getTime());
        }
 
        String iconURL = workout.getIconURL();
        if (iconURL != null) {
            stmt.bindString(13, iconURL);
        }
 
        String audioURL = workout.getAudioURL();
        if (audioURL != null) {
            stmt.bindString(14, audioURL);
        }
 
        String videoURL = workout.getVideoURL();
        if (videoURL != null) {
            stmt.bindString(15, videoURL);
        }
    }

    @Override
    protected final void attachEntity(Object entity) {
        Workout workout = (Workout) entity;
        // Each entity passed here receives the session held by this DAO, set after the base
        // class's own attach step.
        super.attachEntity(workout);
        workout.setDaoSession(daoSession);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and are read at offset plus index, so with offset 2 the
        // title comes from cursor column 5; planId and uuid skip isNull because their columns are
        // NOT NULL.
        Workout entity = new Workout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // planId
            cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descriptionHTML
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // descriptionShort
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // version
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // weekNumber
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // weekDay
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // scheduledAt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // iconURL
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // audioURL
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // videoURL
        );
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        Workout workout = (Workout) entity;
        // Refills an existing Workout in place from the same columns as the readEntity above;
        // every field is overwritten, nulls included, so earlier values on the object are not
        // kept.
        workout.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        workout.setPlanId(cursor.getLong(offset + 1));
        workout.setUuid(cursor.getString(offset + 2));
        workout.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        workout.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        workout.setDescriptionHTML(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        workout.setDescriptionShort(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        workout.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        workout.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        workout.setWeekNumber(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        workout.setWeekDay(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        workout.setScheduledAt(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        workout.setIconURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        workout.setAudioURL(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        workout.setVideoURL(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing WORKOUT rows instead of only
        // inserting them.
        return true;
    }
    
}
