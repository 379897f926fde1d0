package com.torrebex.android.pear.log.dao;

import b.a.a.f;

import java.util.Date;

/**
 * Ordinals 0 to 7 match the LOCATION column order. Date maps to an INTEGER column holding epoch
 * milliseconds, and TimeOffset is a short.
 */
public class LocationDao$Properties {
	public static final f Id = new f(0, Long.class,
			"id", true, "_id");
	public static final f SessionId = new f(1,
			Long.TYPE, "sessionId", false, "SESSION_ID");
	public static final f TimeOffset = new f(2,
			Short.TYPE, "timeOffset", false, "TIME_OFFSET");
	public static final f Date = new f(3, Date.class,
			"date", false, "DATE");
	public static final f Latitude = new f(4, Double.TYPE,
			"latitude", false, "LATITUDE");
	public static final f Longitude = new f(5,
			Double.TYPE, "longitude", false, "LONGITUDE");
	public static final f Altitude = new f(6, Double.TYPE,
			"altitude", false, "ALTITUDE");
	public static final f Accuracy = new f(7,
			Double.TYPE, "accuracy", false, "ACCURACY");
}
