/*
 * Summary time ranges, each pairing a length in seconds with a button id. ALL has length -1, and
 * the last two ranges have button id 0.
 */
package com.torrebex.android.pear.announce;

import com.torrebex.android.maccax.R;

/**
 * Enum for the time ranges
 */
public enum SummaryRange {
    ALL(-1, R.id.total_summary_btn),
    /**
     * 365 days plus 21600 seconds (6 hours), which gives 31,557,600 seconds.
     */
    ONE_YEAR(60L * 60 * 24 * 365 + 21600, R.id.year_summary_btn),
    /**
     * Months count as 30 days here, so three months is 7,776,000 seconds.
     */
    THREE_MONTHS(60L * 60 * 24 * 30 * 3, R.id.three_month_summary_btn),
    ONE_MONTH(60L * 60 * 24 * 30, R.id.one_month_summary_btn),
    ONE_WEEK(60L * 60 * 24 * 7, R.id.one_week_summary_btn),
    THREE_WEEKS(60L * 60 * 24 * 7 * 3, 0),
    DAYS_45(60L * 60 * 24 * 45, 0);
    private long durationSeconds;
    private int buttonId;

    private SummaryRange(long durationSeconds, int buttonId) {
        this.durationSeconds = durationSeconds;
        this.buttonId = buttonId;
    }

    public final long getDurationSeconds() {
        return durationSeconds;
    }

    public final int getButtonId() {
        return buttonId;
    }
}
