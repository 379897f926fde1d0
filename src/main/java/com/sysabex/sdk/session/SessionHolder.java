/*
 * Keeps the process-wide session state: the selected test case, the signed-in user, the access
 * token and the server base URL. One lazily created instance is reached through getInstance, and
 * each getter returns whatever the last setter stored, so the user, token and base URL must be set
 * before code that reads them runs. getUserId and getUserImage return null rather than throwing
 * while no user is set.
 */
package com.sysabex.sdk.session;

import org.json.JSONObject;

import com.sysabex.util.ResourceMaps;
import com.sysabex.sdk.json.JsonConvertible;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.model.User;

public final class SessionHolder implements JsonConvertible {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static SessionHolder instance = null;

    /**
     * Replaced by reference through setTestCase; it is not copied.
     */
    private TestCase testCase;

    /**
     * The tester read from the profile, the token the identity app signed in with, and the
     * server's address from SdkSettings.init.
     */
    private User user;
    private String accessToken;
    private String baseUrl;

    private boolean loaded = false;
    private int count = 0;
    
    private SessionHolder(){}

    public static SessionHolder getInstance() {
        if (instance == null) {
            // Locks on the ResourceMaps class object and checks again inside the lock, so two
            // threads that both saw null still create a single instance.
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

    public final void setUser(User user) {
        this.user = user;
    }

    public final User getUser() {
        return user;
    }

    /**
     * Null until the profile has been read.
     */
    public final Long getUserId() {
        return user == null ? null : user.getId();
    }

    /**
     * Null while no user is set, like getUserId.
     */
    public final String getUserImage() {
        return user == null ? null : user.getImage();
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public final JSONObject toJson() {
       return null;
    }
}
