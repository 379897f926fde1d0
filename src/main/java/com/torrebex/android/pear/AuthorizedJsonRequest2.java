package com.torrebex.android.pear;

import com.android.a.a.k;
import com.android.a.q;
import com.android.a.r;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose header map holds only an Authorization header, built by basicAuthHeader from the
 * user name and password stored here.
 */
final class AuthorizedJsonRequest2 extends k {
	private PearApiClient pearApi;

	private String userName;

	private String password;


	AuthorizedJsonRequest2(final PearApiClient apiClient, final int method, final String url, final JSONObject body, final r responseListener, final q errorListener, final String userName, final String password) {
		super(0, url, (JSONObject) null, responseListener, errorListener);
		
		this.pearApi = apiClient;
		this.userName = userName;
		this.password = password;
	}
	
	
    @Override
    public final Map g() {
        // Builds a new map on each call.
        Map authHeaders = new HashMap();
        authHeaders.put("Authorization", pearApi.basicAuthHeader(userName, password));
        return authHeaders;
    }


	
	
}
