/*
 * String keys naming the fields of a workout result, such as heart rate, distance, calories and
 * duration. PLAN_WORKOUT_ID and DATA share their text with WorkoutKeys and DataKeys.
 */
package com.torrebex.android.pear.constants;

public final class ResultKeys {
    public static String AVG_HR = "avg_hr";
    public static String DISTANCE = "distance";
    public static String CALORIES = "calories";
    public static String SKU = "sku";
    public static String PLAN_WORKOUT_ID = "plan_workout_id";
    public static String RESULT_AT = "result_at";
    public static String DURATION = "duration";
    public static String HR_ZONES = "hr_zones";
    public static String ZONE_EVENTS = "zone_events";
    public static String DATA = "data";
    public static String GRADE = "grade";
}
