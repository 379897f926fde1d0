/*
 * Serves as the process-wide client for the PEAR web API, building Volley requests for account,
 * library, plan, workout, schedule, stats and results calls and queuing them. Most calls go to the
 * queue created in the constructor. Plan, workout and stats downloads use a lazily built
 * disk-cached queue whose callbacks are delivered on a dedicated looper thread. The user token
 * lives in memory and in default shared preferences; request classes read userToken when they
 * build their headers, and response handlers store new tokens through saveToken. destroy stops
 * both queues and the looper, and the next getInstance builds a new client.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.torrebex.android.pear.announce.MiscUtils;
import com.torrebex.android.pear.announce.StorageDirectory;

public final class PearApiClient {


	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

	private static final String EMAIL_PREF = "user_email_key";
	/**
	 * This key is only ever removed: saveCredentials deletes any password stored under it.
	 */
	private static final String PASSWORD_PREF = "user_password_key";

	private static final String TOKEN_PREF = "user_token_key";

	/**
	 * Response handlers that store profile fields in shared preferences read this context.
	 */
	Context context;
	private String userEmail;
	/**
	 * Package-visible so request classes can build the Authorization header from it; null or empty
	 * means not signed in.
	 */
	String userToken;
	private LooperThread handlerThread;
	private com.android.volley.RequestQueue requestQueue;
	private com.android.volley.RequestQueue cacheRequestQueue;

    private static Object lock = new Object();
    private static PearApiClient instance = null;



	/**
	 * Creation is guarded by lock, so concurrent first calls share one instance. The first
	 * caller's context is kept, and later context arguments are ignored while that instance
	 * exists.
	 */
	public static PearApiClient getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new PearApiClient(context);
            }
        }
        return instance;
	}

    public static PearApiClient getExistingInstance() {
        synchronized (lock) {
            return instance;
        }
    }

	/**
	 * Stops both queues and quits the looper before clearing the instance, so the next getInstance
	 * builds a fresh client with new queues.
	 */
	public static void destroy() {
        synchronized (lock) {
            if (instance != null) {
                if (instance.requestQueue != null) {
                    instance.requestQueue.stop();
                }
                if (instance.cacheRequestQueue != null) {
                    instance.cacheRequestQueue.stop();
                }
                if (instance.handlerThread != null && instance.handlerThread.getLooper() != null) {
                    instance.handlerThread.getLooper().quit();
                }
                instance = null;
            }
        }
	}
	
	private PearApiClient(Context context) {
		this.context = context;
		this.requestQueue = com.sysabex.a.a.b_2.a(this.context, null);
		// The looper thread is started here because the cache queue, built later, delivers its
		// callbacks through this thread's looper.
		this.handlerThread = new LooperThread();
		handlerThread.start();
	}
	
	/**
	 * Gives only the day part, in yyyy-MM-dd form, in the default time zone.
	 */
	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}
	
	/**
	 * Falls back to shared preferences when the in-memory token is null or empty, and caches what
	 * it reads. A missing preference yields an empty string, so the result is false.
	 */
	public final boolean hasToken() {
		if (TextUtils.isEmpty(this.userToken)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			userToken = prefs.getString(TOKEN_PREF, "");
		}
		return !TextUtils.isEmpty(userToken);
	}
	
	public final void clearSession() {
		// Passing null to putString removes the key, so the email and token entries are deleted
		// rather than set.
		saveCredentials(null, null);
		saveToken(null, null);
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.remove("user_info_height_key");
		edit.remove("user_info_weight_key");
		edit.remove("user_info_birthdate");
		edit.remove("user_info_gender_key");
		edit.remove("user_info_units_key");
		edit.commit();
	}
	
	/**
	 * Only the email is kept. The password argument is never written, and the password key is
	 * removed on every call.
	 */
	private void saveCredentials(String email, String password) {

		this.userEmail = email;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(EMAIL_PREF, userEmail);
		edit.remove(PASSWORD_PREF);
		edit.commit();

	}

    private com.android.volley.RequestQueue getCacheRequestQueue() {
        // Built on first use with a disk cache in the app cache's volley folder and eight network
        // threads. Responses are delivered on the looper thread, not the main thread.
        if (cacheRequestQueue == null) {
            File cacheDir = new File(this.context.getCacheDir(), "volley");
            cacheRequestQueue = new com.android.volley.RequestQueue(new com.android.volley.toolbox.DiskBasedCache(cacheDir),
                    new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()),
                    8, new com.android.volley.ExecutorDelivery(new Handler(handlerThread.getLooper())));
            cacheRequestQueue.start();
        }
        return cacheRequestQueue;
    }
	
	public final void register(JSONObject obj, JsonListener listener, ErrorListener errorListener) {
		String applicantPartnerIDFieldName = "partner_id";
		int resId = context.getResources().getIdentifier(applicantPartnerIDFieldName, "string", context.getPackageName());
		
		// getIdentifier returns 0 when no partner_id string resource exists, and in that case the
		// field is left out.
		if (resId != 0) {
			try {
				obj.put(applicantPartnerIDFieldName, context.getResources().getString(resId));
			} catch (Exception e) {
				// if this fails, that's ok, it's optional
			}
		}

        // The email is read first, so if either the email or the password is missing, the
        // JSONException skips saving entirely.
        try {
            saveCredentials(obj.getString("email"), obj.getString("password"));
        } catch (JSONException e) {
        }

        // UserInfoResponseListener handles success, storing the token and profile from the join
        // response.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, String.format("%s/join", getBaseUrl()),
                obj, new UserInfoResponseListener(this, listener), new CreatedSyncResponseHandler(this, listener, errorListener));
        requestQueue.add(request);
    }
	
	public final void signIn(String email, String password, JsonListener listener, ErrorListener errorListener) {
		
		// Credentials are saved before the request is sent, so the email is kept even when sign-in
		// fails.
		saveCredentials(email, password);
		AuthorizedJsonRequest2 req = new AuthorizedJsonRequest2(this, 0, String.format("%s/sign-in", getBaseUrl()),
				null, new JsonResponseHandler(this, listener), new ErrorResponseHandler(this, errorListener), email, password);

        requestQueue.add(req);
	}
	
	public final void updateAccount(JSONObject obj, JsonListener listener, ErrorListener errorListener) {
		AuthorizedRequest request = new AuthorizedRequest(this,
				2, String.format("%s/account", getBaseUrl()), obj, 
				new JsonCallback(this, listener), new BodyJsonListener(this, listener, errorListener));
        requestQueue.add(request);
	}
	
	public final void fetchLibrary(JsonListener listener, ErrorListener errorListener) {
		// AuthorizedJsonRequest3 always issues a GET with no body, whatever method and body are
		// passed here.
		AuthorizedJsonRequest3 request = new AuthorizedJsonRequest3(this, 
				0, String.format("%s/library?count=999", getBaseUrl()), null,
				new JsonCallbackAdapter(this, listener), new LibraryErrorListener(this, errorListener));
        requestQueue.add(request);
	}
	
	public final void downloadPlan(String id, JsonListener listener, ErrorListener errorListener) {
		
		// AuthorizedPlanRequest is also a bodiless GET. Its error side is a
		// PlanDownloadErrorListener, which treats a 201 error response as success.
		com.android.volley.toolbox.JsonObjectRequest request = new AuthorizedPlanRequest(this,
				0, libraryUrl(id), null,
				new PlanDownloadListener(this, listener), new PlanDownloadErrorListener(this, listener, errorListener));
        // The timeout starts at 15000 * 4 = 60000 ms with one retry. A backoff multiplier of 1.0
        // makes Volley double the timeout, so the retry waits up to 120000 ms.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000 * 4, 1, 1.0f));
		getCacheRequestQueue().add(request);
	}
	
	public final void downloadWorkout(String id, JsonListener listener, ErrorListener errorListener) {
		AuthHeaderRequest request = new AuthHeaderRequest(this,
				0, String.format("%s/library/workouts/%s", getBaseUrl(), id), null, 
				new WorkoutDownloadListener(this, listener), new WorkoutErrorListener(this, errorListener));
		getCacheRequestQueue().add(request);
	}

	/**
	 * Streams url into a file named after its last path segment with a leading underscore, in the
	 * place StorageDirectory resolves for that name; a URL ending in plan.mp3 becomes _plan.mp3.
	 * Returns true only when the whole stream was copied, and any exception is logged and gives
	 * false.
	 */
	public final boolean downloadFile(String url) {

		BufferedInputStream inBuf = null;
		FileOutputStream output = null;
		boolean result = false;
		
		try {
			URL fileUrl = new URL(url);
			String baseName = MiscUtils.getLastPathSegment(url);
			File out = StorageDirectory.fromFileName(baseName).resolveFile(context,
					"_" + baseName);
			
			URLConnection connect = fileUrl.openConnection();
			InputStream in = connect.getInputStream();
			// Reads and writes in chunks of 50 * 1024 = 51200 bytes.
			inBuf = new BufferedInputStream(in, 50 * 1024);
			output = new FileOutputStream(out);

			int count;
			byte data[] = new byte[50 * 1024];
			while ((count = inBuf.read(data)) != -1) {
				output.write(data, 0, count);
			}
			result = true;
		} catch (Exception e) {
			com.sysabex.a.a.b_2.a("PEARDownload", "getFileAtUrl", e);
		} finally {
			try {
				output.flush();
				output.close();
			} catch (Exception e) {
			}
			try {
				inBuf.close();
			} catch (Exception e) {
			}
		}

		return result;
	}
	
	public final void uploadResults(JSONObject obj, JsonListener listener, ErrorListener errorListener) {
        AuthorizedJsonRequest request = new AuthorizedJsonRequest(this, 1, String.format("%s/results", getBaseUrl()),
                obj, new JsonResultListener(this, listener), new CreatedResponseHandler(this, listener, errorListener));
        requestQueue.add(request);
	}
	
	public final void purchasePlan(String id, JsonListener listener, ErrorListener errorListener) {

		AuthorizedGetRequest request = new AuthorizedGetRequest(this, 1,
				String.format("%s/purchase/%s", getBaseUrl(), id) , null,
				new DataFieldListener(this, listener), new ArrayDataResponseHandler(this, listener, errorListener));
		requestQueue.add(request);
	}
	
	public final void fetchIncompleteSchedule(JSONObject obj, JsonListener listener, ErrorListener errorListener) {
		com.android.volley.toolbox.JsonObjectRequest request = createJsonRequest(Request.Method.GET,
				String.format("%s/schedule/incomplete?count=365", getBaseUrl()), obj, listener, errorListener);
		if (request != null) {
			requestQueue.add(request);
		}
	}
	
	public final void updateSchedule(String id, JSONObject obj, JsonListener listener, ErrorListener errorListener) {
		com.android.volley.toolbox.JsonObjectRequest request = createJsonRequest(Request.Method.PUT,
				scheduleUrl(id), obj, listener, errorListener);
		if (request != null) {
			requestQueue.add(request);
		}
	}
	
	public final void fetchUserStats(String period, JsonListener listener, ErrorListener errorListener) {

		String url;
		
		// A null period asks for all stats; otherwise, for period "30", the URL is
		// <base>/stats/last/30.
		if (period != null) {
			// stats for the given period
			url = String.format("%s/stats/last/%s", getBaseUrl(), period);
		} else {
			// fetch all
			url = String.format("%s/stats", getBaseUrl());
		}
		com.sysabex.a.a.b_2.a("PEARAPIManager", "getUserStatsUrl() url: " + url);
		com.android.volley.toolbox.JsonObjectRequest request = createJsonRequest(Request.Method.GET,
				url, null, listener, errorListener);
		if (request != null) {
			// Stats use the cache queue, so their callbacks arrive on the looper thread.
			getCacheRequestQueue().add(request);
		}
	}
	
	public final void deleteSchedule(String id, JsonListener listener, ErrorListener errorListener) {
		com.android.volley.toolbox.JsonObjectRequest request = createJsonRequest(Request.Method.DELETE,
				scheduleUrl(id), null, listener, errorListener);
		if (request != null) {
			requestQueue.add(request);
		}
	}
	
	public final void deleteLibraryPlan(String id, JsonListener listener, ErrorListener errorListener) {
		com.android.volley.toolbox.JsonObjectRequest request = createJsonRequest(Request.Method.DELETE,
				libraryUrl(id), null, listener, errorListener);
		if (request != null) {
			requestQueue.add(request);
		}
	}
	
	/**
	 * Always builds a new AuthorizedMethodRequest with the given Volley method id. Success goes
	 * through the data-field listener, and errors go through the created-or-accepted handler.
	 */
	private com.android.volley.toolbox.JsonObjectRequest createJsonRequest(int requestType, String url, JSONObject obj, JsonListener listener,
			ErrorListener errorListener) {
		com.android.volley.toolbox.JsonObjectRequest request = new AuthorizedMethodRequest(this, requestType,
				url, obj, new DataFieldQuietListener(this, listener),
				new CreatedOrAcceptedResponseHandler(this, listener, errorListener));
		return request;
	}
	
	public final String getEmail() {
		// Loaded lazily from shared preferences; returns an empty string when no email was ever
		// saved.
		if (TextUtils.isEmpty(userEmail)) {
			userEmail = PreferenceManager.getDefaultSharedPreferences(context).getString(EMAIL_PREF, "");
		}
		return userEmail;
	}
	
	private String getBaseUrl() {
		// Read from a string resource on each call, so every endpoint URL follows the resource for
		// the current configuration.
		return (String)context.getResources().getText(com.torrebex.android.maccax.R.string.pear_api_url);
	}
	
	private String libraryUrl(String id) {
		return String.format("%s/library/%s", getBaseUrl(), id);
	}
	
	private String scheduleUrl(String id) {
		return String.format("%s/schedule/%s", getBaseUrl(), id);
	}
	
	/**
	 * A null token removes the preference, which clearSession relies on; commit writes
	 * synchronously.
	 */
	final void saveToken(String token, String id) {
		this.userToken = token;
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		edit.putString(TOKEN_PREF, userToken);
		edit.commit();
		UserPrefs.saveUserUuid(id);
	}

	/**
	 * The token as user name with an empty password, e.g. "Basic YWJjOg==" for token "abc".
	 */
	final String getAuthHeaderValue() {
		return basicAuthHeader(userToken, "");
	}

	/**
	 * NO_WRAP keeps the encoded value on one line, so no newline stripping is needed here.
	 */
	final String basicAuthHeader(String user, String password) {
		return "Basic " + Base64.encodeToString((user + ":" + password).getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Stores the token and user id of an account response; a response without a token changes
	 * nothing.
	 */
	static void saveAccountDetails(PearApiClient client, JSONObject json) {
		if (json != null && json.has("token")) {
			// The id falls back to null when the response has no id.
			client.saveToken(json.optString("token"), json.optString("id", null));
		}
	}

	/**
	 * Stores the profile of an account response as a join response is stored.
	 */
	static void saveScheduleDetails(PearApiClient client, JSONObject json) {
		if (json != null && json.has("token")) {
			// Reuses the join handler with a null listener, so the profile keys are rewritten and
			// no callback fires.
			new UserInfoResponseListener(client, null).onResponse(json);
		}
	}
}
