package com.torrebex.android.pear.log.dao;

import b.a.a.f;

/**
 * Properties of entity SessionResult.
 */
public class SessionResultDao$Properties {
    public final static f Id = new f(0, Long.class, "id", true, "_id");
    /**
     * Primitive long, matching the NOT NULL column.
     */
    public final static f SessionId = new f(1, long.class, "sessionId", false, "SESSION_ID");
    public final static f ResultKey = new f(2, String.class, "resultKey", false, "RESULT_KEY");
    public final static f ResultValue = new f(3, String.class, "resultValue", false, "RESULT_VALUE");
};
