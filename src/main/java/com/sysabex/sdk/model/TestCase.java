/*
 * Read-only test case built from a JSON object by fromJson, which pulls each value through
 * ResourceUtils' typed opt helpers and hands them to the private constructor. The JSON keys do not
 * all match the accessor names: "kind" is exposed through getType and "exp_result" through
 * getExpectedResult. Every field is private and no setters exist, so an instance does not change
 * after fromJson returns it.
 */
package com.sysabex.sdk.model;

import com.c.a.o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sysabex.prefs.ResourceUtils;

public final class TestCase implements o, Serializable {

    /**
     * Boxed so that a record id can be null, unlike the int fields.
     */
    private Long rid;
    private int kind;
    private int status;
    private String code;
    private String title;
    private String description;
    private String expectedResult;
    private int priority;

    private TestCase(Long rid, int kind, int number, int status, String code, String title,
             String description, String actor, String action, String expectedResult,
             int priority) {
        this.rid = rid;
        this.kind = kind;
        this.status = status;
        this.code = code;
        this.title = title;
        this.description = description;
        this.expectedResult = expectedResult;
        this.priority = priority;
    }

    public final String getDescription() {
        return description;
    }

    public final String getExpectedResult() {
        return expectedResult;
    }

    public final Long getRid() {
        return rid;
    }

    /**
     * Returns the value read from the "kind" key.
     */
    public final int getType() {
        return kind;
    }

    public final int getStatus() {
        return status;
    }

    public final String getCode() {
        return code;
    }

    public final String getTitle() {
        return title;
    }

    public final int getPriority() {
        return priority;
    }

    /**
     * Has no null shortcut, unlike User.fromJson and AppHeader.fromJson; absent keys get whatever
     * ResourceUtils' opt helpers return for them.
     */
    public static TestCase fromJson(JSONObject json) throws JSONException {
        Long rid = ResourceUtils.optLong(json, "rid");
        int kind = ResourceUtils.optInt(json, "kind");
        int number = ResourceUtils.optInt(json, "number");
        int status = ResourceUtils.optInt(json, "status");
        String code = ResourceUtils.optString(json, "code");
        String title = ResourceUtils.optString(json, "title");
        String description = ResourceUtils.optString(json, "description");
        String actor = ResourceUtils.optString(json, "actor");
        String action = ResourceUtils.optString(json, "action");
        // The expected result is stored under "exp_result" in the JSON, not under the field name.
        String expectedResult = ResourceUtils.optString(json, "exp_result");
        int priority = ResourceUtils.optInt(json, "priority");
        return new TestCase(rid, kind, number, status, code, title, description, actor, action, expectedResult, priority);
    }
}
