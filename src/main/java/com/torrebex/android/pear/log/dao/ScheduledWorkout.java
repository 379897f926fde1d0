/*
 * Mutable data holder for one scheduled workout: a date, the workout's id, uuid, title and short
 * description, an optional user uuid and an int plan index. ScheduledWorkoutDao builds it through
 * the full constructor or fills it through the setters, and when the DAO attaches an entity it
 * calls attach with the DAO's session.
 */
package com.torrebex.android.pear.log.dao;

import java.util.Date;

public class ScheduledWorkout {

	/**
	 * Null until ScheduledWorkoutDao writes back the generated key.
	 */
	private Long id;
	private long workoutId;
	/**
	 * Must be set before saving, because ScheduledWorkoutDao calls getTime() on it.
	 */
	private Date date;
	/**
	 * workoutUuid, workoutTitle and workoutDescriptionShort go into NOT NULL columns through
	 * bindString, so each must be non-null before insert, or binding throws
	 * IllegalArgumentException.
	 */
	private String workoutUuid;
	private String workoutTitle;
	private String workoutDescriptionShort;
	/**
	 * The one optional text field: null leaves its column NULL.
	 */
	private String userUuid;
    /**
     * Stored in an INTEGER NOT NULL column; a plain new object leaves it at 0.
     */
    private int workoutPlanIndex;

	public ScheduledWorkout() {
	}

	/**
	 * Arguments follow the column order that ScheduledWorkoutDao.readEntity reads. title and
	 * descriptionShort fill workoutTitle and workoutDescriptionShort.
	 */
	public ScheduledWorkout(Long id, long workoutId, Date date, String workoutUuid, String title, String descriptionShort, String userUuid, int workoutPlanIndex) {
		this.id = id;
		this.workoutId = workoutId;
		this.date = date;
		this.workoutUuid = workoutUuid;
		this.workoutTitle = title;
		this.workoutDescriptionShort = descriptionShort;
		this.userUuid = userUuid;
        this.workoutPlanIndex = workoutPlanIndex;
	}

	/**
	 * Called by ScheduledWorkoutDao.attachEntity with the DAO's session; a null session is
	 * ignored, and the fetched DAO is not stored.
	 */
	public final void attach(DaoSession daoSession) {
		if (daoSession != null) {
			daoSession.getScheduledWorkoutDao();
		}
	}

	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final long getWorkoutId() {
		return workoutId;
	}

	public final void setWorkoutId(long workoutId) {
		this.workoutId = workoutId;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final String getWorkoutUuid() {
		return workoutUuid;
	}

	public final void setWorkoutUuid(String workoutUuid) {
		this.workoutUuid = workoutUuid;
	}

	public final void setWorkoutTitle(String workoutTitle) {
		this.workoutTitle = workoutTitle;
	}

	public final void setWorkoutDescriptionShort(String workoutDescriptionShort) {
		this.workoutDescriptionShort = workoutDescriptionShort;
	}

	public final void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public final String getWorkoutTitle() {
		return workoutTitle;
	}

	public final String getWorkoutDescriptionShort() {
		return workoutDescriptionShort;
	}

	public final String getUserUuid() {
		return userUuid;
	}

    public final int getWorkoutPlanIndex() { return workoutPlanIndex;}

    public final void setWorkoutPlanIndex( int idx) { workoutPlanIndex = idx;}

}
