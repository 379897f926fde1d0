/*
 * Builds a header value from a JSON object's "title" and "icon" entries, each read through
 * ResourceUtils.optString. A null JSON object yields null instead of an instance, and the private
 * constructor leaves fromJson as the only way to obtain one.
 */
package com.sysabex.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sysabex.prefs.ResourceUtils;

public final class AppHeader implements Serializable {

    private AppHeader(String title, String icon) {
    }

    public static AppHeader fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        String title = ResourceUtils.optString(json, "title");
        String icon = ResourceUtils.optString(json, "icon");
        return new AppHeader(title, icon);
    }

}
