/*
 * Wraps the single TestCase parsed from the requirement object of a successful single-requirement
 * response.
 */
package com.sysabex.sdk.net.api;

import com.c.a.o;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.TestCase;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequirementPayload implements o {

	private TestCase requirement;
	
	public RequirementPayload(JSONObject json) throws JSONException {
		// The lookup result goes to TestCase.fromJson even when the key is absent.
		JSONObject obj_requirement = ResourceUtils.getJSONObject(json, "requirement");
		requirement = TestCase.fromJson(obj_requirement);
	}
	
	public final TestCase getRequirement() {
		return requirement;
	}
}
