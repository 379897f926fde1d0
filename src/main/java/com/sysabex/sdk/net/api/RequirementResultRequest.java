/*
 * Reports a result status for one requirement, adding the status value and the creation time in
 * Unix seconds to the usual locale, token, uid and rid. It keeps the base parser, so the listener
 * receives code, error, timestamp and URL scheme but no payload.
 */
package com.sysabex.sdk.net.api;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequirementResultRequest extends ApiRequest {

    private String accessToken;
    private Long   userId;
    private Long   requirementId;
    private int    status;

    public RequirementResultRequest(String accessToken, Long uid, Long requirementId, int status) {
        this.accessToken = accessToken;
        this.userId = uid;
        this.requirementId = requirementId;
        this.status = status;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("locale",       Locale.getDefault().getCountry());
            payload.put("access_token", this.accessToken);
            payload.put("uid",          this.userId);
            payload.put("rid",          this.requirementId);
            payload.put("status",       this.status);
            // Seconds, not milliseconds: the division drops the remainder, so 12,999 ms gives 12.
            payload.put("created_at",   System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public final String getEndpoint() {
        return "requirement_result";
    }
}
