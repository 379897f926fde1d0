package com.torrebex.android.pear.log.dao;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.a.d;
import b.a.a.b.a_2;
import b.a.a.c_2;

import java.util.Map;

/**
 * Holds one DAO per table for a single session. The fields are final, so the getters return the
 * same instances for the session's whole lifetime.
 */
public class DaoSession extends c_2 {
	private final a_2 heartRateConfig;
	private final HeartRateDao heartRateDao;
	private final a_2 locationConfig;
	private final LocationDao locationDao;
	private final a_2 planConfig;
	private final PlanDao planDao;
	private final a_2 scheduledWorkoutConfig;
	private final ScheduledWorkoutDao scheduledWorkoutDao;
	private final a_2 sessionConfig;
	private final a_2 sessionResultConfig;
	private final SessionDao sessionDao;
	private final SessionResultDao sessionResultDao;
	private final a_2 workoutConfig;
	private final a_2 workoutZoneIntervalConfig;
	private final WorkoutDao workoutDao;
	private final WorkoutZoneIntervalDao workoutZoneIntervalDao;

	/**
	 * Every DAO class looked up in paramMap must have been registered by DaoMaster. A missing
	 * entry makes the cast yield null, and the following a() call then throws
	 * NullPointerException.
	 */
	public DaoSession(SQLiteDatabase paramSQLiteDatabase,
			d paramd, Map paramMap) {
		super(paramSQLiteDatabase);
		this.planConfig = ((a_2) paramMap.get(PlanDao.class))
				.a();
		this.planConfig.a(paramd);
		this.workoutConfig = ((a_2) paramMap.get(WorkoutDao.class))
				.a();
		this.workoutConfig.a(paramd);
		this.sessionConfig = ((a_2) paramMap.get(SessionDao.class))
				.a();
		this.sessionConfig.a(paramd);
		this.sessionResultConfig = ((a_2) paramMap
				.get(SessionResultDao.class)).a();
		this.sessionResultConfig.a(paramd);
		this.heartRateConfig = ((a_2) paramMap
				.get(HeartRateDao.class)).a();
		this.heartRateConfig.a(paramd);
		this.locationConfig = ((a_2) paramMap.get(LocationDao.class))
				.a();
		this.locationConfig.a(paramd);
		this.workoutZoneIntervalConfig = ((a_2) paramMap
				.get(WorkoutZoneIntervalDao.class)).a();
		this.workoutZoneIntervalConfig.a(paramd);
		this.scheduledWorkoutConfig = ((a_2) paramMap
				.get(ScheduledWorkoutDao.class)).a();
		this.scheduledWorkoutConfig.a(paramd);
		// Each DAO gets its prepared config and this session. Every construction of a session
		// therefore creates new DAO instances.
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
		// Entity classes are paired with their DAOs in the same order as the DAO registrations in
		// DaoMaster.
		a(Plan.class, this.planDao);
		a(Workout.class, this.workoutDao);
		a(Session.class, this.sessionDao);
		a(SessionResult.class, this.sessionResultDao);
		a(HeartRate.class, this.heartRateDao);
		a(Location.class, this.locationDao);
		a(WorkoutZoneInterval.class,
				this.workoutZoneIntervalDao);
		a(ScheduledWorkout.class, this.scheduledWorkoutDao);
	}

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
