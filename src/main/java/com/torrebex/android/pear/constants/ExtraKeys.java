package com.torrebex.android.pear.constants;

/**
 * Keys used for extra information.
 */
public final class ExtraKeys {
    // Dictionary keys

    public static String TYPE = "type";

    // A code for a type of measurement (e.g. TIME_BASED or DISTANCE_BASED)
    public static String MEASUREMENT_TYPE = "measurement_type";

    public static String OPTIONS = "options";

    /**
     * One key for a single audio URL, plus separate keys for low, mid and high variants.
     */
    public static String AUDIO_URL = "audio_url";
    public static String LOW_AUDIO_URL = "low_audio_url";
    public static String MID_AUDIO_URL = "mid_audio_url";
    public static String HIGH_AUDIO_URL = "high_audio_url";

    public static String TIME_OFFSET = "time_offset";

    /**
     * These upper-case strings are type values, not dictionary keys like the lower-case names
     * above.
     */
    public static String ZONE_TYPE = "ZONE";
    public static String PROMPT_TYPE = "PROMPT";
    public static String INFO_TYPE = "INFO";
    public static String COACH_TYPE = "COACH";
    public static String END_TYPE = "END";


}
