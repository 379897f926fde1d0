package com.torrebex.android.pear.log.dao;

import b.a.a.f;

/**
 * Properties of entity Session.
 */
public class SessionDao$Properties {
    /**
     * The first argument is the column ordinal shared with SessionDao's bind and cursor code, and
     * the last is the column name from CREATE TABLE. Only the _id entry has the true flag.
     */
    public final static f Id = new f(0, Long.class, "id", true, "_id");
    /**
     * Date is persisted as an INTEGER of epoch milliseconds, not as text.
     */
    public final static f Date = new f(1, java.util.Date.class, "date", false, "DATE");
    public final static f Uuid = new f(2, String.class, "uuid", false, "UUID");
    public final static f PlanSku = new f(3, String.class, "planSku", false, "PLAN_SKU");
    public final static f PlanUuid = new f(4, String.class, "planUuid", false, "PLAN_UUID");
    public final static f PlanIndex = new f(5, Integer.class, "planIndex", false, "PLAN_INDEX");
    public final static f WorkoutUuid = new f(6, String.class, "workoutUuid", false, "WORKOUT_UUID");
    public final static f Title = new f(7, String.class, "title", false, "TITLE");
    public final static f TotalDistance = new f(8, double.class, "totalDistance", false, "TOTAL_DISTANCE");
    public final static f TotalTime = new f(9, double.class, "totalTime", false, "TOTAL_TIME");
    public final static f TotalCalories = new f(10, double.class, "totalCalories", false, "TOTAL_CALORIES");
    public final static f AvgHeartRate = new f(11, int.class, "avgHeartRate", false, "AVG_HEART_RATE");
    public final static f LactateThreshold = new f(12, int.class, "lactateThreshold", false, "LACTATE_THRESHOLD");
    public final static f Score = new f(13, int.class, "score", false, "SCORE");
    public final static f Hrm = new f(14, int.class, "hrm", false, "HRM");
    /**
     * Boolean columns are INTEGER 0/1 in the table.
     */
    public final static f Completed = new f(15, boolean.class, "completed", false, "COMPLETED");
    public final static f HrActive = new f(16, boolean.class, "hrActive", false, "HR_ACTIVE");
    public final static f LocActive = new f(17, boolean.class, "locActive", false, "LOC_ACTIVE");
    public final static f Status = new f(18, String.class, "status", false, "STATUS");
    public final static f WorkoutId = new f(19, long.class, "workoutId", false, "WORKOUT_ID");
    public final static f UserUuid = new f(20, String.class, "userUuid", false, "USER_UUID");
    public final static f Zone1 = new f(21, Integer.class, "zone1", false, "ZONE1");
    public final static f Zone2 = new f(22, Integer.class, "zone2", false, "ZONE2");
    public final static f Zone3 = new f(23, Integer.class, "zone3", false, "ZONE3");
    public final static f Zone4 = new f(24, Integer.class, "zone4", false, "ZONE4");
    public final static f Zone5 = new f(25, Integer.class, "zone5", false, "ZONE5");
    public final static f Hrname = new f(26, String.class, "hrname", false, "HRNAME");
    public final static f Resultid = new f(27, String.class, "resultid", false, "RESULTID");
    /**
     * Boxed Boolean because this column may be NULL.
     */
    public final static f ResultsPosted = new f(28, Boolean.class, "resultsPosted", false, "RESULTS_POSTED");
};
