/*
 * Serves two roles: an instance describes a URL scheme returned by the server (url, title, refresh
 * flag and a pending flag), while the static methods build an ApiRequest, turn it into a URL and
 * JSON body, and start one thread per call. Every request helper here sends method code 2, which
 * SchemaUrls.request treats as POST. Results reach the ResponseListener through notifyListener,
 * either at once on the caller's thread when the serial-number check fails or later on the worker
 * thread.
 */
package com.sysabex.sdk.net;

import android.content.Context;
import android.net.Uri;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.ReportDraft;
import com.sysabex.sdk.model.Status;
import com.sysabex.sdk.net.api.ApiRequest;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.net.api.PostIssueRequest;
import com.sysabex.sdk.net.api.ProfileRequest;
import com.sysabex.sdk.net.api.RequirementRequest;
import com.sysabex.sdk.net.api.RequirementResultRequest;
import com.sysabex.sdk.net.api.RequirementsRequest;
import com.sysabex.sdk.session.SessionHolder;
import com.sysabex.sdk.storage.BitmapEntry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WebClient implements Serializable {

	private String url;
	private String title;
	private boolean refresh;
	private boolean pending = false;

    /**
     * The byte argument only selects this overload; the instance starts with pending set.
     */
    public WebClient(String url, String title, boolean refresh, byte b) {
        this(url, title, false);
        this.pending = true;
    }

	public WebClient(String url, String title, boolean refresh) {
		this.url = url;
		this.title = title;
		this.refresh = refresh;
	}
	
	public final boolean isPending() {
		return pending;
	}
	
	public final void setPending(boolean pending) {
		this.pending = pending;
	}
	
	public final boolean isRefresh() {
		return refresh;
	}
	
	public final String getUrl() {
		return url;
	}

	public final String getTitle() {
		return title;
	}
	
	public static WebClient fromJson(final JSONObject json) throws JSONException {
		final String url = ResourceUtils.getString(json, "url");
		final String title = ResourceUtils.getString(json, "title");
		// Only the integer 1 counts as true; 0, 2 or any other value leaves refresh false.
		final boolean refresh = (1 == ResourceUtils.getInt(json, "refresh"));
		
		return new WebClient(url, title, refresh);
	}
	
	public static void requestRequirements(final String accessToken, final Long userId, final int page, final Status status, final ResponseListener listener) {
        send(new RequirementsRequest(accessToken, userId, page, status.getValue()), 2, listener);
    }
	
	public static void requestRequirement(String accessToken, Long userId, Long requirementId, ResponseListener listener) {
        send(new RequirementRequest(accessToken, userId, requirementId), 2, listener);
    }
	
	public static void requestRequirementResult(String accessToken, Long userId, Long requirementId, int status, ResponseListener listener) {
        send(new RequirementResultRequest(accessToken, userId, requirementId, status), 2, listener);
    }
	
    public static void postIssue(String accessToken, Long userId, ReportDraft issue, boolean draft, ResponseListener listener) {
    	send(new PostIssueRequest(accessToken, userId, issue, draft), 2, listener);
    }
	
    public static void requestProfile(final String accessToken, final ResponseListener listener) {
		send(new ProfileRequest(accessToken), 2, listener);
	}
	
    private static void send(final ApiRequest request, int method, final ResponseListener listener) {

        // When ResourceUtils reports no serial number, no thread is started and the listener gets
        // code -2 synchronously.
        if (ResourceUtils.isEmpty(ResourceUtils.getSerialNumber((Context)null), false)) {
            WebClient.notifyListener(new ApiResponse(-2,"Device doesn't have serial number", 0, null, null), listener);
            return;
        }

        // The path from ApiRequest.getPath is appended to the session's base URL, e.g. a profile
        // request adds api/1_0/lib/profile.
        Uri serverUrl = Uri.withAppendedPath(Uri.parse(SessionHolder.getInstance().getBaseUrl()), request.getPath());

        JSONObject requestBuilder = request.toJson();
        // A request whose toJson returns null is sent without a body.
        String data = requestBuilder == null?(String) null:requestBuilder.toString();
        BitmapEntry.logInfo("WebClient", serverUrl.toString());
        (new Thread(new RequestTask(listener, serverUrl, data, method, request))).start();
    }

    /**
     * A null listener means the response is dropped; package-private so RequestTask can report
     * through it.
     */
    static void notifyListener(ApiResponse response, ResponseListener listener) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
