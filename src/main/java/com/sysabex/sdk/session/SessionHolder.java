package com.sysabex.sdk.session;

import org.json.JSONObject;

import com.sysabex.util.ResourceMaps;
import com.sysabex.sdk.json.JsonConvertible;
import com.sysabex.sdk.model.TestCase;

public final class SessionHolder implements JsonConvertible {

    private static SessionHolder instance = null;

    /**
     * Null until setTestCase is called.
     */
    private TestCase testCase;

    private boolean loaded = false;
    private int count = 0;
    
    private SessionHolder(){}

    /**
     * Creates the single holder lazily. The lock is taken only while the instance is still null.
     */
    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (ResourceMaps.class) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public final void setTestCase(TestCase testCase) {
        this.testCase = testCase;
    }

    public final TestCase getTestCase() {
        return testCase;
    }

    @Override
    public final JSONObject toJson() {
       return null;
    }
}
