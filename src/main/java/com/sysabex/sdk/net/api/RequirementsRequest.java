/*
 * Requests one page of requirements filtered by a numeric status, which WebClient takes from
 * Status.getValue, and on a zero response code parses the payload into a RequirementListPayload.
 */
package com.sysabex.sdk.net.api;

import java.util.Locale;

import com.sysabex.prefs.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequirementsRequest extends ApiRequest {

    private String accessToken;
    private Long   userId;
    private int page;
    private int status;

    public RequirementsRequest(String accessToken, Long uid, int page, int status) {
        this.accessToken = accessToken;
        this.userId = uid;
        this.page = page;
        this.status = status;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("locale",       Locale.getDefault().getCountry());
            payload.put("access_token", this.accessToken);
            payload.put("uid",          this.userId);
            // page and status are sent as plain integers; no range is checked here.
            payload.put("page",         this.page);
            payload.put("status",       this.status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public final String getEndpoint() {
        return "requirements";
    }

    @Override
    protected final ApiResponse parseResponse(final String in) throws JSONException {

        final ApiResponse baseResponse = super.parseResponse(in);
        final JSONObject response = new JSONObject(in);

        // Non-zero codes leave the payload null; on success RequirementListPayload supplies the
        // page size and a list that is never null.
        final RequirementListPayload requirements = (0 != baseResponse.getCode()) ? null : new RequirementListPayload(ResourceUtils.getJSONObject(response, "payload"));

        return new ApiResponse(baseResponse.getCode(), baseResponse.getError(), baseResponse.getTimestamp(), requirements, baseResponse.getUrlScheme());
    }
}
