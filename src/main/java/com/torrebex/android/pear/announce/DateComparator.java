/*
 * Orders Date values by calendar day. compare casts both arguments to Date and passes them to
 * compareDays, which reads each one through a Calendar in the default time zone.
 */
package com.torrebex.android.pear.announce;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * A comparator of Date objects. Only compares by calendar day, not by the elapsed time.
 *
 */
public final class DateComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o2) {
        // A non-Date argument fails this cast with a ClassCastException.
        return compareDays((Date)o, (Date)o2);
    }

    public static int compareDays(Date a, Date b) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(a);
        Calendar calendarB =  Calendar.getInstance();
        calendarB.setTime(b);
        // Year is tested first, so Dec 31 of one year (day 365) sorts before Jan 1 of the next
        // (day 1).
        if (calendarA.get(Calendar.YEAR) < calendarB.get(Calendar.YEAR)) {
            return -1;
        } else if (calendarA.get(Calendar.YEAR) > calendarB.get(Calendar.YEAR)) {
            return 1;
        } else {
            if (calendarA.get(Calendar.DAY_OF_YEAR) < calendarB.get(Calendar.DAY_OF_YEAR)) {
                return -1;
            } else if (calendarA.get(Calendar.DAY_OF_YEAR) > calendarB.get(Calendar.DAY_OF_YEAR)) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
