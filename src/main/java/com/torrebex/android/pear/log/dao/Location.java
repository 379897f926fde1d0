/*
 * Mutable data holder for one recorded position. It is tied to a session through sessionId,
 * LocationDao fills it from a row and binds it to a statement, and every field has a getter and a
 * setter.
 */
package com.torrebex.android.pear.log.dao;

import java.util.Date;

public class Location {

	/**
	 * Null until LocationDao inserts the row and writes the generated key back through setId.
	 */
	private Long id;
	private long sessionId;
	/**
	 * A short, limited to -32768 to 32767; LocationDao stores it in an INTEGER column and reads it
	 * back with getShort.
	 */
	private short timeOffset;
	/**
	 * Must be non-null before the entity is saved, because LocationDao.bindValues calls getTime()
	 * on it.
	 */
	private Date date;
	private double latitude;
	private double longitude;
	private double altitude;
	private double accuracy;

	public Location() {
	}

	/**
	 * Argument order matches the order in which LocationDao.readEntity reads columns: id, sessionId,
	 * timeOffset, date, then the four doubles.
	 */
	public Location(Long id, long sessionId, short timeOffset, Date date,
			double latitude, double longitude, double altitude, double accuracy) {
		this.id = id;
		this.sessionId = sessionId;
		this.timeOffset = timeOffset;
		this.date = date;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.accuracy = accuracy;
	}

	/**
	 * Returns null for an entity that has not been inserted yet.
	 */
	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final long getSessionId() {
		return sessionId;
	}

	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public final short getTimeOffset() {
		return timeOffset;
	}

	public final void setTimeOffset(short timeOffset) {
		this.timeOffset = timeOffset;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final double getAltitude() {
		return altitude;
	}

	public final void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public final double getAccuracy() {
		return accuracy;
	}

	public final void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

}
