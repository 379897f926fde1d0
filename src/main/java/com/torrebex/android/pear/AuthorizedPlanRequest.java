/*
 * Builds a GET request whose only header is Basic authorization, made from the client's current
 * user token as user name and an empty password. The header is computed on each getHeaders call,
 * so a token saved after the request was built is still used.
 */
package com.torrebex.android.pear;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.util.Base64;

final class AuthorizedPlanRequest extends com.android.volley.toolbox.JsonObjectRequest {

	private PearApiClient client;

	AuthorizedPlanRequest(PearApiClient client, int reqId, String reqUrl, JSONObject jsonRequest,
			com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
		// reqId and jsonRequest are ignored; always a GET with a null body.
		super(Request.Method.GET, reqUrl, (JSONObject) null, responseListener, errorListener);

		this.client = client;
	}

	@Override
	public Map getHeaders() {
		Map headers = new HashMap();
		Object[] arrayOfObject = new Object[1];
		arrayOfObject[0] = this.client.userToken;
		String userTokenStr = String.format("%s:", arrayOfObject);
		// Base64.DEFAULT inserts line breaks, so newlines are stripped from the whole header
		// value; a token "ab" gives "Basic YWI6".
		headers.put("Authorization",
				String.format("Basic %s",
						Base64.encodeToString(userTokenStr.getBytes(), Base64.DEFAULT))
						.replaceAll("\n", ""));
		return headers;
	}
}
