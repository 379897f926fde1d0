/*
 * Lists seven kinds of workout information as constants; copyValues returns a fresh array of them,
 * so a caller that changes that array leaves the enum's own constants untouched.
 */
package com.torrebex.android.pear.announce;

public enum InfoType {
    INFO_TIME, INFO_DISTANCE, INFO_HEARTRATE, INFO_PACE, INFO_CURRENT_ZONE, INFO_TARGET_ZONE, INFO_CALORIES;

    public static InfoType[] copyValues() {
        return values().clone();
    }

}
