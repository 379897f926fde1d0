package com.torrebex.android.pear;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.util.Base64;

/**
 * Token authenticated request support; it just adds the header.
 */
final class AuthorizedJsonRequest3 extends com.android.volley.toolbox.JsonObjectRequest {

    private PearApiClient client;

    AuthorizedJsonRequest3(PearApiClient client, int reqId, String reqUrl, JSONObject jsonRequest, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        // reqId and jsonRequest are ignored; the request is always a GET with a null body.
        super(Request.Method.GET, reqUrl, (JSONObject) null, responseListener, errorListener);

        this.client = client;
    }

    /**
     * Example: token "abc" becomes "abc:", encodes to "YWJjOg==", giving "Basic YWJjOg==". The
     * newline Base64.DEFAULT appends is stripped.
     */
    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = client.userToken;
        String userTokenStr = String.format("%s:", arrayOfObject);
        headers.put("Authorization",
                String.format("Basic %s", Base64.encodeToString(userTokenStr.getBytes(), Base64.DEFAULT).replaceAll("\n", "")));
        return headers;
    }
}
