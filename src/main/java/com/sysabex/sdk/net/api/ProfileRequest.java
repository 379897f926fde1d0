/*
 * Requests the user's profile with only an access token, and on a zero response code parses the
 * payload into an AppConfig carried as the response payload.
 */
package com.sysabex.sdk.net.api;

import java.util.Hashtable;
import java.util.Map;

import com.sysabex.prefs.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRequest extends ApiRequest {

    private String accessToken;

    public ProfileRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public final JSONObject toJson() {
        // A null or empty token is replaced with an empty string because Hashtable rejects null
        // values.
        if (ResourceUtils.isNullOrEmpty(this.accessToken)) {
            this.accessToken = "";
        }
        Map<String, String> payload = new Hashtable<String, String>();
        payload.put("access_token", this.accessToken);
        return ResourceUtils.toJson(payload);
    }

    @Override
    public final String getEndpoint() {
        return "profile";
    }

    @Override
    protected final ApiResponse parseResponse(final String in) throws JSONException {
        ApiResponse baseResponse = super.parseResponse(in);
        JSONObject response = new JSONObject(in);

        // Any non-zero code leaves the payload null, so getPayload is non-null only on success.
        AppConfig appConfig = (0 != baseResponse.getCode()) ? null : new AppConfig(ResourceUtils.getJSONObject(response, "payload"));

        return new ApiResponse(baseResponse.getCode(), baseResponse.getError(), baseResponse.getTimestamp(), appConfig, baseResponse.getUrlScheme());
    }
}
