package com.sysabex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.session.SessionHolder;

final public class SdkSettings
{
    private static boolean shakeEnabled = false;
    private static boolean debugMode = false;

    /**
     * Set by init: the host's application context and the key it configured the SDK with.
     */
    private static Context context;
    private static String sdkKey;

    /**
     * The host calls this once at start: the SDK's key and its server's base URL. From then on the
     * SDK takes the access token from the identity app's AUTHORIZED broadcast.
     */
    public static void init(Context host, String key, String serverUrl)
    {
        context = host.getApplicationContext();
        sdkKey = key;
        ResourceUtils.setContext(context);
        SessionHolder.getInstance().setBaseUrl(serverUrl);
        IntentFilter authorized = new IntentFilter("com.sysabex.sdk.AUTHORIZED");
        // The identity app is another app; from API 33 such a receiver must say it is exported.
        // Only a sender holding the signature permission is heard.
        String sender = "com.sysabex.sdk.permission.AUTHORIZED";
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(new TokenReceiver(), authorized, sender, null, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(new TokenReceiver(), authorized, sender, null);
    }

    /**
     * Forgets the signed-in tester, the token and the running test.
     */
    public static void reset()
    {
        SessionHolder session = SessionHolder.getInstance();
        session.setUser(null);
        session.setAccessToken(null);
        session.setTestCase(null);
    }
    
    static
    {
        new Handler();
        LockingMode lockingMode = LockingMode.LockingModeDisableSysabexIfBuildNotExist;
    }
    
    public static TriggerMode getTriggerMode()
    {
        return TriggerMode.Slider;
    }
    
    public static String getSdkKey() { return sdkKey; }

    public static void setLogging(boolean loggingEnabled) { }

    public static void setAutoScreenshot(boolean on) { }

    /**
     * Opens the message screen (key 7) with the server's error and its url_scheme.
     */
    public static void configure(String message, WebClient urlScheme)
    {
        Intent i = new Intent(context, SysabexScreen.class);
        i.putExtra("activity_key", 7);
        i.putExtra("com.sysabex.lib.Message", message);
        i.putExtra("url_scheme", urlScheme);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
