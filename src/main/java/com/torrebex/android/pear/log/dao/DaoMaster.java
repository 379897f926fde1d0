/*
 * Central greenDAO entry point for schema version 7. Its static helpers create or drop the tables
 * of all eight entities, its constructor registers each DAO class with the base class, and
 * newSession builds a DaoSession from the resulting config map. A DaoMaster wraps one open
 * SQLiteDatabase, and each session made from it works on that database with its own copies of the
 * configs.
 */
package com.torrebex.android.pear.log.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Equals the version passed to super in the constructor and to SQLiteOpenHelper in
	 * DaoMaster$OpenHelper.
	 */
	public static final int SCHEMA_VERSION = 7;

	/**
	 * Every call uses the plain CREATE TABLE form, so for LOCATION and SCHEDULED_WORKOUT it throws
	 * SQLiteException if the table already exists.
	 */
	public static void createAllTables(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		PlanDao.createTable(paramSQLiteDatabase, false);
		WorkoutDao.createTable(paramSQLiteDatabase, false);
		SessionDao.createTable(paramSQLiteDatabase, false);
		SessionResultDao.createTable(paramSQLiteDatabase, false);
		HeartRateDao.createTable(paramSQLiteDatabase, false);
		LocationDao.createTable(paramSQLiteDatabase, false);
		WorkoutZoneIntervalDao.createTable(paramSQLiteDatabase, false);
		ScheduledWorkoutDao.createTable(paramSQLiteDatabase, false);
	}

	/**
	 * Every call uses the IF EXISTS form for LOCATION and SCHEDULED_WORKOUT, so a missing table
	 * does not stop the drops that follow.
	 */
	public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase,
			boolean paramBoolean) {
		PlanDao.dropTable(paramSQLiteDatabase, true);
		WorkoutDao.dropTable(paramSQLiteDatabase, true);
		SessionDao.dropTable(paramSQLiteDatabase, true);
		SessionResultDao.dropTable(paramSQLiteDatabase, true);
		HeartRateDao.dropTable(paramSQLiteDatabase, true);
		LocationDao.dropTable(paramSQLiteDatabase, true);
		WorkoutZoneIntervalDao.dropTable(paramSQLiteDatabase, true);
		ScheduledWorkoutDao.dropTable(paramSQLiteDatabase, true);
	}

	/**
	 * Each class registered here must also be looked up in DaoSession's constructor, so adding an
	 * entity means changing both places.
	 */
	public DaoMaster(SQLiteDatabase paramSQLiteDatabase) {
		super(paramSQLiteDatabase, 7);
		registerDaoClass((Class) PlanDao.class);
		registerDaoClass((Class) WorkoutDao.class);
		registerDaoClass((Class) SessionDao.class);
		registerDaoClass((Class) SessionResultDao.class);
		registerDaoClass((Class) HeartRateDao.class);
		registerDaoClass((Class) LocationDao.class);
		registerDaoClass((Class) WorkoutZoneIntervalDao.class);
		registerDaoClass((Class) ScheduledWorkoutDao.class);
	}

	/**
	 * Session scope makes greenDAO cache loaded entities per session, so loading the same row
	 * twice in one session gives the same object.
	 */
	public final DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public final DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
