/*
 * Builds the body for posting an issue report, wrapping the draft's own JSON with the user's
 * credentials, a draft flag and a creation time. It keeps the base parser, so responses carry no
 * payload.
 */
package com.sysabex.sdk.net.api;

import java.util.Locale;

import com.sysabex.sdk.model.ReportDraft;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostIssueRequest extends ApiRequest {

    private String accessToken;
    private Long userId;
    private ReportDraft issue;
    private boolean draft;

    public PostIssueRequest(String accessToken, Long userId, ReportDraft issue, boolean draft) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.issue = issue;
        this.draft = draft;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject issue = this.issue.toJson();

        JSONObject payload = new JSONObject();
        try {
            payload.put("locale", Locale.getDefault().getCountry());
            payload.put("uid", this.userId);
            payload.put("access_token", this.accessToken);
            // The boolean is sent as 1 or 0, and created_at is in Unix seconds, e.g. 12,345 ms
            // becomes 12.
            payload.put("draft", this.draft ? 1 : 0);
            payload.put("created_at", System.currentTimeMillis() / 1000L);
            // The issue key is left out when the draft produces no JSON.
            if (issue != null) {
                payload.put("issue", issue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public final String getEndpoint() {
        return "post_issue";
    }

}
