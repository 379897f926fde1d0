/*
 * Requests one requirement by user and requirement id, sending locale, token, uid and rid, and on
 * a zero response code parses the payload into a RequirementPayload.
 */
package com.sysabex.sdk.net.api;

import java.util.Locale;

import com.sysabex.prefs.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequirementRequest extends ApiRequest {

    private String accessToken;
    private Long   userId;
    private Long   requirementId;

    public RequirementRequest(String accessToken, Long uid, Long requirementId) {
        this.accessToken = accessToken;
        this.userId = uid;
        this.requirementId = requirementId;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject payload = new JSONObject();
        try {
            // The locale field carries only the country code of the default locale, e.g. US, or an
            // empty string if the locale has none.
            payload.put("locale",       Locale.getDefault().getCountry());
            payload.put("access_token", this.accessToken);
            payload.put("uid",          this.userId);
            payload.put("rid",          this.requirementId);
        } catch (JSONException e) {
            // A JSONException only prints a trace, and the payload is still returned with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public final String getEndpoint() {
        return "requirement";
    }

    @Override
    protected final ApiResponse parseResponse(final String in) throws JSONException {

        // The base parser reads the common fields; the same text is parsed again here to reach
        // payload.
        final ApiResponse baseResponse = super.parseResponse(in);
        final JSONObject response = new JSONObject(in);

        final RequirementPayload requirement = (0 != baseResponse.getCode()) ? null : new RequirementPayload(ResourceUtils.getJSONObject(response, "payload"));

        return new ApiResponse(baseResponse.getCode(), baseResponse.getError(), baseResponse.getTimestamp(), requirement, baseResponse.getUrlScheme());
    }
}
