package com.torrebex.android.pear.announce;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

/**
 * Miscellaneous utils.
 */
public final class MiscUtils {

    private static DateComparator dateComparator = new DateComparator();

    /**
     * Gets the last segment of the URL path.
     * @param uri the uri
     * @return last segment
     * @throws URISyntaxException the exception
     */
    public static String getLastPathSegment(String uri) throws URISyntaxException {
        URI uriObj = new URI(uri);
        // Path "/a/b" splits into "", "a", "b" and gives "b"; path "/" splits into an empty array
        // and gives null.
        String[] segments = uriObj.getPath().split("/");
        if (segments.length > 0) {
            String id = segments[segments.length - 1];
            return id;
        } else {
            return null;
        }
    }
    public static String capitalize(String s) {
        // An empty string is returned unchanged; null input throws NullPointerException.
        if (s.length() == 0) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Tests if the date is today.
     * @param date date.
     * @return true if the passed in date is today.
     */
    public static boolean isToday(Date date) {
        // True for any time on the current calendar day in the default time zone, not for any time
        // within the last 24 hours.
        return dateComparator.compare(date, new Date()) == 0;
    }
}
