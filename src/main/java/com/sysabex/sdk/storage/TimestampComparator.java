/*
 * Orders file path strings ascending by the number before the first underscore in the file name,
 * for sorting ScreenshotStore paths.
 */
package com.sysabex.sdk.storage;

import java.util.Comparator;

final class TimestampComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // The arguments are cast to String here, outside the try, so an element that is not a
        // String throws ClassCastException instead of comparing as equal.
        return compareTimestamps((String) o1,
                (String) o2);
    }

    private static int compareTimestamps(String filePath1, String filePath2) {
        int result = 0;
        try {
            // Splitting on "/" makes the last segment the file name; a path such as "/" splits
            // into an empty array and yields 0.
            String[] pathElements1 = filePath1.split("/");
            String[] pathElements2 = filePath2.split("/");
            if ((pathElements1 != null) && (pathElements2 != null)
                    && (pathElements1.length != 0) && (pathElements2.length != 0)) {
                String fName1 = pathElements1[pathElements1.length - 1];
                String fName2 = pathElements2[pathElements2.length - 1];
                // For "/shots/1700_a.jpg" and "/shots/1800_b.jpg" the prefixes 1700 and 1800 give
                // a negative result. A name with no underscore parses the whole name, so
                // "1700.jpg" fails and compares as equal.
                String[] fNameSplited1 = fName1.split("_");
                String[] fNameSplited2 = fName2.split("_");
                if ((fNameSplited1 != null) && (fNameSplited2 != null)
                        && (fNameSplited1.length != 0)
                        && (fNameSplited2.length != 0)) {
                    Long time1 = Long.valueOf(Long.parseLong(fNameSplited1[0]));
                    Long time2 = Long.valueOf(Long.parseLong(fNameSplited2[0]));
                    result = (time1).compareTo(time2);
                }
            }
        } catch (Exception e) {
            // names without a numeric timestamp prefix compare as equal
        }
        return result;
    }
}
