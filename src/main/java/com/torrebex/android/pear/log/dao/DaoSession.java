/*
 * Holds one DAO for each entity, for a single greenDAO session. The constructor copies each
 * registered DaoConfig out of the master's map, gives the copy an identity scope of the requested
 * type, builds the DAO on that copy and registers the DAO under its entity class. The base
 * session's generic insert, load and query calls then find the DAO through that class. Because the
 * configs are copies, each session keeps its own identity cache apart from other sessions made by
 * the same DaoMaster.
 */
package com.torrebex.android.pear.log.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
	/**
	 * Config and DAO fields come in pairs, and each DAO is built on the config copy it is paired
	 * with.
	 */
	private final DaoConfig heartRateConfig;
	private final HeartRateDao heartRateDao;
	private final DaoConfig locationConfig;
	private final LocationDao locationDao;
	private final DaoConfig planConfig;
	private final PlanDao planDao;
	private final DaoConfig scheduledWorkoutConfig;
	private final ScheduledWorkoutDao scheduledWorkoutDao;
	private final DaoConfig sessionConfig;
	private final DaoConfig sessionResultConfig;
	private final SessionDao sessionDao;
	private final SessionResultDao sessionResultDao;
	private final DaoConfig workoutConfig;
	private final DaoConfig workoutZoneIntervalConfig;
	private final WorkoutDao workoutDao;
	private final WorkoutZoneIntervalDao workoutZoneIntervalDao;

	/**
	 * Every DAO class looked up in paramMap must have been registered by DaoMaster. A missing
	 * entry makes the cast yield null, and the following clone() call then throws
	 * NullPointerException.
	 */
	public DaoSession(SQLiteDatabase paramSQLiteDatabase,
			IdentityScopeType paramd, Map paramMap) {
		super(paramSQLiteDatabase);
		// The clone gets the identity scope rather than the shared config in DaoMaster's map, so
		// the cache is not shared with other sessions.
		this.planConfig = ((DaoConfig) paramMap.get(PlanDao.class))
				.clone();
		this.planConfig.initIdentityScope(paramd);
		this.workoutConfig = ((DaoConfig) paramMap.get(WorkoutDao.class))
				.clone();
		this.workoutConfig.initIdentityScope(paramd);
		this.sessionConfig = ((DaoConfig) paramMap.get(SessionDao.class))
				.clone();
		this.sessionConfig.initIdentityScope(paramd);
		this.sessionResultConfig = ((DaoConfig) paramMap
				.get(SessionResultDao.class)).clone();
		this.sessionResultConfig.initIdentityScope(paramd);
		this.heartRateConfig = ((DaoConfig) paramMap
				.get(HeartRateDao.class)).clone();
		this.heartRateConfig.initIdentityScope(paramd);
		this.locationConfig = ((DaoConfig) paramMap.get(LocationDao.class))
				.clone();
		this.locationConfig.initIdentityScope(paramd);
		this.workoutZoneIntervalConfig = ((DaoConfig) paramMap
				.get(WorkoutZoneIntervalDao.class)).clone();
		this.workoutZoneIntervalConfig.initIdentityScope(paramd);
		this.scheduledWorkoutConfig = ((DaoConfig) paramMap
				.get(ScheduledWorkoutDao.class)).clone();
		this.scheduledWorkoutConfig.initIdentityScope(paramd);
		// DAOs are built only after every config has its identity scope, because greenDAO's
		// AbstractDao constructor takes the identity scope from its config.
		this.planDao = new PlanDao(this.planConfig, this);
		this.workoutDao = new WorkoutDao(this.workoutConfig, this);
		this.sessionDao = new SessionDao(this.sessionConfig, this);
		this.sessionResultDao = new SessionResultDao(
				this.sessionResultConfig, this);
		this.heartRateDao = new HeartRateDao(this.heartRateConfig,
				this);
		this.locationDao = new LocationDao(this.locationConfig, this);
		this.workoutZoneIntervalDao = new WorkoutZoneIntervalDao(
				this.workoutZoneIntervalConfig, this);
		this.scheduledWorkoutDao = new ScheduledWorkoutDao(
				this.scheduledWorkoutConfig, this);
		// Maps each entity class to its DAO; the base session uses this map for calls such as
		// insert(entity), so an entity class with no entry here cannot be handled that way.
		registerDao(Plan.class, this.planDao);
		registerDao(Workout.class, this.workoutDao);
		registerDao(Session.class, this.sessionDao);
		registerDao(SessionResult.class, this.sessionResultDao);
		registerDao(HeartRate.class, this.heartRateDao);
		registerDao(Location.class, this.locationDao);
		registerDao(WorkoutZoneInterval.class,
				this.workoutZoneIntervalDao);
		registerDao(ScheduledWorkout.class, this.scheduledWorkoutDao);
	}

	/**
	 * Returns the instance built in the constructor; every call on one session gives the same DAO.
	 */
	public final HeartRateDao getHeartRateDao() {
		return this.heartRateDao;
	}

	public final LocationDao getLocationDao() {
		return this.locationDao;
	}

	public final PlanDao getPlanDao() {
		return this.planDao;
	}

	public final ScheduledWorkoutDao getScheduledWorkoutDao() {
		return this.scheduledWorkoutDao;
	}

	public final SessionDao getSessionDao() {
		return this.sessionDao;
	}

	public final WorkoutDao getWorkoutDao() {
		return this.workoutDao;
	}

	public final WorkoutZoneIntervalDao getWorkoutZoneIntervalDao() {
		return this.workoutZoneIntervalDao;
	}
}
