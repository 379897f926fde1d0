/*
 * Mutable data holder for one heart-rate sample: a nullable id, the session id it belongs to, a
 * timestamp, the heart rate and a time offset, each with a getter and a setter.
 */
package com.torrebex.android.pear.log.dao;

import java.util.Date;

public class HeartRate {

	/**
	 * Null until the row is stored and the generated key is set through setId.
	 */
	private Long id;
	private long sessionId;
	private Date date;
	/**
	 * A short, so the rate ranges from -32768 to 32767.
	 */
	private short heartRate;
	/**
	 * Also a short, so the offset cannot exceed 32767; a larger int cast into it would wrap to a
	 * negative value.
	 */
	private short timeOffset;

	public HeartRate() {
	}

	public HeartRate(Long id, long sessionId, Date date, short heartRate,
			short timeOffset) {
		this.id = id;
		this.sessionId = sessionId;
		this.date = date;
		this.heartRate = heartRate;
		this.timeOffset = timeOffset;
	}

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

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final short getHeartRate() {
		return heartRate;
	}

	public final void setHeartRate(short heartRate) {
		this.heartRate = heartRate;
	}

	public final short getTimeOffset() {
		return timeOffset;
	}

	public final void setTimeOffset(short timeOffset) {
		this.timeOffset = timeOffset;
	}

}
