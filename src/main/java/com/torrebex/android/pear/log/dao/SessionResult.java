/*
 * Mutable bean with a getter and setter for each of its four fields and no other logic; the id is
 * a boxed Long that may be null, while sessionId is a primitive long that cannot be.
 */
package com.torrebex.android.pear.log.dao;

/**
 * One row of SESSION_RESULT: a key and a value stored for a session.
 */
public class SessionResult {

    /**
     * Boxed so it can stay null; sessionId, being primitive, defaults to 0 instead.
     */
    private Long id;
    private long sessionId;
    private String resultKey;
    private String resultValue;

    /**
     * Leaves id and both strings null and sessionId at 0 until the setters fill them.
     */
    public SessionResult() {
    }

    public SessionResult(Long id, long sessionId, String resultKey, String resultValue) {
        this.id = id;
        this.sessionId = sessionId;
        this.resultKey = resultKey;
        this.resultValue = resultValue;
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

    public final String getResultKey() {
        return resultKey;
    }

    public final void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public final String getResultValue() {
        return resultValue;
    }

    public final void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

}
