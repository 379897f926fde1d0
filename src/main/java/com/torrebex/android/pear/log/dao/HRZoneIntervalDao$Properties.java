/*
 * Four static descriptors, one for each HRZONE_INTERVAL column. Each is built from an index 0 to
 * 3, a Java type, the field name, a flag that is true only for the id, and the column name.
 */
package com.torrebex.android.pear.log.dao;

import b.a.a.f;

public class HRZoneIntervalDao$Properties {
	public static final f Id = new f(0,
			Long.class, "id", true, "_id");
	public static final f SessionId = new f(1,
			Long.TYPE, "sessionId", false, "SESSION_ID");
	public static final f Zone = new f(2,
			Integer.TYPE, "zone", false, "ZONE");
	public static final f TimeOffset = new f(3,
			Double.TYPE, "timeOffset", false, "TIME_OFFSET");
}
