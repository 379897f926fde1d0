/*
 * Builds a Volley JSON GET request with no body that carries the client's user token in an
 * Authorization header, and passes the response to the given success and failure listeners.
 */
package com.torrebex.android.pear;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthHeaderRequest extends JsonObjectRequest
{
  private PearApiClient apiClient;
  
  AuthHeaderRequest( PearApiClient client, int method
                   , String url
                   , JSONObject object
                   , Response.Listener success
                   , Response.ErrorListener failure )
  {
    super( Request.Method.GET, url, (JSONObject) null, success, failure );
    apiClient = client;
  }
  
  @Override
  public final Map getHeaders()
  {
    // The map holds only this one header. The token is read from the client on every call, so a
    // later token change takes effect.
    Map map = new HashMap();
    map.put( "Authorization", apiClient.userToken );
    return map;
  }
}
