package com.sysabex.a.a;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

/**
 * Static helpers for logging, Volley and the in-app purchase signature check. Logging, duration
 * text and zone bounds are those of {@link com.sysabex.prefs.AppUtils}.
 */
public final class b_2 {

	private static final String TAG = "Security";

	private b_2() {
	}

	/** Logs an error. */
	public static void a(String tag, String msg) {
		com.sysabex.prefs.AppUtils.logError(tag, msg);
	}

	/** Logs an error with its cause. */
	public static void a(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}

	/** Logs an info message. */
	public static void c(String tag, String msg) {
		com.sysabex.prefs.AppUtils.logInfo(tag, msg);
	}

	/** Logs a debug message. */
	public static void d(String tag, String msg) {
		com.sysabex.prefs.AppUtils.logDebug(tag, msg);
	}

	/** Logs a debug message. */
	public static void e(String tag, String msg) {
		com.sysabex.prefs.AppUtils.logTrace(tag, msg);
	}

	/** Formats a duration in seconds as m:ss or h:mm:ss. */
	public static String a(double seconds) {
		return com.sysabex.prefs.AppUtils.formatDuration(seconds);
	}

	/** Returns the lower bounds of heart-rate zones 1 to 5 for a lactate threshold. */
	public static int[] b(int lactateThreshold) {
		return com.sysabex.prefs.AppUtils.zoneBounds(lactateThreshold);
	}

	/** Returns the charset named by a response's Content-Type header, by default ISO-8859-1. */
	public static String a(Map<String, String> headers) {
		return HttpHeaderParser.parseCharset(headers);
	}

	/** Creates and starts a request queue; a null stack picks the platform's default. */
	public static RequestQueue a(Context context, HttpStack stack) {
		return Volley.newRequestQueue(context, stack);
	}

	/**
	 * Checks that signature is the SHA1withRSA signature of signedData under the Base64 X.509 RSA
	 * key base64PublicKey. Empty input, a key that does not parse or a signature that does not
	 * verify gives false.
	 */
	public static boolean a(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
				|| TextUtils.isEmpty(signature)) {
			a(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				a(TAG, "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			a(TAG, "RSA not available", e);
		} catch (InvalidKeySpecException e) {
			a(TAG, "Invalid key specification.", e);
		} catch (InvalidKeyException e) {
			a(TAG, "Invalid public key.", e);
		} catch (SignatureException e) {
			a(TAG, "Signature exception.", e);
		} catch (IllegalArgumentException e) {
			a(TAG, "Base64 decoding failed.", e);
		}
		return false;
	}
}
