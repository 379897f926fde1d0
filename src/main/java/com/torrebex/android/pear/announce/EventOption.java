package com.torrebex.android.pear.announce;

/**
 * The metric an INFO event speaks after its own clip. The event's "options" value is the code,
 * counted from 0 in the order below.
 */
public enum EventOption {
    TIME, DISTANCE, CURRENT_ZONE, TARGET_ZONE, CURRENT_HR, HR_AVG_LAST_MINUTE, CALORIES, PACE;

    /**
     * An unknown code throws IllegalArgumentException, as MeasurementType.fromCode does.
     */
    public static EventOption fromCode(int code) {
        EventOption[] options = values();
        if (code < 0 || code >= options.length) {
            throw new IllegalArgumentException("Invalid event option: " + code);
        }
        return options[code];
    }
}
