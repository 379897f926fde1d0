package com.sysabex.prefs;

import java.util.Date;

import android.util.Log;

import com.torrebex.android.pear.announce.LengthUnit;

/**
 * Static helpers the app calls everywhere: logging, duration, pace and distance text, heart-rate
 * zone bounds and the date shown for a stored date.
 */
public final class AppUtils {

	private AppUtils() {
	}

	/** Logs an error. */
	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Logs a verbose message. */
	public static void logVerbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	/** Logs an info message. */
	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** Logs a debug message. */
	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Logs a debug message. */
	public static void logTrace(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Formats a duration in whole seconds as m:ss, or h:mm:ss from one hour on; for example 75
	 * gives "1:15" and 3725 gives "1:02:05".
	 */
	public static String formatDuration(double seconds) {
		long total = (long) seconds;
		if (total >= 3600) {
			return String.format("%d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
		}
		return String.format("%d:%02d", total / 60, total % 60);
	}

	/** Formats a pace in seconds per distance unit as m:ss; for example 330 gives "5:30". */
	public static String formatPace(double secondsPerUnit) {
		long total = (long) secondsPerUnit;
		return String.format("%d:%02d", total / 60, total % 60);
	}

	/**
	 * Formats a distance in meters in the given unit with two decimals, followed by the unit's
	 * abbreviation when withUnit is true; for example 5000 m in KM gives "5.00 km".
	 */
	public static String formatDistance(double meters, LengthUnit unit, boolean withUnit) {
		String value = String.format("%.2f", unit.fromMeters(meters));
		return withUnit ? value + " " + unit.getAbbreviation(true) : value;
	}

	/**
	 * Returns the lower bounds of heart-rate zones 1 to 5, ascending. The default lactate
	 * threshold is 80% of the estimated maximum heart rate (SettingsActivity), so the zones are
	 * the five tenths of the maximum from 50% upward: zone 4 starts at the threshold, and zone n
	 * starts at (4 + n) / 8 of it. A threshold of 160 gives 100, 120, 140, 160, 180.
	 */
	public static int[] zoneBounds(int lactateThreshold) {
		int[] bounds = new int[5];
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = (int) Math.round(lactateThreshold * (5 + i) / 8.0);
		}
		return bounds;
	}

	/** Returns the date to show for a stored date: the same instant, as a new object. */
	public static Date displayDate(Date date) {
		return new Date(date.getTime());
	}
}
