package com.torrebex.android.pear.log.dao;

import b.a.a.f;

import java.util.Date;

/**
 * Ordinals 0 to 7 match the SCHEDULED_WORKOUT column order. UserUuid maps to the only nullable
 * column. int.class is the same class as Integer.TYPE.
 */
public class ScheduledWorkoutDao$Properties {
	public static final f Id = new f(0, Long.class,
			"id", true, "_id");
	public static final f WorkoutId = new f(1,
			Long.TYPE, "workoutId", false, "WORKOUT_ID");
	public static final f Date = new f(2, Date.class,
			"date", false, "DATE");
	public static final f WorkoutUuid = new f(3,
			String.class, "workoutUuid", false, "WORKOUT_UUID");
	public static final f WorkoutTitle = new f(4,
			String.class, "workoutTitle", false, "WORKOUT_TITLE");
	public static final f WorkoutDescriptionShort = new f(5,
			String.class, "workoutDescriptionShort", false,
			"WORKOUT_DESCRIPTION_SHORT");
	public static final f UserUuid = new f(6,
			String.class, "userUuid", false, "USER_UUID");
	public static final f WorkoutPlanIndex = new f(7,
			int.class, "workoutPlanIndex", false, "WORKOUT_PLAN_INDEX");
}
