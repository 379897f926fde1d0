/*
 * Contract for objects that turn themselves into an org.json JSONObject; ReportDraft and
 * SessionHolder implement it.
 */
package com.sysabex.sdk.json;

import org.json.JSONObject;

public interface JsonConvertible {
    public JSONObject toJson();
}
