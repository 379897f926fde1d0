/*
 * Holds one page of requirements from a list response: the page size and the TestCase objects
 * parsed from the requirements array.
 */
package com.sysabex.sdk.net.api;

import com.c.a.o;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.TestCase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequirementListPayload implements o {
	private int pageSize;
	private List<TestCase> requirements;
	
	public RequirementListPayload(JSONObject json) throws JSONException {
		pageSize = ResourceUtils.getInt(json, "page_size");
		
		// A missing or JSON-null requirements key gives null here, which parseRequirements turns
		// into an empty list.
		JSONArray array = (json.has("requirements") && json.isNull("requirements") != true) ? json.getJSONArray("requirements") : null;
		requirements = parseRequirements(array);
	}
	
	public final int getPageSize() {
		return pageSize;
	}
	
	public final List<TestCase> getRequirements() {
		return requirements;
	}
	
	private static List<TestCase> parseRequirements(final JSONArray array) throws JSONException {
		ArrayList<TestCase> requirements = new ArrayList<TestCase>();

		if (array != null && array.length() != 0) {
			for (int i=0; i<array.length(); ++i) {
				// Entries keep their array order, e.g. three entries give a three-element list; a
				// non-object entry reaches TestCase.fromJson as null.
				JSONObject request = array.optJSONObject(i);
				TestCase requirement = TestCase.fromJson(request);
				requirements.add(requirement);
			}
		}

		return requirements;
	}
}
