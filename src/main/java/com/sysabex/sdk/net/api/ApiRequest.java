/*
 * Base for endpoint requests: subclasses supply an endpoint name and a JSON body, and parse turns
 * the server text into an ApiResponse through the overridable parseResponse.
 */
package com.sysabex.sdk.net.api;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.json.JsonConvertible;
import com.sysabex.sdk.net.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest implements JsonConvertible {
    public abstract String getEndpoint();

    public final String getPath() {
        // Always the version prefix plus the endpoint, e.g. requirements gives
        // api/1_0/lib/requirements.
        return new StringBuilder(String.format("api/%s/lib/", "1_0")).append(getEndpoint()).toString();
    }

    /**
     * Reads only the common fields and leaves payload null; subclasses that expect a payload call
     * this first and then re-read the same text.
     */
    protected ApiResponse parseResponse(final String in) throws JSONException {
        final JSONObject json = new JSONObject(in);

        final int responseCode = ResourceUtils.getInt(json, "response_code");
        final String error = ResourceUtils.getString(json, "error");
        final long timestamp = ResourceUtils.getLong(json, "ts");
        
        final JSONObject jsonUrlScheme = ResourceUtils.getJSONObject(json, "url_scheme");
        final WebClient urlScheme  = (jsonUrlScheme == null)? null: WebClient.fromJson(jsonUrlScheme);

        return new ApiResponse(responseCode, error, timestamp, null, urlScheme);
    }

    public final ApiResponse parse(final String in) throws JSONException {
        return parseResponse(in);
    }
}
