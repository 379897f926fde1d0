/*
 * String keys for workout entries, such as title, author and icon URL. PLAN_WORKOUT_ID has the
 * same text as in ResultKeys.
 */
package com.torrebex.android.pear.constants;

public final class WorkoutKeys {

    public static String WORKOUTS = "workouts";
    public static String PLAN_WORKOUT_ID = "plan_workout_id";
    public static String TITLE = "title";
    public static String DESCRIPTION_HTML = "description_html";
    public static String AUTHOR = "author";
    public static String ICON_URL = "icon_url";
    public static String ACTIVITY_TYPE = "activity_type";
}
