/*
 * Plain data holder for one heart-rate zone interval row: a nullable id, the session id it belongs
 * to, a zone number and a time offset. Only the id has a setter, so the other three values are
 * fixed once the object is built.
 */
package com.torrebex.android.pear.log.dao;

public class HRZoneInterval {
	private Long id;
	private long sessionId;
	private int zone;
	private double timeOffset;
	
	public HRZoneInterval() {
	}
	
	/**
	 * Argument order matches the columns HRZoneIntervalDao.b reads: id, session id, zone, time
	 * offset.
	 */
	public HRZoneInterval(Long paramLong, long paramLong_2, int paramInt, double paramDouble) {
		this.id = paramLong;
		this.sessionId = paramLong_2;
		this.zone = paramInt;
		this.timeOffset = paramDouble;
	}
	
	public final Long getId() {
		return this.id;
	}
	
	public final void setId(Long paramLong) {
		this.id = paramLong;
	}
	
	public final long getSessionId() {
		return this.sessionId;
	}
	
	public final int getZone() {
		return this.zone;
	}
	
	public final double getTimeOffset() {
		return this.timeOffset;
	}
	
}
