/*
 * Maps Session entities to the SESSION SQLite table through greenDAO's AbstractDao, with a Long
 * key. Properties, createTable, bindValues and both readEntity methods follow the same 29-column
 * order. Bind indexes are one higher than the ordinals, and cursor reads use offset plus ordinal,
 * so a column change must update all of them and the Session constructor as well. Nullable wrapper
 * fields are bound only when non-null and are read back as null from NULL columns, while primitive
 * and required fields are always bound. attachEntity passes the DaoSession to each entity so that
 * Session's lazy relation getters can query the sample DAOs.
 */
package com.torrebex.android.pear.log.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table SESSION.
*/
public class SessionDao extends AbstractDao<Session, Long> {

    /**
     * The table name is also written literally in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the column's cursor position relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property PlanSku = new Property(3, String.class, "planSku", false, "PLAN_SKU");
        public final static Property PlanUuid = new Property(4, String.class, "planUuid", false, "PLAN_UUID");
        public final static Property PlanIndex = new Property(5, Integer.class, "planIndex", false, "PLAN_INDEX");
        public final static Property WorkoutUuid = new Property(6, String.class, "workoutUuid", false, "WORKOUT_UUID");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property TotalDistance = new Property(8, double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalTime = new Property(9, double.class, "totalTime", false, "TOTAL_TIME");
        public final static Property TotalCalories = new Property(10, double.class, "totalCalories", false, "TOTAL_CALORIES");
        public final static Property AvgHeartRate = new Property(11, int.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public final static Property LactateThreshold = new Property(12, int.class, "lactateThreshold", false, "LACTATE_THRESHOLD");
        public final static Property Score = new Property(13, int.class, "score", false, "SCORE");
        public final static Property Hrm = new Property(14, int.class, "hrm", false, "HRM");
        public final static Property Completed = new Property(15, boolean.class, "completed", false, "COMPLETED");
        public final static Property HrActive = new Property(16, boolean.class, "hrActive", false, "HR_ACTIVE");
        public final static Property LocActive = new Property(17, boolean.class, "locActive", false, "LOC_ACTIVE");
        public final static Property Status = new Property(18, String.class, "status", false, "STATUS");
        public final static Property WorkoutId = new Property(19, long.class, "workoutId", false, "WORKOUT_ID");
        public final static Property UserUuid = new Property(20, String.class, "userUuid", false, "USER_UUID");
        public final static Property Zone1 = new Property(21, Integer.class, "zone1", false, "ZONE1");
        public final static Property Zone2 = new Property(22, Integer.class, "zone2", false, "ZONE2");
        public final static Property Zone3 = new Property(23, Integer.class, "zone3", false, "ZONE3");
        public final static Property Zone4 = new Property(24, Integer.class, "zone4", false, "ZONE4");
        public final static Property Zone5 = new Property(25, Integer.class, "zone5", false, "ZONE5");
        public final static Property Hrname = new Property(26, String.class, "hrname", false, "HRNAME");
        public final static Property Resultid = new Property(27, String.class, "resultid", false, "RESULTID");
        public final static Property ResultsPosted = new Property(28, Boolean.class, "resultsPosted", false, "RESULTS_POSTED");
    };

    /**
     * Kept in this class so that attachEntity can hand it to each Session.
     */
    private DaoSession daoSession;

    public SessionDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: with ifNotExists true, the statement starts with CREATE TABLE IF NOT EXISTS
        // 'SESSION'.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it from the row id when it is left unbound
        // on insert; the NOT NULL columns match the fields that bindValues binds without a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "'SESSION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE' INTEGER NOT NULL ," + // 1: date
                "'UUID' TEXT NOT NULL ," + // 2: uuid
                "'PLAN_SKU' TEXT," + // 3: planSku
                "'PLAN_UUID' TEXT," + // 4: planUuid
                "'PLAN_INDEX' INTEGER," + // 5: planIndex
                "'WORKOUT_UUID' TEXT NOT NULL ," + // 6: workoutUuid
                "'TITLE' TEXT NOT NULL ," + // 7: title
                "'TOTAL_DISTANCE' REAL NOT NULL ," + // 8: totalDistance
                "'TOTAL_TIME' REAL NOT NULL ," + // 9: totalTime
                "'TOTAL_CALORIES' REAL NOT NULL ," + // 10: totalCalories
                "'AVG_HEART_RATE' INTEGER NOT NULL ," + // 11: avgHeartRate
                "'LACTATE_THRESHOLD' INTEGER NOT NULL ," + // 12: lactateThreshold
                "'SCORE' INTEGER NOT NULL ," + // 13: score
                "'HRM' INTEGER NOT NULL ," + // 14: hrm
                "'COMPLETED' INTEGER NOT NULL ," + // 15: completed
                "'HR_ACTIVE' INTEGER NOT NULL ," + // 16: hrActive
                "'LOC_ACTIVE' INTEGER NOT NULL ," + // 17: locActive
                "'STATUS' TEXT," + // 18: status
                "'WORKOUT_ID' INTEGER NOT NULL ," + // 19: workoutId
                "'USER_UUID' TEXT," + // 20: userUuid
                "'ZONE1' INTEGER," + // 21: zone1
                "'ZONE2' INTEGER," + // 22: zone2
                "'ZONE3' INTEGER," + // 23: zone3
                "'ZONE4' INTEGER," + // 24: zone4
                "'ZONE5' INTEGER," + // 25: zone5
                "'HRNAME' TEXT," + // 26: hrname
                "'RESULTID' TEXT," + // 27: resultid
                "'RESULTS_POSTED' INTEGER);"); // 28: resultsPosted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS 'SESSION'; with false, execSQL throws
        // SQLException when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SESSION'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        // Clearing first means that every index skipped below is bound as NULL rather than keeping
        // a value from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL so that SQLite picks the key, which updateKeyAfterInsert then
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The date is stored as epoch milliseconds; a null date throws NullPointerException here.
        stmt.bindLong(2, entity.getDate().getTime());
        // Android's bindString throws IllegalArgumentException for null, so uuid, workoutUuid and
        // title must be set before binding.
        stmt.bindString(3, entity.getUuid());
 
        String planSku = entity.getPlanSku();
        if (planSku != null) {
            stmt.bindString(4, planSku);
        }
 
        String planUuid = entity.getPlanUuid();
        if (planUuid != null) {
            stmt.bindString(5, planUuid);
        }
 
        Integer planIndex = entity.getPlanIndex();
        if (planIndex != null) {
            stmt.bindLong(6, planIndex);
        }
        stmt.bindString(7, entity.getWorkoutUuid());
        stmt.bindString(8, entity.getTitle());
        stmt.bindDouble(9, entity.getTotalDistance());
        stmt.bindDouble(10, entity.getTotalTime());
        stmt.bindDouble(11, entity.getTotalCalories());
        stmt.bindLong(12, entity.getAvgHeartRate());
        stmt.bindLong(13, entity.getLactateThreshold());
        stmt.bindLong(14, entity.getScore());
        stmt.bindLong(15, entity.getHrm());
        // Booleans are stored as 1 or 0 and read back with getShort != 0.
        stmt.bindLong(16, entity.isCompleted() ? 1L: 0L);
        stmt.bindLong(17, entity.isHrActive() ? 1L: 0L);
        stmt.bindLong(18, entity.isLocActive() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
        stmt.bindLong(20, entity.getWorkoutId());
 
        String userUuid = entity.getUserUuid();
        if (userUuid != null) {
            stmt.bindString(21, userUuid);
        }
 
        Integer zone1 = entity.getZone1();
        if (zone1 != null) {
            stmt.bindLong(22, zone1);
        }
 
        Integer zone2 = entity.getZone2();
        if (zone2 != null) {
            stmt.bindLong(23, zone2);
        }
 
        Integer zone3 = entity.getZone3();
        if (zone3 != null) {
            stmt.bindLong(24, zone3);
        }
 
        Integer zone4 = entity.getZone4();
        if (zone4 != null) {
            stmt.bindLong(25, zone4);
        }
 
        Integer zone5 = entity.getZone5();
        if (zone5 != null) {
            stmt.bindLong(26, zone5);
        }
 
        String hrname = entity.getHrname();
        if (hrname != null) {
            stmt.bindString(27, hrname);
        }
 
        String resultid = entity.getResultId();
        if (resultid != null) {
            stmt.bindString(28, resultid);
        }
 
        Boolean resultsPosted = entity.getResultsPosted();
        if (resultsPosted != null) {
            // Three states: 1, 0, or NULL when resultsPosted is null, which readEntity turns back
            // into null.
            stmt.bindLong(29, resultsPosted ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Session entity) {
        // Base registration runs first; then the entity receives the DaoSession its relation
        // getters need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long getKey(Session entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final Session readEntity(Cursor cursor, int offset) {
        // Builds a new Session through the 29-argument constructor; the columns read without an
        // isNull check are the ones declared NOT NULL in createTable.
        Session entity = new Session(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // planSku
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // planUuid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // planIndex
            cursor.getString(offset + 6), // workoutUuid
            cursor.getString(offset + 7), // title
            cursor.getDouble(offset + 8), // totalDistance
            cursor.getDouble(offset + 9), // totalTime
            cursor.getDouble(offset + 10), // totalCalories
            cursor.getInt(offset + 11), // avgHeartRate
            cursor.getInt(offset + 12), // lactateThreshold
            cursor.getInt(offset + 13), // score
            cursor.getInt(offset + 14), // hrm
            cursor.getShort(offset + 15) != 0, // completed
            cursor.getShort(offset + 16) != 0, // hrActive
            cursor.getShort(offset + 17) != 0, // locActive
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // status
            cursor.getLong(offset + 19), // workoutId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userUuid
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // zone1
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // zone2
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // zone3
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // zone4
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // zone5
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hrname
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // resultid
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0 // resultsPosted
        );
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, Session entity, int offset) {
        // Refreshes an existing instance in place through its setters, using the same offsets as
        // the other readEntity. The cached relation lists are not touched, so samples loaded
        // earlier stay as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 1)));
        entity.setUuid(cursor.getString(offset + 2));
        entity.setPlanSku(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlanUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlanIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWorkoutUuid(cursor.getString(offset + 6));
        entity.setTitle(cursor.getString(offset + 7));
        // The setters for ordinals 8 to 14 use names that differ from their columns: setDistance,
        // setDuration, setCalories, setAverageHeartRate, setCompliance for SCORE and
        // setMaxHeartRate for HRM.
        entity.setDistance(cursor.getDouble(offset + 8));
        entity.setDuration(cursor.getDouble(offset + 9));
        entity.setCalories(cursor.getDouble(offset + 10));
        entity.setAverageHeartRate(cursor.getInt(offset + 11));
        entity.setLactateThreshold(cursor.getInt(offset + 12));
        entity.setCompliance(cursor.getInt(offset + 13));
        entity.setMaxHeartRate(cursor.getInt(offset + 14));
        entity.setCompleted(cursor.getShort(offset + 15) != 0);
        entity.setHrActive(cursor.getShort(offset + 16) != 0);
        entity.setLocActive(cursor.getShort(offset + 17) != 0);
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWorkoutId(cursor.getLong(offset + 19));
        entity.setUserUuid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setZone1(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setZone2(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setZone3(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setZone4(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setZone5(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setHrname(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setResultId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setResultsPosted(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; Session has a setter for every column, which the in-place readEntity and
        // updateKeyAfterInsert both rely on.
        return true;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        // With an INTEGER PRIMARY KEY, the row id from the insert is the _id value, so the entity
        // now carries its key and its relation getters query by it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset, or null when the cursor holds NULL
        // there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
